/*
 * Submits a payee change by posting the caller's parameters to the payeeChange endpoint, then
 * notifies the view once the request succeeds; the response body is read as a String and ignored.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface AccountsResellerAddContract {
    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<AccountsResellerAddContract.View> {
        public abstract void add(HashMap<String, Object> params);
    }

    class P extends Presenter{

        @Override
        public void add(HashMap<String, Object> params) {
            // There is no error override, so a failed post produces no view callback here.
            NetManager.getInstance().requestPost(mContext, "/tally/payeeChange", params, true, new CommonResponseCallBack<String>(){
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
