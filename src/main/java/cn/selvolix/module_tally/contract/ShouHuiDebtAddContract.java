/*
 * Creates a record by POSTing the caller's parameters to /tally/receive and calls onAddSuccess
 * once the server accepts it. The reply body arrives as a String and is not used. There is no
 * loading state, and this presenter calls nothing on the view when the request fails.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface ShouHuiDebtAddContract {
    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void add(HashMap<String, Object> param);
    }

    class P extends ShouHuiDebtAddContract.Presenter {
        @Override
        public void add(HashMap<String, Object> param) {
            NetManager.getInstance().requestPost(mContext, "/tally/receive", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
