/*
 * Shows a list of ZhangYouWenDaListBean.ListBean entries as RecyclerView rows of text only. Each
 * row carries nickname, formatted time, title, and view and reply counts. onCreateViewHolder
 * inflates adapter_zhang_you_wen_da_list_item_body and MyViewHolder caches its views.
 * onBindViewHolder fills them and forwards taps on the row background to the listener given to the
 * constructor.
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
import cn.selvolix.zhangyouquan.bean.ZhangYouWenDaListBean;

import java.util.List;

public class ZhangYouWenDaListAdapter extends RecyclerView.Adapter<ZhangYouWenDaListAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * The caller's list itself, not a copy; changes to it show only after the caller notifies the
     * adapter.
     */
    private List<ZhangYouWenDaListBean.ListBean> mList;
    private CustomOnItemClickListener mListener;

    public ZhangYouWenDaListAdapter(Context mContext, List<ZhangYouWenDaListBean.ListBean> mList, CustomOnItemClickListener listener) {
        this.mContext = mContext;
        this.mList = mList;
        this.mListener = listener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here (false) because RecyclerView attaches it when it places the
        // holder.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_zhang_you_wen_da_list_item_body, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ZhangYouWenDaListBean.ListBean bean = mList.get(position);
        holder.mTvNickName.setText(bean.getNickname());
        // Uses DateUtil.fmtDefaultDate, unlike the formatDiscoveryDate call used for the curated
        // list rows.
        holder.mTvTime.setText(DateUtil.fmtDefaultDate(bean.getCreateTime()));
        holder.mTvTitle.setText(bean.getTitle());
        // String concatenation makes the count text, keeping it away from setText(int), which
        // expects a resource id.
        holder.mTvViewNum.setText(bean.getViewNum() + "");
        holder.mTvReplyNum.setText(bean.getReplyNum() + "");

        // Rebinding a recycled row replaces its old listener, so taps never report a position from
        // the row's earlier use.
        holder.mLlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind, the clicked view and 0; a null listener
                // would throw here on tap.
                mListener.onItemClick(position, v, 0);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Requires a non-null list; size zero yields an empty RecyclerView.
        return mList.size();
    }


    /**
     * Looks up each child view once per inflated row; binding then reuses these references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvNickName;
        TextView mTvTime;
        TextView mTvViewNum;
        TextView mTvReplyNum;
        LinearLayout mLlBg;


        public MyViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvNickName = (TextView) itemView.findViewById(R.id.tv_nickname);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvViewNum = (TextView) itemView.findViewById(R.id.tv_view_num);
            mTvReplyNum = (TextView) itemView.findViewById(R.id.tv_reply_num);
            mLlBg = itemView.findViewById(R.id.ll_bg);
        }
    }
}
