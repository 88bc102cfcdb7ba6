/*
 * Shows a list of detail entries under one header row that holds a single total. Position 0 is
 * always the header and positions 1 to n map to list index position minus 1, so every list lookup
 * and click index is shifted by one. The header's label and amount depend on the page type given
 * at construction and on the total stored by setTotal. Each body row shows the business type name,
 * trade date, remark and signed amount, and a tap reports the list index to the listener with 1 as
 * the last argument.
 */
package cn.selvolix.module_report.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.ProjectDeptStaffDetailBean;

import java.util.List;

public class ProjectDeptStaffDetailAdapter extends RecyclerView.Adapter<ProjectDeptStaffDetailAdapter.MyViewHolder> {
    private Context mContext;
    private List<ProjectDeptStaffDetailBean.ListBean> mList;
    /**
     * Starts as a new TotalBean so the header has an object to read if it binds before setTotal is
     * called.
     */
    private ProjectDeptStaffDetailBean.TotalBean mTotalAmount = new ProjectDeptStaffDetailBean.TotalBean();
    private CustomOnItemClickListener mListener;
    /**
     * Chooses the header's label resource and which total getter it reads: "1" income, "2"
     * expense, "3" in amount, "4" out amount.
     */
    private String mPageType;

    public ProjectDeptStaffDetailAdapter(Context context, String pageType, List<ProjectDeptStaffDetailBean.ListBean> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mPageType = pageType;
        mListener = listener;
    }

    /**
     * Only stores the total, so the header shows it on its next bind rather than immediately.
     */
    public void setTotal(ProjectDeptStaffDetailBean.TotalBean totalAmount) {
        mTotalAmount = totalAmount;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 1 comes from getItemViewType for position 0, so only the header gets the head
        // layout and every other row gets the body layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_project_dept_staff_detail_head, viewGroup, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_project_dept_staff_detail_body, viewGroup, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;//body
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //headview
        if (position == 0) {
            // Switching on a String throws NullPointerException if mPageType is null, and any
            // value other than "1" to "4" leaves the header's views as they were.
            switch (mPageType) {
                case "1":
                    holder.mTvHjName.setText(mContext.getString(R.string.total_income));
                    holder.mTvTotalAmount.setText(FmtUtil.fmtAmount(mTotalAmount.getIncome()));
                    break;
                case "2":
                    holder.mTvHjName.setText(mContext.getString(R.string.total_expense));
                    holder.mTvTotalAmount.setText(FmtUtil.fmtAmount(mTotalAmount.getExpense()));
                    break;
                case "3":
                    holder.mTvHjName.setText(mContext.getString(R.string.total_collection));
                    holder.mTvTotalAmount.setText(FmtUtil.fmtAmount(mTotalAmount.getInAmount()));
                    break;
                case "4":
                    holder.mTvHjName.setText(mContext.getString(R.string.total_payment));
                    holder.mTvTotalAmount.setText(FmtUtil.fmtAmount(mTotalAmount.getOutAmount()));
                    break;
            }
            //bodyview
        } else {
            // Shifts back by one for the header, so position 3 shows mList.get(2).
            ProjectDeptStaffDetailBean.ListBean listBean = mList.get(position - 1);
            holder.miv.setTopLeftTextString(BizTypeUtil.getNameFromBizType(listBean.getBizType()));
            holder.miv.setCenterLeftTextString(DateUtil.fmtDefaultDate(listBean.getTradeTime()));
            holder.miv.setBottomLeftTextString(listBean.getRemark());
            // Multiplies by the sign, so an amount of 50 with sign -1 is formatted as -50.
            holder.miv.setTopRightTextString(FmtUtil.fmtAmount(listBean.getAmount() * listBean.getSign()));
            //点击事件
            holder.miv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the list index rather than the adapter position, using the position
                    // captured when this row was bound.
                    mListener.onItemClick(position - 1, v, 1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the total.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;//头
        }
        return 2;//其他
    }

    /**
     * One holder type serves both layouts, and findViewById returns null for views missing from
     * the inflated layout, so header rows use only the two TextViews and body rows use only miv.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        SuperMenuItemView miv;
        TextView mTvTotalAmount, mTvHjName;

        public MyViewHolder(View itemView) {
            super(itemView);
            miv = (SuperMenuItemView) itemView.findViewById(R.id.miv);
            mTvTotalAmount = itemView.findViewById(R.id.tv_total_amount);
            mTvHjName = itemView.findViewById(R.id.tv_heji_name);
        }
    }

}
