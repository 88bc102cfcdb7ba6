/*
 * Abstract list adapter that binds Product rows into one shared item layout. Subclasses supply the
 * three texts that vary (top-right amount, centre-left category, centre-right figure), while this
 * class fills in the product name and description and wires the clicks. The operate type given at
 * construction decides, for each holder as it is created, whether the swipe menu can open. Taps on
 * the row and on its delete button both go to one item-click listener, with action codes 0 and 6.
 */
package cn.selvolix.module_scm.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.customlib.widget.swipemenu.EasySwipeMenuLayout;
import cn.selvolix.module_scm.R;

import java.util.List;

public abstract class BaseProdAdapter extends BaseQuickAdapter<Product> {

    /**
     * Fixed at construction and read only when holders are created: 0 blocks left swipe, and any
     * other value allows it.
     */
    private int mOperateType;

    protected abstract CharSequence getItemCenterRight(Product item);

    /**
     * An empty result hides the centre-left view instead of showing a blank line.
     */
    protected abstract CharSequence getCategoryNameCL(Product item);

    protected abstract CharSequence getItemAmountTR(Product item);

    public BaseProdAdapter(Context context, List<Product> list,int operateType,
                           CustomOnItemClickListener itemClickListener) {
        super(context, list,itemClickListener, R.layout.scm_item_pordcut_layout);
        mOperateType = operateType;
    }

    /**
     * Only the list reference is replaced; no notify call happens here, so the caller decides when
     * rows are redrawn.
     */
    public void setDatas(List<Product> productIndicatorList) {
        mList = productIndicatorList;
    }

    @Override
    protected void onViewHolderCreated(ViewHolder holder, View itemView, int viewType) {
        super.onViewHolderCreated(holder, itemView, viewType);
        // swiping to delete is disabled in view-only mode (operate type 0)
        ((EasySwipeMenuLayout)holder.getView(R.id.esm)).setCanLeftSwipe(mOperateType != 0);
    }

    @Override
    public void convert(ViewHolder holder, Product item, int position) {
        holder.setText(R.id.tv_top_left, BizDataUtil.getProductName(item.getProductCode(), item.getProductName(), item.getSpec()));
        holder.setText(R.id.tv_top_right,getItemAmountTR(item));
        CharSequence categoryNameCL = getCategoryNameCL(item);
        // Both branches set text and visibility because holders are recycled and would otherwise
        // keep the state of the row they last showed.
        if (TextUtils.isEmpty(categoryNameCL)){
            holder.setText(R.id.tv_center_left, "");
            holder.setVisible(R.id.tv_center_left,false);
        }else {
            holder.setText(R.id.tv_center_left, categoryNameCL);
            holder.setVisible(R.id.tv_center_left,true);
        }
        holder.setText(R.id.tv_center_right, getItemCenterRight(item));
        String description = item.getDescription();
        if (TextUtils.isEmpty(description)){
            holder.setText(R.id.tv_bottom_left,"");
            holder.setVisible(R.id.tv_bottom_left,false);
        }else {
            holder.setText(R.id.tv_bottom_left,description);
            holder.setVisible(R.id.tv_bottom_left,true);
        }
        // A body tap reports action code 0 with the position captured at bind time; nothing is
        // sent when no listener was given.
        holder.setOnClickListener(R.id.miv_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position, view, 0);
                }
            }
        });

        // The delete button reports action code 6 for the same position, so one listener can tell
        // the two taps apart.
        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position, view, 6);
                }
            }
        });
    }
}
