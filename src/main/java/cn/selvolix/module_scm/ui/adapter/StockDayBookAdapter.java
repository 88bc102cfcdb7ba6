/*
 * Draws stock journal entries: the date and business-type name above a menu row with the product
 * name, code, signed quantity with unit, and a cost-price/stock-amount line. Sign sets the
 * direction of both the quantity and the amount. Two colour rules choose between red and the
 * auxiliary text colour. One applies to the quantity and depends only on the business type. The
 * other applies to the amount and depends on type, cost and sign.
 */
package cn.selvolix.module_scm.ui.adapter;

import android.content.Context;
import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.MultiTextStyleUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.StockDayBookBean;

import java.util.List;

/**
 * 库存流水
 */
public class StockDayBookAdapter extends BaseQuickAdapter<StockDayBookBean.StockDayBookItem> {

    private final boolean mNoCostPriceFunc;

    public StockDayBookAdapter(Context context, List<StockDayBookBean.StockDayBookItem> list,
                               CustomOnItemClickListener itemClickListener) {
        super(context,list,itemClickListener, R.layout.scm_item_stock_day_book);
        mNoCostPriceFunc = UserManager.getInstance().isNoCostPriceFunc();
    }

    @Override
    public void convert(ViewHolder holder, StockDayBookBean.StockDayBookItem stockItem, int position) {
        StockDayBookBean.StockDayBookItem item = stockItem;

        SuperMenuItemView miv = (SuperMenuItemView) holder.getView(R.id.miv_item);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        TextView tvItemType = (TextView) holder.getView(R.id.tv_item_type);

        tvDate.setText(DateUtil.fmtDefaultDate(item.tradeTime));
        tvItemType.setText(BizTypeUtil.getNameFromBizType(item.bizType));

        // Only sign sets the direction, because abs drops any sign the quantity carries. For
        // example, quantity -4 with sign 1 shows 4, and quantity 4 with sign -1 shows -4.
        String numStr = FmtUtil.fmtNum(Math.abs(item.quantity) * item.sign);
        MultiTextStyleUtil messageWithColor = new MultiTextStyleUtil().createMultiStyleWithId(mContext,numStr,getNumTextColor(item));
        String num = messageWithColor.create() + item.getUnit();

        miv.setCenterRightTextString(num);
        miv.setTopLeftTextString(BizDataUtil.getProductName(item.productName, item.getSpec()));
        miv.setCenterLeftTextString(item.productCode);
        miv.setBottomLeftTextString(getBottomLeftTextString(item));
        holder.setOnItemClickListener(mItemClickListener);
    }


    /**
     * The amount is cost times sign, so it flips direction the same way the quantity does. Only
     * the amount part gets the colour from getCostTextColor; the label text before it stays
     * normal.
     */
    private Spanned getBottomLeftTextString(StockDayBookBean.StockDayBookItem item) {
        String amountStr = FmtUtil.fmtAmountWithCostFuncs(item.sign * item.cost);
        return new MultiTextStyleUtil()
                .createNormalText(ViewUtil.getString(R.string.scm_prod_cost_price) + "："
                            + FmtUtil.fmtFuncsCostPriceUnInit(item.costPrice)
                            + "　　"
                            + ViewUtil.getString(R.string.scm_stock_amount) + "：")
                .createMultiStyleWithId(mContext,amountStr,getCostTextColor(item))
                .create();
    }

    @ColorRes
    private int getNumTextColor(StockDayBookBean.StockDayBookItem item) {
        @ColorRes int color;
        switch (item.bizType) {
            case "303":
            case "305":
                color = R.color.amount_red;
                break;
            default:
                color = R.color.tv_color_aux_text;
                break;
        }
        return color;
    }

    @ColorRes
    private int getCostTextColor(StockDayBookBean.StockDayBookItem item) {
        @ColorRes int color;
        switch (item.bizType) {
            case "303":
            case "305":
                color = R.color.amount_red;
                break;
            case "307":
                // For "307" the raw cost decides, not sign, so an entry with sign -1 and a
                // positive cost stays in the normal colour.
                if (item.cost < 0) {
                    color = R.color.amount_red;
                } else {
                    color = R.color.tv_color_aux_text;
                }
                break;
            default:
                if (item.sign < 0) {
                    color = R.color.amount_red;
                } else {
                    color = R.color.tv_color_aux_text;
                }
                break;
        }
        return color;
    }

}
