/*
 * Runs a one-tap login: it shows a loading dialog, asks the YxConfig singleton for a token, posts
 * that token to "/main/quickLogin", and hands a good reply to a new LoginPresenter with this
 * helper as its view. When the token step fails or the user picks another method, control ends in
 * the CallBack's toLogin so the caller can show ordinary login; a network exception, onLoginError
 * and onNeedRandCode take the same toLogin route. onOpenSuccess opens the main screen, while
 * onOpenFail and onPickBook open the book-picking screen. The callback and dialog are shared
 * fields that the most recent entry method sets.
 */
package cn.selvolix.lib_login_logic.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.bean.LoginBean;
import cn.selvolix.customlib.helper.LoadingDialogHelper;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.support.yx.YxConfig;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.lib_login_logic.R;
import cn.selvolix.lib_login_logic.presenter.LoginPresenter;
import cn.selvolix.lib_login_logic.view.ILoginView;

import java.util.HashMap;

public class QuickLoginHelper implements ILoginView {

    /**
     * Used for the dialog, YxConfig init, the network request and starting screens; when it is an
     * Activity, it is also finished after navigating.
     */
    private Context mContext;
    /**
     * Overwritten by each call to initQuickLogin or doYxQuickLogin, so the later call's callback
     * receives every result.
     */
    private CallBack mCallBack;

    /**
     * Only doYxQuickLogin stores the singleton here; initYx fetches it without keeping it.
     */
    private YxConfig mYxConfig;
    /**
     * Created on first use and reused, so repeated attempts share one dialog.
     */
    private LoadingDialogHelper mDialogHelper;


    public QuickLoginHelper(Context context) {
        this.mContext = context;
    }

    /**
     * onStartLogin runs right after the token request is started, not after it completes, so the
     * caller learns that an attempt began before any result.
     */
    public void initQuickLogin(PermissionHelper permissionHelper, CallBack callBack) {
        this.mCallBack=callBack;
        initYx();
        if (this.mCallBack != null) {
            this.mCallBack.onStartLogin();
        }
    }

    /**
     * Each branch dismisses the dialog before anything else, so it does not stay open; success
     * moves on to the server exchange, and the other two go to ordinary login.
     */
    private void initYx() {
        if (mDialogHelper == null) {
            mDialogHelper = new LoadingDialogHelper(mContext);
        }
        mDialogHelper.showDialog("加载中...");
        YxConfig.getInstance().init(mContext).doQuickLogin(new YxConfig.LoginCallBack() {
            @Override
            public void success(String token) {
                mDialogHelper.dismissDialog();
                doQuickLogin(token);
            }

            @Override
            public void fail(String authTypeDes) {
                mDialogHelper.dismissDialog();
                mCallBack.toLogin();
            }

            @Override
            public void otherLogin() {
                mDialogHelper.dismissDialog();
                mCallBack.toLogin();
            }
        });
    }

    /**
     * Unlike initQuickLogin, this never calls onStartLogin, and its failure branches go through
     * the null-checked toLogin.
     */
    public void doYxQuickLogin(CallBack callBack) {
        this.mCallBack=callBack;
        if (mDialogHelper == null) {
            mDialogHelper = new LoadingDialogHelper(mContext);
        }
        mDialogHelper.showDialog("加载中...");
        mYxConfig = YxConfig.getInstance();
        mYxConfig.init(mContext).doQuickLogin(new YxConfig.LoginCallBack() {
            @Override
            public void success(String token) {
                mDialogHelper.dismissDialog();
                doQuickLogin(token);
            }

            @Override
            public void fail(String authTypeDes) {
                mDialogHelper.dismissDialog();
                toLogin();
            }

            @Override
            public void otherLogin() {
                mDialogHelper.dismissDialog();
                toLogin();
            }
        });
    }

    /**
     * Every failure path funnels here; with no callback it does nothing and the user stays on the
     * current screen.
     */
    private void toLogin() {
        if (mCallBack != null) {
            mCallBack.toLogin();
        }
    }

    /**
     * 执行快速登录
     */
    private void doQuickLogin(String token) {
        // The same map is later passed to handleLoginSuccessData, so the presenter sees the token
        // that was sent.
        HashMap params = new HashMap<>();
        params.put("token", token);
        NetManager.getInstance().requestPost(mContext, "/main/quickLogin", params, true, new CommonResponseCallBack<LoginBean>() {

            @Override
            public void onSuccess(Object tag, LoginBean bean) {
                ToastUtil.toast("加载中");
                // A fresh presenter is made for each successful reply and attached to this helper,
                // so its outcome comes back through the ILoginView methods below.
                LoginPresenter presenter = new LoginPresenter();
                presenter.attachView(mContext, QuickLoginHelper.this);
                presenter.handleLoginSuccessData(params, bean);
            }

            @Override
            public void onExceptionCallBack(Object tag, Throwable ex) {
                // Any network or parse failure falls back to ordinary login. This is a no-op when
                // no callback was given.
                QuickLoginHelper.this.toLogin();
            }
        });
    }

    /**
     * Returns true when app_configuration_xml holds a non-empty string under the permission name;
     * a missing key reads as "" and gives false.
     */
    public static boolean isPermDenied(String perm) {
        SharedPreferences preferences = BaseApp.getContext().getSharedPreferences("app_configuration_xml", Context.MODE_PRIVATE);
        String string = preferences.getString(perm, "");
        if (!TextUtils.isEmpty(string)) {
            return true;
        }
        return false;
    }

    @Override
    public void onLoginError() {
        toLogin();
    }

    @Override
    public void onNeedRandCode() {
        toLogin();
    }

    @Override
    public void onOpenSuccess() {
        Intent intent = ARouterHub.Utils.getIntent(mContext, "/app/MainActivity");
        // NEW_TASK with CLEAR_TASK makes the new screen the only one in a fresh task; NEW_TASK is
        // also required when mContext is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
        // The transition and finish apply only to an Activity context; otherwise the new screen
        // just starts.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            activity.overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
            activity.finish();
        }
    }

    @Override
    public void onOpenFail() {
        // A failed open falls back to the same book-picking screen as onPickBook.
        onPickBook();
    }

    @Override
    public void onPickBook() {
        Intent intent = ARouterHub.Utils.getIntent(mContext, "/pick/PickBookActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            activity.overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
            activity.finish();
        }
    }

    /**
     * Receiver of this helper's outcomes, supplied by the caller and allowed to be null on the
     * doYxQuickLogin path.
     */
    public interface CallBack {
        void onStartLogin();

        void toLogin();
    }
}
