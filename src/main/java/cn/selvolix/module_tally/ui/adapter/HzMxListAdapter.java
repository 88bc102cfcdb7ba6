/*
 * Shows a totals header followed by one row per ListBean, so adapter position 0 is the header and
 * position n maps to list index n - 1. The type string given at construction decides the header
 * label. Together with each bean's sign, it also decides which amount and which colour a row
 * shows. Header rows inflate adapter_heji_head and body rows inflate adapter_receivemx_list_body,
 * chosen through getItemViewType. The totals bean is replaced from outside through
 * setTotalAmountBean, and body taps go to the listener with the list index and code 0.
 */
package cn.selvolix.module_tally.ui.adapter;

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
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.ListBean;
import cn.selvolix.module_tally.bean.ReceiveMXListBean;

import java.util.List;

public class HzMxListAdapter extends RecyclerView.Adapter<HzMxListAdapter.MyViewHolder> {
    private Context mContext;
    private List<ListBean> mList;
    /**
     * Starts as an empty TotalBean so the header can bind before any totals have been supplied.
     */
    private ReceiveMXListBean.TotalBean mTotal = new ReceiveMXListBean.TotalBean();
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; only position
     * 0 gets HEAD.
     */
    private int HEAD = 0;
    private int BODY = 1;
    private CustomOnItemClickListener mListener;
    /**
     * Type code chosen by the caller; the bind switches compare it against "1" to "6". It must not
     * be null, since a switch on a null String throws NullPointerException.
     */
    private String mWangLaiType;


    public HzMxListAdapter(Context context, List<ListBean> list, String selectedType, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
        this.mWangLaiType = selectedType;

    }

    /**
     * Replaces the totals object; the header text changes only when position 0 is bound again, for
     * example after the caller notifies the adapter.
     */
    public void setTotalAmountBean(ReceiveMXListBean.TotalBean totalBean) {
        mTotal = totalBean;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD;
        } else {
            return BODY;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyViewHolder holder;
        if (i == HEAD) {
            holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_heji_head, viewGroup, false));
        } else {
            holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_receivemx_list_body, viewGroup, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Header: types "1" and "5" share the ar_total label, "2" and "6" share ap_total, "3" uses
        // pre_ar_total and "4" uses pre_ap_total. Any other value leaves the label untouched,
        // while the total due amount is always written.
        if (position == 0) {
            // 头
            switch (mWangLaiType) {
                case "1":
                case "5":
                    holder.mTvHjName.setText(mContext.getString(R.string.ar_total));
                    break;
                case "2":
                case "6":
                    holder.mTvHjName.setText(mContext.getString(R.string.ap_total));
                    break;
                case "3":
                    holder.mTvHjName.setText(mContext.getString(R.string.pre_ar_total));
                    break;
                case "4":
                    holder.mTvHjName.setText(mContext.getString(R.string.pre_ap_total));
                    break;
            }
            holder.mTvTotalAmount.setText(FmtUtil.fmtAmount(mTotal.getDueAmount()));
        } else {
            // 体
            ListBean listBean = mList.get(position - 1);
            holder.miv.setTopLeftTextString(DateUtil.fmtDefaultDate(listBean.getTradeTime()));
            holder.miv.setCenterLeftTextString(BizTypeUtil.getNameFromBizType(listBean.getBizType()));
            // Default colour for the top-right amount, set before the type-specific branches below
            // override it.
            holder.miv.setTopRightTextColor(R.color.wolf_color_ff1eba59);
            // With sign 1, types "1" and "4" show the due amount in wolf_color_ff1eba59 and types
            // "2" and "3" show it in wolf_color_ffff3b30, and a zero due amount is switched to
            // tv_color_aux_text. Types "5" and "6" show the plain amount in tv_color_main_text.
            // For example, sign 1, type "2" and due amount 0 give the formatted zero in
            // tv_color_aux_text.
            if (listBean.getSign() == 1) {
                switch (mWangLaiType) {
                    case "1":
                    case "4":
                        holder.miv.setTopRightTextColor(R.color.wolf_color_ff1eba59);
                        holder.miv.setTopRightTextString(FmtUtil.fmtAmountWithCode(listBean.getCurrencyId(),listBean.getDueAmount()));
                        if (listBean.getDueAmount() == 0) {
                            holder.miv.setTopRightTextColor(R.color.tv_color_aux_text);
                        }
                        break;
                    case "2":
                    case "3":
                        holder.miv.setTopRightTextColor(R.color.wolf_color_ffff3b30);
                        holder.miv.setTopRightTextString(FmtUtil.fmtAmountWithCode(listBean.getCurrencyId(),listBean.getDueAmount()));
                        if (listBean.getDueAmount() == 0) {
                            holder.miv.setTopRightTextColor(R.color.tv_color_aux_text);
                        }
                        break;
                    case "5":
                        holder.miv.setTopRightTextColor(R.color.tv_color_main_text);
                        holder.miv.setTopRightTextString(FmtUtil.fmtAmountWithCode(listBean.getCurrencyId(),listBean.getAmount()));
                        break;
                    case "6":
                        holder.miv.setTopRightTextColor(R.color.tv_color_main_text);
                        holder.miv.setTopRightTextString(FmtUtil.fmtAmountWithCode(listBean.getCurrencyId(),listBean.getAmount()));
                        break;
                }
            } else {
                // Any other sign swaps the two colours for types "1" to "4" and shows types "5"
                // and "6" in wolf_color_ffff3b30; a type outside "1" to "6" sets no amount text
                // here.
                switch (mWangLaiType) {
                    case "1":
                    case "4":
                        holder.miv.setTopRightTextColor(R.color.wolf_color_ffff3b30);
                        holder.miv.setTopRightTextString(FmtUtil.fmtAmountWithCode(listBean.getCurrencyId(),listBean.getDueAmount()));
                        if (listBean.getDueAmount() == 0) {
                            holder.miv.setTopRightTextColor(R.color.tv_color_aux_text);
                        }
                        break;
                    case "2":
                    case "3":
                        holder.miv.setTopRightTextColor(R.color.wolf_color_ff1eba59);
                        holder.miv.setTopRightTextString(FmtUtil.fmtAmountWithCode(listBean.getCurrencyId(),listBean.getDueAmount()));
                        if (listBean.getDueAmount() == 0) {
                            holder.miv.setTopRightTextColor(R.color.tv_color_aux_text);
                        }
                        break;
                    case "5":
                        holder.miv.setTopRightTextColor(R.color.wolf_color_ffff3b30);
                        holder.miv.setTopRightTextString(FmtUtil.fmtAmountWithCode(listBean.getCurrencyId(),listBean.getAmount()));
                        break;
                    case "6":
                        holder.miv.setTopRightTextColor(R.color.wolf_color_ffff3b30);
                        holder.miv.setTopRightTextString(FmtUtil.fmtAmountWithCode(listBean.getCurrencyId(),listBean.getAmount()));
                        break;
                }
            }
            holder.miv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the list index rather than the adapter position, matching the header
                    // offset used when reading the bean.
                    mListener.onItemClick(position - 1, v, 0);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still shows a single header row.
        return mList.size() + 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        SuperMenuItemView miv;
        private TextView mTvHjName;
        private TextView mTvTotalAmount;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Each holder looks up all three views, but findViewById returns null for ids absent
            // from the inflated layout. So header holders only use the two TextViews, and body
            // holders only use miv.
            miv = (SuperMenuItemView) itemView.findViewById(R.id.miv);
            mTvHjName = (TextView) itemView.findViewById(R.id.tv_heji_name);
            mTvTotalAmount = (TextView) itemView.findViewById(R.id.tv_total_amount);
        }
    }

}
