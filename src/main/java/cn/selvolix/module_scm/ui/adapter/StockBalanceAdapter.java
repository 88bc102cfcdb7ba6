/*
 * Shows stock balance rows: product name with spec, product code, stock quantity with unit, and a
 * bottom line of cost price and stock amount. When the quantity is zero but the cost price is not,
 * the stock amount part is styled red through MultiTextStyleUtil; otherwise the whole line is
 * plain text. Item clicks go to the shared listener.
 */
package cn.selvolix.module_scm.ui.adapter;

import android.content.Context;

import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.MultiTextStyleUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.StockBalanceBean;

import java.util.List;

public class StockBalanceAdapter extends BaseQuickAdapter<StockBalanceBean.StockBalanceItem> {

    public StockBalanceAdapter(Context context, List<StockBalanceBean.StockBalanceItem> list,
                               CustomOnItemClickListener itemClickListener) {
        super(context, list,itemClickListener, R.layout.scm_item_stock_balance);
    }

    @Override
    public void convert(ViewHolder holder, StockBalanceBean.StockBalanceItem item, int position) {
        // The item is read again from the adapter's own list at this position, and that value
        // replaces the argument for the rest of the method.
        item = mList.get(position);
        SuperMenuItemView miv = (SuperMenuItemView) holder.getView(R.id.miv_item);

        // The stock label and the quantity are separated by two spaces; the quantity is formatted
        // first and then joined to the item's unit.
        String centerRightStr = ViewUtil.getString(R.string.scm_stock) + "  "
                + BizDataUtil.getProductNum(FmtUtil.fmtNum(item.quantity), item.getUnit());
        String centerLeftStr = item.productCode;

        // no stock left but a cost price: the stock amount is highlighted in red
        if (item.quantity == 0 && item.costPrice != 0.0) {
            // For example, quantity 0 with cost price 2.5 takes this branch. Quantity 0 with cost
            // price 0, or any non-zero quantity, takes the plain branch below, which builds the
            // same text with full-width spaces and colons.
            miv.setBottomLeftTextString(new MultiTextStyleUtil().createNormalText(ViewUtil.getString(R.string.scm_prod_cost_price) + "："
                    + FmtUtil.fmtFuncsCostPriceUnInit(item.costPrice)
                    + "　　"
                    + ViewUtil.getString(R.string.scm_stock_amount) + "：")
                    .createMultiStyleWithId(mContext,FmtUtil.fmtAmountWithCostFuncs(item.cost), R.color.amount_red)
                    .create());
        } else {
            miv.setBottomLeftTextString(ViewUtil.getString(R.string.scm_prod_cost_price) + "："
                    + FmtUtil.fmtFuncsCostPriceUnInit(item.costPrice)
                    + "　　"
                    + ViewUtil.getString(R.string.scm_stock_amount) + "："
                    + FmtUtil.fmtAmountWithCostFuncs(item.cost));
        }
        miv.setTopLeftTextString(BizDataUtil.getProductName(item.productName, item.spec));
        miv.setCenterRightTextString(centerRightStr);
        miv.setCenterLeftTextString(centerLeftStr);
        // The item-click listener is attached again on every bind, so a recycled holder always
        // carries the current listener.
        holder.setOnItemClickListener(mItemClickListener);
    }
}
