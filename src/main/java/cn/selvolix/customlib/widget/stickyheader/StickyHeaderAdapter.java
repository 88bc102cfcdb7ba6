package cn.selvolix.customlib.widget.stickyheader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Desc : 分组头部分适配器
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
	/**
	 * getHeaderId returns this for positions that have no header.
	 */
	long NO_HEADER = -1L;

	/**
	 * 获取头id
	 *
	 * @param position
	 * @return
	 */
	long getHeaderId(int position);

	/**
	 * 创建头布局viewholder
	 *
	 * @param parent
	 * @return
	 */
	T onCreateHeaderViewHolder(ViewGroup parent);

	/**
	 * 绑定头布局viewholder
	 *
	 * @param holder
	 * @param position
	 */
	void onBindHeaderViewHolder(T holder, int position);
}
