/*
 * Shows groups of sample entries in an expandable list, with each group's children as tappable
 * rows. The base adapter calls getGroupCount and getGroupItem to walk the supplied list. It then
 * uses the two create methods and the two bind methods to build rows. A group bean is drawn either
 * as a titled header with an arrow or, when it is not expandable, as a footer row. Tapping a
 * header changes the fold state through the base class's foldGroup, foldAll and expandGroup calls.
 * Tapping a child sends its pid and id to the shared CustomOnItemClickListener.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.SampleChildBean;
import cn.selvolix.module_tally.bean.SampleGroupBean;

import java.util.List;

public class SampleAdapter extends BaseExpandableRecyclerViewAdapter<SampleGroupBean, SampleChildBean, SampleAdapter.GroupVH, SampleAdapter.ChildVH> {
/**
 * Gets every child-row click; set once in the constructor and never replaced.
 */
private CustomOnItemClickListener mListener;
    /**
     * Backing list of groups, held by reference, so later changes to it show up in the counts and
     * items reported below.
     */
    private List<SampleGroupBean> mList;
    public SampleAdapter(List<SampleGroupBean> list, CustomOnItemClickListener listener) {
        mListener = listener;
        mList = list;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public SampleGroupBean getGroupItem(int pos) {
        return mList.get(pos);
    }

    @Override
    public GroupVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new GroupVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_jiyibi_item_group, parent, false));
    }

    @Override
    public ChildVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ChildVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_jiyibi_item_child, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(GroupVH holder, final SampleGroupBean groupBean, boolean isExpand) {
        // Holders are recycled between group beans, so both branches set the visibility of the
        // footer, name and arrow again rather than relying on earlier state.
        if (groupBean.isExpandable()) {
            holder.mLlFoot.setVisibility(View.GONE);
            holder.nameTv.setVisibility(View.VISIBLE);
            holder.mIvIndicator.setVisibility(View.VISIBLE);
            holder.nameTv.setText(groupBean.getName());
            // Arrow up marks an expanded group and arrow down a folded one. onExpandStatusChanged
            // uses the same mapping to update the arrow when the state changes without a rebind.
            holder.mIvIndicator.setImageResource(isExpand ? R.drawable.arrowup : R.drawable.arrowdown);
            holder.mRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // foldAll runs in both branches. expandGroup runs only when foldGroup returns
                    // false, and then only after everything has been folded, so the tapped group
                    // is expanded on its own.
                    if (foldGroup(groupBean)) {
                        foldAll();
                    } else {
                        foldAll();
                        expandGroup(groupBean);
                    }
                }
            });
        } else {
            holder.nameTv.setVisibility(View.GONE);
            holder.mIvIndicator.setVisibility(View.GONE);
            holder.mLlFoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindChildViewHolder(ChildVH holder, SampleGroupBean groupBean, final SampleChildBean sampleChildBean) {
        holder.nameTv.setText(sampleChildBean.getChildName());
        holder.mIv.setBackgroundResource(sampleChildBean.getChildIcon());
        holder.mRlChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener's position argument receives the child's pid, not an adapter
                // position, and its third argument receives the child's id.
                mListener.onItemClick(sampleChildBean.getPid(), view, sampleChildBean.getId());
            }
        });
    }

    /**
     * Header holder for groups. It holds both the title and arrow views and the footer layout, so
     * one layout can serve either kind of group.
     */
    static class GroupVH extends BaseGroupViewHolder {
        public View mView;
        TextView nameTv;
        ImageView mIvIndicator;
        LinearLayout mLlFoot;
        RelativeLayout mRl;

        GroupVH(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_title);
            mIvIndicator = (ImageView) itemView.findViewById(R.id.group_item_indicator);
            mLlFoot = (LinearLayout) itemView.findViewById(R.id.ll_foot);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
            mView = itemView.findViewById(R.id.view);
        }

        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding) {
            // Keeps the arrow in step with fold changes that the base adapter reports between
            // binds.
            mIvIndicator.setImageResource(isExpanding ? R.drawable.arrowup : R.drawable.arrowdown);
        }
    }


    /**
     * Holder for a child row: a label, an icon set as the background, and the clickable container.
     */
    static class ChildVH extends RecyclerView.ViewHolder {
        TextView nameTv;
        ImageView mIv;
        RelativeLayout mRlChild;

        ChildVH(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_type);
            mIv = (ImageView) itemView.findViewById(R.id.iv);
            mRlChild = (RelativeLayout) itemView.findViewById(R.id.rl_child);
        }
    }
}
