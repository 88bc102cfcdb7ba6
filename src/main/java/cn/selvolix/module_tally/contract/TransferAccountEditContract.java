/*
 * Saves changes to a transfer with a PUT to /tally/transfer, the same path the add presenter POSTs
 * to, and calls onAddSuccess on success. View extends ILoadingView, but add raises no loading
 * callbacks. This presenter calls nothing on the view when the request fails.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;

import java.util.HashMap;

public interface TransferAccountEditContract {
    interface View extends ILoadingView  {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void add(HashMap<String, Object> param);
    }

    class P extends Presenter {
        @Override
        public void add(HashMap<String, Object> param) {
            NetManager.getInstance().requestPut(mContext, "/tally/transfer", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
