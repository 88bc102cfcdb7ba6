package cn.selvolix.customlib.widget.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间隔：列与列之间留 horizontalSpan，行与行之间留 verticalSpan（像素），四周不留
 * <p>
 * The horizontal gap is split between neighbouring cells so that every column keeps the same
 * width. Only GridLayoutManager lists with span size 1 items are spaced; other layouts get no
 * offsets.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final float mHorizontalSpan;
    private final float mVerticalSpan;

    private GridDividerItemDecoration(Builder builder) {
        this.mHorizontalSpan = builder.mHorizontalSpan;
        this.mVerticalSpan = builder.mVerticalSpan;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The Rect is reset first so values from an earlier item never carry over.
        outRect.set(0, 0, 0, 0);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        // The column comes straight from the position, which is correct only when every item spans
        // one column.
        int column = position % spanCount;
        // Column c gets c/n of the gap on its left and (n-1-c)/n on its right, so every cell loses
        // the same total width.
        outRect.left = Math.round(column * mHorizontalSpan / spanCount);
        // Example with 3 columns and a 30 px gap: left/right are 0/20, 10/10 and 20/0. Each cell
        // loses 20 px, and each gap adds up to 30.
        outRect.right = Math.round(mHorizontalSpan - (column + 1) * mHorizontalSpan / spanCount);
        // The first row gets no top gap. Every later row is spaced from the row above.
        if (position >= spanCount) {
            outRect.top = Math.round(mVerticalSpan);
        }
    }

    public static class Builder {
        private float mHorizontalSpan;
        private float mVerticalSpan;

        /**
         * The spans are plain pixels, so the context is not needed for conversion.
         */
        public Builder(Context context) {
        }

        /**
         * @param horizontalSpan 列间距，像素
         */
        public Builder setHorizontalSpan(float horizontalSpan) {
            this.mHorizontalSpan = horizontalSpan;
            return this;
        }

        /**
         * @param verticalSpan 行间距，像素
         */
        public Builder setVerticalSpan(float verticalSpan) {
            this.mVerticalSpan = verticalSpan;
            return this;
        }

        public GridDividerItemDecoration build() {
            return new GridDividerItemDecoration(this);
        }
    }
}
