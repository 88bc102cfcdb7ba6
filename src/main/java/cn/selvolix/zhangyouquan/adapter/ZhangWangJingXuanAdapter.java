/*
 * Shows a list of ZhangWangJingXuanBean.ListBean entries as RecyclerView rows. onCreateViewHolder
 * inflates a row and MyViewHolder looks up its child views once. onBindViewHolder fills those
 * views for the entry at a position and routes taps on the row's background layout to the supplied
 * CustomOnItemClickListener. The caller owns the list passed in and must notify the adapter after
 * changing it.
 */
package cn.selvolix.zhangyouquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.module_zhangyouquan.R;
import cn.selvolix.zhangyouquan.bean.ZhangWangJingXuanBean;

import java.util.List;

public class ZhangWangJingXuanAdapter extends RecyclerView.Adapter<ZhangWangJingXuanAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Kept as the caller's reference. getItemCount and onBindViewHolder both read it directly, so
     * they always agree on its current size.
     */
    private List<ZhangWangJingXuanBean.ListBean> mList;
    private CustomOnItemClickListener mListener;

    public ZhangWangJingXuanAdapter(Context mContext, List<ZhangWangJingXuanBean.ListBean> mList, CustomOnItemClickListener listener) {
        this.mContext = mContext;
        this.mList = mList;
        this.mListener = listener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent only supplies layout params. RecyclerView adds the
        // row itself, and a row already attached by the inflater would make that add fail.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_zhang_wang_jing_xuan_item_body, parent, false);
        return new ZhangWangJingXuanAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ZhangWangJingXuanBean.ListBean bean = mList.get(position);

        holder.mTvTitle.setText(bean.getTitle());
        // Joining with an empty string turns the count into text. An int handed straight to
        // setText would instead go to the overload that treats it as a string resource id.
        holder.mTvViewNum.setText(bean.getViewNum() + "");
        holder.mTvReplyNum.setText(bean.getReplyNum() + "");
        holder.mTvTime.setText(DateUtil.formatDiscoveryDate(bean.getCreateTime()));

        // Both calls load the same URL into the same ImageView. This one gives shape_white_bg as
        // both placeholder and error drawable; the next goes through loadBanner with an extra
        // argument of 4.
        ImageUtils.loadImage(BaseApp.getContext(), bean.getFullHeadImage(), R.drawable.shape_white_bg, R.drawable.shape_white_bg, holder.mIvIcon);
        ImageUtils.loadBanner(BaseApp.getContext(), bean.getFullHeadImage(), holder.mIvIcon, 4);

        // A fresh listener is set on every bind, replacing the one left by the row's previous use.
        // The reported position is the one captured at bind time.
        holder.mLlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bound position, the tapped view and a fixed 0. mListener must be
                // non-null or a tap throws.
                mListener.onItemClick(position, v, 0);
            }
        });
    }


    @Override
    public int getItemCount() {
        // mList must not be null; an empty list simply shows no rows.
        return mList.size();
    }


    /**
     * Holds the row's child views so each bind skips the findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        ImageView mIvIcon;
        TextView mTvTime;
        TextView mTvViewNum;
        TextView mTvReplyNum;
        LinearLayout mLlBg;


        public MyViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvViewNum = (TextView) itemView.findViewById(R.id.tv_view_num);
            mTvReplyNum = (TextView) itemView.findViewById(R.id.tv_reply_num);
            mLlBg = itemView.findViewById(R.id.ll_bg);
        }
    }
}
