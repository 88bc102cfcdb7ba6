/*
 * Loads the warehouse list through a PickWarehouseContract presenter and hands it to a CallBack as
 * dialog items. init must be called first: it stores the callback, attaches this helper as the
 * presenter's view and requests page 1. onSuccess then rebuilds the shared item list with an "all
 * warehouses" entry (empty id) at index 0, followed by one entry per warehouse. Error and start
 * notifications are ignored.
 */
package cn.selvolix.commonbiz.support.helper;

import android.content.Context;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.bean.WarehouseMsgBean;
import cn.selvolix.commonbiz.contract.PickWarehouseContract;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.util.ArrayList;
import java.util.List;

public class WarehousePopupHelper implements PickWarehouseContract.View {

    protected PickWarehouseContract.P mPickWarehouseP;
    protected List<BuildDialogItem> mWarehouseItems = new ArrayList<>();

    protected WarehousePopupHelper.CallBack mCallBack;

    public static WarehousePopupHelper newInstance() {
        return new WarehousePopupHelper();
    }

    public void init(Context context, CallBack mCallBack) {
        this.mCallBack = mCallBack;
        mPickWarehouseP = new PickWarehouseContract.P();
        mPickWarehouseP.attachView(context, this);
        mPickWarehouseP.loadData(1);
    }

    @Override
    public void onSuccess(WarehouseMsgBean response, int loadType, int currentPage) {
        // Clearing first stops repeated loads from appending duplicates. For example, three
        // warehouses always give four items.
        mWarehouseItems.clear();
        mWarehouseItems.add(new BuildDialogItem(ViewUtil.getString(R.string.scm_all_warehouse), ""));
        for (WarehouseItem item : response.getWarehouseList()) {
            BuildDialogItem dialogItem = new BuildDialogItem(item.getWarehouseName(), item.getWarehouseId());
            mWarehouseItems.add(dialogItem);
        }
        if (mCallBack != null) {
            // The same list instance is passed on each load, so a later load changes any list the
            // callback kept.
            mCallBack.callBack(mWarehouseItems);
        }
    }

    @Override
    public void onListError(int loadType) {

    }

    @Override
    public void onListStart(int loadType) {

    }

    public interface CallBack {
        void callBack(List<BuildDialogItem> mWarehouseItems);
    }
}
