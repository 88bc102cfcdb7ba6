/*
 * Email contract: P changes the account email, binds a verified email, and requests email codes,
 * all through NetManager. changeEmail and bindEmail send PUTs to different endpoints but share one
 * success path: copy the "email" param into the UserInfo singleton, save it through CacheManager,
 * then call onSuccess. getEmailCode sends a GET and hands the raw response string to the view. It
 * routes one specific return code to imageCodeFail and leaves all other failures to the default
 * handling.
 */
package cn.selvolix.module_setting.contract.account;

import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.ApiException;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface EmailChangeOrBindContract {
    class P extends Presenter {
        @Override
        public void changeEmail(final HashMap<String, Object> params) {
            NetManager.getInstance().requestPut(mContext, "/my/profile/email", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    // params must hold "email" as a String, or the cast throws. The cache is
                    // updated before onSuccess, so the view reads the new address.
                    String email = (String) params.get("email");
                    UserInfo userInfo = UserInfo.getInstance();
                    userInfo.setEmail(email);
                    CacheManager.getInstance().saveUserInfo(userInfo);
                    mView.onSuccess();
                }
            });
        }


        @Override
        public void bindEmail(final HashMap<String, Object> params) {
            // Differs from changeEmail only in its endpoint and in passing fixed text instead of a
            // boolean as the fourth argument. The success handling is identical.
            NetManager.getInstance().requestPut(mContext, "/my/profile/emailValid", params, "验证中...", new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    String email = (String) params.get("email");
                    UserInfo userInfo = UserInfo.getInstance();
                    userInfo.setEmail(email);
                    CacheManager.getInstance().saveUserInfo(userInfo);
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void getEmailCode(HashMap<String, Object> params) {
            // params is not final here because neither callback reads it.
            NetManager.getInstance().requestGet(mContext, "/global/emailCode", params, "获取数据中...", new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onEmailCodeSuccess(response);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<String> t) {
                    // A switch on a String compares with equals, so a null return code throws
                    // NullPointerException. Only "000016" is handled here, and its server message
                    // goes to imageCodeFail; every other code falls through to super.onFail.
                    switch (apiException.getReturnCode()){
                        case "000016":
                            mView.imageCodeFail(apiException.getReturnMsg());
                            break;
                        default:
                            super.onFail(tag, apiException, t);
                    }
                }
            });
        }
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void changeEmail(HashMap<String, Object> params);

        public abstract void bindEmail(HashMap<String, Object> params);

        public abstract void getEmailCode(HashMap<String, Object> params);
    }

    interface View {
        void onSuccess();

        void onEmailCodeSuccess(String result);

        void imageCodeFail(String text);
    }

}
