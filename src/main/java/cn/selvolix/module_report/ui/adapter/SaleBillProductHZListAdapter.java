/*
 * Shows one row per product with its name and spec, amount, product code, and quantity with unit.
 * Negative amounts are drawn in red and others in the main text colour. The report type picks
 * which quantity formatter is used, and a tap reports the row position with 0 as the last
 * argument.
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
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.ProductListBean;

import java.util.List;

public class SaleBillProductHZListAdapter extends RecyclerView.Adapter<SaleBillProductHZListAdapter.MyViewHolder> {
    private Context mContext;
    private List<ProductListBean> mList;
    private CustomOnItemClickListener mListener;
    /**
     * Only 111 and 114 set the quantity text; any other value leaves it unset.
     */
    int mReportType; //111 销货明细表  114 采购明细表

    public SaleBillProductHZListAdapter(Context context, List<ProductListBean> list, int reportType, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
        mReportType=reportType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_salebillproducthzlist_body, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ProductListBean bean = mList.get(position);
        // Passes an empty string as the first argument and lets getProductName combine the name
        // with the spec.
        holder.mivBody.setTopLeftTextString(BizDataUtil.getProductName("", bean.getProductName(), bean.getSpec()));
        holder.mivBody.setTopRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
        // Both branches set a colour because rows are recycled, so a red amount would otherwise
        // carry over to a later positive one.
        if (bean.getAmount() < 0) {
            holder.mivBody.setTopRightTextColor(R.color.wolf_color_ffff3b30);
        } else {
            holder.mivBody.setTopRightTextColor(R.color.tv_color_main_text);
        }
        holder.mivBody.setCenterLeftTextString(bean.getProductCode());
        //保留小数点位数的处理
        if (mReportType == 111){
            // Type 111 uses fmtNum for the quantity, with the unit appended directly after it.
            holder.mivBody.setCenterRightTextString(FmtUtil.fmtNum(bean.getQuantity()) + bean.getUnit());
        }else if (mReportType == 114){
            // Type 114 uses fmtNumWithPurchasePriceFuncs instead, also followed by the unit.
            holder.mivBody.setCenterRightTextString(FmtUtil.fmtNumWithPurchasePriceFuncs(bean.getQuantity()) + bean.getUnit());
        }

        holder.mivBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound; the listener is called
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
        SuperMenuItemView mivBody;

        public MyViewHolder(View itemView) {
            super(itemView);
            mivBody = itemView.findViewById(R.id.miv_body);
        }
    }
}
