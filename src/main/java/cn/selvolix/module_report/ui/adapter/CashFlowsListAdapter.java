/*
 * Shows a net cash flow list: one header row with the total passed to setTotal, followed by the
 * entries of mList, shifted by one position. getTitleType picks how each entry is drawn. Type 1 is
 * a section title inside rl_bg. Types 0 and 2 are item lines in the SuperMenuItemView, and type 2
 * is indented. For item lines, the amount's color comes from its sign, and the header label is
 * followed by the currency code from FmtUtil.
 */
package cn.selvolix.module_report.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.CashFlowsListBean;

import java.util.List;

public class CashFlowsListAdapter extends RecyclerView.Adapter<CashFlowsListAdapter.MyViewHolder> {

    private Context mContext;
    private List<CashFlowsListBean.InOutListBean> mList;
    private CustomOnItemClickListener mListener;

    /**
     * Stays 0 until setTotal is called; setTotal does not notify the adapter, so the header
     * changes only when it is bound again.
     */
    private double mTotal;

    public CashFlowsListAdapter(Context context, List<CashFlowsListBean.InOutListBean> list, CustomOnItemClickListener listener) {
        mContext = context;
        mListener = listener;
        mList = list;
    }


    public void setTotal(double total) {
        mTotal = total;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_cash_profit_list_head, parent, false);
            return new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_cash_profit_list_body, parent, false);
            return new MyViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (position == 0) {
            // Builds the label as the net cash flows string followed by the currency code in
            // parentheses.
            holder.mTvHjName.setText(mContext.getString(R.string.net_cash_flows) + "(" + FmtUtil.getBenBiCode() + ")");
            holder.mTvTotalAmount.setText(FmtUtil.fmtAmount(mTotal));
            return;
        }


        // Position 1 maps to list index 0 because the header takes position 0.
        CashFlowsListBean.InOutListBean bean = mList.get(position - 1);

        // A title type other than 0, 1 or 2 touches no view, so the holder keeps whatever it last
        // showed.
        if (bean.getTitleType() == 1) {
            holder.mTvTitleL.setText(bean.getName());
            holder.mTvTitleR.setText(FmtUtil.fmtAmount(bean.getAmount()));
            holder.miv.setVisibility(View.GONE);
            holder.mRlBg.setVisibility(View.VISIBLE);
        } else if (bean.getTitleType() == 0) {
            holder.miv.setCenterLeftTextString(bean.getName());
            holder.miv.setCenterRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
            // Only a negative amount takes the first color. For example, -50 gets the first color,
            // while 0 and 80 get the second.
            if (bean.getAmount() < 0) {
                holder.miv.setCenterRightTextColor(R.color.wolf_color_ffff3b30);
            } else {
                holder.miv.setCenterRightTextColor(R.color.wolf_color_ff1eba59);
            }
            // Padding is reset to 0 because a recycled holder may have been given the indent by a
            // type 2 row.
            holder.miv.setPadding(0, 0, 0, 0);
            holder.miv.setVisibility(View.VISIBLE);
            holder.mRlBg.setVisibility(View.GONE);
        } else if (bean.getTitleType() == 2) {
            holder.miv.setCenterLeftTextString(bean.getName());
            holder.miv.setCenterRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
            if (bean.getAmount() < 0) {
                holder.miv.setCenterRightTextColor(R.color.wolf_color_ffff3b30);
            } else {
                holder.miv.setCenterRightTextColor(R.color.wolf_color_ff1eba59);
            }
            // setPadding works in pixels, so type 2 rows are indented 30 px on the left regardless
            // of screen density.
            holder.miv.setPadding(30, 0, 0, 0);
            holder.miv.setVisibility(View.VISIBLE);
            holder.mRlBg.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra position is counted for the header, so an empty list still shows the total
        // row.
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
        TextView mTvTotalAmount, mTvHjName, mTvTitleL, mTvTitleR;
        RelativeLayout mRlBg;
        SuperMenuItemView miv;

        /**
         * The same holder serves both layouts, and ids missing from the inflated layout resolve to
         * null. The header uses only the total and label views, while body rows use the title
         * block and the menu item.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            mTvTotalAmount = (TextView) itemView.findViewById(R.id.tv_total_amount);
            mTvHjName = (TextView) itemView.findViewById(R.id.tv_heji_name);
            mRlBg = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
            mTvTitleL = (TextView) itemView.findViewById(R.id.tv_title_l);
            mTvTitleR = (TextView) itemView.findViewById(R.id.tv_title_r);
            miv = (SuperMenuItemView) itemView.findViewById(R.id.miv);
        }
    }


}
