package cn.selvolix.customlib.widget.recycleview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;

import java.util.List;

/**
 * RecyclerView 通用适配器：子类只需实现 convert 绑定数据
 * <p>
 * A single layout is given to the constructor; adapters with several view types override
 * getItemViewType and getLayoutId(int). mList is held by reference, so callers change it and then
 * call notifyDataSetChanged.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mList;
    protected CustomOnItemClickListener mItemClickListener;
    protected int mLayoutId;

    /**
     * The subclass must set mList itself and override getLayoutId(int).
     */
    public BaseQuickAdapter(Context context) {
        // mList stays null until the subclass sets it. getItemCount reports 0 meanwhile.
        this.mContext = context;
    }

    /**
     * The subclass must override getLayoutId(int).
     */
    public BaseQuickAdapter(Context context, List<T> list, CustomOnItemClickListener itemClickListener) {
        this.mContext = context;
        this.mList = list;
        this.mItemClickListener = itemClickListener;
    }

    public BaseQuickAdapter(Context context, List<T> list, int layoutId) {
        // No click listener; mItemClickListener stays null.
        this(context, list, null, layoutId);
    }

    public BaseQuickAdapter(Context context, List<T> list, CustomOnItemClickListener itemClickListener, int layoutId) {
        this.mContext = context;
        this.mList = list;
        this.mItemClickListener = itemClickListener;
        this.mLayoutId = layoutId;
    }

    /**
     * 条目布局，默认为构造时传入的布局
     */
    public int getLayoutId(int viewType) {
        return mLayoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The default getLayoutId ignores viewType and returns mLayoutId.
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, getLayoutId(viewType));
        // Runs once per holder, not once per bind, so data-independent setup belongs here.
        onViewHolderCreated(holder, holder.itemView, viewType);
        return holder;
    }

    /**
     * ViewHolder 创建后回调一次，可在此做与数据无关的初始化
     */
    protected void onViewHolderCreated(ViewHolder holder, View itemView, int viewType) {
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are reused for other rows, so the stored position is refreshed before convert.
        holder.updatePosition(position);
        // position must be within mList, so the list must not change without notifying the
        // adapter.
        convert(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 绑定数据
     *
     * @param position 数据在 mList 中的位置
     */
    public abstract void convert(ViewHolder holder, T item, int position);
}
