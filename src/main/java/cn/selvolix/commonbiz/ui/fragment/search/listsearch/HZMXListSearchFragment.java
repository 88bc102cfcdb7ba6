/*
 * Builds a search form for product rows, where the amount and warehouse rows appear only when the
 * isHz argument is false. Filters arrive in the ItemSearchBean held by the base class. initData
 * copies the saved params, product group and warehouse into the rows. The two picker screens
 * opened from onClick send their choice back through onActivityResult, which stores it on both a
 * field and the bean. intoSubmit writes the form back into the bean's params map, returns the bean
 * to the host activity with RESULT_OK and finishes it.
 */
package cn.selvolix.commonbiz.ui.fragment.search.listsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.ProductGroupItem;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.ui.activity.pick.PickProdGroupListActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickWarehouseActivity;
import cn.selvolix.commonbiz.ui.fragment.search.base.BaseSetListSearchFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import java.util.HashMap;

public class HZMXListSearchFragment extends BaseSetListSearchFragment {
    private SuperMenuItemView mivAmountEdit; // 金额
    private SuperMenuItemView mivProductName; // 商品名称
    private SuperMenuItemView mivProductSpec; // 规格型号
    private SuperMenuItemView mivProductFenLei; // 商品分类
    private SuperMenuItemView mivWarehouse;  // 所属仓库
    /**
     * The group can come from the bean in initData or from the group picker. intoSubmit sends its
     * id only when this field is non-null.
     */
    private ProductGroupItem mProductGroupItem;
    /**
     * Set in getLayoutId and read in initView, so it must be set before initView runs. It decides
     * whether the amount and warehouse rows are visible.
     */
    private boolean mIsHz; // true 表示汇总表 false 表示明细表

    /**
     * Stores the bean under "data" and the flag under "isHz" in the arguments. getLayoutId reads
     * the flag back.
     */
    public static HZMXListSearchFragment newInstance(ItemSearchBean data,boolean isHz) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putBoolean("isHz",isHz);
        HZMXListSearchFragment fragment = new HZMXListSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        Bundle arguments = getArguments();
        if(arguments != null){
            // newInstance always stores isHz, so the cast unboxes a Boolean. The read has to
            // happen before initView, which uses the flag.
            mIsHz = (boolean) arguments.get("isHz");
        }
        return R.layout.fragment_hz_list_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEvent();
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // The inherited number row is relabelled with the product-number string for this form.
        mivNo.setCenterLeftTextString(getString(R.string.scm_prod_no));
        mivAmountEdit = view.findViewById(R.id.miv_amount_edit);
        mivProductName = view.findViewById(R.id.miv_product_name);
        mivProductSpec = view.findViewById(R.id.miv_product_spec);
        mivProductFenLei = view.findViewById(R.id.miv_product_fenlei);
        mivWarehouse = view.findViewById(R.id.miv_warehouse);


        // Hiding the amount row also keeps it out of the submitted params, because intoSubmit
        // checks its visibility.
        if (mIsHz) {
            mivAmountEdit.setVisibility(View.GONE);
            mivWarehouse.setVisibility(View.GONE);
        } else {
            mivAmountEdit.setVisibility(View.VISIBLE);
            mivWarehouse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the two picker rows get listeners. The text rows are read directly at submit time.
     */
    private void initEvent() {
        mivProductFenLei.setOnClickListener(this);
        mivWarehouse.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // Only non-empty saved strings are written back, so an empty or missing value leaves the
        // row's default text in place.
        HashMap<String, Object> params = mItemSearchBean.getParams();
        if (params != null) {
            String amount = (String) params.get("amount");
            if (!TextUtils.isEmpty(amount)) {
                mivAmountEdit.setCenterRightEditString(amount);
            }
            String productName = (String) params.get("productName");
            if (!TextUtils.isEmpty(productName)) {
                mivProductName.setCenterRightEditString(productName);
            }
            String spec = (String) params.get("spec");
            if (!TextUtils.isEmpty(spec)) {
                mivProductSpec.setCenterRightEditString(spec);
            }
        }

        // The group is also cached in mProductGroupItem because intoSubmit reads the id from that
        // field, not from the bean.
        if (mItemSearchBean.getProductGroupItem() != null) {
            mProductGroupItem = mItemSearchBean.getProductGroupItem();
            mivProductFenLei.setCenterRightTextString(mProductGroupItem.getProductGroupName());
        }
        // The warehouse is not cached in a field. intoSubmit reads it from the bean again.
        WarehouseItem warehouseItem = mItemSearchBean.getWarehouseItem();
        if (warehouseItem != null) {
            mivWarehouse.setCenterRightTextString(warehouseItem.getWarehouseName());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Request codes 53 and 56 are the values onActivityResult matches to route each picker's
        // result.
        if (id == R.id.miv_product_fenlei) {
            // 商品分类
            startActivityForResult(PickProdGroupListActivity.newIndexIntent(mActivity, 2, false), 53);
        }
        if (id == R.id.miv_warehouse) {
            // 仓库
            startActivityForResult(PickWarehouseActivity.newIndexIntent(mActivity, 2), 56);
        } else {
            super.onClick(v);
        }
    }


    @Override
    protected void intoSubmit() {
        super.intoSubmit();

        // Amount is written only while its row is visible, so with isHz true it is never added.
        HashMap<String, Object> params = mItemSearchBean.getParams();
        if (mivAmountEdit != null && mivAmountEdit.getVisibility() == View.VISIBLE) {
            params.put("amount", mivAmountEdit.getCenterRightEditString());
        }

        if (mProductGroupItem != null) {
            params.put("productGroupId", mProductGroupItem.getProductGroupId());
        }
        // Name and spec are put every time, even when empty, which replaces any earlier values
        // under those keys.
        params.put("productName",mivProductName.getCenterRightEditString());
        params.put("spec",mivProductSpec.getCenterRightEditString());
        WarehouseItem warehouseItem = mItemSearchBean.getWarehouseItem();
        if (warehouseItem != null) {
            params.put("warehouseId",warehouseItem.getWarehouseId());
        }
        // The bean, now carrying the updated params, goes back to the caller under "data" with
        // RESULT_OK, and the host activity closes.
        Intent intent = new Intent();
        intent.putExtra("data", mItemSearchBean);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and unknown request codes are passed to the base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 56: // 仓库
                    // A missing result intent leaves the current warehouse selection unchanged.
                    if (data == null)
                        return;
                    WarehouseItem warehouseItem = (WarehouseItem)data.getSerializableExtra("data");
                    mivWarehouse.setCenterRightTextString(warehouseItem.getWarehouseName());
                    // Storing the warehouse on the bean is what lets intoSubmit send its
                    // warehouseId.
                    mItemSearchBean.setWarehouseItem(warehouseItem);
                    break;
                case 53: // 商品分类
                    if (data == null)
                        return;
                    mProductGroupItem = (ProductGroupItem) data.getSerializableExtra("data");
                    mivProductFenLei.setCenterRightTextString(mProductGroupItem.getProductGroupName());
                    // Both the field and the bean are updated. intoSubmit reads the id from the
                    // field.
                    mItemSearchBean.setProductGroupItem(mProductGroupItem);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
