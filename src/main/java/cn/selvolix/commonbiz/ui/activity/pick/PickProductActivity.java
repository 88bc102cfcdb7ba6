/*
 * Hosts PickProductFragment under a custom title bar. onCreate reads these values from the Intent
 * and hands them all to the fragment: business type, item type, warehouse, the list of products
 * already selected, total amount, customer and stock-filter flag. The overridden setTitle writes
 * into the layout's own title and subtitle views and shows the warehouse name as the subtitle when
 * one was passed.
 */
package cn.selvolix.commonbiz.ui.activity.pick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.ui.fragment.pick.PickProductFragment;
import cn.selvolix.customlib.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * @描述: 产品选择
 */

public class PickProductActivity extends BaseActivity {
    private String mBizType;
    private WarehouseItem mWarehouseItem;
    private TextView mTvTitle;
    private TextView mTvSubTitle;
    private String mItemType;
    /**
     * -1 when the extra is absent, as with the ParamsBean factory, which does not set it.
     */
    private double mZjTotalAMount;
    private Customer mCustomer;
    private boolean showStockFilter;


    /**
     * 产品选择
     */
    public static Intent newIndexIntent(Context context, ParamsBean paramsBean) {
        Intent intent = new Intent(context, PickProductActivity.class);
        intent.putExtra("bizType", paramsBean.getBizType());
        intent.putExtra("data", paramsBean.getWarehouseItem());
        intent.putExtra("list", paramsBean.getSelectList());
        intent.putExtra("customer", paramsBean.getCustomer());
        intent.putExtra("showStockFilter", paramsBean.isShowStockFilter());
        return intent;
    }

    /**
     * 产品选择
     *
     * @param warehouseItem 仓库信息
     * @param list          已选择列表
     */
    public static Intent newIndexIntent(Context context, String bizType, String itemType, WarehouseItem
            warehouseItem, ArrayList<Product> list, double zjTotalAMount) {
        Intent intent = new Intent(context, PickProductActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("itemType", itemType);
        intent.putExtra("data", warehouseItem);
        intent.putExtra("list", list);
        intent.putExtra("zjTotalAmount", zjTotalAMount);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = getIntent().getStringExtra("bizType");
        mItemType = getIntent().getStringExtra("itemType");
        // Must be read before setTitle runs, because setTitle decides the subtitle from it.
        mWarehouseItem = (WarehouseItem) getIntent().getSerializableExtra("data");
        mZjTotalAMount = getIntent().getDoubleExtra("zjTotalAmount", -1);
        mCustomer = (Customer) getIntent().getSerializableExtra("customer");
        showStockFilter = getIntent().getBooleanExtra("showStockFilter", false);
        // The content layout and initView must come before setTitle, which writes into mTvTitle
        // and mTvSubTitle.
        setContent(R.layout.common_activity_sub_title_fragment_layout);
        initView();
        setTitle(getString(R.string.pick_product));
        // The selected list is cast unchecked from the Serializable extra and is null when that
        // extra is absent.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, PickProductFragment
                .newInstance(mBizType, mItemType, mWarehouseItem, (ArrayList<Product>) getIntent()
                        .getSerializableExtra("list"), mZjTotalAMount, mCustomer, showStockFilter)).commit();
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The window title is blanked so that only the layout's TextView shows the title.
        super.setTitle("");
        mTvTitle.setText(title);
        if (mWarehouseItem != null) {
            mTvSubTitle.setText(mWarehouseItem.getWarehouseName());
            // Removes any drawables from the subtitle so that only the warehouse name is shown.
            mTvSubTitle.setCompoundDrawables(null, null, null, null);
            mTvSubTitle.setVisibility(View.VISIBLE);
        } else {
            // Without a subtitle the title is set to 18sp.
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mTvSubTitle.setVisibility(View.GONE);
        }
    }

}
