/*
 * Binds each Product of a stock-taking list into a row showing its name, two quantities, its
 * description and a quantity difference on the right. The operate type fixed at construction picks
 * one of two modes. Type 0 disables the swipe menu and shows a coloured difference label. Any
 * other type shows a signed difference and wires the swiped delete and edit buttons to the shared
 * click listener with codes 6 and 7. setDatas swaps the backing list and redraws every row.
 */
package cn.selvolix.module_scm.ui.adapter.taking;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.MultiTextStyleUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.swipemenu.EasySwipeMenuLayout;
import cn.selvolix.module_scm.R;

import java.util.ArrayList;
import java.util.List;

public class StockTakingProductItemAdapter extends RecyclerView.Adapter<StockTakingProductItemAdapter.Holder> {

    /**
     * Looks up the row's views once per inflated layout so binding does no lookups; the swipe
     * layout is what onCreateViewHolder enables or disables.
     */
    static class Holder extends RecyclerView.ViewHolder {

        SuperMenuItemView mivItem;

        TextView tvDelete;
        TextView tvEdit;

        EasySwipeMenuLayout mEasySwipeMenuLayout;

        public Holder(View itemView) {
            super(itemView);
            mivItem = (SuperMenuItemView) itemView.findViewById(R.id.miv_item);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            tvEdit = (TextView) itemView.findViewById(R.id.tv_edit);
            mEasySwipeMenuLayout = (EasySwipeMenuLayout) itemView.findViewById(R.id.esm);

        }
    }

    private Context mContext;
    /**
     * Held by reference, so changes the caller makes to this list show after the next notify.
     */
    private List<Product> mList;
    private CustomOnItemClickListener mListener;
    /**
     * Read at view creation and at binding; 0 selects the display mode and every other value
     * selects the swipe-menu mode.
     */
    private int mOperateType;

    /**
     * Defaults the operate type to 7, which is non-zero, so rows get the swipe menu and the click
     * wiring.
     */
    public StockTakingProductItemAdapter(Context context, List<Product> list, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.mList = list;
        mOperateType = 7;
    }

    public StockTakingProductItemAdapter(Context context, int operateType, List<Product> list, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.mList = list;
        this.mOperateType = operateType;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(mContext).inflate(R.layout.scm_item_stock_taking_product, parent, false));
        // Operate type 0 is read-only: no swipe menu for delete/edit
        if (mOperateType == 0) {
            holder.mEasySwipeMenuLayout.setCanLeftSwipe(false);
        } else {
            holder.mEasySwipeMenuLayout.setCanLeftSwipe(true);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final Product product = mList.get(position);

        holder.mivItem.setTopLeftTextString(BizDataUtil.getProductName(product.getProductCode(), product.getProductName(), product.getSpec()));
        // The centre line shows getQuantity and then getRealQuantity, each formatted with the
        // product unit and separated by spaces.
        holder.mivItem.setCenterLeftTextString(mContext.getString(R.string.scm_zms) + "：" + BizDataUtil.getProductNum(FmtUtil.fmtNum(product.getQuantity()), product.getUnit())
                + "       " + mContext.getString(R.string.scm_sps) + "：" + BizDataUtil.getProductNum(FmtUtil.fmtNum(product.getRealQuantity()), product.getUnit()));
        holder.mivItem.setBottomLeftTextString(product.getDescription());
        if (mOperateType == 0) {
            Spanned formDiff;
            // A null or zero difference both show "--"; positive and negative values are told
            // apart by label and colour, and Math.abs drops the sign from the number.
            if (product.getQuantityDiff() == null || product.getQuantityDiff() == 0) {
                formDiff = new MultiTextStyleUtil().createMultiStyleWithId(mContext,
                        "--", R.color.tv_color_main_text).create();
                // Only a null difference also rewrites the centre line to drop the real quantity,
                // so a zero difference still shows both counts.
                if (product.getQuantityDiff() == null) {
                    holder.mivItem.setCenterLeftTextString(mContext.getString(R.string.scm_zms) + "：" + BizDataUtil.getProductNum(FmtUtil.fmtNum(product.getQuantity()), product.getUnit()));
                }
            } else if (product.getQuantityDiff() > 0) {
                formDiff = new MultiTextStyleUtil().createMultiStyleWithId(mContext,
                        "盈：" + FmtUtil.fmtNum(Math.abs(product.getQuantityDiff())), R.color.amount_green).create();
            } else {
                formDiff = new MultiTextStyleUtil().createMultiStyleWithId(mContext,
                        "亏：" + FmtUtil.fmtNum(Math.abs(product.getQuantityDiff())), R.color.amount_red).create();
            }
            // This branch sets no click listeners, which matches the swipe being disabled in
            // onCreateViewHolder.
            holder.mivItem.setRightTextViewString(formDiff);

        } else {
            // Example: a difference of 2.5 shows "+" followed by the formatted 2.5, -2.5 goes
            // through String.valueOf and keeps its own minus sign, and null or 0 shows "--".
            String formDiff;
            if (product.getQuantityDiff() == null || product.getQuantityDiff() == 0) {
                formDiff = "--";
            } else if (product.getQuantityDiff() > 0) {
                formDiff = "+" + FmtUtil.fmtNum(Math.abs(product.getQuantityDiff()));
            } else {
                formDiff = String.valueOf(product.getQuantityDiff());
            }
            holder.mivItem.setRightTextViewString(formDiff);
            // The position captured at bind time is passed to the listener, with 6 from delete and
            // 7 from edit; a null listener makes both clicks do nothing.
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position, v, 6);
                    }
                }
            });
            holder.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position, v, 7);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the list reference and redraws every row, so getItemCount reads the new list from
     * then on.
     */
    public void setDatas(ArrayList<Product> productList) {
        this.mList = productList;
        notifyDataSetChanged();
    }
}
