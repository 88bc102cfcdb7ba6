/*
 * Lists income and expense records under a totals header: adapter position 0 is the header and
 * position n shows list entry n - 1. The type string fixed at construction picks the header layout
 * and labels, which totals appear, and how amount colours are chosen. When UserManager's
 * isNoSeeProfit flag is set, the header figures are replaced with "***". setTotalAmount swaps in
 * the totals object that the header reads when it is bound. Taps on a body row's background go to
 * the listener with the list index and code 0.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.IncomeExpenseMXBean;

import java.util.List;

public class IncomeExpenseMXAdapter extends RecyclerView.Adapter<IncomeExpenseMXAdapter.MyViewHolder> {
    private Context mContext;
    private List<IncomeExpenseMXBean.ListBean> mList;
    private String mType = "";
    /**
     * Non-null from the start so the header can bind before totals are set.
     */
    private IncomeExpenseMXBean.TotalBean mTotal = new IncomeExpenseMXBean.TotalBean();
    private CustomOnItemClickListener mListener;

    public IncomeExpenseMXAdapter(Context context, List<IncomeExpenseMXBean.ListBean> list, String type, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mType = type;
        this.mListener = listener;
    }

    public void setTotalAmount(IncomeExpenseMXBean.TotalBean totalBean) {
        this.mTotal = totalBean;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyViewHolder holder = null;
        // View type 1 is the header (see getItemViewType). Type "3" needs the three-line header
        // layout, whose income and expense TextViews are filled during binding.
        if (i == 1) {
            // 头部
            if (TextUtils.equals(mType, "3")) {
                holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_heji_head_three, viewGroup, false));
            } else {
                holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_heji_head, viewGroup, false));
            }

        } else {
            holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_incomeexpense_mx_body, viewGroup, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // mType must be non-null for the header switch, because a switch on a null String throws
        // NullPointerException. Any value other than "1", "2" or "3" leaves the header text unset.
        if (position == 0) {
            // 头
            switch (mType) {
                case "1":// 收入
                    holder.mTvHJName.setText(mContext.getString(R.string.income_total));
                    if (UserManager.getInstance().isNoSeeProfit()) {
                        holder.mTvTotalAmount.setText("***");
                    }else{
                        holder.mTvTotalAmount.setText(FmtUtil.fmtAmount(mTotal.getInAmount()));
                    }
                    break;
                case "2":// 支出
                    holder.mTvHJName.setText(mContext.getString(R.string.expense_total));
                    if (UserManager.getInstance().isNoSeeProfit()) {
                        holder.mTvTotalAmount.setText("***");
                    }else{
                        holder.mTvTotalAmount.setText(FmtUtil.fmtAmount(mTotal.getOutAmount()));
                    }
                    break;
                case "3":// 收支
                    holder.mTvHJName.setText(mContext.getString(R.string.in_ex_total));
                    if (UserManager.getInstance().isNoSeeProfit()) {
                        holder.mTvTotalAmount.setText("***");
                        holder.mTvHJIncome.setText("***");
                        holder.mTvHJExpense.setText("***");
                    }else{
                        // The net figure is income minus expense, so totals of 500 in and 200 out
                        // display as 300, with each part shown beneath it behind a fixed label.
                        holder.mTvTotalAmount.setText(FmtUtil.fmtAmount(mTotal.getInAmount() - mTotal.getOutAmount()));
                        holder.mTvHJIncome.setText("收入合计 " + FmtUtil.fmtAmount(mTotal.getInAmount()));
                        holder.mTvHJExpense.setText("支出合计 " + FmtUtil.fmtAmount(mTotal.getOutAmount()));
                    }
                    break;
            }
        } else {
            // 体
            IncomeExpenseMXBean.ListBean bean = mList.get(position - 1);
            // The displayed value is MathUtil.mul of the sign and the amount, formatted with the
            // record's currency code.
            holder.mTvAmount.setText(FmtUtil.fmtAmountWithCode(bean.getCurrencyId(), MathUtil.mul(bean.getSign(), bean.getAmount())));
            holder.mTvBizType.setText(bean.getCategoryName());

            // Date, payee, project, department, user and remark are merged into one detail line by
            // BizDataUtil.
            holder.mTvDetail.setText(BizDataUtil.getDateDetailRemark(bean.getTradeTime(), bean.getPayeeName(), bean.getProjectName(), bean.getDeptName(), bean.getUserName(), bean.getRemark()));

            // 审核状态
            switch (bean.getAuditStatus()) {
                // Audit status "0" hides the dot and gives it the white background, "1" shows it
                // with shape_point_green, and "2" shows it with shape_point_red. Other values
                // leave the dot as it was, and a null status would throw NullPointerException in
                // the switch.
                case "0":        // 未审核
                    holder.mIvPoint.setBackgroundResource(R.drawable.shape_point_white);
                    holder.mIvPoint.setVisibility(View.INVISIBLE);
                    break;
                case "1":        // 审核通过
                    holder.mIvPoint.setVisibility(View.VISIBLE);
                    holder.mIvPoint.setBackgroundResource(R.drawable.shape_point_green);
                    break;
                case "2":        // 审核未通过
                    holder.mIvPoint.setVisibility(View.VISIBLE);
                    holder.mIvPoint.setBackgroundResource(R.drawable.shape_point_red);
                    break;
            }

            // For types "1" and "2", a sign of -1 colours the amount wolf_color_ff5f57 and any
            // other sign uses tv_color_main_text. For type "3", an rpType of 1 gives
            // wolf_color_ff1eba59 and any other rpType gives wolf_color_ff5f57.
            switch (mType) {
                case "1":           // 收入
                case "2":           // 支出
                    if (bean.getSign() == -1) {
                        holder.mTvAmount.setTextColor(mContext.getResources().getColor(R.color.wolf_color_ff5f57));
                    } else {
                        holder.mTvAmount.setTextColor(mContext.getResources().getColor(R.color.tv_color_main_text));
                    }
                    break;
                case "3":           // 收支
                    if (bean.getRpType() == 1) {
                        holder.mTvAmount.setTextColor(mContext.getResources().getColor(R.color.wolf_color_ff1eba59));
                    } else {
                        holder.mTvAmount.setTextColor(mContext.getResources().getColor(R.color.wolf_color_ff5f57));
                    }
                    break;

            }
            holder.mLlBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subtract one for the header so the listener receives the list index.
                    mListener.onItemClick(position - 1, v, 0);
                }
            });
        }
    }

    private String getSignAmount(int sign, String amount) {
        if (sign == -1) {
            return "-" + amount;
        } else {
            return amount;
        }
    }


    @Override
    public int getItemCount() {
        // The extra count is the header row, present even when the list is empty.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to view type 1, which onCreateViewHolder treats as the header; every
        // other position is type 2.
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTotalAmount;
        private TextView mTvBizType;
        private TextView mTvAmount;
        private TextView mTvDetail;
        private ImageView mIvPoint;
        private LinearLayout mLlBg;
        private TextView mTvHJName;
        private TextView mTvHJIncome;
        private TextView mTvHJExpense;

        /**
         * The same holder serves both layouts, so lookups for ids missing from the inflated layout
         * return null and only the views that layout contains are used.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            mTvTotalAmount = itemView.findViewById(R.id.tv_total_amount);
            mTvHJName = itemView.findViewById(R.id.tv_heji_name);
            mTvHJIncome = itemView.findViewById(R.id.tv_heji_income);
            mTvHJExpense = itemView.findViewById(R.id.tv_heji_expense);
            mTvBizType = itemView.findViewById(R.id.tv_inex_type);
            mTvAmount = itemView.findViewById(R.id.tv_amount);
            mIvPoint = itemView.findViewById(R.id.iv_point);
            mTvDetail = itemView.findViewById(R.id.tv_detail);
            mLlBg = itemView.findViewById(R.id.ll_bg);
        }
    }


}
