/*
 * Account-safety contract: P loads the user's account info and sends bind and unbind requests
 * through the NetManager singleton, passing each result to the inherited mView. getUserAccountInfo
 * uses a GET; bind and unbind each use a PUT to their own endpoint. The int type given to bind or
 * unbind is not put in the request. It is captured by the callback and handed back to the view, so
 * the caller can tell which binding the result belongs to.
 */
package cn.selvolix.module_setting.contract.account;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.UserAccountInfo;

import java.util.HashMap;

public interface AccountSafeContract {
    class P extends Presenter {
        @Override
        public void getUserAccountInfo() {
            // The parameter map is empty, and only onSuccess is overridden, so a failed load gets
            // the callback's default handling and no view call.
            NetManager.getInstance().requestGet(mContext, "/my/profile/uUser", new HashMap<String, Object>(),
                    new CommonResponseCallBack<UserAccountInfo>() {
                        @Override
                        public void onSuccess(Object tag, UserAccountInfo response) {
                            mView.onUserInfoSuccess(response);
                        }
                    });
        }

        @Override
        public void unBind(final HashMap<String, Object> params, final int type) {
            NetManager.getInstance().requestPut(mContext, "/my/op/unbind", params, getString(R.string.loading), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onUnBindSuccess(type);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // super runs first so the callback's default exception handling still happens;
                    // onFail then tells the view the unbind did not complete.
                    super.onExceptionCallBack(tag, e);
                    mView.onFail();
                }
            });
        }

        @Override
        public void bind(final HashMap<String, Object> params, final int type) {
            NetManager.getInstance().requestPut(mContext, "/my/op/bind", params, false, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    // The view's arguments are read back out of the request map. Callers must put
                    // "openId", "oldOpenId" and "name" in params as Strings: a missing key gives
                    // null, and any other type throws ClassCastException.
                    mView.onBindSuccess((String) params.get("openId"), (String) params.get("oldOpenId"), (String) params.get("name"), type);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // Same pattern as unBind: default exception handling first, then onFail so the
                    // view can react.
                    super.onExceptionCallBack(tag, e);
                    mView.onFail();
                }
            });
        }
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getUserAccountInfo();

        public abstract void unBind(final HashMap<String, Object> params, final int type);

        public abstract void bind(final HashMap<String, Object> params, final int type);
    }

    interface View {
        void onSuccess();

        void onUserInfoSuccess(UserAccountInfo result);

        void onPswSuccess();

        void onUnBindSuccess(int type);

        void onBindSuccess(String openId, String oldOpenId, String name, int type);

        void onFail();
    }

}
