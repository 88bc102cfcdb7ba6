/*
 * Posts a parameter map to /tally/preReceive/refund through add on P. When the request succeeds it
 * calls the view's onAddSuccess; the String response body is not read. No loading state is shown
 * for this request.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface YsToRefundAddContract {

    interface View{
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void add(HashMap<String, Object> param);

    }

    class P extends Presenter{

        @Override
        public void add(HashMap<String, Object> param) {
            // YsToRefundCheckContract reads this same path with a GET.
            NetManager.getInstance().requestPost(mContext, "/tally/preReceive/refund", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
