/*
 * Combines an image-code input and an SMS-code input for login forms, and sends codes by SMS,
 * voice or email through LoadMsgCodeContract.P. The host supplies a CallBack that validates the
 * mobile or email, receives send requests from the send button and the voice link, and learns
 * after each edit whether both codes look valid. After a successful SMS send, a countdown from 60
 * disables the send button, may reveal the voice link, and re-enables the button when it
 * completes. The countdown is disposed when the view leaves the window.
 */
package cn.selvolix.commonbiz.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.support.helper.LoginHelper;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.contract.LoadMsgCodeContract;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.RxUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.LoginImageCodeView;
import cn.selvolix.customlib.widget.LoginMsgCodeView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.HashMap;

public class LoginCodeViewGroup extends FrameLayout implements LoadMsgCodeContract.View, View.OnClickListener {
    private LoginImageCodeView mLImageCode;
    private LoginMsgCodeView mLMsgCode;
    /**
     * Read from lcv_voice_exist, default true. When false, the voice link stays hidden and is
     * never wired up or revealed.
     */
    private boolean mVoiceExist;
    private boolean mShowMsgCode;
    private TextView mTvVoice;
    private TextView mTvSendSmsCode;
    private CallBack mClickListener;
    /**
     * 倒计时
     */
    private Disposable mSubscription;
    private LoadMsgCodeContract.P mMsgCodePresenter;

    public LoginCodeViewGroup(Context context) {
        super(context);
    }

    public LoginCodeViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout._widget_login_code_view_group, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoginCodeViewGroup);
        mVoiceExist = a.getBoolean(R.styleable.LoginCodeViewGroup_lcv_voice_exist, true);
        mShowMsgCode = a.getBoolean(R.styleable.LoginCodeViewGroup_lcv_showMsgCode, true);
        a.recycle();
        // initView must run first because initEvent attaches watchers to the child views it looks
        // up. The presenter is attached before any code request, and the first image code loads at
        // once.
        initView();
        initEvent();
        initPresenter();
        loadImage();
    }

    private void initView() {
        mLImageCode = findViewById(R.id.l_image_code);
        mLMsgCode = findViewById(R.id.l_msg_code);
        mLMsgCode.setVisibility(mShowMsgCode? VISIBLE: GONE);
        mTvSendSmsCode = mLMsgCode.getTvSendSmsCode();
        mTvSendSmsCode.setOnClickListener(this);
        mTvVoice = findViewById(R.id.tv_voice_msg_code);
        if (!mVoiceExist) {
            mTvVoice.setVisibility(GONE);
        }
    }

    private void initPresenter() {
        mMsgCodePresenter = new LoadMsgCodeContract.P();
        mMsgCodePresenter.attachView(getContext(), this);
    }

    public void loadImage() {
        mLImageCode.loadImage();
    }

    @Override
    public void onClick(View v) {
        // Only the view with id tv_msg_code reacts, and only after the host confirms the mobile or
        // email is valid. The host is asked to send; this view does not send by itself.
        if (v.getId() == R.id.tv_msg_code) {
            if (mClickListener != null && mClickListener.mobileOrEmailIsValid()) {
                mClickListener.sendMsgCode(Constants.SMS_MODE_SMS);
            }
        }
    }

    public void setCallBack(CallBack callBack) {
        mClickListener = callBack;
    }

    private void initEvent() {
        // One watcher serves both inputs, so an edit in either one reports the combined validity
        // of both codes to the host.
        CustomTextWatcher listener = new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String imgText = mLImageCode.getImageCodeText();
                String msgText = mLMsgCode.getMsgCodeText();
                if (mClickListener != null) {
                    mClickListener.msgCodeIsValid(
                            BizDataUtil.msgCodeIsValid(msgText) &&
                                    BizDataUtil.imgCodeIsValid(imgText)
                    );
                }
            }
        };
        mLImageCode.setCustomTextWatcher(listener);
        mLMsgCode.setCustomTextWatcher(listener);

        if (mVoiceExist) {
            LoginHelper.setVoiceCodeStringBuilder(getContext(), mTvVoice, new CustomOnClickListener() {
                @Override
                public void onClick(View v, int what) {
                    // The confirmation dialog's listener asks the host to send in voice mode. This
                    // path does not check mobileOrEmailIsValid.
                    DialogUtil.showTwo(getContext(), getString(R.string.tips), getString(R.string.voice_yz_tips),
                            getString(R.string.know), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mClickListener != null) {
                                        mClickListener.sendMsgCode(Constants.SMS_MODE_VOICE);
                                    }
                                }
                            });
                }
            });
        }
    }

    private String getString(int stringId) {
        return getContext().getString(stringId);
    }

    /**
     * 短信 or 语音
     *
     * @param mobile  手机号
     * @param smsMode 短信发送的方式
     * @param smsType 短信的类型
     */
    public void getMsgCode(String mobile, String smsMode, String smsType) {
        String imgCode = mLImageCode.getImageCodeText();
        // An empty image code stops here with a toast and no request, because the request sends it
        // as randCode.
        if (TextUtils.isEmpty(imgCode)) {
            ToastUtil.toast(getContext().getString(R.string.image_code_is_empty));
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("smsMode", smsMode);
        map.put("smsType", smsType);
        map.put("randCode", mLImageCode.getImageCodeText());
        mMsgCodePresenter.loadMsgCode(smsMode, map);
    }


    /**
     * 获取邮箱短信
     *
     * @param email   邮箱
     * @param smsType 短息类型
     */
    public void getEmailMsgCode(String email, String smsType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("emailType", smsType);
        map.put("randCode", mLImageCode.getImageCodeText());
        mMsgCodePresenter.loadEmailMsgCode(map);
    }

    @Override
    public void onLoadMsgCodeSuccess(String smsMode, boolean mobileMsgCode) {
        // Only SMS mode starts the countdown; voice sends skip it. The success toast depends on
        // mobileMsgCode, while the host is notified in every case.
        if (TextUtils.equals(smsMode, Constants.SMS_MODE_SMS)) {
            startCountDown(mobileMsgCode);
        }
        if (mobileMsgCode) {
            ToastUtil.toastLong(getString(R.string.toast_msg_code_send_success));
        }
        if (mClickListener != null) {
            mClickListener.onMsgCodeSendSuccess();
        }
    }

    @Override
    public void onLoadImageCodeFail() {
        // A failed image code clears the typed text and fetches a new image, so the user retries
        // against a fresh one.
        clearImageCodeText();
        loadImage();
    }

    public void startCountDown(final boolean mobileMsgCode) {
        // Each call replaces mSubscription with a new countdown from 60.
        mSubscription = RxUtil.countdown(60)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // The check stops later ticks from calling setEnabled again.
                        if (mTvSendSmsCode.isEnabled()) {
                            mTvSendSmsCode.setEnabled(false);
                        }

                        // The voice link is revealed once, at value 45, and only when the send was
                        // a mobile code and voice is enabled.
                        if (integer == 45 && mobileMsgCode && mVoiceExist) {
                            //第15s的时候显示语音验证码入口
                            mTvVoice.setVisibility(VISIBLE);
                        }

                        // Renders for example resend（44）, using the resend string and the current
                        // value.
                        mTvSendSmsCode.setText(MessageFormat.format("{0}（{1}）", getString(R.string.resend),
                                integer));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                    }

                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion restores the button so the user can request another code.
                        mTvSendSmsCode.setEnabled(true);

                        mTvSendSmsCode.setText(getString(R.string.resend));
                        mTvSendSmsCode.setGravity(Gravity.CENTER);
                    }
                });
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing on detach stops ticks from updating views that are no longer shown.
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
    }

    /**
     * Exposed so the host can reach the send button that the countdown also drives.
     */
    public TextView getTvSendSmsCode() {
        return mTvSendSmsCode;
    }

    public String getMsgCodeText() {
        return mLMsgCode.getMsgCodeText();
    }

    public String getImgCodeText() {
        return mLImageCode.getImageCodeText();
    }

    public void clearImageCodeText() {
        mLImageCode.clearImageCodeText();
    }

    /**
     * Hooks the host implements: whether the contact field is valid, send requests carrying a
     * Constants SMS mode, per-edit code validity, and send success.
     */
    public interface CallBack {
        boolean mobileOrEmailIsValid();

        void onMsgCodeSendSuccess();

        void msgCodeIsValid(boolean valid);

        void sendMsgCode(String smsMode);
    }
}
