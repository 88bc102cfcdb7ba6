/*
 * Shows a payroll breakdown: a summary header row followed by one card per payroll item.
 * getItemViewType marks position 0 as HEAD_VIEW, and onCreateViewHolder inflates the header or
 * body layout to match. onBindViewHolder fills the header from the list size and the stored total,
 * and fills each card from list item position minus 1. Because the header adds one extra row, the
 * item count and the position handed to the listener are both shifted by one.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.WageMXListBean;

import java.util.List;

public class WageMXListAdapter extends RecyclerView.Adapter<WageMXListAdapter.MyViewHolder> {
private List<WageMXListBean.PayrollItemsBean> mList;
    private Context mContext;
    private int HEAD_VIEW = 0;
    private int BODY_VIEW = 1;
    private CustomOnItemClickListener mListener;
    /**
     * The header's total comes from the constructor, not from summing the list. It is public, so a
     * caller can change it, but the header only shows the new value after a rebind.
     */
    public double mTotalAmount;
    public WageMXListAdapter(Context context, List<WageMXListBean.PayrollItemsBean> list, double totalAmount,CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
        mTotalAmount=totalAmount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD_VIEW;
        } else {
            return BODY_VIEW;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder( ViewGroup viewGroup, int position) {
        if (position == HEAD_VIEW) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.wage_mx_list_adapter_item_head, viewGroup, false);
            return new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.wage_mx_list_adapter_item_body, viewGroup, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder, final int position) {
        if (position == 0) {
            // Shows the head-count text in the form total label, "(", list size, people label,
            // ")". For example, three items give the total label followed by "(3" plus the people
            // label and ")".
            holder.mTvTotalMan.setText(mContext.getString(R.string.heji)+"("+mList.size()+mContext.getString(R.string.people)+")");
            holder.mTvTotalAmount.setText(FmtUtil.fmtAmount(mTotalAmount));
        } else {
            // Row p shows item p - 1, because row 0 is the header.
            final WageMXListBean.PayrollItemsBean payrollItemsBean = mList.get(position - 1);
            holder.miv.setTopLeftTextString(payrollItemsBean.getUserName());
            // The gross pay shown is salary + bonus + subsidy + other. For example, 5000 + 500 +
            // 200 + 0 shows as 5700 in FmtUtil's amount format.
            holder.miv.setTopRightTextString(mContext.getString(R.string.ying_fa_gz_m)+ FmtUtil.fmtAmount(payrollItemsBean.getSalary()+payrollItemsBean.getBonus()+payrollItemsBean.getSubsidy()+payrollItemsBean.getOther()));
            holder.miv.setCenterLeftTextString(mContext.getString(R.string.department_colon)  + payrollItemsBean.getDeptName());
            holder.miv.setCenterRightTextString(mContext.getString(R.string.real_wages_m)  + FmtUtil.fmtAmount(payrollItemsBean.getActual()));
            holder.miv.setBottomLeftTextString(mContext.getString(R.string.project_colon) + payrollItemsBean.getProjectName());
            // A due amount of exactly 0 blanks the slot instead of showing a zero balance. Setting
            // it to the empty string also clears any text left in a recycled holder.
            if(payrollItemsBean.getDueAmount()==0){
                holder.miv.setBottomRightTextString("");
            }else {
                holder.miv.setBottomRightTextString(mContext.getString(R.string.yingfu_yue_m) + FmtUtil.fmtAmount(payrollItemsBean.getDueAmount()));
            }
            holder.miv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the list index, not the adapter position, so the listener can index
                    // the payroll list directly.
                    mListener.onItemClick(position-1,view,0);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, which is shown even when the list is empty.
        return mList.size() + 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private SuperMenuItemView miv;
        private TextView mTvTotalAmount, mTvTotalMan;

        public MyViewHolder(View itemView) {
            super(itemView);
            miv = (SuperMenuItemView) itemView.findViewById(R.id.miv);
            mTvTotalAmount = (TextView) itemView.findViewById(R.id.tv_total_amount);
            mTvTotalMan = (TextView) itemView.findViewById(R.id.tv_heji_name);
        }
    }
}
