/*
 * Lists sale or purchase bill lines grouped by trading day. showDay scans the list once and
 * records where each day starts and ends. onBindViewHolder then reads those two position lists to
 * show the date on the first row of a day and the divider view under its last row. Each row shows
 * the product, a signed amount, a price-times-quantity line formatted by report type, the product
 * code and the remark. Taps go to the listener with the row's position.
 */
package cn.selvolix.module_report.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.SaleBillProductHZMXListBean;

import java.util.ArrayList;
import java.util.List;

public class SaleBillProductMXListAdapter extends RecyclerView.Adapter<SaleBillProductMXListAdapter.MyViewHolder> {
    private Context mContext;
    private List<SaleBillProductHZMXListBean.DetailListBean> mList;
    private CustomOnItemClickListener mListener;
    /**
     * Day number of the previous dated row during showDay's scan, kept as a string; a change in it
     * opens a new day group.
     */
    private String flagDay = "";//初始化一个全局变量方便后面判断当前的天
    /**
     * Indexes of the first row of each day group, filled by showDay and checked in
     * onBindViewHolder to show the date text.
     */
    private List positList = new ArrayList<>();//创建一个集合将每一天的位置记录
    /**
     * Indexes of the last row of every day group but the final one; the final group's last row is
     * caught by the end-of-list check in onBindViewHolder.
     */
    private List devideList = new ArrayList<>();//创建一个集合将分割线的位置记录
    /**
     * Set once by the caller; 110 and 113 pick how the price and quantity line is formatted, and
     * any other value sets no text there.
     */
    private int mReportType;

    public SaleBillProductMXListAdapter(Context context, List<SaleBillProductHZMXListBean.DetailListBean> list, int reportType,CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
        mReportType = reportType;
    }

    /**
     * Rebuilds both lists from the current data, so it must run after the data changes and before
     * binding, or rows past position 0 get no date. Example with days 5,5,6,7,7: positList becomes
     * 0,2,3 and devideList 1,2, and row 4 gets its divider as the list's last row. Rows with an
     * empty trade time are skipped and never open a group.
     */
    public void showDay() {
        positList.clear();
        devideList.clear();
        for (int i = 0; i < mList.size(); i++) {
            if (!TextUtils.isEmpty(mList.get(i).getTradeTime())) {
                String tradeTime = mList.get(i).getTradeTime();
                //判断首天位置
                if (!TextUtils.equals(flagDay, DateUtil.getDay(tradeTime) + "")) {
                    positList.add(i);//将出现第一条消息的位置记录
                    flagDay = "" + DateUtil.getDay(tradeTime);//记录当前的天
                    // The first group has no row before it, so no divider index is recorded for
                    // it.
                    if (i != 0)
                        devideList.add(i - 1);//从第二个item开始将每一天的最后一条消息的位置记录
                }
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_sale_bill_product_mx_list_body, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Position 0 shows its date even when showDay has not run; INVISIBLE rather than GONE
        // keeps the date's space in the layout.
        if (position == 0) {
            holder.mTvDate.setVisibility(View.VISIBLE);
        } else if (positList.contains(position)) {
            holder.mTvDate.setVisibility(View.VISIBLE);
        } else {
            holder.mTvDate.setVisibility(View.INVISIBLE);
        }
        // The last row of each day, and the last row of the list, swap the item's own bottom line
        // for the separate divider view.
        if (devideList.contains(position)) {
            holder.mDivide.setVisibility(View.VISIBLE);
            holder.mivBody.setBottomDividerLineVisible(View.INVISIBLE);
        } else if (position == mList.size() - 1) {
            holder.mDivide.setVisibility(View.VISIBLE);
            holder.mivBody.setBottomDividerLineVisible(View.INVISIBLE);
        } else {
            holder.mDivide.setVisibility(View.INVISIBLE);
            holder.mivBody.setBottomDividerLineVisible(View.VISIBLE);
        }

        SaleBillProductHZMXListBean.DetailListBean detailListBean = mList.get(position);
        holder.mTvDate.setText(DateUtil.getMonth(detailListBean.getTradeTime()) + "." + DateUtil.getDay(detailListBean.getTradeTime()));

        holder.mivBody.setTopLeftTextString(BizDataUtil.getProductName("",detailListBean.getProductName(),detailListBean.getSpec()));
        // The sign multiplies the amount here and the price below, so a negative sign shows both
        // as negative values.
        holder.mivBody.setTopRightTextString(FmtUtil.fmtAmountWithCode(detailListBean.getCurrencyId(),detailListBean.getAmount() * detailListBean.getSign()));//amount
        if (mReportType == 110) {
            holder.mivBody.setCenterRightTextString(FmtUtil.fmtAmount(detailListBean.getPrice() * detailListBean.getSign()) + "*" + FmtUtil.fmtNum(detailListBean.getQuantity()) + detailListBean.getUnit());//销售商品*销售数量
        } else if (mReportType == 113) {
            holder.mivBody.setCenterRightTextString(FmtUtil.fmtPurChaseWithFuncs(detailListBean.getPrice() * detailListBean.getSign()) + "*" + FmtUtil.fmtNumWithPurchasePriceFuncs(detailListBean.getQuantity()) + detailListBean.getUnit());//进货商品*数量
        }
        // Both branches set the colour, so a recycled row never keeps the previous entry's colour;
        // only bill types 303 and 305 take the red resource.
        if (TextUtils.equals(detailListBean.getBizType(), "303") || TextUtils.equals(detailListBean.getBizType(), "305")) {
            holder.mivBody.setTopRightTextColor(R.color.wolf_color_ffff3b30);
            holder.mivBody.setCenterRightTextColor(R.color.wolf_color_ffff3b30);
        } else {
            holder.mivBody.setTopRightTextColor(R.color.wolf_color_ff333333);
            holder.mivBody.setCenterRightTextColor(R.color.wolf_color_ff333333);
        }
        holder.mivBody.setCenterLeftTextString(detailListBean.getProductCode());//产品编号
        holder.mivBody.setBottomLeftTextString(detailListBean.getRemark());
        // The click is set on the row background and reports the position bound here, with what
        // fixed at 0.
        holder.mLlBg.setOnClickListener(new View.OnClickListener() {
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
        SuperMenuItemView mivBody;
        TextView mTvDate;
        View mDivide;
        LinearLayout mLlBg;
        public MyViewHolder(View itemView) {
            super(itemView);
            mivBody = itemView.findViewById(R.id.miv_body);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mDivide = itemView.findViewById(R.id.v_divide);
            mLlBg = itemView.findViewById(R.id.ll_bg);
        }
    }
}
