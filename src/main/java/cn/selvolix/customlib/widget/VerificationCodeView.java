/*
 * Lays out a row of square digit boxes and places a full-size EditText over them, with invisible
 * text and no cursor, so taps and keyboard input land on the EditText while only the boxes show
 * anything. Each text change runs updateBoxes, which copies one character into each box and
 * outlines the box for the next digit in the focus colour. When the text reaches mCodeLength
 * characters, the listener is called. The length is read once in the constructor, before initViews
 * sizes the box array and the input filter, so it is fixed for the life of the view.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.selvolix.customlib.R;

/**
 * 验证码/密码输入框：一排方格，每格显示一位数字，输满后回调
 * <p>
 * A transparent EditText lies over the boxes and takes the typing; each change is copied into the
 * boxes, and when the last box is filled OnCodeFinishListener.onComplete gets the whole code. The
 * number of boxes is vcvCodeLength (6 by default).
 */
public class VerificationCodeView extends FrameLayout {
    private static final int DEFAULT_CODE_LENGTH = 6;

    private int mCodeLength = DEFAULT_CODE_LENGTH;
    private TextView[] mBoxes;
    private EditText mEditText;
    private int mBoxColor;
    private int mBoxFocusColor;
    private OnCodeFinishListener mOnCodeFinishListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView);
            // Clamped to at least 1, so a zero or negative attribute still gives one box, and
            // mBoxes.length - 1 in updateBoxes is never negative.
            mCodeLength = Math.max(1, ta.getInt(R.styleable.VerificationCodeView_vcvCodeLength, DEFAULT_CODE_LENGTH));
            ta.recycle();
        }
        // Both colours must be set before initViews, because its closing updateBoxes("") already
        // draws the box outlines with them.
        mBoxColor = ContextCompat.getColor(context, R.color.divide_line);
        mBoxFocusColor = ContextCompat.getColor(context, R.color.colorPrimary);
        initViews(context);
    }

    private void initViews(Context context) {
        LinearLayout boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        boxLayout.setGravity(Gravity.CENTER);
        // Boxes are fixed 44dp squares with 5dp on each side, so neighbouring boxes are 10dp apart
        // and six boxes need 6 × (44 + 10) = 324dp of width.
        int boxSize = dp2px(44);
        int boxMargin = dp2px(5);
        mBoxes = new TextView[mCodeLength];
        for (int i = 0; i < mCodeLength; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(ContextCompat.getColor(context, R.color.tv_color_main_text));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(boxSize, boxSize);
            lp.leftMargin = boxMargin;
            lp.rightMargin = boxMargin;
            boxLayout.addView(box, lp);
            mBoxes[i] = box;
        }
        // The box row is added before the EditText, so the EditText is drawn on top and receives
        // the touches.
        addView(boxLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        // Turning off long click keeps a long press from starting text selection on the invisible
        // text.
        mEditText.setLongClickable(false);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps the text at mCodeLength, so updateBoxes never gets more
        // characters than boxes, and the completion check below can only match a full code.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mCodeLength)});
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                updateBoxes(code);
                // This runs on every change that leaves the text at full length, so editing a
                // digit of a complete code calls onComplete again.
                if (code.length() == mCodeLength && mOnCodeFinishListener != null) {
                    mOnCodeFinishListener.onComplete(code);
                }
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Draws the empty state, with box 0 outlined as the current box.
        updateBoxes("");
    }

    private void updateBoxes(String code) {
        for (int i = 0; i < mBoxes.length; i++) {
            mBoxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            // The current box is min(length, last index). With six boxes, "12" outlines box 2, and
            // "123456" gives min(6, 5) = 5, so the last box stays outlined once the code is
            // complete.
            boolean current = i == Math.min(code.length(), mBoxes.length - 1);
            // Each box gets its own new drawable, because the stroke colour differs between the
            // current box and the others.
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp2px(4));
            bg.setStroke(dp2px(1), current ? mBoxFocusColor : mBoxColor);
            mBoxes[i].setBackground(bg);
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.mOnCodeFinishListener = listener;
    }

    private int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 5dp at density 2.75 is 13.75,
        // and 13.75 + 0.5 = 14.25 truncates to 14.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnCodeFinishListener {
        /**
         * 所有格子输满时回调
         *
         * @param code 输入的完整内容
         */
        void onComplete(String code);
    }
}
