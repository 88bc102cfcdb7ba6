/*
 * Contract for a sign-up submission. P.add posts the given map to /my/signup and calls
 * View.onAddSuccess when it succeeds.
 */
package cn.selvolix.zhangyouquan.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface MoreServiceDetailContract {
    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void add(HashMap<String, Object> param);
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> param) {
            // Failures get only the callback's default handling, so onAddSuccess is the View's
            // sole signal.
            NetManager.getInstance().requestPost(mContext, "/my/signup", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
