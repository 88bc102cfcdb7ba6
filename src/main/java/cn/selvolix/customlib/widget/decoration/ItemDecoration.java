/*
 * Draws horizontal divider bars between RecyclerView rows. getItemOffsets reserves mSpace pixels
 * below a row, and onDraw fills that gap with dividerPaint for each attached child, starting
 * startMarginLeft past the left padding and ending at the right padding. mIsShowLastDivide chooses
 * between dividing every row and skipping the last one; in the skipping mode, space is also
 * reserved only under rows whose view type is 0.
 */
package cn.selvolix.customlib.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.R;

public class ItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 两排list的空间
     */
    private int mSpace;
    private Context context;
    /**
     * Set only by the two-argument constructor; through the three-argument one it stays 0, so
     * lines start right at the left padding.
     */
    private int startMarginLeft;
    private Paint dividerPaint;
    /**
     * Holds the colour resource id that the paint's colour was resolved from.
     */
    private int color_2;


    // 是否显示最后一项的分割线
    private boolean mIsShowLastDivide;

    public ItemDecoration(Context context) {
        this(context, false);
    }

    public ItemDecoration(Context context, boolean isShowLastDivide) {
        // Uses a 1-pixel bar in the divide_line colour, then sets the flag and the left inset.
        this(context, 1, R.color.divide_line);
        this.mIsShowLastDivide = isShowLastDivide;

        startMarginLeft = context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
    }

    public ItemDecoration(Context context, int space, int color) {
        this.context = context;
        this.mSpace = space;
        this.color_2 = color;
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // This holds the index of the last item, not the count: with 5 items it is 4, so position
        // 4 gets no space when the last divider is hidden.
        int itemCount = parent.getAdapter().getItemCount() - 1;
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int itemViewType = parent.getAdapter().getItemViewType(childAdapterPosition);

        if (mIsShowLastDivide) {
            // 每一项下面都留出分割线的空间
            outRect.bottom = mSpace;
        } else {
            // 除最后一项外，只有类型为0的项下面留出分割线的空间
            if (itemCount != childAdapterPosition) {
                if (itemViewType == 0) {
                    outRect.bottom = mSpace;
                }
            }

        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        // Counts only attached children, so onDraw works on what is on screen and not on the whole
        // adapter.
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft() + startMarginLeft;
        int right = parent.getWidth() - parent.getPaddingRight();

        if (mIsShowLastDivide) {
            // 在每一个可见子view下面画分割线
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                if (view != null) {
                    // The bar covers the mSpace pixels that getItemOffsets reserved below the
                    // child.
                    c.drawRect(left, view.getBottom(), right, view.getBottom() + mSpace, dividerPaint);
                }

            }
        } else {
            // 在除最后一个之外的可见子view下面画分割线
            for (int i = 0; i < childCount - 1; i++) {
                View view = parent.getChildAt(i);
                if (view != null) {
                    c.drawRect(left, view.getBottom(), right, view.getBottom() + mSpace, dividerPaint);
                }

            }
        }


    }


}
