/*
 * Adds a warehouse filter to the BaseSetListSearchFragment filters of a stock sale search.
 * Clicking the row starts PickWarehouseActivity with request code 56, and the returned
 * WarehouseItem is shown in the row and kept in the shared ItemSearchBean. intoSubmit lets the
 * base class fill params, moves the journalNo value to podoNo, adds warehouseId when a warehouse
 * is set, and returns the bean as the "data" extra with RESULT_OK before finishing the activity.
 */
package cn.selvolix.commonbiz.ui.fragment.search.scm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.ui.activity.pick.PickWarehouseActivity;
import cn.selvolix.commonbiz.ui.fragment.search.base.BaseSetListSearchFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import java.util.HashMap;

public class StockSaleSearchFragment extends BaseSetListSearchFragment {

    protected SuperMenuItemView mMivWarehouse;

    public static StockSaleSearchFragment newInstance(ItemSearchBean item) {
        Bundle args = new Bundle();
        args.putSerializable("data", item);
        StockSaleSearchFragment fragment = new StockSaleSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_sale_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mMivWarehouse = (SuperMenuItemView) view.findViewById(R.id.miv_warehouse);
        // Passing this works because the base class is a click listener; ids other than
        // miv_warehouse go back to its onClick.
        mMivWarehouse.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        WarehouseItem wh = mItemSearchBean.getWarehouseItem();
        // With no warehouse in the bean, the row keeps its layout text.
        if (wh != null) {
            mMivWarehouse.setCenterRightTextString(wh.getWarehouseName());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.miv_warehouse) {
            // Request code 56 ties this launch to the matching branch in onActivityResult.
            startActivityForResult(PickWarehouseActivity.newIndexIntent(mActivity, 2), 56);
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results and other request codes go to the base class; an OK code-56 result with
        // no Intent is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 56) {
                if (data == null) {
                    return;
                }
                try {
                    WarehouseItem item = (WarehouseItem) data.getSerializableExtra("data");
                    mMivWarehouse.setCenterRightTextString(item.getWarehouseName());
                    mItemSearchBean.setWarehouseItem(item);
                } catch (Exception e) {
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void intoSubmit() {
        super.intoSubmit();
        HashMap<String, Object> params = mItemSearchBean.getParams();
        // The sale query expects the bill number under "podoNo"
        params.put("podoNo", params.get("journalNo"));
        params.remove("journalNo");

        WarehouseItem whItem = mItemSearchBean.getWarehouseItem();
        // Without a warehouse, the warehouseId key keeps whatever the map already had.
        if (whItem != null) {
            params.put("warehouseId", whItem.getWarehouseId());
        }

        Intent intent = new Intent();
        intent.putExtra("data", mItemSearchBean);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

}
