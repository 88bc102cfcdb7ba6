/*
 * Measures and places children in wrapping rows, and both passes apply the same rule: a child
 * joins the current line unless the line already holds something and the child plus the gap would
 * go past the available width. onMeasure sums the line heights and takes the widest line to size
 * the view. onLayout then walks the children again with the measured sizes and gives each one its
 * position. GONE children are skipped in both passes, so they take no space and cause no gap.
 */
package cn.selvolix.customlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.selvolix.customlib.R;

/**
 * 自动换行的横向布局（标签等）：一行放不下时换到下一行
 * <p>
 * Children are placed left to right with wllHorizontalSpace between them and wrap to a new line
 * when the next one would pass the right padding; lines are wllVerticalSpace apart (both 5dp by
 * default). Child margins are respected.
 */
public class WarpLinearLayout extends ViewGroup {
    private int mHorizontalSpace;
    private int mVerticalSpace;

    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default gap of 5dp, rounded to the nearest pixel; either attribute overrides it on its
        // own.
        int defaultSpace = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
        mHorizontalSpace = defaultSpace;
        mVerticalSpace = defaultSpace;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WarpLinearLayout);
            mHorizontalSpace = ta.getDimensionPixelSize(R.styleable.WarpLinearLayout_wllHorizontalSpace, defaultSpace);
            mVerticalSpace = ta.getDimensionPixelSize(R.styleable.WarpLinearLayout_wllVerticalSpace, defaultSpace);
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every child stays on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        // lineEmpty keeps the first child of a line from getting a leading gap. It also places a
        // child wider than the whole line alone on its own line, rather than leaving an empty line
        // before it.
        boolean lineEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // With 0 used width, each child is measured against the full parent spec minus padding
            // and its margins, whatever is already on the line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int needed = lineEmpty ? childWidth : lineWidth + mHorizontalSpace + childWidth;
            // Example: a line limit of 300 with a 10 gap and children 120, 120 and 80. Line widths
            // go 120, then 250; adding the third would need 250 + 10 + 80 = 340 > 300, so it
            // starts line two. usedWidth ends at 250.
            if (!lineEmpty && needed > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                // The vertical gap is added only when a new line starts, so no gap follows the
                // last line.
                totalHeight += lineHeight + mVerticalSpace;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            lineEmpty = false;
        }
        if (!lineEmpty) {
            usedWidth = Math.max(usedWidth, lineWidth);
            totalHeight += lineHeight;
        }
        // resolveSize takes the spec size for EXACTLY and caps the content size at it for AT_MOST.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean lineEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This repeats the measure rule: start + childWidth > maxRight is the same test as
            // lineWidth + gap + childWidth > maxLineWidth when the laid-out width equals the
            // measured width. Lines therefore break at the same children in both passes.
            int start = lineEmpty ? x : x + mHorizontalSpace;
            if (!lineEmpty && start + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpace;
                lineHeight = 0;
                start = x;
            }
            int childLeft = start + lp.leftMargin;
            int childTop = y + lp.topMargin;
            // Children keep their measured size and are top-aligned within their line; shorter
            // children are not centred vertically.
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x = start + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineEmpty = false;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Both passes cast every child's params to MarginLayoutParams. Together with
        // checkLayoutParams, these overrides make sure children added in XML or code get that
        // type.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
