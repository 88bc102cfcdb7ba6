/*
 * Drives a two-level expandable list of business-data categories: each group wraps an
 * AuthBizDataItem that supplies its ownership indicator and, for category types 3 and 4, an icon
 * chosen from its subject code. Tapping a group's name folds or expands it, tapping elsewhere on
 * the group row goes to the CallBack's onGroupClicked, and child taps arrive through the base
 * adapter's listener and are forwarded to onChildClicked. Ownership is only displayed here;
 * nothing in this adapter changes it.
 */
package cn.selvolix.module_setting.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.bean.SampleChildBean;
import cn.selvolix.customlib.bean.SampleGroupBean;
import cn.selvolix.customlib.widget.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;
import cn.selvolix.module_setting.bean.AuthBizDataItem;

import java.util.List;

/**
 * 二级类别适配器
 */
public class UserAuthCategoryAdapter extends BaseExpandableRecyclerViewAdapter<SampleGroupBean<AuthBizDataItem>, SampleChildBean, UserAuthCategoryAdapter.GroupVH, UserAuthCategoryAdapter.ChildVH> {
    /**
     * Group list read by getGroupCount and getGroupItem; each group's getT() must hold an
     * AuthBizDataItem, because binding casts it.
     */
    private List<SampleGroupBean> mList;
    private CallBack mListener;
    /**
     * Chooses the icon source when binding groups: 3 uses BizDataUtil.getCategoryInIcon, 4 uses
     * getCategoryOutIcon, and any other value leaves the icon image untouched.
     */
    private int mCategoryType;

    public UserAuthCategoryAdapter(List<SampleGroupBean> mList, int categoryType, CallBack listener) {
        this.mList = mList;
        this.mListener = listener;
        this.mCategoryType = categoryType;

        // The group-click callback here is left empty because onBindGroupViewHolder wires its own
        // row listener; only child clicks are forwarded, and only when a CallBack was given.
        this.setListener(new ExpandableRecyclerViewOnClickListener<SampleGroupBean<AuthBizDataItem>, SampleChildBean>() {
            @Override
            public boolean onInterceptGroupExpandEvent(SampleGroupBean groupItem, boolean isExpand) {
                //设置group可否展开
                return true;
            }

            @Override
            public void onGroupClicked(SampleGroupBean groupItem) {
            }

            @Override
            public boolean onGroupLongClicked(SampleGroupBean groupItem) {
                return false;
            }

            @Override
            public void onChildClicked(SampleGroupBean groupItem, SampleChildBean sampleChildBean) {
                if (mListener != null) {
                    mListener.onChildClicked(groupItem, sampleChildBean);
                }
            }
        });
    }


    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public SampleGroupBean getGroupItem(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public GroupVH onCreateGroupViewHolder(ViewGroup parent, int groupViewType) {
        return new GroupVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_category_item_group, parent, false));
    }

    @Override
    public ChildVH onCreateChildViewHolder(ViewGroup parent, int childViewType) {
        return new UserAuthCategoryAdapter.ChildVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_category_user_auth_item_child, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(GroupVH holder, final SampleGroupBean sampleGroupBean, boolean isExpand) {
        final AuthBizDataItem category = (AuthBizDataItem) sampleGroupBean.getT();
        holder.mTvName.setText(sampleGroupBean.getName());

        if (mCategoryType == 3) {
            holder.mIvIcon.setImageResource(BizDataUtil.getCategoryInIcon(category.getSubjectCode()));
        } else if (mCategoryType == 4) {
            holder.mIvIcon.setImageResource(BizDataUtil.getCategoryOutIcon(category.getSubjectCode()));
        }
        setItemState(category, holder.mIvIndicator);
        // The name view alone toggles expansion, asking the base adapter whether the group is
        // currently expanded.
        holder.mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGroupExpanding(sampleGroupBean)) {
                    foldGroup(sampleGroupBean);
                } else {
                    expandGroup(sampleGroupBean);
                }
            }
        });
        // Taps anywhere else on the group row go to the CallBack instead and leave expansion
        // unchanged.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onGroupClicked(sampleGroupBean);
                }
            }
        });
    }


    @Override
    public void onBindChildViewHolder(ChildVH holder, SampleGroupBean groupBean, SampleChildBean sampleChildBean) {
        // Children take their label from the wrapped item's getDataName.
        final AuthBizDataItem category = (AuthBizDataItem) sampleChildBean.getT();
        holder.mTvName.setText(category.getDataName());
        setItemState(category, holder.mIvIndicator);
    }

    /**
     * Shared by group and child rows. An owned item shows the selected icon; otherwise the image
     * is replaced and hidden with INVISIBLE, which keeps its layout space so the row text does not
     * shift. Both image and visibility are set on every bind because holders are recycled.
     */
    private void setItemState(AuthBizDataItem category, ImageView ivIndicator) {
        if (category.isOwn()) {
            ivIndicator.setImageResource(R.drawable.icon_select_yes);
            ivIndicator.setVisibility(View.VISIBLE);
        } else {
            ivIndicator.setImageResource(R.drawable.shape_white_drawable);
            ivIndicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * onExpandStatusChanged is empty, so expanding or folding does not alter the group's views;
     * the indicator reflects ownership only.
     */
    class GroupVH extends BaseGroupViewHolder {
        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding) {

        }

        ImageView mIvIndicator, mIvIcon;
        TextView mTvName;

        GroupVH(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mIvIndicator = (ImageView) itemView.findViewById(R.id.group_item_indicator);
        }
    }

    class ChildVH extends RecyclerView.ViewHolder {
        ImageView mIvIndicator;
        TextView mTvName;

        ChildVH(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mIvIndicator = (ImageView) itemView.findViewById(R.id.child_item_indicator);
        }
    }

    /**
     * Receives group-row taps from onBindGroupViewHolder and child taps from the base adapter's
     * listener.
     */
    public interface CallBack {

        void onGroupClicked(SampleGroupBean groupItem);

        void onChildClicked(SampleGroupBean groupItem, SampleChildBean childItem);

    }
}
