/*
 * Wraps one inflated list row, caches its child views by id and offers chainable setters that
 * write to them. createViewHolder inflates the layout and builds the holder. getView looks a child
 * up once through findViewById and then serves it from mViews, and every setter goes through
 * getView. The stored position is written by updatePosition and read by getItemPosition and, at
 * click time, by the item click listener.
 */
package cn.selvolix.customlib.widget.recycleview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;

/**
 * {@link BaseQuickAdapter} 使用的通用ViewHolder，缓存子控件并提供常用的设置方法
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;
    /**
     * Position of the bound item in the adapter's own list, set on every bind. It is the list
     * index even when the adapter is wrapped by HeaderAndFooterRecyclerViewAdapter.
     */
    private int mPosition = RecyclerView.NO_POSITION;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false, so the row takes its layout params from parent but is not added
        // to it; RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    void updatePosition(int position) {
        mPosition = position;
    }

    /**
     * 当前绑定数据在列表中的位置
     */
    public int getItemPosition() {
        return mPosition;
    }

    public Context getContext() {
        return mContext;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The cast in the return is unchecked, so asking for a view as the wrong type fails with
        // ClassCastException in the caller, not here.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 显示或隐藏（GONE）控件
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * 整个条目的点击回调 listener.onItemClick(位置, 条目View, 0)，位置为绑定时的列表下标
     */
    public ViewHolder setOnItemClickListener(final CustomOnItemClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // mPosition is read when the click happens, not when the listener is set, so a
                    // rebound holder reports its new position; the last argument is always 0.
                    listener.onItemClick(mPosition, v, 0);
                }
            }
        });
        return this;
    }
}
