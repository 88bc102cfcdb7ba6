package cn.selvolix.login_default.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.selvolix.customlib.bean.rx.EventLoginPage;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.UmengUtil;
import cn.selvolix.lib_login_logic.support.QuickLoginHelper;
import cn.selvolix.login_default.R;
import cn.selvolix.login_default.ui.fragment.login.LoginMsgCodeFragment;
import cn.selvolix.login_default.ui.fragment.login.LoginPswFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 登录 (/login/LoginActivity)
 * <p>
 * Extras: "loginPage" names the first page (PAGE_MSG_CODE when missing), "openAutoLogin" true
 * starts the one-tap carrier login first (the page stays if it fails or is declined). The pages
 * switch among themselves by sending EventLoginPage on RxBus.
 */
public class LoginActivity extends BaseActivity {

    /**
     * 短信验证码登录
     */
    public static final String PAGE_MSG_CODE = "msg_code_login";
    /**
     * 手机号+密码登录
     */
    public static final String PAGE_MOBILE = "login_mobile";
    /**
     * 邮箱/ID+密码登录
     */
    public static final String PAGE_EMAIL = "login_email";

    private Disposable mPageDisposable;
    private String mLoginPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.login_activity_login);
        setNoneUpIndicator();
        setSwipeBackEnable(false);

        // Subscribed before the first page is added, so a page can already switch pages while it
        // sets up. The subscription is released in detachView.
        mPageDisposable = RxBus.getInstance().toObservable(EventLoginPage.class)
                .subscribe(new Consumer<EventLoginPage>() {
                    @Override
                    public void accept(EventLoginPage eventLoginPage) throws Exception {
                        showPage(eventLoginPage.getLoginPage(), eventLoginPage.getMobile());
                    }
                });

        String loginPage = getIntent().getStringExtra("loginPage");
        // A missing or empty extra opens the code page.
        showPage(TextUtils.isEmpty(loginPage) ? PAGE_MSG_CODE : loginPage, null);

        if (getIntent().getBooleanExtra("openAutoLogin", false)) {
            // A failed or declined one-tap login leaves the user on this page.
            new QuickLoginHelper(this).doYxQuickLogin(new QuickLoginHelper.CallBack() {
                @Override
                public void onStartLogin() {
                }

                @Override
                public void toLogin() {
                }
            });
        }
    }

    /**
     * Shows the page with the given name; an unknown name falls back to the code page.
     */
    private void showPage(String loginPage, String mobile) {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // Switching between mobile and email on the password page with no number to fill only
        // flips the current fragment's mode. With a number, the page is rebuilt so newInstance can
        // fill it in.
        if (PAGE_EMAIL.equals(loginPage) && current instanceof LoginPswFragment
                && TextUtils.isEmpty(mobile)) {
            ((LoginPswFragment) current).setEmailLogin(true);
            mLoginPage = loginPage;
            return;
        }
        if (PAGE_MOBILE.equals(loginPage) && current instanceof LoginPswFragment
                && TextUtils.isEmpty(mobile)) {
            ((LoginPswFragment) current).setEmailLogin(false);
            mLoginPage = loginPage;
            return;
        }
        Fragment fragment;
        if (PAGE_MOBILE.equals(loginPage)) {
            fragment = LoginPswFragment.newInstance(mobile, false);
        } else if (PAGE_EMAIL.equals(loginPage)) {
            fragment = LoginPswFragment.newInstance(mobile, true);
        } else {
            // An unknown or null name becomes PAGE_MSG_CODE, so the tag and mLoginPage match the
            // code page and back leaves the screen.
            loginPage = PAGE_MSG_CODE;
            fragment = LoginMsgCodeFragment.newInstance(mobile);
        }
        mLoginPage = loginPage;
        // Allowing state loss lets a page event that arrives after onSaveInstanceState still
        // switch the page. The switch may then be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out)
                .replace(R.id.fl_content, fragment, loginPage)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // WeChat/QQ authorisation answers through the share SDK.
        UmengUtil.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A page other than the code page goes back to it; the code page leaves.
        if (!PAGE_MSG_CODE.equals(mLoginPage)) {
            showPage(PAGE_MSG_CODE, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void detachView() {
        super.detachView();
        // Stops page events once the activity goes away, so showPage never runs on a finished
        // screen.
        RxBus.getInstance().unRegister(mPageDisposable);
    }
}
