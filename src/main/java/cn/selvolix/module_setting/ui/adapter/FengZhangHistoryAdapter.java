/*
 * Lists history records of one kind, one row per record. Each row shows the end time as a date and
 * a three-line text made of the create time, writer name and remark. Only the first row shows the
 * tv_cexiao button, and tapping it sends that position to the listener with what 0. The list is
 * held by reference, so the caller changes it and then notifies this adapter.
 */
package cn.selvolix.module_setting.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.FengZhangHistoryBean;

import java.util.List;

public class FengZhangHistoryAdapter extends RecyclerView.Adapter<FengZhangHistoryAdapter.MyViewHolder> {


    private Context mContext;
    private List<FengZhangHistoryBean.ListBean> mList;
    private CustomOnItemClickListener mListener;

    public FengZhangHistoryAdapter(Context context, List<FengZhangHistoryBean.ListBean> list, CustomOnItemClickListener customOnItemClickListener) {

        mContext = context;
        mList = list;
        // Must not be null, because the button's click handler calls it without a check.
        mListener = customOnItemClickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated with attachToRoot false, as RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_fengzhanghistory_body, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        FengZhangHistoryBean.ListBean listBean = mList.get(position);
        holder.mTvDate.setText(DateUtil.fmtDefaultDate(listBean.getEndTime()));
        // Produces "<operate_time><create date>\n<operate_man><writer>\n<remark_colon><remark>"; a
        // null remark or writer shows as the text "null".
        holder.mTvContent.setText(mContext.getString(R.string.operate_time) + DateUtil.fmtDefaultDate(listBean.getCreateTime()) + "\n"
                + mContext.getString(R.string.operate_man) + listBean.getWriterName() + "\n"
                + mContext.getString(R.string.remark_colon) + listBean.getRemark()
        );
        // Visibility is set in both branches because recycled holders keep whatever state their
        // last bind left.
        if (position==0){
            holder.mTvCeXiao.setVisibility(View.VISIBLE);
        }else{
            holder.mTvCeXiao.setVisibility(View.GONE);
        }
        // The listener is bound on every row, but only the first row's button is visible and can
        // be tapped.
        holder.mTvCeXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position,v,0);
            }
        });
    }

    @Override
    public int getItemCount() {

        return mList.size();
    }


    /**
     * Caches the three views so that binding does not look them up again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvDate;
        TextView mTvContent;
        RoundTextView mTvCeXiao;


        public MyViewHolder(View itemView) {
            super(itemView);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mTvCeXiao = (RoundTextView) itemView.findViewById(R.id.tv_cexiao);
        }
    }
}
