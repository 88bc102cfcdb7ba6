/*
 * Bundles a message-code input, a send-code label and an underline that takes the accent colour
 * while the input has focus. The attribute constructor inflates the layout and calls init. The
 * send label is exposed only through getTvSendSmsCode, so the host attaches its click behaviour,
 * while getMsgCodeText and setCustomTextWatcher give access to the input.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.listener.CustomOnFocusChangeListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.ViewUtil;

public class LoginMsgCodeView extends FrameLayout {

    private EditTextWithDel mEtMsgCode;
    private TextView mTvSendSmsCode;
    private View mDivideMsgCode;

    public LoginMsgCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.widget_login_msg_code_item_view, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginMsgCodeView);

        typedArray.recycle();
        init();
    }

    public LoginMsgCodeView(Context context) {
        super(context);
    }

    private void init() {
        mEtMsgCode = findViewById(R.id.et_msg_code);
        mDivideMsgCode = findViewById(R.id.divide_msg_code);
        mTvSendSmsCode = findViewById(R.id.tv_msg_code);

        mEtMsgCode.setCustomerOnFocusChangeListener(new CustomOnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Accent colour while focused, divider colour once focus leaves.
                if (hasFocus)
                    mDivideMsgCode.setBackgroundColor(ViewUtil.getColor(R.color.colorAccent));
                else {
                    mDivideMsgCode.setBackgroundColor(ViewUtil.getColor(R.color.divide_line));
                }
            }
        });
    }

    /**
     * Returns the live label, so clicks and text set by the caller act directly on this row.
     */
    public TextView getTvSendSmsCode() {
        return mTvSendSmsCode;
    }

    public void setCustomTextWatcher(CustomTextWatcher customTextWatcher) {
        mEtMsgCode.setCustomTextWatcher(customTextWatcher);
    }

    public String getMsgCodeText() {
        return mEtMsgCode.getText().toString();
    }
}
