/*
 * Fetches a user token with a GET to /main/login/token. The result reaches the view through one of
 * two callbacks: onGetUserTokenSuccess carries the parsed TokenBean, and handleError leads to a
 * bare onGetUserTokenError with no error detail. The caller passes no parameters because the
 * request uses the presenter's own map.
 */
package cn.selvolix.customlib.contract;

import cn.selvolix.customlib.bean.TokenBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface GetUserTokenContract {

    interface View {
        // 加载成功
        void onGetUserTokenSuccess(TokenBean tokenBean);

        // 加载失败
        void onGetUserTokenError();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void getUserToken();
    }

    class P extends Presenter {

        /**
         * Nothing in this class adds entries, so the token request goes out with an empty
         * parameter map. The same instance is reused on every call.
         */
        HashMap<String, Object> params = new HashMap<>();

        @Override
        public void getUserToken() {
            NetManager.getInstance().requestGet(mContext, "/main/login/token", params, new CommonResponseCallBack<TokenBean>() {
                @Override
                public void onSuccess(Object tag, TokenBean response) {
                    mView.onGetUserTokenSuccess(response);
                }

                @Override
                public void handleError(Object tag, Throwable e) {
                    mView.onGetUserTokenError();
                }
            });
        }
    }
}
