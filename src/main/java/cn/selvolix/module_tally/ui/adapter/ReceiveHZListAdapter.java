/*
 * Shows a receivable or payable summary. Adapter position 0 is a totals header, and every later
 * position shows mList entry position - 1. The wangLaiType string chooses the header label and
 * decides how each row's amount is picked and colored. getItemViewType marks position 0 as type 1,
 * which onCreateViewHolder uses to inflate the header layout instead of the row layout.
 * setTotalAmountBean replaces the totals shown in the header.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.ListBean;
import cn.selvolix.module_tally.bean.ReceiveHZListBean;

import java.util.List;

public class ReceiveHZListAdapter extends RecyclerView.Adapter<ReceiveHZListAdapter.MyViewHolder> {

    private Context mContext;
    private List<ListBean> mList;
    private CustomOnItemClickListener mListener;
    /**
     * A switch on a String throws NullPointerException when the value is null. Values outside "1"
     * to "6" leave the header label and row amount unset.
     */
    private String mWangLaiType;
    /**
     * This starts as an empty TotalBean so the header can bind before any totals have been
     * supplied.
     */
    private ReceiveHZListBean.TotalBean mTotal = new ReceiveHZListBean.TotalBean();

    public ReceiveHZListAdapter(Context context, List<ListBean> list, String wangLaiType, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
        this.mWangLaiType = wangLaiType;
    }

    /**
     * The method only replaces the reference. The header shows the new due amount the next time
     * position 0 is rebound.
     */
    public void setTotalAmountBean(ReceiveHZListBean.TotalBean totalBean) {
        this.mTotal = totalBean;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 1 is returned only for position 0, so exactly one holder uses the header
        // layout.
        if (i == 1) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_heji_head, viewGroup, false);
            MyViewHolder myViewHolder = new MyViewHolder(inflate);
            return myViewHolder;
        } else {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_receivehz_list_body, viewGroup, false);
            MyViewHolder myViewHolder = new MyViewHolder(inflate);
            return myViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // Types "1" and "5" share the receivable total label, and types "2" and "6" share the
        // payable one.
        if (position == 0) {
            // 处理汇总信息
            switch (mWangLaiType) {
                case "1":
                case "5":
                    myViewHolder.mTvHjName.setText(mContext.getString(R.string.ar_total));
                    break;
                case "2":
                case "6":
                    myViewHolder.mTvHjName.setText(mContext.getString(R.string.ap_total));
                    break;
                case "3":
                    myViewHolder.mTvHjName.setText(mContext.getString(R.string.pre_ar_total));
                    break;
                case "4":
                    myViewHolder.mTvHjName.setText(mContext.getString(R.string.pre_ap_total));
                    break;
                default:
                    break;
            }
            // The header amount is formatted without a currency code, while each row below uses
            // fmtAmountWithCode.
            myViewHolder.mTvTotalAmount.setText(FmtUtil.fmtAmount(mTotal.getDueAmount()));
        } else {
            // The index is shifted by one because the header takes position 0. For example,
            // position 3 reads mList index 2.
            ListBean bean = mList.get(position - 1);
            myViewHolder.miv.setCenterLeftTextString(bean.getPayeeName());
            switch (mWangLaiType) {
                case "1":
                case "2":
                case "3":
                case "4":
                    // dueAmount大于0，显示dueAmount；
                    // 等于0，显示amount；小于0，显示红色dueAmount
                    if (bean.getDueAmount() > 0) {
                        myViewHolder.miv.setCenterRightTextString(FmtUtil.fmtAmountWithCode(bean.getCurrencyId(), bean.getDueAmount()));
                        myViewHolder.miv.setCenterRightTextColor(R.color.tv_color_main_text);
                    } else if (bean.getDueAmount() == 0) {
                        myViewHolder.miv.setCenterRightTextString(FmtUtil.fmtAmountWithCode(bean.getCurrencyId(), bean.getAmount()));
                        myViewHolder.miv.setCenterRightTextColor(R.color.tv_color_aux_text);
                    } else {
                        myViewHolder.miv.setCenterRightTextString(FmtUtil.fmtAmountWithCode(bean.getCurrencyId(), bean.getDueAmount()));
                        myViewHolder.miv.setCenterRightTextColor(R.color.wolf_color_ff5f57);
                    }
                    break;
                case "5":
                case "6":
                    // Types 5 and 6 compute the due amount here instead of reading it. For
                    // example, amount 100 and paid 30 gives 70 in the main color, while paid 120
                    // gives -20 in red.
                    double dueAmount = bean.getAmount() - bean.getPaidAmount();
                    myViewHolder.miv.setCenterRightTextString(FmtUtil.fmtAmountWithCode(bean.getCurrencyId(), dueAmount));
                    // 未付金额大于0，显示黑色；等于0，显示浅色；小于0，显示红色
                    if (dueAmount > 0) {
                        myViewHolder.miv.setCenterRightTextColor(R.color.tv_color_main_text);
                    } else if (dueAmount == 0) {
                        myViewHolder.miv.setCenterRightTextColor(R.color.tv_color_aux_text);
                    } else {
                        myViewHolder.miv.setCenterRightTextColor(R.color.wolf_color_ff5f57);
                    }
                    break;
                default:
                    break;
            }
            // The listener receives the list index (position - 1), not the adapter position, so
            // the caller can index mList directly.
            myViewHolder.miv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(position - 1, v, 0);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the header, so an empty list still shows one row with the totals.
        return mList.size() + 1;
    }

    /**
     * One holder class serves both layouts. The header binding uses only mTvHjName and
     * mTvTotalAmount, and rows use only miv, so the views missing from a given layout are never
     * touched.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvHjName;
        TextView mTvTotalAmount;
        SuperMenuItemView miv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            miv = itemView.findViewById(R.id.miv);
            mTvHjName = itemView.findViewById(R.id.tv_heji_name);
            mTvTotalAmount = itemView.findViewById(R.id.tv_total_amount);
        }
    }

    /**
     * Type 1 marks the header at position 0 and type 2 marks every data row, and
     * onCreateViewHolder branches on these values.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }
}
