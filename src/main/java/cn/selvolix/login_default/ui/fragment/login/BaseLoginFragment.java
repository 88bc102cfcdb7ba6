package cn.selvolix.login_default.ui.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.selvolix.base_login.activity.ForgetKeyActivity;
import cn.selvolix.base_login.activity.RegActivity;
import cn.selvolix.base_login.activity.ThirdPartyRegActivity;
import cn.selvolix.base_login.view.ProtocolView;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.bean.rx.EventLoginPage;
import cn.selvolix.customlib.contract.PushContract;
import cn.selvolix.customlib.helper.ImeiHelper;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.UmengUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.LoginAccountItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.lib_login_logic.contract.ThirdPartLoginContract;
import cn.selvolix.lib_login_logic.presenter.LoginPresenter;
import cn.selvolix.lib_login_logic.view.ILoginView;
import cn.selvolix.login_default.R;
import cn.selvolix.login_default.ui.activity.LoginActivity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Common part of the login pages hosted by LoginActivity: the account row (l_account), the login
 * button (btn_login), the agreement check (protocol_view), "other login methods" (tv_other_login),
 * "forgot password" (tv_forget_psw) and "register" (tv_reg). The page itself supplies its layout,
 * its own inputs, the button rule (accountIsValid) and the request (doLogin).
 * <p>
 * The presenter given as type argument is ThirdPartLoginContract.P (WeChat/QQ login); the account
 * login goes through mLoginPresenter. Both report back to this fragment, which routes like the
 * other login screens: a bound book opens the main screen, otherwise the book picker.
 */
public abstract class BaseLoginFragment<P extends BasePresenter> extends BaseMvpFragment<P>
        implements View.OnClickListener, ILoginView, ThirdPartLoginContract.View {

    /**
     * Ids of the "other login methods" entries; the page lists the ones it offers.
     */
    public static final int METHOD_MSG_CODE = 1;
    public static final int METHOD_MOBILE_PSW = 2;
    public static final int METHOD_EMAIL_ID = 3;
    public static final int METHOD_WX = 4;
    public static final int METHOD_QQ = 5;

    /**
     * Request codes: 106 forgot password (answer carries "mobileOrEmail"), 107 registration, 108
     * binding a third-party account to a mobile.
     */
    protected static final int REQUEST_FORGET_KEY = 106;
    protected static final int REQUEST_REG = 107;
    protected static final int REQUEST_THIRD_BIND = 108;

    protected LoginAccountItemView mLAccount;
    protected Button mBtnLogin;
    protected ProtocolView mProtocolView;
    protected TextView mTvOtherLogin;
    protected TextView mTvForgetPsw;
    protected TextView mTvReg;

    protected LoginPresenter mLoginPresenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A second presenter beside mPresenter, used only for the account login. It reports to
        // this fragment and is detached in detachView.
        mLoginPresenter = new LoginPresenter();
        mLoginPresenter.attachView(mActivity, this);
        initView(view);
        initEvent();
        // Runs last so the button state reflects the views and listeners the page has just set up.
        accountIsValid();
    }

    /**
     * Finds the shared views; a page calls super first and then finds its own.
     */
    protected void initView(View view) {
        // l_account and btn_login must be in every page layout. The other shared views are
        // optional and checked for null.
        mLAccount = (LoginAccountItemView) view.findViewById(R.id.l_account);
        mBtnLogin = (Button) view.findViewById(R.id.btn_login);
        mBtnLogin.setOnClickListener(this);
        mProtocolView = (ProtocolView) view.findViewById(R.id.protocol_view);
        if (mProtocolView != null) {
            // The agreement given on an earlier visit (same app version) is kept.
            mProtocolView.setAgree(!TextUtils.isEmpty(SpUtil.getValue(SpUtil.Key.LOGIN_AGREE_POLICY)));
        }
        mTvOtherLogin = (TextView) view.findViewById(R.id.tv_other_login);
        if (mTvOtherLogin != null) {
            mTvOtherLogin.setOnClickListener(this);
        }
        mTvForgetPsw = (TextView) view.findViewById(R.id.tv_forget_psw);
        if (mTvForgetPsw != null) {
            mTvForgetPsw.setOnClickListener(this);
        }
        mTvReg = (TextView) view.findViewById(R.id.tv_reg);
        if (mTvReg != null) {
            mTvReg.setOnClickListener(this);
        }
    }

    protected abstract void initEvent();

    /**
     * Enables the login button when the inputs allow a login.
     */
    protected abstract void accountIsValid();

    /**
     * Sends the login request of this page.
     */
    protected abstract void doLogin();

    /**
     * Entries of the "other login methods" list, with the METHOD_ ids.
     */
    protected abstract List<BuildDialogItem> getOtherLoginMethodList();

    protected boolean isMobileLogin() {
        return mLAccount.isMobileLogin();
    }

    /**
     * Parameters every login request carries: push ids and device id.
     */
    protected HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", PushContract.P.getGeTuiCid());
        params.put("deviceToken", PushContract.P.getDeviceToken());
        params.put("imei", ImeiHelper.getDeviceId());
        return params;
    }

    /**
     * Fills the account row from a mobile text like "(+86)13800000000" or from an email/ID.
     */
    protected void setMobileLoginInfo(String mobileOrEmail) {
        if (TextUtils.isEmpty(mobileOrEmail)) {
            return;
        }
        // Only text that starts with "(" and splits into two parts is taken as a mobile. Anything
        // else is treated as an email/ID.
        String[] strings = BizDataUtil.splitMobileText(mobileOrEmail);
        if (mobileOrEmail.startsWith("(") && strings.length == 2) {
            if (!mLAccount.isMobileLogin()) {
                mLAccount.setIsMobileLogin(true);
            }
            mLAccount.setMobileText(strings[0], strings[1]);
        } else if (!isEmailLoginPage()) {
            // An email/ID logs in with its password on the email page.
            sendLoginPage(LoginActivity.PAGE_EMAIL, mobileOrEmail);
            // Returns without accountIsValid because this page is about to be replaced.
            return;
        } else {
            if (mLAccount.isMobileLogin()) {
                mLAccount.setIsMobileLogin(false);
            }
            mLAccount.setAccountText(mobileOrEmail);
        }
        accountIsValid();
    }

    /**
     * Whether this page can log in with an email/ID itself (the password page can, the code page
     * sends it to the password page).
     */
    protected boolean isEmailLoginPage() {
        return false;
    }

    /**
     * The mobile typed so far, as "(area)number", or "" when none is typed.
     */
    protected String getTypedMobile() {
        // A chosen area with an empty number counts as nothing typed.
        if (mLAccount.isMobileLogin() && !TextUtils.isEmpty(mLAccount.getOnlyEditText())) {
            return mLAccount.getAccountText();
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            // Only logging in and WeChat/QQ need the agreement. Switching pages, forgot password
            // and register do not.
            checkAgreeThen(new Runnable() {
                @Override
                public void run() {
                    doLogin();
                }
            });
        } else if (id == R.id.tv_other_login) {
            showOtherLoginMethods();
        } else if (id == R.id.tv_forget_psw) {
            intoForgetKey();
        } else if (id == R.id.tv_reg) {
            startActivityForResult(RegActivity.newIndexIntent(mActivity, getTypedMobile()), REQUEST_REG);
        }
    }

    /**
     * Runs the action when the agreement is ticked; otherwise asks for it first (the dialog runs
     * the action on "agree" where the store strategy allows it).
     */
    protected void checkAgreeThen(final Runnable action) {
        // A page without protocol_view logs in without asking.
        if (mProtocolView == null || mProtocolView.isAgree()) {
            action.run();
            return;
        }
        mProtocolView.showConfirmDialog(new CustomOnClickCallBack<String>() {
            @Override
            public void callBack(String s) {
                action.run();
            }
        });
    }

    private void showOtherLoginMethods() {
        final List<BuildDialogItem> list = getOtherLoginMethodList();
        DialogUtil.show(mActivity, list, new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int type) {
                // Dispatch goes by the item id, not the position, so a page may list its entries
                // in any order.
                onOtherLoginMethodClick(list.get(position).getId());
            }
        });
    }

    protected void onOtherLoginMethodClick(int method) {
        switch (method) {
            case METHOD_MSG_CODE:
                sendLoginPage(LoginActivity.PAGE_MSG_CODE, getTypedMobile());
                break;
            case METHOD_MOBILE_PSW:
                sendLoginPage(LoginActivity.PAGE_MOBILE, getTypedMobile());
                break;
            case METHOD_EMAIL_ID:
                // The email page always opens empty; a typed mobile is not carried over.
                sendLoginPage(LoginActivity.PAGE_EMAIL, null);
                break;
            case METHOD_WX:
                checkAgreeThen(new Runnable() {
                    @Override
                    public void run() {
                        doThirdPartLogin(SHARE_MEDIA.WEIXIN);
                    }
                });
                break;
            case METHOD_QQ:
                checkAgreeThen(new Runnable() {
                    @Override
                    public void run() {
                        doThirdPartLogin(SHARE_MEDIA.QQ);
                    }
                });
                break;
            default:
                break;
        }
    }

    protected void sendLoginPage(String page, String mobile) {
        // LoginActivity receives this. A non-empty mobile makes it build a new page instead of
        // only switching modes.
        EventLoginPage eventLoginPage = new EventLoginPage(page);
        eventLoginPage.setMobile(mobile);
        RxBus.getInstance().send(eventLoginPage);
    }

    /**
     * Authorises with the platform, then logs in with its ids; the answer comes to doBind,
     * doOpenBook or onFail.
     */
    private void doThirdPartLogin(final SHARE_MEDIA platform) {
        UmengUtil.getPlatformInfo(mActivity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showDialog(ViewUtil.getString(R.string.login));
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Same keys as the WeChat/QQ binding in the account settings: "unionid" is sent as
                // openId and "uid" as oldOpenId.
                HashMap<String, Object> params = new HashMap<>();
                params.put("openId", map.get("unionid"));
                params.put("oldOpenId", map.get("uid"));
                params.put("nickname", map.get("name"));
                // Kept for the bind screen, which shows and uploads this avatar.
                UserInfo.getInstance().setFigureUrl(map.get("iconurl"));
                // This cast holds only when the page's type argument is ThirdPartLoginContract.P;
                // any other presenter fails here.
                ThirdPartLoginContract.P presenter = (ThirdPartLoginContract.P) mPresenter;
                if (platform == SHARE_MEDIA.QQ) {
                    presenter.doQQ(params);
                } else {
                    presenter.doWx(params);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Error and cancel only close the waiting dialog; the page stays.
                hideDialog();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                hideDialog();
            }
        });
    }

    private void intoForgetKey() {
        Intent intent;
        if (mLAccount.isMobileLogin()) {
            // A mobile sends the area and the number separately; an email/ID sends the text alone.
            intent = ForgetKeyActivity.newIndexIntent(mActivity, mLAccount.getArea(), mLAccount.getOnlyEditText());
        } else {
            intent = ForgetKeyActivity.newIndexIntent(mActivity, mLAccount.getOnlyEditText());
        }
        startActivityForResult(intent, REQUEST_FORGET_KEY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forgot password and unsuccessful registration or binding go to super, where a page can
        // pick up the answer.
        if (resultCode == Activity.RESULT_OK
                && (requestCode == REQUEST_REG || requestCode == REQUEST_THIRD_BIND)) {
            // Registration and binding log in and open the next screen themselves.
            mActivity.finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ThirdPartLoginContract.View

    /**
     * The WeChat/QQ account is not bound yet: link a mobile to it first.
     */
    @Override
    public void doBind() {
        hideDialog();
        Intent intent = ThirdPartyRegActivity.newIndexIntent(mActivity);
        intent.putExtra("quickLogin", false);
        startActivityForResult(intent, REQUEST_THIRD_BIND);
    }

    @Override
    public void doOpenBook() {
        // The waiting dialog stays up while the book opens. onOpenSuccess, onOpenFail or
        // onPickBook closes it.
        mLoginPresenter.doOpenBook(new HashMap<String, Object>());
    }

    @Override
    public void onFail() {
        hideDialog();
    }

    // ILoginView

    @Override
    public void onLoginError() {
        hideDialog();
    }

    @Override
    public void onNeedRandCode() {
        hideDialog();
    }

    @Override
    public void onOpenSuccess() {
        hideDialog();
        Intent intent = ARouterHub.Utils.getIntent(mActivity, "/app/MainActivity");
        // Clears the task so back from the main screen cannot return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
        mActivity.finish();
    }

    /**
     * A book that cannot be opened is picked again.
     */
    @Override
    public void onOpenFail() {
        onPickBook();
    }

    @Override
    public void onPickBook() {
        hideDialog();
        // Unlike the main screen, the task is not cleared; only the login screen is finished.
        startActivity(ARouterHub.Utils.getIntent(mActivity, "/pick/PickBookActivity"));
        mActivity.overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
        mActivity.finish();
    }

    @Override
    protected void detachView() {
        super.detachView();
        // Null when the view was never created.
        if (mLoginPresenter != null) {
            mLoginPresenter.detachView(mActivity);
        }
    }
}
