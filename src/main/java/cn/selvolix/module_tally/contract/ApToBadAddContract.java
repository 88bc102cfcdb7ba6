/*
 * Posts the caller's parameters to the payment toIncome endpoint and calls onAddSuccess on the
 * view when the server reports success; the String response is not read.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface ApToBadAddContract {
    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<ApToBadAddContract.View> {
        public abstract void add(HashMap<String, Object> params);
    }

    class P extends Presenter{

        @Override
        public void add(HashMap<String, Object> params) {
            // Failures are not forwarded to the view, so the view gets no callback from this code
            // when the post fails.
            NetManager.getInstance().requestPost(mContext, "/tally/payment/toIncome", params, true, new CommonResponseCallBack<String>(){
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
