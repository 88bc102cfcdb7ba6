/*
 * Posts a parameter map to /tally/prePayment/toExpense and tells the view once the request
 * succeeds. The caller invokes add on P. The String response body is ignored, and only
 * onAddSuccess reaches the view.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface YfToBadAddContract {

    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void add(HashMap<String, Object> param);

    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> param) {
            // YfToBadCheckContract reads this same path with a GET.
            NetManager.getInstance().requestPost(mContext, "/tally/prePayment/toExpense", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
