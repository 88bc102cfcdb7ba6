package cn.selvolix.customlib.widget.progress;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 横向进度条，右侧跟随一段文字（如“收入 1,000.00”）
 * <p>
 * The bar takes the free width and the text sits after it. Progress runs from 0 to 100.
 */
public class HorizontalProgressWithTextView extends LinearLayout {
    private static final int MAX = 100;

    private ProgressBar mProgressBar;
    private TextView mTextView;

    public HorizontalProgressWithTextView(Context context) {
        this(context, null);
    }

    public HorizontalProgressWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(MAX);
        mProgressBar.setIndeterminate(false);
        // A width of 0 with weight 1 lets the bar fill the space left after the text is measured;
        // its height is 8 dp.
        LayoutParams barParams = new LayoutParams(0, dp2px(8), 1f);
        addView(mProgressBar, barParams);

        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTextView.setSingleLine(true);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp2px(5);
        addView(mTextView, textParams);
    }

    /**
     * @param text  文字
     * @param color 文字颜色，如 "#ff0dbf19"
     */
    public void setTextAndColor(String text, String color) {
        mTextView.setText(text);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. By then
        // the text has already been changed.
        mTextView.setTextColor(Color.parseColor(color));
    }

    /**
     * @param progress 进度，0~100，超出范围按边界处理
     * @param drawable 进度部分的图形；不是分层或裁剪图形时按进度从左裁剪
     */
    public void setProgressAndDrawable(int progress, Drawable drawable) {
        if (drawable != null) {
            // A plain drawable is wrapped in a horizontal ClipDrawable from the left, so the bar
            // can show just part of it by level. Layer and clip drawables are used as they are.
            if (!(drawable instanceof LayerDrawable) && !(drawable instanceof ClipDrawable)) {
                drawable = new ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            }
            mProgressBar.setProgressDrawable(drawable);
        }
        // Clamped to the range, so 150 becomes 100 and −5 becomes 0. A null drawable keeps the
        // current one and only changes the progress.
        mProgressBar.setProgress(Math.max(0, Math.min(MAX, progress)));
    }

    public int getProgress() {
        return mProgressBar.getProgress();
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
