/*
 * Adds a warehouse filter to the BaseSetListSearchFragment filters of a stock cost-adjustment
 * search. Clicking the warehouse row opens PickWarehouseActivity with request code 56, and the
 * picked item is shown in the row and kept in the shared ItemSearchBean. intoSubmit lets the base
 * class fill params, adds warehouseId when a warehouse is set, then returns the bean as the "data"
 * extra with RESULT_OK and finishes the activity.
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

public class StockCostAdjustSearchFragment extends BaseSetListSearchFragment {

    protected SuperMenuItemView mMivWarehouse;

    public static StockCostAdjustSearchFragment newInstance(ItemSearchBean item) {
        Bundle args = new Bundle();
        args.putSerializable("data", item);
        StockCostAdjustSearchFragment fragment = new StockCostAdjustSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_cost_adjust_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mMivWarehouse = (SuperMenuItemView) view.findViewById(R.id.miv_warehouse);
        // Passing this works because the base class is a click listener; onClick hands every id
        // other than miv_warehouse back to the base.
        mMivWarehouse.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // With no warehouse in the bean, the row keeps its layout text.
        WarehouseItem wh = mItemSearchBean.getWarehouseItem();
        if (wh != null) {
            mMivWarehouse.setCenterRightTextString(wh.getWarehouseName());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.miv_warehouse) {
            startActivityForResult(PickWarehouseActivity.newIndexIntent(mActivity, 2), 56);
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK code-56 result with no Intent is ignored; other codes and non-OK results go to the
        // base class.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 56) {
                if (data == null) {
                    return;
                }
                WarehouseItem item = (WarehouseItem) data.getSerializableExtra("data");
                mMivWarehouse.setCenterRightTextString(item.getWarehouseName());
                mItemSearchBean.setWarehouseItem(item);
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
        WarehouseItem whItem = mItemSearchBean.getWarehouseItem();
        // Without a warehouse, warehouseId is left out, so any value the map already holds stays.
        if (whItem != null) {
            params.put("warehouseId", whItem.getWarehouseId());
        }

        Intent intent = new Intent();
        intent.putExtra("data", mItemSearchBean);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

}
