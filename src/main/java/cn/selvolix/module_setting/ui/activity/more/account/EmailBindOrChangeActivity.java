/*
 * One screen handles both binding and changing an email, chosen by the operateType extra. An email
 * code is requested through sendSmsCode. It checks locally that the address is non-empty and
 * contains "@", then sends emailType, email and the image code as randCode to
 * presenter.getEmailCode. On success the code view starts its countdown and a dialog tells the
 * user to check the mailbox; an image code failure shows the server message as a toast. Next
 * requires a non-empty code and sends email, validCode and emailType to bindEmail or changeEmail.
 * onSuccess returns RESULT_OK and finishes.
 */
package cn.selvolix.module_setting.ui.activity.more.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.widget.LoginCodeViewGroup;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.LoginCommonEditItemView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.account.EmailChangeOrBindContract;

import java.util.HashMap;

/**
 * 绑定邮箱或者更换邮箱页面
 */
public class EmailBindOrChangeActivity extends BaseMvpActivity<EmailChangeOrBindContract.P> implements EmailChangeOrBindContract.View, View.OnClickListener {

    /**
     * EMAIL_CHANGE maps to emailType "changeEmail"; every other value maps to "emailValid".
     */
    public static final int EMAIL_CHANGE = 0;

    public static final int EMAIL_BIND = 1;

    private LoginCommonEditItemView mLEmail;

    private LoginCodeViewGroup mLMsgCode;

    private int mOperateType;

    private Button mBtnNext;

    private String mTicket, mRandstr;

    public static Intent newIndexIntent(Context context, int operateType) {
        Intent intent = new Intent(context, EmailBindOrChangeActivity.class);
        intent.putExtra("operateType", operateType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.account_activity_email_change);
        // A missing extra defaults to EMAIL_BIND.
        mOperateType = getIntent().getIntExtra("operateType", EMAIL_BIND);
    }

    @Override
    protected void initView() {
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
        mLEmail = (LoginCommonEditItemView) findViewById(R.id.l_email);
        mLMsgCode = (LoginCodeViewGroup) findViewById(R.id.l_msg_code_view);
    }

    @Override
    protected void initEvent() {
        mLMsgCode.setCallBack(new LoginCodeViewGroup.CallBack() {
            @Override
            public boolean mobileOrEmailIsValid() {
                // The code view's own validity check uses emailOrIdIsValid, separately from the
                // local checks in sendSmsCode.
                return BizDataUtil.emailOrIdIsValid(mLEmail.getTextString());
            }

            @Override
            public void sendMsgCode(String type) {
                sendSmsCode(type);
            }

            // Left empty, so the Next button is never toggled by code validity; onClick checks for
            // an empty code instead.
            @Override
            public void msgCodeIsValid(boolean isValid) {

            }

            @Override
            public void onMsgCodeSendSuccess() {

            }
        });
    }

    /**
     * Checks run in order, empty first and then the "@" test. Example: "abc" gets the format
     * toast, while "a@b" passes and is sent.
     */
    protected void sendSmsCode(String type) {
        if (TextUtils.isEmpty(mLEmail.getTextString())) {
            ToastUtil.toastFail("邮箱不能为空");
        } else if (!mLEmail.getTextString().contains("@")) {
            ToastUtil.toastFail("邮箱格式不正确");
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("emailType", mOperateType == EMAIL_CHANGE ? "changeEmail" : "emailValid");
            map.put("email", mLEmail.getTextString());
            // randCode carries the text of the image code field from the same view group.
            map.put("randCode", mLMsgCode.getImgCodeText());
            mPresenter.getEmailCode(map);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            String msgCode = mLMsgCode.getMsgCodeText();
            if (TextUtils.isEmpty(msgCode)) {
                ToastUtil.toastFail("验证码不能为空");
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("email", mLEmail.getTextString());
                map.put("validCode", msgCode);
                map.put("emailType", mOperateType == EMAIL_CHANGE ? "changeEmail" : "emailValid");
                // Only EMAIL_BIND and EMAIL_CHANGE reach the presenter. For any other operateType
                // the request map is built but not sent.
                if (mOperateType == EMAIL_BIND) {
                    mPresenter.bindEmail(map);
                } else if (mOperateType == EMAIL_CHANGE) {
                    mPresenter.changeEmail(map);
                }
            }
        }
    }

    @Override
    public void imageCodeFail(String result) {
        ToastUtil.toastFail(result);
    }

    @Override
    public void onEmailCodeSuccess(String result) {
        // The countdown starts only after the server confirms the code was sent, not when the
        // request is made.
        mLMsgCode.startCountDown(false);
        DialogUtil.show(mActivity,getString(R.string.tips), "验证码已经发到您邮箱中，请注意查收。" + "（可能会有延迟，如果没收到，请留意是否被移入了垃圾箱中。）", "知道了");
    }

    @Override
    public void onSuccess() {
        // RESULT_OK lets the opening screen know the email was bound or changed.
        setResult(RESULT_OK);
        finish();
    }
}
