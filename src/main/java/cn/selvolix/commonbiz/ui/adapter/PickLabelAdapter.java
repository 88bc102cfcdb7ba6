/*
 * Shows tags as pickable rows with a name, a colour swatch, a check mark and an edit pen. Tapping
 * a row flips the bean's checked flag in place and reports code 1. Tapping the pen reports code 2.
 * The adapter never refreshes itself, so the check mark changes only when the row is bound again,
 * for example after the listener notifies the adapter.
 */
package cn.selvolix.commonbiz.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.TagsBean;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;

import java.util.List;

public class PickLabelAdapter extends RecyclerView.Adapter<PickLabelAdapter.MyViewHolder> {
    Context mContext;
    List<TagsBean> mList;
    CustomOnItemClickListener mListener;

    public PickLabelAdapter(Context context, List<TagsBean> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_lable_pick, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final TagsBean bean = mList.get(position);
        holder.mTvLable.setText(bean.getTagName());
        // The bean's colour key is looked up in LocalModelUtil.tagsColorMap. When the key is
        // absent, no filter is applied here and the image keeps whatever tint it already had.
        Integer integer = LocalModelUtil.tagsColorMap.get(bean.getColor());
        if (integer != null) {
            holder.mIvColor.setColorFilter(integer);
        }
        // Set in both branches so a recycled holder never keeps the previous row's check mark.
        if (bean.isChecked()) {
            holder.mIvGou.setVisibility(View.VISIBLE);
        } else {
            holder.mIvGou.setVisibility(View.GONE);
        }
        // Tag id "-1" hides the pen with INVISIBLE rather than GONE, so its space is kept and the
        // row layout matches the other rows.
        if (TextUtils.equals(bean.getTagId(), "-1")) {
            holder.mIvPen.setVisibility(View.INVISIBLE);
        } else {
            holder.mIvPen.setVisibility(View.VISIBLE);
        }
        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the bean held in the caller's list before the listener
                // runs, so the listener already sees the new state.
                if (bean.isChecked()) {
                    bean.setChecked(false);
                } else {
                    bean.setChecked(true);
                }
                mListener.onItemClick(position, v, 1);
            }
        });
        holder.mIvPen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position, v, 2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the five row views once per holder, so binding only updates them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRl;
        ImageView mIvColor;
        TextView mTvLable;
        ImageView mIvGou;
        ImageView mIvPen;

        public MyViewHolder(View itemView) {
            super(itemView);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
            mIvColor = (ImageView) itemView.findViewById(R.id.iv_color);
            mTvLable = (TextView) itemView.findViewById(R.id.tv_lable);
            mIvGou = (ImageView) itemView.findViewById(R.id.iv_gou);
            mIvPen = (ImageView) itemView.findViewById(R.id.iv_pen);
        }
    }
}
