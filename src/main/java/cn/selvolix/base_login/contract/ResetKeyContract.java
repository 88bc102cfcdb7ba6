/*
 * Resets a password by sending the caller's map as a PUT to the login password endpoint. The
 * view's onSuccess runs once the request succeeds, and the response string is ignored.
 */
package cn.selvolix.base_login.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface ResetKeyContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void doResetKey(HashMap<String, Object> map);
    }

    interface View{
        void onSuccess();
    }

    class P extends Presenter{

        @Override
        public void doResetKey(HashMap<String, Object> map) {
            NetManager.getInstance().requestPut(mContext, "/main/login/password",
                    map, true, new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object o, String s) {
                            mView.onSuccess();
                        }
                    });
        }
    }
}
