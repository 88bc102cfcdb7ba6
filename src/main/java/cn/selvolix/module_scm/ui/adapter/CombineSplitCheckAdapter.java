/*
 * RecyclerView adapter that draws each Product of the supplied list into a single
 * SuperMenuItemView row. Each row shows the name (built from code, name and spec), the formatted
 * amount, the description, and a price-times-quantity line. The list is kept by reference, so the
 * item count follows whatever the list holds at the time of the call.
 */
package cn.selvolix.module_scm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.R;

import java.util.List;

/**
 * 组装拆卸单选择商品的时候的子元素的展示
 */

public class CombineSplitCheckAdapter extends RecyclerView.Adapter<CombineSplitCheckAdapter.MyViewHolder> {
    private Context mContext;
    private List<Product> mList;
    private CustomOnItemClickListener mListener;

    public CombineSplitCheckAdapter(Context context, List<Product> list, CustomOnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_combine_split_check_body, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        Product item = mList.get(position);
        myViewHolder.miv.setTopLeftTextString(BizDataUtil.getProductName(item.getProductCode(),
                item.getProductName(), item.getSpec()));
        myViewHolder.miv.setTopRightTextString(FmtUtil.fmtAmountWithCostFuncs(item.getAmount()));
        myViewHolder.miv.setCenterLeftTextString(item.getDescription());
        // The '*' is literal text placed between the separately formatted cost price and the
        // quantity joined to its unit by the helper.
        myViewHolder.miv.setCenterRightTextString(FmtUtil.fmtCostPriceWithFuncs(item.getPrice()) + "*" +
                BizDataUtil.getProductNum(FmtUtil.fmtNum(item.getQuantity()), item.getUnit()));
    }

    @Override
    public int getItemCount() {
        // The count is read from the list on every call, so the list passed to the constructor
        // must not be null.
        return mList.size();
    }


    /**
     * The holder looks up the SuperMenuItemView once, when the row view is created, so binding
     * reuses it without another findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        SuperMenuItemView miv;

        public MyViewHolder(View itemView) {
            super(itemView);
            miv = itemView.findViewById(R.id.miv);
        }
    }

}
