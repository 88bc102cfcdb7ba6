/*
 * Binds the user's question entries to rows showing title, creation time, a colored status label
 * and an unread dot. A tap on a row is forwarded to the caller's listener with that row's
 * position.
 */
package cn.selvolix.zhangyouquan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.module_zhangyouquan.R;
import cn.selvolix.zhangyouquan.bean.MyQuestionListBean;

import java.util.List;

public class MyQuestionListAdapter extends RecyclerView.Adapter<MyQuestionListAdapter.MyViewHolder> {
    private Context mContext;
    private List<MyQuestionListBean.ListBean> mList;
    private CustomOnItemClickListener mListener;

    public MyQuestionListAdapter(Context mContext, List<MyQuestionListBean.ListBean> mList, CustomOnItemClickListener mListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.mListener = mListener;
    }

    @Override
    public MyQuestionListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_question_list_item_body, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyQuestionListAdapter.MyViewHolder holder, final int position) {
        MyQuestionListBean.ListBean bean = mList.get(position);
        holder.mTvTitle.setText(bean.getTitle());
        // The time here uses DateUtil.fmtDefaultDateYearMonthHM, a different formatter from the
        // one the answer list uses.
        holder.mTvTime.setText(DateUtil.fmtDefaultDateYearMonthHM(bean.getCreateTime()));
        // The status must be non-null, because a switch on a null String throws
        // NullPointerException. Codes "0", "1" and "2" each set both the text and the color. Any
        // other code changes neither, so a recycled row keeps the previous row's label and color.
        switch (bean.getStatus()) {
            case "0"://新提问
                holder.mTvStatus.setText(mContext.getString(R.string.new_question));
                holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.wolf_color_00aded));
                break;
            case "1"://处理中
                holder.mTvStatus.setText(mContext.getString(R.string.in_the_processing));
                holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.wolf_color_FEBB00));
                break;
            case "2"://已完结
                holder.mTvStatus.setText(mContext.getString(R.string.closed));
                holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.tv_color_aux_text));
                break;
            default:
                break;
        }

        // TextUtils.equals is null-safe, and only exactly "0" hides the dot, while null or any
        // other value such as "1" shows it. Both branches set the visibility, so a recycled row
        // never keeps a stale dot.
        if (TextUtils.equals(bean.getIsUnread(), "0")) {//无未读
            holder.mIvPoint.setVisibility(View.GONE);
        } else {
            holder.mIvPoint.setVisibility(View.VISIBLE);
        }

        // The position is captured at bind time, and the listener receives it together with the
        // clicked row view and 0.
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
        TextView mTvStatus;
        ImageView mIvPoint;
        LinearLayout mLlBg;

        public MyViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvStatus = view.findViewById(R.id.tv_status);
            mIvPoint = view.findViewById(R.id.iv_point);
            mLlBg = view.findViewById(R.id.ll_bg);
        }
    }
}
