package cn.selvolix.login_default.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

/**
 * Contract for waking up the user's own data that was sealed after a long time without login.
 */
public interface ActiveDataContract {

    interface View {
        /**
         * The activation was accepted and now runs on the server.
         */
        void onActiveSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void doActive();
    }

    class P extends Presenter {

        /**
         * Starts the activation of the logged-in user's data. A failure is shown by the request
         * layer and leaves the view as it is.
         */
        @Override
        public void doActive() {
            // No parameters are sent. The string is the waiting text shown while the request runs.
            NetManager.getInstance().requestPost(mContext, "/main/active/data", new HashMap<String, Object>(),
                    "激活中...", new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            // Only success reaches the view. On a failure nothing here is called,
                            // so the screen stays as it was.
                            mView.onActiveSuccess();
                        }
                    });
        }
    }
}
