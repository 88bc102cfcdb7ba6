/*
 * Second registration step: checks the SMS code sent to the mobile number from the "mobile" extra,
 * then hands off to SetKeyActivity. A full code typed into VerificationCodeView is sent with the
 * mobile and smsType "regUUser" to the presenter's doValid. onValidSuccess starts SetKeyActivity
 * with request 107, and when that returns RESULT_OK, this activity finishes with RESULT_OK too.
 * Re-sending a code goes through a fresh LoadMsgCodeContract presenter and on success restarts a
 * countdown that locks the retry text and can reveal the voice-code link.
 */
package cn.selvolix.base_login.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.base_login.R;
import cn.selvolix.commonbiz.contract.account.ValidContract;
import cn.selvolix.commonbiz.support.helper.LoginHelper;
import cn.selvolix.customlib.contract.LoadMsgCodeContract;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DataFmtUtils;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.RxUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.LoginImageCodeView;
import cn.selvolix.customlib.widget.VerificationCodeView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.HashMap;

public class ValidActivity extends BaseMvpActivity<ValidContract.P> implements View.OnClickListener, ValidContract.View {

    private LoginImageCodeView mLImgCode;
    /**
     * Taken from the intent, shown formatted in mTvMobile, included in every request and passed on
     * to SetKeyActivity.
     */
    public String mMobile;

    private TextView mTvRetry;
    private TextView mTvMobile;
    private TextView mTvVoiceCode;
    private TextView mTvKeFuTel;
    private PermissionHelper mPermissionHelper;
    private VerificationCodeView mVerificationCodeView;
    /**
     * Initialised true, so back presses show DialogUtil.showIfBack rather than closing the
     * activity directly.
     */
    private boolean mMsgCodeIsSend=true;
    /**
     * Holds the running countdown, so it can be replaced on resend and disposed in detachView.
     */
    private Disposable mDisposable;
    /**
     * Last complete code entered, kept so that onValidSuccess can pass it to SetKeyActivity.
     */
    public String msgCode;

    public static Intent newIndexIntent(Context context, String mobile) {
        Intent intent = new Intent(context, ValidActivity.class);
        intent.putExtra("mobile", mobile);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMobile = getIntent().getStringExtra("mobile");
        setContent(R.layout.activity_valid);
        setTitle("");
        EventUtil.onEvent(mActivity, "zw_enrollment2_show");
    }

    @Override
    protected void initView() {
        mLImgCode = findViewById(R.id.l_image_code);
        mLImgCode.loadImage();
        mTvRetry = findViewById(R.id.tv_retry);
        mTvRetry.setOnClickListener(this);
        mTvMobile = findViewById(R.id.tv_mobile);
        mTvKeFuTel = findViewById(R.id.tv_ke_fu_tel);
        mTvKeFuTel.setOnClickListener(this);
        mVerificationCodeView = findViewById(R.id.code_view);
        mTvMobile.setText(DataFmtUtils.fmt86mobile(mMobile));
        mTvVoiceCode = findViewById(R.id.tv_voice_msg_code);
    }

    @Override
    protected void initEvent() {
        // The voice-code link only opens a dialog; a voice code is requested only when the user
        // confirms it.
        LoginHelper.setVoiceCodeStringBuilder(mActivity, mTvVoiceCode, new CustomOnClickListener() {
            @Override
            public void onClick(View v, int what) {
                DialogUtil.showTwo(mActivity, getString(cn.selvolix.commonbiz.R.string.tips), getString(cn.selvolix.commonbiz.R.string.voice_yz_tips), getString(cn.selvolix.commonbiz.R.string.know), getString(cn.selvolix.commonbiz.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        EventUtil.onEvent(mActivity, "zw_enrollment2_phonecode");
                        getMsgCode(Constants.SMS_MODE_VOICE);
                    }
                });

            }
        });

        mVerificationCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String code) {
                // Stored before the request, because the code is needed again only after doValid
                // reports success.
                msgCode = code;
                EventUtil.onEvent(mActivity, "zw_enrollment2_click");
                HashMap<String, Object> params = new HashMap<>();
                params.put("mobile", mMobile);
                params.put("smsCode", code);
                params.put("smsType", "regUUser");
                mPresenter.doValid(params);
            }
        });

    }

    private void getMsgCode(String smsMode) {
        // A new presenter is made and attached for each request, with an anonymous view that
        // handles only this request's outcome.
        LoadMsgCodeContract.P presenter = new LoadMsgCodeContract.P();
        presenter.attachView(mActivity, new LoadMsgCodeContract.View() {
            @Override
            public void onLoadMsgCodeSuccess(String smsMode, boolean codeIsSend) {
                // The toast appears only when codeIsSend is true, but the countdown starts on
                // every success.
                if (codeIsSend) {
                    cn.selvolix.customlib.util.ToastUtil.toastLong(getString(R.string.toast_msg_code_send_success));
                }
                startCountDown();
            }

            @Override
            public void onLoadImageCodeFail() {
                mLImgCode.loadImage();
                mLImgCode.clearImageCodeText();
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mMobile);
        params.put("smsMode", smsMode);
        params.put("smsType", "regUUser");
        params.put("randCode", mLImgCode.getImageCodeText());
        presenter.loadMsgCode(Constants.SMS_MODE_VOICE, params);
    }
    private void startCountDown() {
        // Disposes any running countdown first, so two subscriptions never write to the retry text
        // at once.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = RxUtil.countdown(60).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer time) throws Exception {
                // The voice-code link is shown when the emitted value equals 45 and stays visible
                // from then on.
                if(time==45){
                    mTvVoiceCode.setVisibility(View.VISIBLE);
                }
                // Disables retry on the first tick; the check skips redundant calls on later
                // ticks.
                if (mTvRetry.isEnabled()) {
                    mTvRetry.setEnabled(false);
                }
                // Shows the emitted value directly before a fixed label.
                mTvRetry.setText(MessageFormat.format("{0}{1}", time, "\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801"));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                // On completion, retry is re-enabled and its label reset without the number.
                mTvRetry.setEnabled(true);
                mTvRetry.setText("\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801");
                mTvRetry.setGravity(Gravity.CENTER);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_ke_fu_tel) {
            if (mPermissionHelper == null) {
                mPermissionHelper = new PermissionHelper(this);
            }
            SystemUtil.callMobile(mPermissionHelper, mActivity, getString(R.string.zhang_wang_tel));
        } else if (id == R.id.tv_retry) {
            // An image code is required before resending; when it is empty, a toast appears and no
            // request is made.
            if (TextUtils.isEmpty(mLImgCode.getImageCodeText())) {
                ToastUtil.toast(getString(cn.selvolix.commonbiz.R.string.image_code_is_empty));
                return;
            }
            EventUtil.onEvent(mActivity, "zw_enrollment2_smscode");
            getMsgCode(Constants.SMS_MODE_SMS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionHelper != null) {
            mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    @Override
    public void onBackPressed() {
        if (mMsgCodeIsSend) {
            DialogUtil.showIfBack(mActivity);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Disposing here stops the countdown ticks from updating views after the view is detached.
     */
    @Override
    protected void detachView() {
        super.detachView();
        if(mDisposable!=null&&!mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }

    @Override
    public void onValidSuccess() {
        // Request code 107 is matched in onActivityResult to finish this step when the key is set.
        startActivityForResult(SetKeyActivity.newIndexIntent(mActivity,mMobile,msgCode),107);
    }

    @Override
    public void onInValid() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from request 107 finishes this activity with RESULT_OK; anything else
        // goes to the superclass.
        if(resultCode==RESULT_OK){
            if(requestCode==107){
                setResult(RESULT_OK);
                finish();
            }else{
                super.onActivityResult(requestCode,  resultCode,data);
            }
        }else{
            super.onActivityResult(requestCode,  resultCode,data);
        }
    }
}
