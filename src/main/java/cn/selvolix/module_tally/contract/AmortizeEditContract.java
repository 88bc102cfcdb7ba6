/*
 * Updates a deferred record by sending the caller's parameters as a PUT and, on success, calls the
 * view's onAddSuccess, which is the callback name used for updates here.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface AmortizeEditContract {
    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<AmortizeEditContract.View> {
        public abstract void update(HashMap<String, Object> params);
    }

    class P extends Presenter{

        @Override
        public void update(HashMap<String, Object> params) {
            // Only the success path is overridden, and the String body is not used.
            NetManager.getInstance().requestPut(mContext, "/tally/deferred", params, true, new CommonResponseCallBack<String>(){
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
