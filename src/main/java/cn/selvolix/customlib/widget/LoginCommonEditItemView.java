/*
 * Pairs a caption and a single text input with an underline whose colour follows focus, configured
 * from the lc_name and lc_hint attributes. The attribute constructor inflates the layout, reads
 * those attributes and calls init to look up the children and install the focus listener; callers
 * read the text with getTextString and observe edits through a CustomTextWatcher.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.listener.CustomOnFocusChangeListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.ViewUtil;

public class LoginCommonEditItemView extends FrameLayout {

    private EditTextWithDel mEtCommonName;
    private TextView mTvName;
    private String mName;
    private String mHintString;
    private View mDivideNick;

    /**
     * Inflation must come before init, since init finds the caption, input and divider inside the
     * inflated layout.
     */
    public LoginCommonEditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.widget_login_common_edit_item_view, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginCommonEditItemView);

        mName = typedArray.getString(R.styleable.LoginCommonEditItemView_lc_name);
        mHintString = typedArray.getString(R.styleable.LoginCommonEditItemView_lc_hint);

        typedArray.recycle();
        init();
    }

    public LoginCommonEditItemView(Context context) {
        super(context);
    }

    private void init() {
        mTvName = findViewById(R.id.tv_nick_key);
        mEtCommonName = findViewById(R.id.et_nick_name);
        mDivideNick = findViewById(R.id.divide_nick);

        // Missing or empty attributes leave the layout's own caption and hint in place; a hint is
        // applied only after clearing any text, since it shows only while the input is empty.
        if (!TextUtils.isEmpty(mHintString)) {
            mEtCommonName.setText("");
            mEtCommonName.setHint(mHintString);
        }
        if (!TextUtils.isEmpty(mName)) {
            mTvName.setText(mName);
        }

        mEtCommonName.setCustomerOnFocusChangeListener(new CustomOnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Accent colour while focused, normal divider colour otherwise.
                if (hasFocus)
                    mDivideNick.setBackgroundColor(ViewUtil.getColor(R.color.colorAccent));
                else {
                    mDivideNick.setBackgroundColor(ViewUtil.getColor(R.color.divide_line));
                }
            }
        });
    }

    public String getTextString() {
        return mEtCommonName.getText().toString();
    }

    public void setCustomTextWatcher(CustomTextWatcher customTextWatcher) {
        mEtCommonName.setCustomTextWatcher(customTextWatcher);
    }

}
