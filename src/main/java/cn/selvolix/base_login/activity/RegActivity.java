/*
 * First step of sign-up. The user enters a phone number with an area code, and the next button
 * sends it to the presenter's doReg, but only once the protocol view reports agreement.
 * onRegSuccess then opens ValidActivity (request 107) for a free number, or shows a toast when the
 * number already exists. When ValidActivity returns RESULT_OK, this screen also returns RESULT_OK
 * and closes. Area codes are picked through PickCountryCodeActivity (request 45). mobileIsValid
 * recomputes the button state after every text change, prefill or area change, and a number passed
 * in the launch intent prefills the field.
 */
package cn.selvolix.base_login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.selvolix.base_login.R;
import cn.selvolix.base_login.contract.RegContract;
import cn.selvolix.base_login.view.ProtocolView;
import cn.selvolix.commonbiz.ui.activity.pick.PickCountryCodeActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.widget.cn.Contact;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.LoginAccountItemView;

import java.util.HashMap;

/**
 * 注册
 */
public class RegActivity extends BaseMvpActivity<RegContract.P> implements View.OnClickListener, RegContract.View {

    //  已经发送验证码
    private boolean mMsgCodeIsSend = true;

    private LoginAccountItemView mLMobile;
    private Button mBtnNext;
    protected ProtocolView mProtocolView;
    private TextView mTvKeFuTel;
    private PermissionHelper mPermissionHelper;

    /**
     * Reused on every click and cleared first, so only the current "mobile" entry is sent.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    /**
     * Replaced in onCreate by the "mobile" extra, which may be null, so initData checks it for
     * empty before use.
     */
    private String mMobile = "";

    public static Intent newIndexIntent(Context context, String mobile) {
        Intent intent = new Intent(context, RegActivity.class);
        intent.putExtra("mobile", mobile);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMobile = getIntent().getStringExtra("mobile");
        setContent(R.layout.activity_reg);
        setTitle("");

        EventUtil.onEvent(mActivity, "zw_enrollment1_show");
    }

    @Override
    protected void initView() {
        mLMobile = findViewById(R.id.l_mobile);
        mBtnNext = findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);

        mTvKeFuTel = findViewById(R.id.tv_ke_fu_tel);
        mTvKeFuTel.setOnClickListener(this);

        mProtocolView = findViewById(R.id.protocol_view);

    }

    @Override
    protected void initData() {
        super.initData();

        // The prefill applies only when splitMobileText returns at least two parts, used as area
        // and number. Otherwise the field stays empty.
        if (!TextUtils.isEmpty(mMobile)) {
            String[] area_mobile = BizDataUtil.splitMobileText(mMobile);
            if (area_mobile.length > 1) {
                mLMobile.setMobileText(area_mobile[0], area_mobile[1]);
                mobileIsValid();
            }
        }
    }

    @Override
    protected void initEvent() {
        mLMobile.setCustomTextWatcher(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mobileIsValid();
            }
        });

        mLMobile.setPickAreaCallBack(new LoginAccountItemView.PickAreaCallBack() {
            @Override
            public void intoPickArea() {
                // onActivityResult matches request code 45 to read the chosen country.
                startActivityForResult(PickCountryCodeActivity.newIndexIntent(mActivity), 45);
            }
        });
    }

    /**
     * The result depends on both the chosen area and the typed digits, so it is re-run whenever
     * either one changes.
     */
    private void mobileIsValid() {
        if (BizDataUtil.mobileIsValid(mLMobile.getArea(), mLMobile.getOnlyEditText()))
            mBtnNext.setEnabled(true);
        else mBtnNext.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {

            EventUtil.onEvent(mActivity, "zw_enrollment1_click");

            // The click event is logged before this check, so refused taps are counted too.
            // Without agreement, the protocol view shows its own error and no request is made.
            if (!mProtocolView.isAgree()) {

                mProtocolView.toastError();

                return;
            }

            mParams.clear();
            // The value sent, and later passed to ValidActivity, comes from getAccountText.
            // Validation uses getArea and getOnlyEditText instead.
            mParams.put("mobile", mLMobile.getAccountText());
            mPresenter.doReg(mParams);

        } else if (id == R.id.tv_ke_fu_tel) {

            if (mPermissionHelper == null)
                mPermissionHelper = new PermissionHelper(this);
            SystemUtil.callMobile(mPermissionHelper, mActivity, getString(R.string.zhang_wang_tel));

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionHelper != null)
            mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRegSuccess(boolean isRegistered) {
        // isRegistered false means the number is free, so the flow moves on to ValidActivity under
        // request code 107. True only shows a toast and keeps this screen open.
        if (!isRegistered) {
            startActivityForResult(ValidActivity.newIndexIntent(mActivity, mLMobile.getAccountText()), 107);
        } else {
            ToastUtil.customToast("对不起,[ " + mLMobile.getAccountText() + " ]手机号已存在");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results and unknown request codes are passed to the base class.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case 45:

                    // The picker's choice is read as a Contact from the "data" extra; its name and
                    // code set the area shown in the field.
                    Contact mContact = (Contact) data.getSerializableExtra("data");
                    mLMobile.setCountryCode(mContact.getName(), mContact.getCode());

                    mobileIsValid();

                    break;

                case 107:

                    // Success from the later steps ends this screen too, with RESULT_OK for its
                    // own caller.
                    setResult(RESULT_OK);
                    finish();

                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        EventUtil.onEvent(mActivity, "zw_enrollment1_back");

        // When the screen was launched with an "experience" extra, back goes to login through
        // UserManager instead of the default close.
        if (getIntent() != null && getIntent().hasExtra("experience"))
            UserManager.getInstance().intoLogin(mActivity);
        else
            super.onBackPressed();
    }
}
