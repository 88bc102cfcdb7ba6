/*
 * Creates, deletes and updates a customer on /setting/customer using POST, DELETE and PUT, and
 * passes the caller's params unchanged. All three report through the same no-argument onSuccess,
 * so a view that uses more than one must track which call it made. A failed request produces no
 * view callback here.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_setting.R;

import java.util.HashMap;

public interface CustomerAddEditContract {

    interface View{
        void onSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void create(HashMap<String, Object> params);

        public abstract void delete(HashMap<String, Object> params);

        public abstract void update(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void create(HashMap<String, Object> params) {
            // The progress text comes from string resources: "saving" for create and update, and
            // "deleting" for delete.
            NetManager.getInstance().requestPost(mContext, "/setting/customer", params, getString(R.string.saving), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void delete(HashMap<String, Object> params) {
            NetManager.getInstance().requestDelete(mContext, "/setting/customer", params, getString(R.string.deleting), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void update(HashMap<String, Object> params) {
            NetManager.getInstance().requestPut(mContext, "/setting/customer", params, getString(R.string.saving), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }
    }
}
