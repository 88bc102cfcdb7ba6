/*
 * Shows one row per gross-profit entry: payee, formatted trade date, gross profit, a line joining
 * labelled amount and cost, and the remark. A negative gross profit switches that value to a
 * separate colour resource, while zero and positive values use the main text colour. Tapping a row
 * passes its position to the listener.
 */
package cn.selvolix.module_report.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.SaleMaoLiReportBean;

import java.util.List;

public class SaleMaoLiReportAdapter extends RecyclerView.Adapter<SaleMaoLiReportAdapter.MyViewHolder> {
    private Context mContext;
    private CustomOnItemClickListener mListener;
    /**
     * The caller's list is held directly, so the caller must notify the adapter after changing it.
     */
    private List<SaleMaoLiReportBean.GossProfitListBean> mList;

    public SaleMaoLiReportAdapter(Context context, List<SaleMaoLiReportBean.GossProfitListBean> list, CustomOnItemClickListener listener) {
        mContext = context;
        mListener = listener;
        mList = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_sale_mao_li_body, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        SaleMaoLiReportBean.GossProfitListBean gossProfitListBean = mList.get(position);
        holder.miv.setTopLeftTextString(gossProfitListBean.getPayeeName());
        holder.miv.setCenterLeftTextString(DateUtil.fmtDefaultDate(gossProfitListBean.getTradeTime()));
        holder.miv.setCenterRightTextString(FmtUtil.fmtAmount(gossProfitListBean.getGossProfit()));
        // The label strings come from resources and are joined to their formatted values, with a
        // single space between the amount part and the cost part.
        holder.miv.setBottomLeftTextString(mContext.getString(R.string.amount_m) + FmtUtil.fmtAmount(gossProfitListBean.getAmount()) + " " + mContext.getString(R.string.cost_m) + FmtUtil.fmtCostPriceWithFuncs(gossProfitListBean.getCost()));
        holder.miv.setLineFourLeftTextString(gossProfitListBean.getRemark());
        // Both branches set the colour, so a recycled row never keeps the previous entry's colour;
        // a profit of exactly 0 takes the main text colour.
        if (gossProfitListBean.getGossProfit() < 0) {
            holder.miv.setCenterRightTextColor(R.color.wolf_color_ff5f57);
        } else {
            holder.miv.setCenterRightTextColor(R.color.tv_color_main_text);
        }
        // The click is set on the whole item view and reports the position bound here, with what
        // fixed at 0.
        holder.miv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(position, view, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        SuperMenuItemView miv;

        public MyViewHolder(View itemView) {
            super(itemView);
            miv = itemView.findViewById(R.id.miv);
        }
    }
}
