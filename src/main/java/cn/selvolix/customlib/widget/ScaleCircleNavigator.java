/*
 * Draws one dot per page in a centred row and animates the selection from pager callbacks.
 * mFractions holds one value from 0 to 1 per dot, and onPageScrolled and onPageSelected write it.
 * onDraw turns each value into a radius between mMinRadius and mMaxRadius and a colour between the
 * normal and selected colours. Layout reserves mMaxRadius for every dot, so growing dots never
 * shift their neighbours, and taps are mapped back to a dot using the same centre geometry that
 * drawing uses.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * 圆点页码指示器（放在 MagicIndicator 中）：当前页的圆点放大并换色，滑动时逐渐过渡
 * <p>
 * The dots are centred in a row. While the pager scrolls, the dot being left shrinks back to the
 * normal size and colour and the dot being approached grows, in proportion to the scroll offset.
 * Tapping a dot reports its index to the click listener.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    private int mCircleCount;
    private int mNormalCircleColor = Color.LTGRAY;
    private int mSelectedCircleColor = Color.GRAY;
    private final float mMinRadius;
    private final float mMaxRadius;
    private final float mCircleSpacing;
    /**
     * Growth of each dot, 0 (normal) to 1 (selected).
     */
    private float[] mFractions = new float[0];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCircleClickListener mCircleClickListener;
    private float mDownX;
    private float mDownY;
    private final int mTouchSlop;

    public ScaleCircleNavigator(Context context) {
        super(context);
        // Sizes are given in dp and turned into pixels once; at density 2 the radii are 6 and 9 px
        // and the spacing is 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        mMinRadius = 3 * density;
        mMaxRadius = 4.5f * density;
        mCircleSpacing = 8 * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCircleCount(int count) {
        mCircleCount = Math.max(0, count);
        // The fraction array is replaced to match the new count, with the first dot selected. The
        // width depends on the count, so a new layout is requested.
        mFractions = new float[mCircleCount];
        if (mCircleCount > 0) {
            mFractions[0] = 1f;
        }
        requestLayout();
        invalidate();
    }

    public void setNormalCircleColor(int color) {
        mNormalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        mSelectedCircleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        mCircleClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(rowWidth()) + getPaddingLeft() + getPaddingRight();
        // The height fits the largest dot, and resolveSize lets an exact or at-most size from the
        // parent win.
        int height = (int) Math.ceil(mMaxRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float rowWidth() {
        if (mCircleCount == 0) {
            return 0;
        }
        // At density 2 with three dots, this is 3 × 18 + 2 × 16 = 86 px.
        return mCircleCount * mMaxRadius * 2 + (mCircleCount - 1) * mCircleSpacing;
    }

    private float circleCenterX(int index) {
        // The row is centred in the view; for a width of 100 and a row of 86, start is 7 and the
        // centres are 16, 50 and 84.
        float start = (getWidth() - rowWidth()) / 2f;
        return start + mMaxRadius + index * (mMaxRadius * 2 + mCircleSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            float fraction = mFractions[i];
            // A fraction of 0.75 at density 2 gives a radius of 6 + 3 × 0.75 = 8.25 px.
            float radius = mMinRadius + (mMaxRadius - mMinRadius) * fraction;
            mPaint.setColor(blendColor(mNormalCircleColor, mSelectedCircleColor, fraction));
            canvas.drawCircle(circleCenterX(i), cy, radius, mPaint);
        }
    }

    private static int blendColor(int from, int to, float fraction) {
        // Each channel, alpha included, is interpolated separately and truncated to an int.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Claiming DOWN when a listener is set is what makes the matching UP arrive here.
                return mCircleClickListener != null || super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
                // Only a tap counts: the finger must end within the touch slop of where it went
                // down on both axes, so drags over the row are not clicks.
                if (mCircleClickListener != null && Math.abs(event.getX() - mDownX) <= mTouchSlop
                        && Math.abs(event.getY() - mDownY) <= mTouchSlop) {
                    int index = findCircle(event.getX());
                    if (index >= 0) {
                        mCircleClickListener.onClick(index);
                    }
                    performClick();
                    return true;
                }
                break;
            default:
                break;
        }
        return mCircleClickListener != null || super.onTouchEvent(event);
    }

    /**
     * Index of the dot whose cell (dot plus half the spacing on each side) contains x, or -1.
     */
    private int findCircle(float x) {
        // With the sizes above, half is 9 + 8 = 17, so neighbouring cells touch. At a shared edge
        // such as x = 33, the lower index wins because the loop returns the first match.
        float half = mMaxRadius + mCircleSpacing / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            if (Math.abs(x - circleCenterX(i)) <= half) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mCircleCount == 0) {
            return;
        }
        // Scrolling from page 1 with an offset of 0.25 sets dot 1 to 0.75, dot 2 to 0.25 and every
        // other dot to 0. On the last page, position + 1 matches no dot.
        for (int i = 0; i < mCircleCount; i++) {
            if (i == position) {
                mFractions[i] = 1f - positionOffset;
            } else if (i == position + 1) {
                mFractions[i] = positionOffset;
            } else {
                mFractions[i] = 0f;
            }
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Positions outside the row are ignored, leaving the fractions as they were.
        if (position < 0 || position >= mCircleCount) {
            return;
        }
        for (int i = 0; i < mCircleCount; i++) {
            mFractions[i] = i == position ? 1f : 0f;
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
