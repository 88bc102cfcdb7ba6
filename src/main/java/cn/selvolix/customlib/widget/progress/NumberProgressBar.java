/*
 * Draws a thin bar in two colours with the percentage text between them, working everything out in
 * onDraw from the clamped progress. setProgress redraws only when the clamped value changes.
 * onMeasure asks for enough height for the taller of the text and the bar, plus padding.
 */
package cn.selvolix.customlib.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.selvolix.customlib.R;

/**
 * 带百分比数字的横向进度条：已完成部分 + “n%” + 未完成部分
 * <p>
 * Progress runs from 0 to 100; the percentage text moves along with the end of the finished part.
 */
public class NumberProgressBar extends View {
    private static final int MAX = 100;

    private int mProgress;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarHeight;
    private final float mTextOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // A 2 dp bar, with a 3 dp gap on each side of the text, both in pixels.
        mBarHeight = 2 * density;
        mTextOffset = 3 * density;
        int reachedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        mReachedPaint.setColor(reachedColor);
        mUnreachedPaint.setColor(ContextCompat.getColor(context, R.color.divide_line));
        mTextPaint.setColor(reachedColor);
        // Sized in sp, so the text follows the user's font scale.
        mTextPaint.setTextSize(10 * scaledDensity);
    }

    /**
     * @param progress 0~100，超出范围按边界处理
     */
    public void setProgress(int progress) {
        int value = Math.max(0, Math.min(MAX, progress));
        if (value != mProgress) {
            mProgress = value;
            invalidate();
        }
    }

    public int getProgress() {
        return mProgress;
    }

    public int getMax() {
        return MAX;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textHeight = (int) Math.ceil(mTextPaint.descent() - mTextPaint.ascent());
        // resolveSize keeps this height unless the parent's height spec limits it.
        int height = Math.max(textHeight, (int) Math.ceil(mBarHeight)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // The bar length left after the text and its two gaps. It is clamped to 0 so a very narrow
        // view never draws the finished part backwards.
        float available = right - left - textWidth - 2 * mTextOffset;
        if (available < 0) {
            available = 0;
        }
        float centerY = getHeight() / 2f;
        // For example, with 300 px available and progress 40, the finished part ends 120 px after
        // left.
        float reachedEnd = left + available * mProgress / MAX;
        if (mProgress > 0) {
            canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mReachedPaint);
        }
        // At 0 there is no finished part and no gap before the text, so the text starts at the
        // left padding.
        float textStart = mProgress > 0 ? reachedEnd + mTextOffset : left;
        // ascent is negative, so subtracting the average of descent and ascent puts the text's
        // vertical middle on centerY.
        float baseline = centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(text, textStart, baseline, mTextPaint);
        float unreachedStart = textStart + textWidth + mTextOffset;
        // Skipped once the text reaches the right edge, which happens at 100 when available is
        // fully used.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, right, centerY + mBarHeight / 2, mUnreachedPaint);
        }
    }
}
