package cn.selvolix.module_report.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.ProductListBean;

import java.util.List;

public class StockInOutProductHzListAdapter extends RecyclerView.Adapter<StockInOutProductHzListAdapter.MyViewHolder> {
    private Context mContext;
    private List<ProductListBean> mList;
    private CustomOnItemClickListener mListener;
    /**
     * Fixed at construction and read on every bind to choose the quantity formatting.
     */
    private int mReportType;

    public StockInOutProductHzListAdapter(Context context, List<ProductListBean> list, int reportType, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
        mReportType = reportType;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_stock_in_out_product_hz_list, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        ProductListBean productListBean = mList.get(position);
        holder.mivBody.setTopLeftTextString(BizDataUtil.getProductName("",productListBean.getProductName(),productListBean.getSpec()));
        holder.mivBody.setTopRightTextString(FmtUtil.fmtAmount(productListBean.getAmount()));//金额合计
        holder.mivBody.setCenterLeftTextString(productListBean.getProductCode());//产品编码
        // In both branches the unit is appended straight after the formatted quantity, with no
        // separator.
        if (mReportType == 116) {
            holder.mivBody.setCenterRightTextString(FmtUtil.fmtNumWithPurchasePriceFuncs(productListBean.getQuantity()) + productListBean.getUnit());//数量和单位
        } else if (mReportType == 115) {
            holder.mivBody.setCenterRightTextString(FmtUtil.fmtNum(productListBean.getQuantity()) + productListBean.getUnit());
        }
        // The click is set on the item view itself and reports the position bound here, with what
        // fixed at 0.
        holder.mivBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(position,view,0);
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
