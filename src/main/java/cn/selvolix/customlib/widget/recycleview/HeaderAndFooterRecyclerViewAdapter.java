/*
 * Wraps another adapter and orders positions as headers, then all inner items, then footers. View
 * types tell the three parts apart, each header or footer view is put in its own holder frame, and
 * binding and holder callbacks for inner positions are passed to the inner adapter with the header
 * count taken off. The data observer shifts the inner adapter's change events by the header count,
 * so the two adapters stay in step. When attached, grid and staggered-grid layouts make headers
 * and footers span a whole row.
 */
package cn.selvolix.customlib.widget.recycleview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装一个适配器，在其前后加入头部和尾部View
 * <p>
 * Header i has view type HEADER_TYPE_BASE + i and footer i FOOTER_TYPE_BASE + i; inner view types
 * are passed through unchanged, so they must stay below HEADER_TYPE_BASE. Changes announced by the
 * inner adapter are forwarded with the header offset added.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Headers take types counting up from Integer.MIN_VALUE, and footers counting up from
    // MIN_VALUE / 2, which is −1073741824. The two ranges can only meet with 2^30 headers.
    private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE;
    private static final int FOOTER_TYPE_BASE = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    // Each event is forwarded with inner positions shifted by the current header count. For
    // example, with 2 headers, an insert at inner position 0 becomes an insert at position 2.
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // A full change also rebinds headers and footers, which has no effect because their
            // binds do nothing.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Moves of more than one item are not reported as such by RecyclerView either.
            notifyDataSetChanged();
        }
    };

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.mInnerAdapter = innerAdapter;
        // A null inner adapter counts as zero items and is never called.
        if (innerAdapter != null) {
            innerAdapter.registerAdapterDataObserver(mDataObserver);
        }
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View header) {
        // Duplicates are ignored, because a view can sit in only one holder frame at a time.
        if (header == null || mHeaderViews.contains(header)) {
            return;
        }
        mHeaderViews.add(header);
        // The new header is last among the headers, so its position is the new count minus one.
        notifyItemInserted(mHeaderViews.size() - 1);
    }

    public void addFooterView(View footer) {
        if (footer == null || mFooterViews.contains(footer)) {
            return;
        }
        mFooterViews.add(footer);
        // getItemCount already includes the new footer, so the last position is the footer's own.
        notifyItemInserted(getItemCount() - 1);
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    private int getInnerItemCount() {
        return mInnerAdapter == null ? 0 : mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + getInnerItemCount() + getFooterViewsCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderViewsCount();
        int innerCount = getInnerItemCount();
        if (position < headerCount) {
            // The type depends only on the index, so header i is always built from
            // mHeaderViews.get(i).
            return HEADER_TYPE_BASE + position;
        }
        if (position < headerCount + innerCount) {
            return mInnerAdapter.getItemViewType(position - headerCount);
        }
        // For example, with 2 headers and 5 items, position 8 is footer 1 and gets type
        // FOOTER_TYPE_BASE + 1.
        return FOOTER_TYPE_BASE + position - headerCount - innerCount;
    }

    private boolean isHeaderType(int viewType) {
        // Bounded by the current list size, so the index taken in onCreateViewHolder is always a
        // valid list index.
        return viewType >= HEADER_TYPE_BASE && viewType < HEADER_TYPE_BASE + mHeaderViews.size();
    }

    private boolean isFooterType(int viewType) {
        return viewType >= FOOTER_TYPE_BASE && viewType < FOOTER_TYPE_BASE + mFooterViews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeaderType(viewType)) {
            return new FixedViewHolder(wrap(mHeaderViews.get(viewType - HEADER_TYPE_BASE)));
        }
        if (isFooterType(viewType)) {
            return new FixedViewHolder(wrap(mFooterViews.get(viewType - FOOTER_TYPE_BASE)));
        }
        // Any other type is an inner one. A null inner adapter never reaches this line, because it
        // produces no inner positions.
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * Puts the header or footer in its own holder frame, so the same view can be re-attached when
     * the holder is recreated.
     */
    private View wrap(View view) {
        // A view can have only one parent, so it is first taken out of the frame of any earlier
        // holder before going into the new one.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout frame = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The frame always fills the width and copies the view's own height, whether that is
        // MATCH_PARENT, WRAP_CONTENT or pixels; without layout params it wraps.
        int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerCount = getHeaderViewsCount();
        // Headers and footers have fixed content, so only inner positions are bound, with the
        // header count removed.
        if (position >= headerCount && position < headerCount + getInnerItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, position - headerCount);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int headerCount = getHeaderViewsCount();
        // The same rule applies to partial binds carrying payloads.
        if (position >= headerCount && position < headerCount + getInnerItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, position - headerCount, payloads);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            // The lookup set before wrapping; inner positions still take their span size from it.
            final GridLayoutManager.SpanSizeLookup innerLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int headerCount = getHeaderViewsCount();
                    if (position < headerCount || position >= headerCount + getInnerItemCount()) {
                        // Headers and footers take a whole row; with 3 spans, their span size is
                        // 3.
                        return gridManager.getSpanCount();
                    }
                    return innerLookup == null ? 1 : innerLookup.getSpanSize(position - headerCount);
                }
            });
        }
        if (mInnerAdapter != null) {
            mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mInnerAdapter != null) {
            mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // FixedViewHolder marks header and footer holders, and none of them is passed to the inner
        // adapter.
        if (holder instanceof FixedViewHolder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid the frame is made full-span, so it covers every column.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            return;
        }
        if (mInnerAdapter != null) {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder) && mInnerAdapter != null) {
            mInnerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder) && mInnerAdapter != null) {
            mInnerAdapter.onViewRecycled(holder);
        }
    }

    // A plain holder type, used only to mark headers and footers.
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
