/*
 * Combines an area-code label, a key label and an account input with an underline into one login
 * row that switches between phone-number entry and ID-or-email entry. The attribute constructor
 * reads the styled attributes. init then looks up the children, wires the focus and area-click
 * listeners and applies the starting mode through setIsMobileLogin. toMobileLogin and toIDLogin
 * animate the switch and change the mode when the key label's fade-out ends, reporting start and
 * end through CallBack. The host reads the input through getAccountText, getArea or
 * getOnlyEditText.
 */
package cn.selvolix.customlib.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.listener.CustomOnFocusChangeListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.ViewUtil;

public class LoginAccountItemView extends FrameLayout {

    private TextView mTvMobileKey;
    private EditTextWithDel mEtAccount;
    private TextView mTvArea;
    private boolean mIsMobileLogin = true;
    private CallBack mCallBack;
    private boolean mIsNameShow;
    private View mDivideAccount;
    private boolean mIsLogin;
    private boolean mIdLogin;
    private String mName;
    private String mHintString;
    private PickAreaCallBack mPickAreaCallBack;

    /**
     * Inflates the layout into this FrameLayout before init runs, because init looks up children
     * that exist only after inflation; the attributes are read and the TypedArray recycled first
     * so init can use the stored values.
     */
    public LoginAccountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.widget_login_account_item_view, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginAccountItemView);

        // When an attribute is absent, la_isNameShow and la_id default to false and la_isLogin to
        // true; la_name and la_hint stay null, and init skips them through TextUtils.isEmpty.
        mIsNameShow = typedArray.getBoolean(R.styleable.LoginAccountItemView_la_isNameShow, false);
        mIsLogin = typedArray.getBoolean(R.styleable.LoginAccountItemView_la_isLogin, true);
        mIdLogin = typedArray.getBoolean(R.styleable.LoginAccountItemView_la_id, false);
        mName = typedArray.getString(R.styleable.LoginAccountItemView_la_name);
        mHintString = typedArray.getString(R.styleable.LoginAccountItemView_la_hint);

        typedArray.recycle();
        init();
    }

    public LoginAccountItemView(Context context) {
        super(context);
    }

    private void init() {
        mEtAccount = findViewById(R.id.et_login_account);
        mTvArea = findViewById(R.id.tv_area);
        mTvMobileKey = findViewById(R.id.tv_mobile_key);
        mDivideAccount = findViewById(R.id.divide_account);

        //显示名字
        mTvMobileKey.setVisibility(mIsNameShow ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(mName)) {
            mTvMobileKey.setText(mName);
        }

        if (!TextUtils.isEmpty(mHintString)) {
            mEtAccount.setText("");
            mEtAccount.setHint(mHintString);
        }

        mEtAccount.setCustomerOnFocusChangeListener(new CustomOnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Colours the underline with the accent colour while the input has focus and with
                // the plain divider colour otherwise.
                if (hasFocus)
                    mDivideAccount.setBackgroundColor(ViewUtil.getColor(R.color.colorAccent));
                else {
                    mDivideAccount.setBackgroundColor(ViewUtil.getColor(R.color.divide_line));
                }
            }
        });

        mTvArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the area label does nothing until setPickAreaCallBack has supplied a
                // handler.
                if (mPickAreaCallBack != null)
                    mPickAreaCallBack.intoPickArea();

            }
        });

        // Runs last, so the mode it applies replaces the key label text and visibility and the
        // input hint set above from la_name, la_isNameShow and la_hint; la_id true starts in ID
        // mode, otherwise phone mode.
        setIsMobileLogin(!mIdLogin);
    }

    public EditTextWithDel getEtAccount() {
        return mEtAccount;
    }

    public String getAccountText() {
        // Wraps the area text in parentheses before the typed account; for example, area +86 and
        // input 13800138000 give (+86)13800138000, and an empty area still yields ().
        return "(" + mTvArea.getText().toString() + ")" + mEtAccount.getText().toString();
    }

    public String getArea() {
        return mTvArea.getText().toString();
    }

    public String getOnlyEditText() {
        return mEtAccount.getText().toString();
    }

    /**
     * A null or empty value leaves the current area text unchanged.
     */
    public void setTvArea(String counrty) {
        if (!TextUtils.isEmpty(counrty))
            mTvArea.setText(counrty);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passes the enabled state on to the area label and, through setEditEnabled, to the input.
        super.setEnabled(enabled);
        mTvArea.setEnabled(enabled);
        mEtAccount.setEditEnabled(enabled);
    }

    //手机登录和Id登录切换
    public void toggleMethod() {
        // Chooses the direction from the area label's visibility, which changes only when an
        // animation's fade-out ends, so a second call during that fade-out picks the same
        // direction again.
        if (mTvArea.getVisibility() == View.VISIBLE) {
            toIDLogin();
        } else {
            toMobileLogin();
        }
    }

    //切换到手机登录
    public void toMobileLogin() {

        // Both animators target the key label's alpha: it fades out, the mode switches, then it
        // fades back in.
        ObjectAnimator animatorFadeOut = ObjectAnimator.ofFloat(mTvMobileKey, "alpha", 1f, 0f);
        final ObjectAnimator animatorFadeIn = ObjectAnimator.ofFloat(mTvMobileKey, "alpha", 0f, 1f);

        // The callbacks are tied to the fade-out only, so CallBack.onAnimationEnd fires when the
        // mode switches, before the fade-in steps have run.
        animatorFadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mCallBack != null)
                    mCallBack.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setIsMobileLogin(true);
                if (mCallBack != null)
                    mCallBack.onAnimationEnd();
            }
        });


        // Brings the area label back from alpha 0, the value toIDLogin leaves on it.
        ObjectAnimator areaFadeIn = ObjectAnimator.ofFloat(mTvArea, "alpha", 0f, 1f);

        // Taken together, these builder calls make the key fade-in and the area fade-in start
        // together after the key fade-out.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorFadeOut);
        animatorSet.playTogether(animatorFadeIn, areaFadeIn);
        animatorSet.playSequentially(animatorFadeOut, animatorFadeIn);

        animatorSet.start();
    }

    public void toIDLogin() {

        // Mirrors toMobileLogin: the key label and the area label fade out together, the mode
        // changes to ID when the key fade-out ends, and the key label, now showing the email_or_id
        // caption, fades back in.
        ObjectAnimator animatorFadeOut = ObjectAnimator.ofFloat(mTvMobileKey, "alpha", 1f, 0f);
        final ObjectAnimator animatorFadeIn = ObjectAnimator.ofFloat(mTvMobileKey, "alpha", 0f, 1f);

        animatorFadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mCallBack != null)
                    mCallBack.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the area label, so its alpha stays 0 from areaFadeOut until toMobileLogin
                // fades it in again.
                setIsMobileLogin(false);
                if (mCallBack != null)
                    mCallBack.onAnimationEnd();

            }
        });

        ObjectAnimator areaFadeOut = ObjectAnimator.ofFloat(mTvArea, "alpha", 1f, 0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorFadeOut, areaFadeOut);
        animatorSet.playSequentially(animatorFadeOut, animatorFadeIn);

        animatorSet.start();

    }

    public void setCustomTextWatcher(CustomTextWatcher customTextWatcher) {
        mEtAccount.setCustomTextWatcher(customTextWatcher);
    }

    public boolean isMobileLogin() {
        return mIsMobileLogin;
    }

    /**
     * Phone mode clears both the key label and the typed text and limits input to phone
     * characters; ID mode shows the key label with the email_or_id string and allows email-style
     * text, but keeps whatever was typed.
     */
    public void setIsMobileLogin(boolean mobileLogin) {
        mIsMobileLogin = mobileLogin;
        if (mobileLogin) {
            mTvMobileKey.setText("");
            mTvMobileKey.setVisibility(View.GONE);
            mEtAccount.setText("");
            mEtAccount.setHint("请输入手机号");
            mEtAccount.setInputType(InputType.TYPE_CLASS_PHONE);

            mTvArea.setVisibility(View.VISIBLE);
        } else {
            mTvMobileKey.setText(getContext().getString(R.string.email_or_id));
            mTvMobileKey.setVisibility(View.VISIBLE);
            mTvArea.setVisibility(View.GONE);
            mEtAccount.setHint("请输入ID或者邮箱");
            mEtAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
    }

    public void setPickAreaCallBack(PickAreaCallBack pickAreaCallBack) {
        mPickAreaCallBack = pickAreaCallBack;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setAccountText(String account) {
        mEtAccount.setText(account);
    }

    /**
     * Clears the input first, because a hint shows only while the text is empty.
     */
    public void setAccountHint(String hint) {
        mEtAccount.setText("");
        mEtAccount.setHint(hint);
    }

    /**
     * Applies only the code, and only through setTvArea's empty check.
     */
    public void setCountryCode(String mCountry, String mCountryCode) {
        setTvArea(mCountryCode);
    }

    /**
     * Each part is applied only when it is non-empty, so passing an empty mobile keeps the current
     * input text.
     */
    public void setMobileText(String countryCode, String mobile) {
        if (!TextUtils.isEmpty(countryCode))
            mTvArea.setText(countryCode);
        if (!TextUtils.isEmpty(mobile))
            mEtAccount.setText(mobile);
    }

    /**
     * Called when the area label is tapped; the host decides what that opens.
     */
    public interface PickAreaCallBack {
        void intoPickArea();
    }

    /**
     * Receives the start and end of the key label's fade-out in either switch animation.
     */
    public interface CallBack {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
