/*
 * Holds a password input with an optional caption, a show/hide eye icon and an underline that
 * follows focus. The attribute constructor inflates the layout and reads lp_isNameShow, lp_name
 * and lp_hint; init applies them and wires the eye icon and the focus listener. Each eye tap flips
 * passwordShown and swaps the input type between hidden and visible password text, keeping the
 * cursor at the end.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.listener.CustomOnFocusChangeListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.ViewUtil;

public class LoginPswItemView extends FrameLayout implements View.OnClickListener {

    private EditTextWithDel mEtPsw;
    private TextView mTvPswKey;
    private boolean mIsNameShow;
    private ImageView mIvPstEye;
    /**
     * Starts false, so the first tap on the eye reveals the password.
     */
    private boolean passwordShown;
    private View mDividePsw;
    private String mName;
    private String mHintString;

    public LoginPswItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.widget_login_psw_item_view, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginPswItemView);

        // The caption is hidden unless lp_isNameShow is true; lp_name and lp_hint stay null when
        // absent and are skipped in init.
        mIsNameShow = typedArray.getBoolean(R.styleable.LoginPswItemView_lp_isNameShow, false);
        mName = typedArray.getString(R.styleable.LoginPswItemView_lp_name);
        mHintString = typedArray.getString(R.styleable.LoginPswItemView_lp_hint);

        typedArray.recycle();
        init();
    }

    public LoginPswItemView(Context context) {
        super(context);
    }

    private void init() {
        mEtPsw = findViewById(R.id.et_psw);
        mTvPswKey = findViewById(R.id.tv_psw_key);
        mDividePsw = findViewById(R.id.divide_psw);
        mIvPstEye = findViewById(R.id.iv_psw_eye);
        mIvPstEye.setOnClickListener(this);

        //显示名字
        mTvPswKey.setVisibility(mIsNameShow ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(mName)) {
            mTvPswKey.setText(mName);
        }
        // The hint is set after clearing any text because it shows only while the input is empty.
        if (!TextUtils.isEmpty(mHintString)) {
            mEtPsw.setText("");
            mEtPsw.setHint(mHintString);
        }

        mEtPsw.setCustomerOnFocusChangeListener(new CustomOnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Accent colour while focused, divider colour otherwise.
                if (hasFocus)
                    mDividePsw.setBackgroundColor(ViewUtil.getColor(R.color.colorAccent));
                else {
                    mDividePsw.setBackgroundColor(ViewUtil.getColor(R.color.divide_line));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_psw_eye) {
            // Setting a new input type can move the cursor, so each branch puts the selection back
            // at the end of the current text before updating the flag and icon; the closed-eye
            // icon marks hidden text and the open-eye icon visible text.
            if (passwordShown) {
                mEtPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                Editable mPasswordText = mEtPsw.getText();
                Selection.setSelection(mPasswordText, mPasswordText.length());
                passwordShown = false;
                mIvPstEye.setImageResource(R.drawable.icon_eye_close);
            } else {
                mEtPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Editable mPasswordText = mEtPsw.getText();
                Selection.setSelection(mPasswordText, mPasswordText.length());
                passwordShown = true;
                mIvPstEye.setImageResource(R.drawable.icon_eye_open);
            }
        }
    }


    public String getTextString() {
        return String.valueOf(mEtPsw.getText());
    }

    public void setCustomTextWatcher(CustomTextWatcher customTextWatcher) {
        mEtPsw.setCustomTextWatcher(customTextWatcher);
    }
}
