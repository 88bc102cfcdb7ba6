/*
 * Lists stock movement lines for a cost transaction, one per row. Each row has a header with
 * document date and order number, and a SuperMenuItemView with product name, business type name,
 * product code, cost, and a bottom line of quantity and cost price. The sign field chooses between
 * an inbound layout in green and an outbound layout in red. A click anywhere on the row reports
 * its position with action code 0.
 */
package cn.selvolix.module_scm.ui.adapter.costsettle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.MultiTextStyleUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.CostTransStockInOutItemBean;

import java.util.ArrayList;

/**
 * 成本典型 选择 入库出库项目
 */

public class CostTransStockInOutItemAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<CostTransStockInOutItemBean.CostSettlePodoBean> mList;
    private CustomOnItemClickListener mListener;

    public CostTransStockInOutItemAdapter(Context context, ArrayList<CostTransStockInOutItemBean.CostSettlePodoBean> list, CustomOnItemClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.scm_item_cost_trans_stock_in_out_item, parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder viewHolder = (Holder) holder;

        // The listener sits on the whole row view, not only the menu item. It is replaced on every
        // bind so the position stays current.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onItemClick(position, v, 0);
            }
        });
        CostTransStockInOutItemBean.CostSettlePodoBean bean = mList.get(position);
        // 单据日期
        viewHolder.tvDate.setText(DateUtil.fmtDefaultDate(bean.tradeTime));
        // 订单号
        viewHolder.tvPodoNum.setText(bean.podoNo);
        String productName = bean.productName;
        // The business type code is turned into its display name for the top-right slot.
        String bizType = BizTypeUtil.getNameFromBizType(bean.bizType);
        String productCode = bean.productCode;
        CharSequence centerRightText = "";
        String bottomText = "";
        // When the current user lacks the cost price function, both quantity and cost are shown as
        // ***. The cost price in the bottom line goes through fmtCostPriceWithFuncs instead.
        String stockNum = UserManager.getInstance().isNoCostPriceFunc() ? "***" : FmtUtil.fmtNum(bean.quantity);
        String costText = UserManager.getInstance().isNoCostPriceFunc() ? "***" : FmtUtil.fmtAmount(bean.cost);
        // Only 1 and -1 are handled. Any other sign leaves the center-right text and bottom line
        // empty, while the other slots are still filled.
        if (bean.sign == 1) {
            // 入库
            centerRightText = new MultiTextStyleUtil().createMultiStyleWithId(mContext,
                    costText, R.color.amount_green).create();
            // For an inbound quantity of 10 with the function enabled, the line reads: the
            // stock-in label, ：, 10 as formatted by fmtNum, eight spaces, then the cost price
            // label and its value.
            bottomText = mContext.getString(R.string.scm_stock_in) + "：" + stockNum +
                    "        " + mContext.getString(R.string.scm_prod_cost_price) + "：" +
                    FmtUtil.fmtCostPriceWithFuncs(bean.costPrice);
        } else if (bean.sign == -1) {
            // 出库
            bottomText = mContext.getString(R.string.scm_stock_out) + "：" + stockNum +
                    "        " + mContext.getString(R.string.scm_prod_cost_price) + "：" +
                    FmtUtil.fmtCostPriceWithFuncs(bean.costPrice);
            centerRightText = new MultiTextStyleUtil().createMultiStyleWithId(mContext,
                    costText, R.color.amount_red).create();
        }

        viewHolder.mivItem.setTopLeftTextString(productName);
        viewHolder.mivItem.setTopRightTextString(bizType);
        viewHolder.mivItem.setCenterLeftTextString(productCode);
        viewHolder.mivItem.setCenterRightTextString(centerRightText);
        viewHolder.mivItem.setBottomLeftTextString(bottomText);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        SuperMenuItemView mivItem;
        TextView tvDate;
        TextView tvPodoNum;

        public Holder(View itemView) {
            super(itemView);

            mivItem = (SuperMenuItemView) itemView.findViewById(R.id.miv_item);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            // The order number is written into the view with id tv_item_type.
            tvPodoNum = (TextView) itemView.findViewById(R.id.tv_item_type);
        }
    }
}
