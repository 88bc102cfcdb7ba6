/*
 * Binds the user's answer entries to rows showing title, formatted creation time, content and view
 * count. A tap on a row's background is forwarded to the caller's listener with that row's
 * position.
 */
package cn.selvolix.zhangyouquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.module_zhangyouquan.R;
import cn.selvolix.zhangyouquan.bean.MyAnswerListBean;

import java.util.List;

public class MyAnswerListAdapter extends RecyclerView.Adapter<MyAnswerListAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Kept by reference, so the adapter reflects later changes to the caller's list once it is
     * notified.
     */
    private List<MyAnswerListBean.ListBean> mList;
    private CustomOnItemClickListener mListener;

    public MyAnswerListAdapter(Context mContext, List<MyAnswerListBean.ListBean> mList, CustomOnItemClickListener mListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.mListener = mListener;
    }

    @Override
    public MyAnswerListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_answer_list_item_body, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyAnswerListAdapter.MyViewHolder holder, final int position) {
        MyAnswerListBean.ListBean bean = mList.get(position);
        holder.mTvTitle.setText(bean.getTitle());
        // The creation time goes through DateUtil.formatDiscoveryDate instead of being shown raw.
        holder.mTvTime.setText(DateUtil.formatDiscoveryDate(bean.getCreateTime()));
        holder.mTvContent.setText(bean.getContent());
        // Appending "" produces a String, so setText shows the count itself. An int passed
        // straight to TextView.setText would be read as a string resource id.
        holder.mTvViewNum.setText(bean.getViewNum() + "");

        // Each bind sets a fresh listener on the row background, passing the bound position, the
        // clicked view and 0.
        holder.mLlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position, v, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvTime;
        TextView mTvContent;
        TextView mTvViewNum;
        LinearLayout mLlBg;

        public MyViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvContent = view.findViewById(R.id.tv_content);
            mTvViewNum = view.findViewById(R.id.tv_view_num);
            mLlBg = view.findViewById(R.id.ll_bg);
        }
    }
}
