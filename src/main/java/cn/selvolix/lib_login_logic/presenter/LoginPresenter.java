/*
 * Presenter for password and password-free login. doLogin and doLoginNoPwd post the parameter map
 * to their endpoints, and both send success into handleLoginSuccessData. That method records a
 * hasLogin flag, caches extras and may defer to Tiger6TransHelper. loginLogic then either asks for
 * a random code, saves the user and opens the book, or shows an error. An OpenBookContract
 * presenter attached alongside this one does the opening. Network errors and API failures both end
 * in the view's onLoginError.
 */
package cn.selvolix.lib_login_logic.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.bean.LoginBean;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.contract.OpenBookContract;
import cn.selvolix.customlib.contract.PushContract;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.support.Tiger6TransHelper;
import cn.selvolix.customlib.support.push.umengPush.UmengPushUtil;
import cn.selvolix.customlib.tool.web.ApiException;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.lib_login_logic.R;
import cn.selvolix.lib_login_logic.view.ILoginView;

import java.util.HashMap;

public class LoginPresenter<V extends ILoginView> extends BasePresenter<ILoginView> {

    /**
     * Server loginCode values that handleLoginCode maps to messages.
     */
    public static final int LOGIN_USER_NO_EXIST = -1;
    public static final int LOGIN_PWD_NO_MATCH = -2;
    public static final int LOGIN_USER_STOPED = -3;
    public static final int LOGIN_SYSTEM_ERROR = -99;

    /**
     * Created in attachView; doOpenBook throws NullPointerException if it is called before
     * attachView.
     */
    protected OpenBookContract.P mOpenPresenter;

    @Override
    public void attachView(Context context, ILoginView mvpView) {
        super.attachView(context, mvpView);
        mOpenPresenter = new OpenBookContract.P();
        // Shares this presenter's context and view, so the open-book presenter reports to the same
        // login view.
        mOpenPresenter.attachView(context, mvpView);
    }

    public void doLogin(final HashMap<String, Object> params) {
        NetManager.getInstance().requestPost(mContext, "/main/login/sessions", params, false,
                new CommonResponseCallBack<LoginBean>() {
                    @Override
                    public void onSuccess(Object tag, final LoginBean response) {
                        handleLoginSuccessData(params, response);
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        super.onError(tag, e);
                        mView.onLoginError();
                    }

                    @Override
                    public void onFail(Object tag, ApiException apiException, BaseData<LoginBean> response) {
                        super.onFail(tag, apiException, response);
                        mView.onLoginError();
                    }

                });
    }

    public void doLoginNoPwd(final HashMap<String, Object> params){
        NetManager.getInstance().requestPost(mContext, "/main/login/noPwdSessions", params, false,
                new CommonResponseCallBack<LoginBean>() {
                    @Override
                    public void onSuccess(Object tag, LoginBean response) {
                        handleLoginSuccessData(params, response);
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        super.onError(tag, e);
                        mView.onLoginError();
                    }

                    @Override
                    public void onFail(Object tag, ApiException apiException, BaseData<LoginBean> response) {
                        super.onFail(tag, apiException, response);
                        mView.onLoginError();
                    }

                });
    }

    public void handleLoginSuccessData(final HashMap<String, Object> params, final LoginBean response) {
        // hasLogin is set only for requests whose map has a loginName key and whose login name
        // differs from the fixed number compared here. Password-free requests without loginName,
        // and that number itself, leave it unchanged.
        if (params.containsKey("loginName") && !TextUtils.equals("(+86)10000000000", (String) params.get("loginName"))) {
            SpUtil.putKeyValue("hasLogin", "1");
        }

        final LoginBean.UserExtraInfo userExtraInfo = response.getUserExtraInfo();
        // With extras, the push alias is set and createTime saved at once, before the transfer
        // check. loginLogic then runs only from the helper's doEnterSystem callback.
        if (userExtraInfo != null) {
            String uUserId = userExtraInfo.getuUserId();
            UmengPushUtil.setAlias(uUserId);
            final String createTime = userExtraInfo.getCreateTime();
            final UserInfo instance = UserInfo.getInstance();
            instance.setCreateTime(createTime);
            CacheManager.getInstance().saveUserInfo(instance);
            final String transferStatus = userExtraInfo.getTransferStatus();
            String activeStatus = userExtraInfo.getActiveStatus();
            Tiger6TransHelper.getInstance(mContext).doCheckStatus(transferStatus, activeStatus, new Tiger6TransHelper.CallBack() {
                @Override
                public void doEnterSystem() {
                    loginLogic(response, params);
                }
            });
        } else {
            loginLogic(response, params);
        }
    }

    private void loginLogic(LoginBean response, HashMap<String, Object> params) {
        LoginBean.UserExtraInfo userExtraInfo = response.getUserExtraInfo();
        // A random code is requested only when the server asks for one and the caller's map lacks
        // a randCode key; with randCode present the flag is ignored and loginCode decides.
        // Example: isNeedRandCode 1 without randCode gives onNeedRandCode; isNeedRandCode 1 with
        // randCode and loginCode 1 takes the success path.
        if (response.getIsNeedRandCode() == 1 && !params.containsKey("randCode")) {
            mView.onNeedRandCode();
        } else if (response.getLoginCode() == 1) {
            UserInfo instance = UserInfo.getInstance();
            instance.setUserInfo(response.getUserInfo());
            // Login name and password come from the request map, not the response; a request
            // without these keys stores null.
            instance.setLoginName((String) params.get("loginName"));
            instance.setPassword((String) params.get("password"));
            if (userExtraInfo != null) {
                instance.setsPassword(userExtraInfo.getPassword());
                instance.setCreateTime(userExtraInfo.getCreateTime());
            }
            CacheManager.getInstance().saveUserInfo(instance);
            new PushContract.P().postCid();
            // Opening goes through the open-book presenter with an empty parameter map.
            doOpenBook(new HashMap<String, Object>());
        } else {
            handleLoginCode(response.getLoginCode());
        }
    }

    public void doOpenBook(HashMap<String, Object> params) {
        mOpenPresenter.openBook(params);
    }

    /**
     * Reports the error to the view first, then toasts a message chosen by code. Example: -2 gives
     * login_pwd_no_match, while an unlisted code such as 0 passes an empty string to ToastUtil.
     */
    protected void handleLoginCode(int loginCode) {
        mView.onLoginError();
        String msg;
        switch (loginCode) {
            case LOGIN_USER_NO_EXIST:
                msg = ViewUtil.getString(R.string.login_user_no_exist);
                break;
            case LOGIN_PWD_NO_MATCH:
                msg = ViewUtil.getString(R.string.login_pwd_no_match);
                break;
            case LOGIN_USER_STOPED:
                msg = ViewUtil.getString(R.string.login_user_stoped);
                break;
            case LOGIN_SYSTEM_ERROR:
                msg = ViewUtil.getString(R.string.login_system_error);
                break;
            default:
                msg = "";
                break;
        }
        ToastUtil.toast(msg);
    }
}
