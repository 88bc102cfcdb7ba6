/*
 * Builds the stock-taking search form and returns the filled search bean to the calling activity.
 * initData shows the warehouse and number saved in the bean from an earlier search. Tapping the
 * warehouse row opens a warehouse picker under request code 56, and the chosen warehouse goes
 * straight into the bean. The number field is read only when the form is submitted. intoSubmit
 * first lets the base class fill the shared params map, then adds the number and warehouse id,
 * sets RESULT_OK with the bean under "data" and finishes the host activity.
 */
package cn.selvolix.commonbiz.ui.fragment.search.scm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.ui.activity.pick.PickWarehouseActivity;
import cn.selvolix.commonbiz.ui.fragment.search.base.BaseCommonListSearchFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import java.util.HashMap;

public class StockTakingSearchFragment extends BaseCommonListSearchFragment {

    private SuperMenuItemView mMivNo;
    protected SuperMenuItemView mMivWarehouse;

    /**
     * The bean goes in as a Serializable argument under "data", the same key intoSubmit uses for
     * the result intent.
     */
    public static StockTakingSearchFragment newInstance(ItemSearchBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        StockTakingSearchFragment sf = new StockTakingSearchFragment();
        sf.setArguments(bundle);

        return sf;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_stock_taking_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The warehouse row is clickable and handled in onClick below; the number row is an edit
        // field that intoSubmit reads.
        mMivWarehouse = (SuperMenuItemView) view.findViewById(R.id.miv_warehouse);
        mMivWarehouse.setOnClickListener(this);
        mMivNo = (SuperMenuItemView) view.findViewById(R.id.miv_no);
        mMivNo.setCenterLeftTextString(getString(R.string.scm_biz_no));
        // Relabels the staff row inherited from the base class so it names the stock-taking user.
        mivStaff.setCenterLeftTextString(getString(R.string.scm_stock_taking_user));
    }

    @Override
    protected void initData() {
        super.initData();
        WarehouseItem warehouseItem = mItemSearchBean.getWarehouseItem();
        // With no saved warehouse, the row keeps the text set in the layout.
        if (warehouseItem != null) {
            mMivWarehouse.setCenterRightTextString(warehouseItem.getWarehouseName());
        }
        if (!TextUtils.isEmpty(mItemSearchBean.getJournalNo())) {
            mMivNo.setCenterRightEditString(mItemSearchBean.getJournalNo());
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.miv_warehouse) {
            // Request code 56 links this launch to the matching case in onActivityResult.
            startActivityForResult(PickWarehouseActivity.newIndexIntent(mActivity, 2), 56);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result for code 56 is handled here; other request codes and every non-OK
        // result go to the base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 56:
                    // A missing result intent leaves the previously chosen warehouse in place.
                    if (data == null)
                        return;
                    WarehouseItem warehouseItem = (WarehouseItem) data.getSerializableExtra("data");
                    mMivWarehouse.setCenterRightTextString(warehouseItem.getWarehouseName());
                    mItemSearchBean.setWarehouseItem(warehouseItem);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void intoSubmit() {
        // The base class fills params first, so a key written below with the same name replaces
        // its value.
        super.intoSubmit();
        HashMap<String, Object> params = mItemSearchBean.getParams();
        // The typed number is saved back into the bean, so initData can show it again when the
        // form reopens.
        mItemSearchBean.setJournalNo(mMivNo.getCenterRightEditString());
        params.put("stockTakingNo", mItemSearchBean.getJournalNo());
        WarehouseItem warehouseItem = mItemSearchBean.getWarehouseItem();
        // When no warehouse was picked, this form adds no warehouseId key.
        if (warehouseItem != null) {
            params.put("warehouseId", warehouseItem.getWarehouseId());
        }

        Intent intent = new Intent();
        intent.putExtra("data", mItemSearchBean);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }
}
