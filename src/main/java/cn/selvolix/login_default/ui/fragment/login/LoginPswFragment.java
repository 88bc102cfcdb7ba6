/*
 * Drives a password login screen whose account row switches between a mobile number with an area
 * code and an email/ID. The account and mode come from the arguments set by newInstance and read
 * in onCreate, and initView uses them to prefill the row, so onCreate has to run first. Text
 * edits, mode switches, area picks and image-code requests each rerun accountIsValid, which
 * decides whether the login button is enabled. doLogin builds the request from the base class's
 * parameters and hands it to the presenter, whose onNeedRandCode and onLoginError callbacks show
 * or refresh the image code that later requests carry.
 */
package cn.selvolix.login_default.ui.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.ui.activity.pick.PickCountryCodeActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.widget.cn.Contact;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.MD5;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.LoginAccountItemView;
import cn.selvolix.customlib.widget.LoginImageCodeView;
import cn.selvolix.customlib.widget.LoginPswItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.lib_login_logic.contract.ThirdPartLoginContract;
import cn.selvolix.login_default.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 密码登录（手机号或邮箱/ID）
 */
public class LoginPswFragment extends BaseLoginFragment<ThirdPartLoginContract.P> {

    /**
     * Password login page ("login_mobile", or "login_email" for the email/ID mode). The account can
     * arrive through the "mobile" argument: "(+86)13800000000" typed on the code page, or an
     * email/ID in email mode.
     */
    private LoginPswItemView mLPsw;
    /**
     * Hidden until the server asks for an image code; its visibility is the flag that
     * accountIsValid and doLogin read to decide whether the code is required and sent.
     */
    private LoginImageCodeView mLImageCode;
    private TextView mTvLoginMsgCode;
    /**
     * Raw account text, read once in onCreate; in mobile mode it is used only if
     * BizDataUtil.splitMobileText turns it into exactly two parts.
     */
    private String mobile;
    /**
     * Kept in step with the account row by setEmailLogin; initView applies it when the view is
     * built.
     */
    private boolean mEmailLogin;

    /**
     * The values go into a Bundle so that they survive the fragment being recreated; onCreate
     * reads them back under the same keys.
     */
    public static LoginPswFragment newInstance(String mobile, boolean emailLogin) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putBoolean("emailLogin", emailLogin);
        LoginPswFragment fragment = new LoginPswFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the fragment keeps a null account and stays in mobile mode.
        if (arguments != null) {
            mobile = arguments.getString("mobile");
            mEmailLogin = arguments.getBoolean("emailLogin");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_fragment_psw;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mLPsw = (LoginPswItemView) view.findViewById(R.id.l_psw);
        mLImageCode = (LoginImageCodeView) view.findViewById(R.id.l_image_code);
        // Hidden at the start, so a first attempt needs no image code.
        mLImageCode.setVisibility(View.GONE);
        mTvLoginMsgCode = (TextView) view.findViewById(R.id.tv_login_msg_code);
        mTvLoginMsgCode.setOnClickListener(this);
        if (mEmailLogin) {
            mLAccount.setIsMobileLogin(false);
            if (!TextUtils.isEmpty(mobile)) {
                mLAccount.setAccountText(mobile);
            }
        } else if (!TextUtils.isEmpty(mobile)) {
            // The stored text is split into area and number; a null result or any length other
            // than 2 leaves the row empty.
            String[] strings = BizDataUtil.splitMobileText(mobile);
            if (strings != null && strings.length == 2) {
                mLAccount.setMobileText(strings[0], strings[1]);
            }
        }
    }

    /**
     * Switches the account row between mobile and email/ID while the page is shown.
     */
    public void setEmailLogin(boolean emailLogin) {
        mEmailLogin = emailLogin;
        // Acts only when the row shows the other mode, e.g. emailLogin true while isMobileLogin()
        // is true; before initView mLAccount is null, so only the field changes, and initView
        // applies it later.
        if (mLAccount != null && mLAccount.isMobileLogin() == emailLogin) {
            mLAccount.setIsMobileLogin(!emailLogin);
            // Mobile and email/ID use different validity rules, so the button state is rechecked
            // at once.
            accountIsValid();
        }
    }

    @Override
    protected boolean isEmailLoginPage() {
        return true;
    }

    @Override
    protected List<BuildDialogItem> getOtherLoginMethodList() {
        List<BuildDialogItem> list = new ArrayList<>();
        // Offers whichever account mode is not shown, plus three fixed methods, so the dialog
        // always lists four entries.
        if (isMobileLogin()) {
            list.add(new BuildDialogItem("邮箱/ID登录", METHOD_EMAIL_ID));
        } else {
            list.add(new BuildDialogItem("手机号登录", METHOD_MOBILE_PSW));
        }
        list.add(new BuildDialogItem("验证码登录", METHOD_MSG_CODE));
        list.add(new BuildDialogItem("微信登录", METHOD_WX));
        list.add(new BuildDialogItem("QQ登录", METHOD_QQ));
        return list;
    }

    @Override
    protected void onOtherLoginMethodClick(int method) {
        // The account mode is switched in place; the other methods are handled by the base.
        if (method == METHOD_EMAIL_ID) {
            setEmailLogin(true);
        } else if (method == METHOD_MOBILE_PSW) {
            setEmailLogin(false);
        } else {
            super.onOtherLoginMethodClick(method);
        }
    }

    /**
     * The account must be a valid mobile (or an email/ID of at least 4 characters), the password
     * not empty, and the image code filled in once the server asked for it.
     */
    @Override
    protected void accountIsValid() {
        boolean accountValid;
        if (isMobileLogin()) {
            accountValid = BizDataUtil.mobileIsValid(mLAccount.getArea(), mLAccount.getOnlyEditText());
        } else {
            accountValid = BizDataUtil.emailOrIdIsValid(mLAccount.getOnlyEditText());
        }
        boolean pswValid = !TextUtils.isEmpty(mLPsw.getTextString());
        // A hidden image code counts as valid, so the code blocks login only after onNeedRandCode
        // has shown it.
        boolean imageCodeValid = mLImageCode.getVisibility() != View.VISIBLE
                || BizDataUtil.imgCodeIsValid(mLImageCode.getImageCodeText());
        mBtnLogin.setEnabled(accountValid && pswValid && imageCodeValid);
    }

    @Override
    protected void initEvent() {
        CustomTextWatcher customTextWatcher = new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                accountIsValid();
            }
        };
        // The same watcher sits on all three inputs, so typing in any of them re-evaluates the
        // button.
        mLAccount.setCustomTextWatcher(customTextWatcher);
        mLPsw.setCustomTextWatcher(customTextWatcher);
        mLImageCode.setCustomTextWatcher(customTextWatcher);

        mLAccount.setPickAreaCallBack(new LoginAccountItemView.PickAreaCallBack() {
            @Override
            public void intoPickArea() {
                // The result comes back in onActivityResult under the same request code, 45.
                startActivityForResult(PickCountryCodeActivity.newIndexIntent(mActivity), 45);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login_msg_code) {
            // The text link goes through onOtherLoginMethodClick like the dialog entry, so it
            // reaches the base class's handler.
            onOtherLoginMethodClick(METHOD_MSG_CODE);
        } else {
            super.onClick(v);
        }
    }

    /**
     * A mobile logs in with "(area)number", an email/ID with the bare text; the password is sent
     * as its MD5, like registration and password reset store it.
     */
    @Override
    protected void doLogin() {
        // getParams supplies the shared request fields; this method adds only the account, the
        // password hash and, when shown, the image code.
        HashMap<String, String> requestMap = getParams();
        requestMap.put("loginName", isMobileLogin() ? mLAccount.getAccountText() : mLAccount.getOnlyEditText());
        requestMap.put("password", MD5.getMD5(mLPsw.getTextString()));
        if (mLImageCode.getVisibility() == View.VISIBLE) {
            // Sent only while the code view is visible, which matches the check in accountIsValid.
            requestMap.put("randCode", mLImageCode.getImageCodeText());
        }
        showDialog(ViewUtil.getString(R.string.login));
        mLoginPresenter.doLogin((HashMap) requestMap);
    }

    /**
     * The server wants an image code (after several failed tries): show it and log in again.
     */
    @Override
    public void onNeedRandCode() {
        super.onNeedRandCode();
        mLImageCode.setVisibility(View.VISIBLE);
        // A fresh image is loaded on each request, and the button is rechecked because the empty
        // code that is now visible makes the form invalid.
        mLImageCode.loadImage();
        ToastUtil.toast(getString(R.string.login_input_image_code));
        accountIsValid();
    }

    /**
     * A wrong image code is useless for the next try, so a new one is loaded.
     */
    @Override
    public void onLoginError() {
        super.onLoginError();
        // Reloads only while the view is visible, so failures before the server asks for a code
        // leave the hidden view alone.
        if (mLImageCode.getVisibility() == View.VISIBLE) {
            mLImageCode.loadImage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // mobileIsValid takes the area as input, so changing the country can change whether
            // the same number passes, and validity is rechecked.
            if (requestCode == 45) {
                Contact contact = (Contact) data.getSerializableExtra("data");
                mLAccount.setCountryCode(contact.getName(), contact.getCode());
                accountIsValid();
            } else if (requestCode == REQUEST_FORGET_KEY) {
                if (data == null) {
                    return;
                }
                // The returned "mobileOrEmail" text is passed to setMobileLoginInfo.
                setMobileLoginInfo(data.getStringExtra("mobileOrEmail"));
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            // Cancelled or failed results all go to the base class, whatever the request code.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
