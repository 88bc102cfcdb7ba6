/*
 * Animates a TextView's text from a start number to a target number. The builder-style setters
 * only store values. start() builds a fresh animator from them, formats each animated value
 * through showNumber, and on end writes the exact target and notifies the end listener. The
 * withNumber overload called last decides both the animator type and whether the text shows whole
 * or two-decimal numbers.
 */
package cn.selvolix.customlib.widget.risetextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

import java.text.DecimalFormat;

/**
 * 数字滚动显示的TextView：从起始数字逐渐变化到目标数字
 * <p>
 * withNumber sets the target and startNumber the first value shown (0 by default); start() runs
 * the change over the duration (1 s by default). Decimal numbers are shown with two decimals,
 * whole numbers without. The end listener is called once the target is shown.
 */
public class RiseNumberTextView extends AppCompatTextView implements RiseNumberBase {
    private static final long DEFAULT_DURATION = 1000;

    private long mDuration = DEFAULT_DURATION;
    private boolean mIsInt;
    private double mStartNumber;
    private double mNumber;
    private EndListener mEndListener;
    private ValueAnimator mAnimator;
    private final DecimalFormat mDecimalFormat = new DecimalFormat("##0.00");

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(double number) {
        mNumber = number;
        mIsInt = false;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(int number) {
        mNumber = number;
        // Whichever withNumber overload runs last sets mIsInt, so a later call overrides an
        // earlier one's format.
        mIsInt = true;
        return this;
    }

    @Override
    public void setOnEnd(EndListener callback) {
        mEndListener = callback;
    }

    @Override
    public RiseNumberTextView startNumber(double number) {
        mStartNumber = number;
        return this;
    }

    @Override
    public RiseNumberTextView startNumber(int number) {
        mStartNumber = number;
        return this;
    }

    @Override
    public void start() {
        // Stops an earlier run so that only the new animator writes to the text.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mIsInt) {
            // Both ends are truncated to int: startNumber(2.7) with withNumber(10) counts from 2
            // to 10.
            mAnimator = ValueAnimator.ofInt((int) mStartNumber, (int) mNumber);
        } else {
            mAnimator = ValueAnimator.ofObject(new DoubleTypeEvaluator(), mStartNumber, mNumber);
        }
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                showNumber(((Number) animation.getAnimatedValue()).doubleValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Writes the exact target, since the last update may have shown an intermediate
                // value.
                showNumber(mNumber);
                if (mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        mAnimator.start();
    }

    private void showNumber(double number) {
        if (mIsInt) {
            setText(String.valueOf((int) number));
        } else {
            // The ##0.00 pattern always shows two decimals and at least one integer digit: 3.14159
            // shows as 3.14 and 0.5 as 0.50.
            setText(mDecimalFormat.format(number));
        }
    }

    public interface EndListener {
        void onEndFinish();
    }
}
