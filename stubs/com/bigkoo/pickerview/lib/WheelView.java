/**
 * Stand-in for Android-PickerView 3.x (not served): the wheel column used by TimePickerView and
 * OptionsPickerView. Shows five rows with the chosen one in the middle between two divider lines;
 * dragging or tapping a row changes the choice.
 */
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final List<String> mItems = new ArrayList<>();
    private int mCurrentItem;
    private float mScrollOffset;
    private String mLabel;
    private int mTextColorCenter = 0xFF2A2A2A;
    private int mTextColorOut = 0xFFA8A8A8;
    private int mDividerColor = 0xFFD5D5D5;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private OnItemSelectedListener mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
        mDividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        // This stub handles no onFling. A quick swipe moves the wheel only as far as the finger
        // dragged, then snaps to the nearest row on release. The library's wheel keeps scrolling
        // with the fling's speed before it settles.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float itemHeight = getItemHeight();
                mScrollOffset -= distanceY;
                // Keep the drag within the first and last rows.
                float max = mCurrentItem * itemHeight;
                float min = -(mItems.size() - 1 - mCurrentItem) * itemHeight;
                mScrollOffset = Math.max(min, Math.min(max, mScrollOffset));
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int rows = Math.round((e.getY() - getHeight() / 2f) / getItemHeight());
                if (rows != 0) {
                    setCurrentItem(mCurrentItem + rows);
                }
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mScrollOffset = 0;
        if (mCurrentItem >= mItems.size()) {
            mCurrentItem = Math.max(0, mItems.size() - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getItemsCount() {
        return mItems.size();
    }

    public String getItem(int index) {
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Moves the choice to index (clamped to the items) and tells the listener when it changed.
     */
    public void setCurrentItem(int index) {
        int clamped = Math.max(0, Math.min(index, mItems.size() - 1));
        mScrollOffset = 0;
        boolean changed = clamped != mCurrentItem;
        mCurrentItem = clamped;
        invalidate();
        // In the library, setCurrentItem only repositions and redraws the wheel. This stub also
        // fires onItemSelected whenever the index changes. So a programmatic move, such as
        // OptionsPickerView resetting a linked column to 0, runs the listener at once and can
        // cascade into the next column.
        if (changed && mListener != null) {
            mListener.onItemSelected(mCurrentItem);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Label drawn once beside the middle row.
     */
    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    public void setTextSize(float sp) {
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        mTextColorCenter = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        invalidate();
    }

    private float getItemHeight() {
        return mTextPaint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        for (String item : mItems) {
            maxText = Math.max(maxText, mTextPaint.measureText(item));
        }
        if (mLabel != null) {
            maxText += mTextPaint.measureText(mLabel) * 2;
        }
        int width = resolveSize((int) maxText + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (getItemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int rows = Math.round(mScrollOffset / getItemHeight());
            setCurrentItem(mCurrentItem - rows);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float textOffset = (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = mCurrentItem - half - 1; i <= mCurrentItem + half + 1; i++) {
            if (i < 0 || i >= mItems.size()) continue;
            float y = centerY + (i - mCurrentItem) * itemHeight + mScrollOffset;
            if (y < -itemHeight || y > getHeight() + itemHeight) continue;
            boolean inCenter = Math.abs(y - centerY) < itemHeight / 2f;
            mTextPaint.setColor(inCenter ? mTextColorCenter : mTextColorOut);
            canvas.drawText(mItems.get(i), centerX, y - textOffset, mTextPaint);
            if (inCenter && mLabel != null && mLabel.length() > 0) {
                float textWidth = mTextPaint.measureText(mItems.get(i));
                float labelWidth = mTextPaint.measureText(mLabel);
                canvas.drawText(mLabel, centerX + textWidth / 2f + labelWidth / 2f + 4, y - textOffset, mTextPaint);
            }
        }
        mDividerPaint.setColor(mDividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mDividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mDividerPaint);
    }
}
