/*
 * Shows one row per detail entry with the trade date, the amount formatted for its currency, the
 * payee name, the remark, and a price, quantity and unit line. The report type picks the formatter
 * for that line: 111 and 115 use getProductPriceNum, while 114 and 116 use
 * getProdCostPriceNumWithFuncs. A tap on a row reports its position to the listener with 0 as the
 * last argument.
 */
package cn.selvolix.module_report.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.SaleBillProductHZMXListBean;

import java.util.List;

public class SaleBillProductHZMXListAdapter extends RecyclerView.Adapter<SaleBillProductHZMXListAdapter.MyViewHolder> {

    private Context mContext;
    private List<SaleBillProductHZMXListBean.DetailListBean> mList;
    private CustomOnItemClickListener mListener;
    /**
     * Decides which helper formats the price, quantity and unit text in onBindViewHolder.
     */
    private int mReportType;

    public SaleBillProductHZMXListAdapter(Context context, List<SaleBillProductHZMXListBean.DetailListBean> list, int reportType, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
        mReportType = reportType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_salebillproductmxlist_body, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        SaleBillProductHZMXListBean.DetailListBean bean = mList.get(position);
        holder.miv.setTopLeftTextString(DateUtil.fmtDefaultDate(bean.getTradeTime()));
        // Formats the amount together with the entry's currency id rather than with a plain amount
        // format.
        holder.miv.setTopRightTextString(FmtUtil.fmtAmountWithCode(bean.getCurrencyId(), bean.getAmount()));
        holder.miv.setCenterLeftTextString(bean.getPayeeName());
        holder.miv.setBottomLeftTextString(bean.getRemark());
        // Report types other than 111, 114, 115 and 116 leave the centre-right text as the
        // recycled view last had it.
        switch (mReportType) {
            case 111://111销货明细表
                holder.miv.setCenterRightTextString(BizDataUtil.getProductPriceNum(bean.getPrice(), bean.getQuantity(), bean.getUnit()));
                break;
            case 114://114采购明细表
            // Falls through so 116 uses the same cost-price formatter as 114.
            case 116://116采购退货明细表
                holder.miv.setCenterRightTextString(BizDataUtil.getProdCostPriceNumWithFuncs(bean.getPrice(), bean.getQuantity(), bean.getUnit()));
                break;
            // 115 uses the same formatter as 111.
            case 115:
                holder.miv.setCenterRightTextString(BizDataUtil.getProductPriceNum(bean.getPrice(), bean.getQuantity(), bean.getUnit()));
                break;
        }


        //点击事件
        holder.miv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was bound; the listener is called
                // without a null check.
                mListener.onItemClick(position, v, 0);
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
            // Looks up the row's menu item view by the miv_body id in the body layout.
            miv = (SuperMenuItemView) itemView.findViewById(R.id.miv_body);
        }
    }
}
