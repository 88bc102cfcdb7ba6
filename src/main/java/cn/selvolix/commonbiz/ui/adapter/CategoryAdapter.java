/*
 * Drives a two-level category picker on top of an expandable recycler adapter. The group list
 * supplies the group count and items. The click listener installed in the constructor decides
 * whether a tap reports a pick to the callback or is left to the base adapter for expansion.
 * Groups count as picks only through isPickable, while any child holding a Category is reported.
 * The category type fixed at construction only chooses which icon lookup the group rows use.
 */
package cn.selvolix.commonbiz.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.bean.SampleChildBean;
import cn.selvolix.customlib.bean.SampleGroupBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.widget.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.util.List;

/**
 * 两级类别列表：一级类别是可展开的分组，二级类别是子项。分组和子项的 getT() 是对应的 Category
 * （可以为 null，那时只显示名称）。
 * 点子项把它的 Category 交给回调；点分组时，能直接选的（叶子类别）交给回调，否则展开或收起。
 * categoryType 3 为收入类别、4 为支出类别，决定图标。
 */
public class CategoryAdapter extends BaseExpandableRecyclerViewAdapter<SampleGroupBean<Object>, SampleChildBean, CategoryAdapter.GroupVH, CategoryAdapter.ChildVH> {
    /**
     * Group rows in display order. getGroupCount and getGroupItem index into it directly, so it
     * must not be null.
     */
    private List<SampleGroupBean> mList;
    private int mCategoryType;
    /**
     * May be null; each click path checks it before calling.
     */
    private CustomOnClickCallBack<Category> mCallBack;

    public CategoryAdapter(List<SampleGroupBean> list, int categoryType, CustomOnClickCallBack<Category> callBack) {
        mList = list;
        mCategoryType = categoryType;
        mCallBack = callBack;
        setListener(new ExpandableRecyclerViewOnClickListener<SampleGroupBean<Object>, SampleChildBean>() {
            // Returns false for a pickable group and true for every other group, including one
            // whose getT() is null or not a Category.
            @Override
            public boolean onInterceptGroupExpandEvent(SampleGroupBean<Object> groupItem, boolean isExpand) {
                // 叶子类别直接选中，不展开
                return !isPickable(groupItem.getT());
            }

            @Override
            public void onGroupClicked(SampleGroupBean<Object> groupItem) {
                // A group that is not pickable reports nothing here.
                Object t = groupItem.getT();
                if (isPickable(t) && mCallBack != null) {
                    mCallBack.callBack((Category) t);
                }
            }

            @Override
            public boolean onGroupLongClicked(SampleGroupBean<Object> groupItem) {
                return false;
            }

            @Override
            public void onChildClicked(SampleGroupBean<Object> groupItem, SampleChildBean childItem) {
                // Unlike groups, a child is reported whenever it holds a Category; isCanPick is
                // not checked.
                Object t = childItem.getT();
                if (t instanceof Category && mCallBack != null) {
                    mCallBack.callBack((Category) t);
                }
            }
        });
    }

    /**
     * Null or non-Category values give false, so the casts in the click handlers only see a
     * Category.
     */
    private static boolean isPickable(Object t) {
        return t instanceof Category && ((Category) t).isCanPick();
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public SampleGroupBean<Object> getGroupItem(int groupIndex) {
        return mList.get(groupIndex);
    }

    @Override
    public GroupVH onCreateGroupViewHolder(ViewGroup parent, int groupViewType) {
        return new GroupVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_category_item_group, parent, false));
    }

    @Override
    public ChildVH onCreateChildViewHolder(ViewGroup parent, int childViewType) {
        return new ChildVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_adapter_category_item_child, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(GroupVH holder, SampleGroupBean<Object> groupBean, boolean isExpand) {
        holder.mTvName.setText(groupBean.getName());
        Object t = groupBean.getT();
        // A group without a Category passes a null subject code to the icon lookup.
        String subjectCode = t instanceof Category ? ((Category) t).getSubjectCode() : null;
        // Type 3 picks the income icon set and 4 the expense set. Any other value uses the generic
        // lookup.
        if (mCategoryType == 3) {
            holder.mIvIcon.setImageResource(BizDataUtil.getCategoryInIcon(subjectCode));
        } else if (mCategoryType == 4) {
            holder.mIvIcon.setImageResource(BizDataUtil.getCategoryOutIcon(subjectCode));
        } else {
            holder.mIvIcon.setImageResource(BizDataUtil.getCategoryIcon(subjectCode));
        }
        // The arrow appears only for groups with children. INVISIBLE keeps its space, so rows
        // without children keep the same layout width.
        if (groupBean.getChildCount() > 0) {
            holder.mIvIndicator.setVisibility(View.VISIBLE);
            // The arrow is reset on every bind because a recycled holder still shows the previous
            // group's state.
            holder.setExpanding(isExpand);
        } else {
            holder.mIvIndicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBindChildViewHolder(ChildVH holder, SampleGroupBean<Object> groupBean, SampleChildBean childBean) {
        holder.mTvName.setText(childBean.getChildName());
    }

    static class GroupVH extends BaseGroupViewHolder {
        ImageView mIvIcon;
        TextView mTvName;
        ImageView mIvIndicator;

        GroupVH(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mIvIndicator = (ImageView) itemView.findViewById(R.id.group_item_indicator);
        }

        /**
         * Shows the up arrow when expanded and the down arrow when collapsed. It is shared by
         * binding and by the base holder's state callback.
         */
        void setExpanding(boolean isExpanding) {
            mIvIndicator.setImageResource(isExpanding ? R.drawable.arrowup : R.drawable.arrowdown);
        }

        /**
         * Keeps the arrow in step when the base adapter toggles the group, without a rebind.
         */
        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding) {
            setExpanding(isExpanding);
        }
    }

    static class ChildVH extends RecyclerView.ViewHolder {
        TextView mTvName;

        ChildVH(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
