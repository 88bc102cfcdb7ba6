/*
 * Lists search results under one extra header row, so every position past zero is the product
 * index plus one. getItemViewType gives position 0 type 1, which onCreateViewHolder inflates from
 * the header layout, and every other position type 2, which uses the product layout. getItemCount
 * adds one for the header. Both row kinds share one holder class and report taps to the same
 * listener with the product index, which is the position minus one.
 */
package cn.selvolix.commonbiz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizViewUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import java.util.List;

public class PickProductSearchAdapter extends RecyclerView.Adapter<PickProductSearchAdapter.MyViewHolder> {

    private Context mContext;

    private List<Product> mList;

    private CustomOnItemClickListener mListener;

    public PickProductSearchAdapter(Context context, List<Product> lv, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mList = lv;
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_don_pick_head, parent, false);
            return new MyViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_product, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Header row: only its pick text gets a click handler, and it reports index -1 (0 minus 1)
        // to the listener.
        if (position == 0) {
            holder.mTvDotPick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(position - 1, v, 0);
                }
            });
            return;
        }
        // Because of the header offset, position 3 reads mList index 2.
        Product product = mList.get(position - 1);
        // The checkbox in the product layout is always hidden in this list.
        holder.mCB.setVisibility(View.GONE);
        holder.miv.setTopLeftTextString(BizDataUtil.getProductName(product.getProductName(), product.getSpec()));
        holder.miv.setCenterLeftTextString(product.getProductCode());
        BizViewUtil.setProdIv(mContext, product.getAttachmentUrl(), holder.miv.getLeftIv());
        holder.miv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(position - 1, v, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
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

    /**
     * Looks up all three views in either layout. A view missing from the inflated layout stays
     * null, so the header uses only mTvDotPick and product rows use only mCB and miv.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvDotPick;
        CheckBox mCB;
        SuperMenuItemView miv;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvDotPick = itemView.findViewById(R.id.tv_dot_pick);
            mCB = itemView
                    .findViewById(R.id.checkbox);
            miv = itemView.findViewById(R.id.miv_item);
        }

    }
}
