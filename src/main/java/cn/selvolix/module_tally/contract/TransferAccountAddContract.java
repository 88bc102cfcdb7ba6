/*
 * Creates a transfer by POSTing the caller's parameters to /tally/transfer and calls onAddSuccess
 * when the server accepts it. The String reply is ignored. The view has no loading or failure
 * callback, and this presenter calls nothing on it when the request fails.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface TransferAccountAddContract {
    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void add(HashMap<String, Object> param);
    }

    class P extends TransferAccountAddContract.Presenter {
        @Override
        public void add(HashMap<String, Object> param) {
            NetManager.getInstance().requestPost(mContext, "/tally/transfer", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
