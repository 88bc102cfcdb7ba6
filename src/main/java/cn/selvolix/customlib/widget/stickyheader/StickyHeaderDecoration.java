/*
 * Draws group headers over a RecyclerView without adding them as rows. getItemOffsets reserves
 * each group-starting row's header height above it. onDrawOver paints headers into that space and
 * pins the top row's header, with headerTop working out where it goes. Both rely on getHeader,
 * which keeps at most one holder per header id in mHeaderCache and rebinds, measures and lays it
 * out on each call.
 */
package cn.selvolix.customlib.widget.stickyheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * @Desc : 分组头部吸顶装饰：每组第一条上方画出分组头，列表顶端始终显示当前分组的头
 * <p>
 * Rows whose header id differs from the row before them get space above them for the header.
 * The header of the top visible row is drawn pinned at the top, and is pushed up by the next
 * group's header as it arrives. Header holders are created once per header id and reused.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeaderAdapter mAdapter;
    // Keyed by header id. Entries persist across data changes until clearHeaderCache runs, so one
    // holder serves every group with the same id.
    private final Map<Long, RecyclerView.ViewHolder> mHeaderCache = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * 清除缓存的分组头（数据变化后调用）
     */
    public void clearHeaderCache() {
        mHeaderCache.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows with no adapter position, such as ones being removed, get no space, and neither do
        // mid-group rows.
        if (position != RecyclerView.NO_POSITION && hasHeader(position) && isFirstInGroup(position)) {
            outRect.set(0, getHeader(parent, position).itemView.getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    private boolean hasHeader(int position) {
        return mAdapter.getHeaderId(position) != StickyHeaderAdapter.NO_HEADER;
    }

    private boolean isFirstInGroup(int position) {
        return position == 0 || mAdapter.getHeaderId(position - 1) != mAdapter.getHeaderId(position);
    }

    /**
     * Returns the bound, measured and laid-out header holder for the row's group.
     */
    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
        long key = mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mHeaderCache.get(key);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mHeaderCache.put(key, holder);
        }
        // Rebinding on every call lets a holder shared by one id show the data of the row passed
        // in.
        mAdapter.onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // The list width is passed in exactly, and getChildMeasureSpec subtracts its horizontal
        // padding and applies the header's own width, treating missing params as MATCH_PARENT. A
        // positive fixed height is kept; anything else is measured unconstrained.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec;
        if (lp != null && lp.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT);
        header.measure(childWidth, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return holder;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        // Holds the id of the last header drawn or passed, so that later rows of the same group
        // are skipped.
        long previousHeaderId = StickyHeaderAdapter.NO_HEADER;
        for (int layoutPos = 0; layoutPos < count; layoutPos++) {
            View child = parent.getChildAt(layoutPos);
            int adapterPos = parent.getChildAdapterPosition(child);
            if (adapterPos == RecyclerView.NO_POSITION || !hasHeader(adapterPos)) {
                continue;
            }
            long headerId = mAdapter.getHeaderId(adapterPos);
            // Draw for the top visible row (pinned) and for every row that starts a group.
            if (layoutPos != 0 && headerId == previousHeaderId) {
                continue;
            }
            // A row that does not start its group draws nothing. Its id is still recorded so the
            // rest of its group is skipped too.
            if (layoutPos != 0 && !isFirstInGroup(adapterPos)) {
                previousHeaderId = headerId;
                continue;
            }
            previousHeaderId = headerId;
            View header = getHeader(parent, adapterPos).itemView;
            int top = headerTop(parent, child, header, adapterPos, layoutPos);
            int left = parent.getPaddingLeft();
            canvas.save();
            canvas.translate(left, top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private int headerTop(RecyclerView parent, View child, View header, int adapterPos, int layoutPos) {
        int headerHeight = header.getHeight();
        // Places the header in the gap getItemOffsets left above the row: a row at y 120 with a 40
        // px header gives top 80.
        int top = (int) child.getY() - headerHeight;
        if (layoutPos == 0) {
            // Pin at the top, but let the next group's header push this one up.
            long currentId = mAdapter.getHeaderId(adapterPos);
            int count = parent.getChildCount();
            // Scans down the visible rows for the first one in a different group; only that row
            // can push the pinned header.
            for (int i = 1; i < count; i++) {
                View next = parent.getChildAt(i);
                int nextPos = parent.getChildAdapterPosition(next);
                if (nextPos == RecyclerView.NO_POSITION) {
                    continue;
                }
                long nextId = mAdapter.getHeaderId(nextPos);
                if (nextId != currentId) {
                    if (nextId != StickyHeaderAdapter.NO_HEADER) {
                        int nextHeaderTop = (int) next.getY() - getHeader(parent, nextPos).itemView.getHeight();
                        // The next header would overlap the pinned one, so the pinned header sits
                        // just above it: height 40 with the next top at 25 draws at -15.
                        if (nextHeaderTop < headerHeight) {
                            return nextHeaderTop - headerHeight;
                        }
                    }
                    break;
                }
            }
            // Clamps at the top edge as the row scrolls up: y -30 gives -70, drawn at 0. A lower
            // top, such as 60, is kept.
            top = Math.max(0, top);
        }
        return top;
    }
}
