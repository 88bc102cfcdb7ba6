/*
 * Shows a selectable list of payees in which position 0 uses a header layout and every other
 * position uses a body layout. getItemViewType tags the rows as 1 for the header and 2 for the
 * body, and onCreateViewHolder inflates the matching layout. Binding shows a tick for each
 * selected entry and sends taps to the listener: the header reports 1 and a payee row reports 2.
 * The header stands for the list's first entry, so list indices and adapter positions are the
 * same.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.UseRangeBean;

import java.util.List;

public class UseRangeAdapter extends RecyclerView.Adapter<UseRangeAdapter.MyViewHolder> {
private Context mContext;
    private List<UseRangeBean.ListBean> mList;
    private CustomOnItemClickListener mListener;
    public UseRangeAdapter(Context context, List<UseRangeBean.ListBean> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_use_range_head, viewGroup, false);
            return new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_use_range_body, viewGroup, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (position == 0) {
            // The header reads only the select flag of list entry 0 and shows none of that entry's
            // name.
            if (mList.get(0).isSelect()) {
                holder.mIvG.setVisibility(View.VISIBLE);
            } else {
                holder.mIvG.setVisibility(View.GONE);
            }
            holder.mRlFBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Header taps report flag 1 so the listener can treat them apart from
                    // single-payee taps.
                    mListener.onItemClick(position, view, 1);
                }
            });
        } else {
            // Positions map one to one onto list indices here; no offset is needed because the
            // header uses entry 0.
            final UseRangeBean.ListBean listBean = mList.get(position);
            holder.mTvUserName.setText(listBean.getPayeeName());
            if (listBean.isSelect()) {
                holder.mIvUserG.setVisibility(View.VISIBLE);
            } else {
                holder.mIvUserG.setVisibility(View.GONE);
            }
            holder.mRlBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemClick(position, view, 2);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows at all, header included. Any non-empty list shows its first
        // entry as the header.
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }

    }

    /**
     * One holder type for both layouts. Each bind branch touches only the views that belong to its
     * row kind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlFBg, mRlBg;
        ImageView mIvG, mIvUserG;
        TextView mTvUserName;

        public MyViewHolder(View itemView) {
            super(itemView);
            mRlFBg = (RelativeLayout) itemView.findViewById(R.id.rl_fbg);
            mRlBg = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
            mIvG = (ImageView) itemView.findViewById(R.id.iv_gou);
            mIvUserG = (ImageView) itemView.findViewById(R.id.iv_user_gou);
            mTvUserName = (TextView) itemView.findViewById(R.id.tv_user);
        }
    }
}
