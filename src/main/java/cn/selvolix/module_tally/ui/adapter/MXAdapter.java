/*
 * Binds Product entries to rows of adapter_mx_category_body, which holds two SuperMenuItemViews.
 * An entry with an empty product name is shown as a subject line in mivCategory; otherwise it is
 * shown as a product line in mivProduct, and the other view is hidden. The bizType given at
 * construction selects how price, quantity and unit are formatted for product lines. Clicks report
 * the position with code 1 for subject rows and 0 for product rows.
 */
package cn.selvolix.module_tally.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;

import java.util.List;

public class MXAdapter extends RecyclerView.Adapter<MXAdapter.MyViewHolder> {
    private List<Product> mList;
    private Context mContext;
    private CustomOnItemClickListener mListener;
    private String mBizType;

    public MXAdapter(Context context, List<Product> list, String bizType, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
        // An empty or null bizType is stored as "" so the later equals call on mBizType cannot hit
        // a null.
        if (TextUtils.isEmpty(bizType)) {
            this.mBizType = "";
        } else {
            this.mBizType = bizType;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_mx_category_body, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Only the last position hides a divider, and only on mivCategory, even when that row
        // shows a product.
        if (position == mList.size() - 1) {
            holder.mivCategory.setBottomDividerLineVisible(View.INVISIBLE);
        }
        final Product bean = mList.get(position);
        // TextUtils.isEmpty treats both null and "" as empty, so either one sends the entry down
        // the subject branch.
        if (TextUtils.isEmpty(bean.getProductName())) {
            // 科目
            holder.mivCategory.setCenterLeftTextString(bean.getSubjectName());
            holder.mivCategory.setCenterRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
            holder.mivCategory.setVisibility(View.VISIBLE);
            holder.mivProduct.setVisibility(View.GONE);
        } else {
            // 商品
            holder.mivProduct.setTopLeftTextString(BizDataUtil.getProductName(bean.getProductCode(), bean.getProductName(), bean.getSpec()));
            holder.mivProduct.setCenterLeftTextString(bean.getSubjectName());
            holder.mivProduct.setBottomLeftTextString(bean.getDescription());
            holder.mivCategory.setVisibility(View.GONE);
            holder.mivProduct.setVisibility(View.VISIBLE);
            holder.mivProduct.setTopRightTextString(FmtUtil.fmtAmount(bean.getAmount()));
            // bizType "201" uses getProdPurchasePriceNumWithFuncs for the price text; every other
            // value, including the "" default, uses getPriceNumUnit.
            if (!mBizType.equals("201")) {
                holder.mivProduct.setCenterRightTextString(BizDataUtil.getPriceNumUnit(bean.getPrice(), bean.getQuantity(), bean.getUnit()));
            } else {
                holder.mivProduct.setCenterRightTextString(BizDataUtil.getProdPurchasePriceNumWithFuncs(bean.getPrice(), bean.getQuantity(), bean.getUnit()));
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, in which case taps do nothing. The code passed tells
                // the receiver which kind of row was tapped, using the same empty-name test as the
                // bind.
                if (mListener != null) {
                    if (TextUtils.isEmpty(bean.getProductName())) {
                        mListener.onItemClick(position, v, 1);
                    } else {
                        mListener.onItemClick(position, v, 0);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        SuperMenuItemView mivCategory;
        SuperMenuItemView mivProduct;

        public MyViewHolder(View itemView) {
            super(itemView);
            mivCategory = (SuperMenuItemView) itemView.findViewById(R.id.miv_category);
            mivProduct = (SuperMenuItemView) itemView.findViewById(R.id.miv_product);
        }
    }
}
