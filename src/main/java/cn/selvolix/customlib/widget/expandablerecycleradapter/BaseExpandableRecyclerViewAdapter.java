/*
 * Shows groups and their children as one flat list that is worked out again on every call.
 * Starting from group 0, each group takes one row, plus getChildCount rows if it is expanded.
 * getItemCount, locate and getGroupAdapterPosition all repeat that walk, so the subclass's
 * getGroupCount and getGroupItem must return a stable order between notifications. expandGroup and
 * foldGroup update the expanded set first, then send ranged notifications. The group row gets
 * EXPAND_PAYLOAD, so its holder only gets onExpandStatusChanged instead of a full rebind.
 */
package cn.selvolix.customlib.widget.expandablerecycleradapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 可展开的二级列表适配器：分组下挂子项，点击分组展开/收起
 * <p>
 * The list shows every group row, and under each expanded group its children. Expanded groups are
 * remembered by object, so the same group instance keeps its state across notifyDataSetChanged.
 * Before a group row is bound the adapter sets an item click (expand/fold) and long click on it,
 * and before a child row is bound an item click that reports the child; a subclass may replace
 * them in its bind methods.
 *
 * @param <GroupBean>       分组数据
 * @param <ChildBean>       子项数据
 * @param <GroupViewHolder> 分组ViewHolder
 * @param <ChildViewHolder> 子项ViewHolder
 */
public abstract class BaseExpandableRecyclerViewAdapter<GroupBean extends BaseExpandableRecyclerViewAdapter.BaseGroupBean<ChildBean>,
        ChildBean,
        GroupViewHolder extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder,
        ChildViewHolder extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 分组条目类型
     */
    public static final int TYPE_GROUP = 1;
    /**
     * 子项条目类型
     */
    public static final int TYPE_CHILD = 2;

    /**
     * A private object that payloads.contains finds by identity, since Object does not override
     * equals, so no outside payload can match it.
     */
    private static final Object EXPAND_PAYLOAD = new Object();

    /**
     * HashSet membership follows GroupBean's equals and hashCode. While a group is in the set, its
     * getChildCount must stay at what the list was last told, because getItemCount reads it live.
     */
    private final Set<GroupBean> mExpandGroupSet = new HashSet<>();
    private ExpandableRecyclerViewOnClickListener<GroupBean, ChildBean> mListener;

    public abstract int getGroupCount();

    public abstract GroupBean getGroupItem(int groupIndex);

    public abstract GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupViewType);

    public abstract ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int childViewType);

    public abstract void onBindGroupViewHolder(GroupViewHolder holder, GroupBean groupBean, boolean isExpand);

    public abstract void onBindChildViewHolder(ChildViewHolder holder, GroupBean groupBean, ChildBean childBean);

    public void setListener(ExpandableRecyclerViewOnClickListener<GroupBean, ChildBean> listener) {
        this.mListener = listener;
    }

    public boolean isGroupExpanding(GroupBean groupBean) {
        return mExpandGroupSet.contains(groupBean);
    }

    /**
     * 展开分组
     *
     * @return 是否由收起变为展开（没有子项或已展开时返回false）
     */
    public boolean expandGroup(GroupBean groupBean) {
        // A null group, a group that cannot expand or one already expanded returns false and sends
        // no notification.
        if (groupBean == null || !groupBean.isExpandable() || isGroupExpanding(groupBean)) {
            return false;
        }
        // The set changes before notifying, so getItemCount already counts the new child rows when
        // the RecyclerView handles the insert.
        mExpandGroupSet.add(groupBean);
        int position = getGroupAdapterPosition(groupBean);
        // A group not in the list (-1) is still marked as expanded and the method returns true,
        // but nothing is notified.
        if (position >= 0) {
            notifyItemChanged(position, EXPAND_PAYLOAD);
            // Example: group A at row 0 is expanded with 2 children, so group B sits at row 3.
            // Expanding B with 4 children inserts rows 4 to 7.
            notifyItemRangeInserted(position + 1, groupBean.getChildCount());
        }
        return true;
    }

    /**
     * 收起分组
     *
     * @return 分组原先是否处于展开状态
     */
    public boolean foldGroup(GroupBean groupBean) {
        // remove returns false when the group was not expanded, and then nothing is notified.
        if (groupBean == null || !mExpandGroupSet.remove(groupBean)) {
            return false;
        }
        int position = getGroupAdapterPosition(groupBean);
        if (position >= 0) {
            notifyItemChanged(position, EXPAND_PAYLOAD);
            // The removed range uses the current child count, which must equal the count inserted
            // when the group expanded.
            notifyItemRangeRemoved(position + 1, groupBean.getChildCount());
        }
        return true;
    }

    /**
     * 收起全部分组
     */
    public void foldAll() {
        if (mExpandGroupSet.isEmpty()) {
            return;
        }
        mExpandGroupSet.clear();
        // Folding several groups at once would remove scattered ranges, so the whole list is
        // refreshed instead.
        notifyDataSetChanged();
    }

    /**
     * Adapter position of the group row, or -1 if the group is not in the list.
     */
    private int getGroupAdapterPosition(GroupBean groupBean) {
        int position = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            GroupBean group = getGroupItem(i);
            // Groups are matched here by reference (==), not by the equals used in the expanded
            // set.
            if (group == groupBean) {
                return position;
            }
            // Moves past this group's row and any visible children to reach the next group's row.
            position += 1 + visibleChildCount(group);
        }
        return -1;
    }

    private int visibleChildCount(GroupBean group) {
        return isGroupExpanding(group) ? group.getChildCount() : 0;
    }

    /**
     * Finds the group (and child index, -1 for the group row) shown at an adapter position.
     */
    private ItemPosition locate(int adapterPosition) {
        int position = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            GroupBean group = getGroupItem(i);
            if (position == adapterPosition) {
                return new ItemPosition(group, -1);
            }
            int childCount = visibleChildCount(group);
            // Example: a group at row 3, expanded with 4 children. Row 3 is the group, rows 4 to 7
            // are child indexes 0 to 3, and row 8 falls through to the next group.
            if (adapterPosition <= position + childCount) {
                return new ItemPosition(group, adapterPosition - position - 1);
            }
            position += 1 + childCount;
        }
        // Reached when the position is at or beyond the total row count; the message gives that
        // total.
        throw new IndexOutOfBoundsException("position " + adapterPosition + " out of " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += 1 + visibleChildCount(getGroupItem(i));
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only two view types exist, so the create methods are passed either 1 or 2.
        return locate(position).childIndex < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            return onCreateGroupViewHolder(parent, viewType);
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The short path runs only when the payloads include the sentinel and the holder is a
        // group holder; anything else gets a full bind.
        if (payloads.contains(EXPAND_PAYLOAD) && holder instanceof BaseGroupViewHolder) {
            // The expanded state is read live from the set, so the holder sees the state after the
            // change.
            ItemPosition item = locate(position);
            ((BaseGroupViewHolder) holder).onExpandStatusChanged(this, isGroupExpanding(item.group));
            return;
        }
        onBindViewHolder(holder, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Listeners are set again on every full bind, so after recycling, the captured group and
        // child match the row now bound.
        final ItemPosition item = locate(position);
        final GroupBean group = item.group;
        if (item.childIndex < 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGroupItemClick(group);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // With no listener, the long press is reported as not consumed.
                    return mListener != null && mListener.onGroupLongClicked(group);
                }
            });
            // The click listeners are set before the subclass binds, so the subclass may overwrite
            // them.
            onBindGroupViewHolder((GroupViewHolder) holder, group, isGroupExpanding(group));
        } else {
            final ChildBean child = group.getChildAt(item.childIndex);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onChildClicked(group, child);
                    }
                }
            });
            onBindChildViewHolder((ChildViewHolder) holder, group, child);
        }
    }

    /**
     * Reports the click, then expands or folds the group unless the listener refuses it.
     */
    private void onGroupItemClick(GroupBean group) {
        // The state is read before calling the listener, and the same value is both passed to the
        // interceptor and used to pick fold or expand.
        boolean isExpand = isGroupExpanding(group);
        if (mListener != null) {
            mListener.onGroupClicked(group);
            // A false return means the listener refuses the toggle. Without a listener, a click
            // always toggles.
            if (!mListener.onInterceptGroupExpandEvent(group, isExpand)) {
                return;
            }
        }
        if (isExpand) {
            foldGroup(group);
        } else {
            // expandGroup does nothing for a group whose isExpandable is false, so clicking such a
            // group only reports the click.
            expandGroup(group);
        }
    }

    /**
     * An inner (non-static) class, so it can use the adapter's GroupBean type parameter.
     */
    private class ItemPosition {
        final GroupBean group;
        /**
         * -1 for the group row itself.
         */
        final int childIndex;

        ItemPosition(GroupBean group, int childIndex) {
            this.group = group;
            this.childIndex = childIndex;
        }
    }

    /**
     * 分组数据需实现的接口
     */
    public interface BaseGroupBean<ChildBean> {
        int getChildCount();

        ChildBean getChildAt(int childIndex);

        /**
         * 是否可以展开
         */
        boolean isExpandable();
    }

    /**
     * 分组ViewHolder，展开状态变化时（不重新绑定）会收到回调
     */
    public static abstract class BaseGroupViewHolder extends RecyclerView.ViewHolder {
        public BaseGroupViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Called from the payload path of onBindViewHolder when this group is expanded or folded.
         */
        protected abstract void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding);
    }

    public interface ExpandableRecyclerViewOnClickListener<GroupBean, ChildBean> {
        /**
         * 分组被点击、即将展开或收起时回调
         *
         * @param isExpand 分组当前是否展开
         * @return true 允许展开/收起，false 拦截
         */
        boolean onInterceptGroupExpandEvent(GroupBean groupItem, boolean isExpand);

        void onGroupClicked(GroupBean groupItem);

        /**
         * @return 是否消费了长按事件
         */
        boolean onGroupLongClicked(GroupBean groupItem);

        void onChildClicked(GroupBean groupItem, ChildBean childItem);
    }
}
