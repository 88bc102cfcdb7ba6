package cn.selvolix.login_default.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

/**
 * Contract for moving the user's data from the old version into the new one.
 */
public interface TigerTransferDataContract {

    interface View {
        /**
         * The transfer was accepted and now runs on the server.
         */
        void onTransferSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void doTransfer(String retry);
    }

    class P extends Presenter {

        /**
         * @param retry "0" for the first upgrade, "1" to upgrade again after a failed one
         */
        @Override
        public void doTransfer(String retry) {
            HashMap<String, Object> params = new HashMap<>();
            // Passed on as given and not checked. Callers send "0" or "1" as text.
            params.put("retry", retry);
            NetManager.getInstance().requestPost(mContext, "/main/active/tigerTransfer", params,
                    "升级中...", new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            // A failure calls nothing on the view. The request layer reports it
                            // and the screen stays as it was.
                            mView.onTransferSuccess();
                        }
                    });
        }
    }
}
