/*
 * Ties a view to a presenter that creates an account record by posting the caller's parameters to
 * the account endpoint, then calls the view's single callback once the server reports success.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface AccountAddContract {
    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<AccountAddContract.View> {
        public abstract void add(HashMap<String, Object> params);
    }

    class P extends Presenter{

        @Override
        public void add(HashMap<String, Object> params) {
            // Only success is handled here, and the String body is ignored; on failure the view
            // gets no callback from this code.
            NetManager.getInstance().requestPost(mContext, "/account/account", params, true, new CommonResponseCallBack<String>(){
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
