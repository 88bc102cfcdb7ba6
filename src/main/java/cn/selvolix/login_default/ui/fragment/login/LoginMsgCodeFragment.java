/*
 * Lets the user sign in with a phone number and a text-message code. An optional number from the
 * arguments prefills the account field. Watchers and callbacks make each edit to the account
 * field, the country code or the code field re-run accountIsValid, which turns the login button on
 * or off. A code request goes through LoginCodeViewGroup after a mobile-number check, and doLogin
 * sends the number and the code to the presenter's password-free login. Results from the country
 * picker (request 45) and from the forget-key screen come back through onActivityResult and update
 * the account field.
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
import cn.selvolix.commonbiz.widget.LoginCodeViewGroup;
import cn.selvolix.commonbiz.widget.cn.Contact;
import cn.selvolix.customlib.bean.rx.EventLoginPage;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.LoginAccountItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.lib_login_logic.contract.ThirdPartLoginContract;
import cn.selvolix.login_default.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 短信验证码登录
 */
public class LoginMsgCodeFragment extends BaseLoginFragment<ThirdPartLoginContract.P> {

    /**
     * Code input group; this class asks it for a code and reads the typed code from it for
     * validation and login.
     */
    private LoginCodeViewGroup mLMsgCode;
    /**
     * Link that switches to password login; its clicks are handled in onClick.
     */
    private TextView mTvLoginPsw;
    /**
     * Prefilled number taken from the arguments; it stays null when none was given.
     */
    private String mobile;

    /**
     * The number is stored under the key "mobile", which onCreate reads back, so the key must
     * match in both places.
     */
    public static LoginMsgCodeFragment newInstance(String mobile) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        LoginMsgCodeFragment fragment = new LoginMsgCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, mobile stays null and initView then skips the prefill.
        if (arguments != null) {
            mobile = arguments.getString("mobile");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logged on each view creation, so a recreated view logs the event again.
        EventUtil.onEvent(mActivity, "zw_loginpage2_pageview");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_with_msg_code;
    }

    @Override
    protected void initView(View view) {
        // The base setup runs before this class's own lookups; mLAccount, used below, is inherited
        // from the base class.
        super.initView(view);
        mLMsgCode = (LoginCodeViewGroup) view.findViewById(R.id.l_msg_code_view);
        mTvLoginPsw = (TextView) view.findViewById(R.id.tv_login_psw);
        mTvLoginPsw.setOnClickListener(this);
        // The field is prefilled only when the split gives exactly two parts, passed to
        // setMobileText in order. Any other result leaves the field unchanged.
        if (!TextUtils.isEmpty(mobile)) {
            String[] strings = BizDataUtil.splitMobileText(mobile);
            if (strings != null && strings.length == 2) {
                mLAccount.setMobileText(strings[0], strings[1]);
            }
        }
    }

    @Override
    protected List<BuildDialogItem> getOtherLoginMethodList() {
        // Supplies the other login choices as labels with the integer tags 3, 4 and 5, in that
        // order.
        List<BuildDialogItem> list = new ArrayList<>();
        list.add(new BuildDialogItem("邮箱/ID登录", 3));
        list.add(new BuildDialogItem("微信登录", 4));
        list.add(new BuildDialogItem("QQ登录", 5));
        return list;
    }

    @Override
    protected void accountIsValid() {
        // In mobile mode only the area and the number decide the button, and the code text is not
        // read here. Otherwise the email/ID must be valid and the code must be non-empty.
        if (isMobileLogin()) {
            if (BizDataUtil.mobileIsValid(mLAccount.getArea(), mLAccount.getOnlyEditText())) {
                mBtnLogin.setEnabled(true);
            } else {
                mBtnLogin.setEnabled(false);
            }
        } else {
            if (BizDataUtil.emailOrIdIsValid(mLAccount.getOnlyEditText())
                    && !TextUtils.isEmpty(mLMsgCode.getMsgCodeText())) {
                mBtnLogin.setEnabled(true);
            } else {
                mBtnLogin.setEnabled(false);
            }
        }
    }

    @Override
    protected void initEvent() {
        // Each edit of the account text re-checks the button state.
        CustomTextWatcher customTextWatcher = new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                accountIsValid();
            }
        };
        mLAccount.setCustomTextWatcher(customTextWatcher);

        mLAccount.setPickAreaCallBack(new LoginAccountItemView.PickAreaCallBack() {
            @Override
            public void intoPickArea() {
                // Request code 45 must match the branch in onActivityResult that reads the picked
                // country.
                startActivityForResult(PickCountryCodeActivity.newIndexIntent(mActivity), 45);
            }
        });

        mLMsgCode.setCallBack(new LoginCodeViewGroup.CallBack() {

            @Override
            public boolean mobileOrEmailIsValid() {
                // Logs the tap, then answers with the mobile check alone and shows a toast when
                // the number is invalid.
                EventUtil.onEvent(mActivity, "zw_loginpage2_code_click");
                boolean mobileValid = BizDataUtil.mobileIsValid(mLAccount.getArea(), mLAccount.getOnlyEditText());
                if (!mobileValid) {
                    ToastUtil.toast("手机号不正确");
                }
                return mobileValid;
            }

            @Override
            public void msgCodeIsValid(boolean b) {
                // The boolean is ignored; the full check in accountIsValid decides the button
                // state.
                accountIsValid();
            }

            @Override
            public void sendMsgCode(String uniqueTag) {
                // Asks for a code for the full account text and passes on the tag that the view
                // group supplied.
                mLMsgCode.getMsgCode(mLAccount.getAccountText(), uniqueTag, "onlyValid");
            }

            @Override
            public void onMsgCodeSendSuccess() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login_psw) {
            EventUtil.onEvent(mActivity, "zw_loginpage2_pwd_login_click");
            // Posts a page event on RxBus that carries the current account text; this fragment
            // does not switch pages itself.
            EventLoginPage eventLoginPage = new EventLoginPage("login_mobile");
            eventLoginPage.setMobile(mLAccount.getAccountText());
            RxBus.getInstance().send(eventLoginPage);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void doLogin() {
        // The base parameters come first, then mobile and smsCode are added. The loading dialog is
        // shown before the presenter call.
        HashMap<String, String> requestMap = getParams();
        requestMap.put("mobile", mLAccount.getAccountText());
        requestMap.put("smsCode", mLMsgCode.getMsgCodeText());
        showDialog(ViewUtil.getString(R.string.login));
        mLoginPresenter.doLoginNoPwd((HashMap) requestMap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK go straight to the base class.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 45) {
                // The picker returns a Contact under "data". Its name and code set the country,
                // and the button is re-checked because validity depends on the area.
                Contact contact = (Contact) data.getSerializableExtra("data");
                mLAccount.setCountryCode(contact.getName(), contact.getCode());
                accountIsValid();
            } else if (requestCode == REQUEST_FORGET_KEY) {
                // A missing intent ends handling here without reaching the base class.
                if (data == null) {
                    return;
                }
                String str = data.getStringExtra("mobileOrEmail");
                // The returned mobile number or email is passed to setMobileLoginInfo.
                setMobileLoginInfo(str);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
