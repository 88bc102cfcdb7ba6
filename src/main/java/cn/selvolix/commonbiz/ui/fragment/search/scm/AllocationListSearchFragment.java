/*
 * Adds an outgoing warehouse, an incoming warehouse and a quantity filter to the shared list
 * search form for allocation lists. Each warehouse row opens the warehouse picker with its own
 * request code: 56 for outgoing and 57 for incoming. onActivityResult stores the picked item in
 * the matching bean field. On submit, the base parameters are filled first, then the warehouse ids
 * and quantity are added and the "journalNo" entry is renamed to "podoNo". The bean is then
 * returned with RESULT_OK and the host activity finishes.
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

public class AllocationListSearchFragment extends BaseSetListSearchFragment {

    /**
     * Row for the outgoing warehouse; its picked item lives in the bean's warehouse field.
     */
    protected SuperMenuItemView mMivWarehouse;
    /**
     * Row for the incoming warehouse, stored separately in the bean's warehouse-in field.
     */
    protected SuperMenuItemView mMivWarehouseIn;
    /**
     * Free-text quantity row, with no picker behind it.
     */
    protected SuperMenuItemView mMivQuantity;

    public static AllocationListSearchFragment newInstance(ItemSearchBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        AllocationListSearchFragment fragment = new AllocationListSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_allocation_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        mMivWarehouse = (SuperMenuItemView) view.findViewById(R.id.miv_warehouse);
        mMivWarehouse.setOnClickListener(this);
        // The warehouse row's default label is replaced so it reads as the outgoing side.
        mMivWarehouse.setCenterLeftTextString(getString(R.string.scm_warehouse_out));

        mMivWarehouseIn = (SuperMenuItemView) view.findViewById(R.id.miv_mate_warehouse);
        mMivWarehouseIn.setOnClickListener(this);

        mMivQuantity = (SuperMenuItemView) view.findViewById(R.id.miv_quantity);


    }

    @Override
    protected void initData() {
        super.initData();

        WarehouseItem wItem = mItemSearchBean.getWarehouseItem();
        if (wItem != null) {
            mMivWarehouse.setCenterRightTextString(wItem.getWarehouseName());
        }

        wItem = mItemSearchBean.getWarehouseItemIn();
        if (wItem != null) {
            mMivWarehouseIn.setCenterRightTextString(wItem.getWarehouseName());
        }

        String qty = mItemSearchBean.getQuantity();
        // The quantity is copied into the field without an emptiness check, unlike the warehouse
        // rows.
        mMivQuantity.setCenterRightEditString(qty);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_warehouse) {
            // Both rows open the same picker with the same mode argument; only the request code
            // (56 or 57) tells onActivityResult which row to update.
            Intent openWareHouseList = PickWarehouseActivity.newIndexIntent(mActivity, 2);
            startActivityForResult(openWareHouseList, 56);
        } else if (id == R.id.miv_mate_warehouse) {
            Intent openInWareHouseList = PickWarehouseActivity.newIndexIntent(mActivity, 2);
            startActivityForResult(openInWareHouseList, 57);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with code 56 or 57 is handled here; every other combination goes to the
        // base class.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 56:

                        // With no result intent on the outgoing pick, the method returns early and
                        // leaves the row and the bean unchanged.
                        if (data == null) return;
                        WarehouseItem wareItem = (WarehouseItem) data.getSerializableExtra("data");

                        mMivWarehouse.setCenterRightTextString(wareItem.getWarehouseName());

                        mItemSearchBean.setWarehouseItem(wareItem);
                        break;

                    case 57:
                        // The picked item is written to the warehouse-in field, so the outgoing
                        // choice is kept.
                        WarehouseItem wareInItem = (WarehouseItem) data.getSerializableExtra("data");

                        mMivWarehouseIn.setCenterRightTextString(wareInItem.getWarehouseName());

                        mItemSearchBean.setWarehouseItemIn(wareInItem);

                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    @Override
    protected void intoSubmit() {

        super.intoSubmit();
        HashMap<String, Object> mapParams = mItemSearchBean.getParams();
        WarehouseItem warehouseItem = mItemSearchBean.getWarehouseItem();
        // Each warehouse id is added only when that side was picked; if not, no entry is written
        // for it.
        if (warehouseItem != null) {
            mapParams.put("warehouseId", warehouseItem.getWarehouseId());
        }

        warehouseItem = mItemSearchBean.getWarehouseItemIn();
        if (warehouseItem != null) {
            mapParams.put("mateWarehouseId", warehouseItem.getWarehouseId());
        }

        String quantity = mMivQuantity.getCenterRightEditString();
        // The quantity is stored both in params for the query and in the bean so initData can show
        // it again.
        mapParams.put("quantity", quantity);
        mItemSearchBean.setQuantity(quantity);
        // The value under "journalNo" is moved to "podoNo" and the old key is removed. If there
        // was no such entry, "podoNo" is set to null.
        mapParams.put("podoNo", (String) mapParams.get("journalNo"));
        mapParams.remove("journalNo");

        // The updated bean goes back under "data" with RESULT_OK, and the host activity closes.
        Intent intent = new Intent();
        intent.putExtra("data", mItemSearchBean);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();

    }
}
