/*
 * Creates a stock-taking record by POSTing the caller's parameters to the stock-taking endpoint,
 * then signals the View without passing on the String reply.
 */
package cn.selvolix.module_scm.contract.taking;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface StockTakingAddContract {
    interface View {
        void onSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void create(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void create(HashMap<String, Object> params) {
            NetManager.getInstance().requestPost(mContext, "/scm/stockTaking", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    // The base onSuccess runs before the View is notified.
                    super.onSuccess(tag, response);
                    mView.onSuccess();
                }
            });
        }

    }
}
