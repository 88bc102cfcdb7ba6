/*
 * Creates, updates, deletes and changes the status of a warehouse through POST, PUT, DELETE and
 * PUT requests on /scm/warehouse paths. Create, delete and update take a ready parameter map from
 * the caller, and all three report to the same onSuccess, so the view cannot tell from the
 * callback which operation finished. changeStatus builds its own map and is the only operation
 * with a failure callback.
 */
package cn.selvolix.module_scm.contract.costsettle;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.R;

import java.util.HashMap;

public interface WarehouseAddEditContract {
    interface View {
        void onSuccess();

        void onChangeStatusSuccess();

        void changeStatusFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void create(HashMap<String, Object> map);

        public abstract void delete(HashMap<String, Object> map);

        public abstract void update(HashMap<String, Object> map);

        public abstract void changeStatus(String status, String warehouseId);
    }

    class WarehouseAddEditPresenterImpl extends Presenter {

        @Override
        public void create(HashMap<String, Object> map) {
            // The caller's map goes out unchanged, and the server's String reply is not used.
            NetManager.getInstance().requestPost(mContext, "/scm/warehouse",
                    map, mContext.getString(R.string.saving), new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }
                    }
            );
        }

        @Override
        public void delete(HashMap<String, Object> map) {
            // This uses the same path as create and update; only the HTTP method, DELETE, and the
            // deleting string differ.
            NetManager.getInstance().requestDelete(mContext, "/scm/warehouse",
                    map, mContext.getString(R.string.deleting), new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }
                    }
            );
        }

        @Override
        public void update(HashMap<String, Object> map) {
            // The success callback is the same one used by create and delete, so a screen handling
            // onSuccess treats an update like the others.
            NetManager.getInstance().requestPut(mContext, "/scm/warehouse",
                    map, mContext.getString(R.string.saving), new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }
                    }
            );
        }

        @Override
        public void changeStatus(String status, String warehouseId) {
            // Only these two keys are sent. A null status or warehouseId is still put into the
            // HashMap, which accepts null values.
            HashMap<String, Object> map = new HashMap<>();
            map.put("status", status);
            map.put("warehouseId", warehouseId);
            NetManager.getInstance().requestPut(mContext, "/scm/warehouse/status", map,
                    mContext.getString(R.string.loading), new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onChangeStatusSuccess();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, final Throwable e) {
                            // The base handler runs before the view's changeStatusFail, and the
                            // Throwable is not passed on to the view.
                            super.onExceptionCallBack(tag, e);
                            mView.changeStatusFail();

                        }
                    }
            );
        }
    }
}
