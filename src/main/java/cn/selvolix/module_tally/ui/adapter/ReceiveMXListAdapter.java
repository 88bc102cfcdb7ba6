/*
 * Shows detailed receivable or payable transactions under a totals header at position 0. Every
 * later position shows mList entry position - 1 with its trade date, payee name and business type
 * name. wangLaiType picks the header label and the rule for the top-right amount and its color.
 * getItemViewType and onCreateViewHolder agree on type 1 for the header, and setTotalAmountBean
 * swaps the totals that the header reads.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.ListBean;
import cn.selvolix.module_tally.bean.ReceiveMXListBean;

import java.util.List;

public class ReceiveMXListAdapter extends RecyclerView.Adapter<ReceiveMXListAdapter.MyViewHolder> {
    private Context mContext;
    private List<ListBean> mList;
    private CustomOnItemClickListener mListener;
    /**
     * The value is compared as a String in both switches, so it must be non-null. Unmatched values
     * skip the label and amount setters.
     */
    private String mWangLaiType;
    /**
     * This starts as an empty TotalBean so the header can bind before the real totals arrive.
     */
    private ReceiveMXListBean.TotalBean mTotal = new ReceiveMXListBean.TotalBean();

    public ReceiveMXListAdapter(Context context, List<ListBean> list, String wangLaiType, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
        this.mWangLaiType = wangLaiType;
    }

    /**
     * The method does not refresh anything itself, so the header shows the new total once position
     * 0 is rebound.
     */
    public void setTotalAmountBean(ReceiveMXListBean.TotalBean totalBean) {
        this.mTotal = totalBean;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 1 comes only from position 0, so this is the single header holder.
        if (i == 1) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_heji_head, viewGroup, false);
            MyViewHolder myViewHolder = new MyViewHolder(inflate);
            return myViewHolder;
        } else {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_receivemx_list_body, viewGroup, false);
            MyViewHolder myViewHolder = new MyViewHolder(inflate);
            return myViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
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
            // The header always shows the overall due amount without a currency code, whatever the
            // type.
            myViewHolder.mTvTotalAmount.setText(FmtUtil.fmtAmount(mTotal.getDueAmount()));
        } else {
            // The header takes position 0, so data rows read one index back. Position 1 reads
            // mList index 0.
            ListBean bean = mList.get(position - 1);
            myViewHolder.miv.setTopLeftTextString(DateUtil.fmtDefaultDate(bean.getTradeTime()));
            // The payee name and the business type name are joined with two spaces. BizTypeUtil
            // turns the bizType into its display name.
            myViewHolder.miv.setCenterLeftTextString((bean.getPayeeName() + "  " + BizTypeUtil.getNameFromBizType(bean.getBizType())));
            switch (mWangLaiType) {
                case "1":
                case "2":
                case "3":
                case "4":
                    // dueAmount与sign同号，显示dueAmount；
                    // dueAmount等于0，显示amount；否则显示红色dueAmount
                    if (bean.getDueAmount() * bean.getSign() > 0) {
                        myViewHolder.miv.setTopRightTextString(FmtUtil.fmtAmountWithCode(bean.getCurrencyId(), bean.getDueAmount()));
                        myViewHolder.miv.setTopRightTextColor(R.color.tv_color_main_text);
                    } else if (bean.getDueAmount() == 0) {
                        myViewHolder.miv.setTopRightTextString(FmtUtil.fmtAmountWithCode(bean.getCurrencyId(), bean.getAmount()));
                        myViewHolder.miv.setTopRightTextColor(R.color.tv_color_aux_text);
                    } else {
                        myViewHolder.miv.setTopRightTextString(FmtUtil.fmtAmountWithCode(bean.getCurrencyId(), bean.getDueAmount()));
                        myViewHolder.miv.setTopRightTextColor(R.color.wolf_color_ff5f57);
                    }
                    break;
                case "5":
                case "6":
                    // 显示amount，通过sign判断，如果sign= 1 显示黑色，-1红色
                    if (bean.getSign() == 1) {
                        myViewHolder.miv.setTopRightTextString(FmtUtil.fmtAmountWithCode(bean.getCurrencyId(), bean.getAmount()));
                        myViewHolder.miv.setTopRightTextColor(R.color.tv_color_main_text);
                    } else if (bean.getSign() == -1) {
                        myViewHolder.miv.setTopRightTextString(FmtUtil.fmtAmountWithCode(bean.getCurrencyId(), bean.getAmount()));
                        myViewHolder.miv.setTopRightTextColor(R.color.wolf_color_ff5f57);
                    }
                    break;
                default:
                    break;
            }
            // The listener receives the list index (position - 1), matching the shifted read
            // above.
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
        // The extra item is the header, so even an empty list produces one row.
        return mList.size() + 1;
    }


    /**
     * One holder class serves both layouts. The header binding uses only the two text views, and
     * data rows use only miv.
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
     * Only position 0 is the header. Every other position is a data row of type 2.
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
