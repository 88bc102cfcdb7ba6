/*
 * Shows a receivables or payables list that begins with one header row holding the total due,
 * followed by one row per entry. Adapter positions are one ahead of list indexes: position 0 is
 * the header and position n reads mList.get(n - 1). getItemCount, getItemViewType,
 * onBindViewHolder and the click callback all depend on that offset. setTotalBean supplies the
 * header's total and the report type that picks its label.
 */
package cn.selvolix.module_report.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.ArApZhangLingListBean;

import java.util.List;

public class ArApZhangLingListAdapter extends RecyclerView.Adapter<ArApZhangLingListAdapter.MyViewHolder> {

    private Context mContext;
    private List<ArApZhangLingListBean.ArapsBean> mList;
    private CustomOnItemClickListener mListener;

    /**
     * Starts as a fresh bean, so the header bind has an object to read before setTotalBean is
     * first called.
     */
    private ArApZhangLingListBean.TotalBean mTotalBean = new ArApZhangLingListBean.TotalBean();
    private int mReportType;

    public ArApZhangLingListAdapter(Context context, List<ArApZhangLingListBean.ArapsBean> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    /**
     * Only stores the values and does not notify the adapter, so the header shows them the next
     * time it is bound.
     */
    public void setTotalBean(ArApZhangLingListBean.TotalBean totalBean, int reportType) {
        mTotalBean = totalBean;
        mReportType = reportType;
    }

    /**
     * getItemViewType returns 1 only for position 0, so that position gets the head layout and
     * every other position gets the body layout.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_arap_zhanglinglist_head, parent, false);
            return new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_arap_zhanglinglist_body, parent, false);
            return new MyViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The header branch returns early, so the body-binding code below never runs for position
        // 0.
        if (position == 0) {
            holder.mTvTotalAmount.setText(FmtUtil.fmtAmount(mTotalBean.getDueAmount()));
            // 104: receivables report, otherwise payables
            if (mReportType == 104) {
                holder.mTvHeJi.setText(mContext.getString(R.string.ar_total));
            } else {
                holder.mTvHeJi.setText(mContext.getString(R.string.ap_total));
            }
            return;
        }


        // The header takes position 0, so adapter position 1 reads list index 0.
        ArApZhangLingListBean.ArapsBean bean = mList.get(position - 1);
        holder.miv.setTopLeftTextString(bean.getPayeeName());
        holder.miv.setTopRightTextString(FmtUtil.fmtAmount(bean.getDueAmount()));

        holder.miv.setCenterLeftTextString(mContext.getString(R.string.tradetime_m) + DateUtil.fmtDefaultDate(bean.getTradeTime()));
        // An age of zero or less writes an empty string, which clears any text a recycled holder
        // still shows. For example, age 5 is shown as the within-limit label, then 5, then the day
        // string.
        if (bean.getAge() > 0) {
            holder.miv.setCenterRightTextString(mContext.getString(R.string.within_time_limit) + bean.getAge() + mContext.getString(R.string.day));
        } else {
            holder.miv.setCenterRightTextString("");
        }


        holder.miv.setBottomLeftTextString(mContext.getString(R.string.remark_colon) + bean.getRemark());
        holder.miv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the list index (position - 1), not the adapter position,
                // with 0 as the third argument.
                mListener.onItemClick(position - 1, v, 0);
            }
        });
    }

    /**
     * One more than the list size for the header, so an empty list still shows the header with its
     * total.
     */
    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        SuperMenuItemView miv;
        TextView mTvTotalAmount, mTvHeJi;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The holder looks up both header and body ids. Ids that are absent from the inflated
            // layout give null, and binding touches only the views that belong to its row type.
            miv = (SuperMenuItemView) itemView.findViewById(R.id.miv_body);
            mTvTotalAmount = (TextView) itemView.findViewById(R.id.tv_total_amount);
            mTvHeJi = (TextView) itemView.findViewById(R.id.tv_heji_name);
        }
    }


}
