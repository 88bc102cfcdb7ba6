/*
 * Renders one row of the order history list: trade date, order kind with an optional payee, a
 * description with the service period, the amount due, and a status area chosen from the order
 * status string. Unpaid orders show a pay control, and paid orders whose fapiao is "3" show an
 * invoice link. Both clicks go to the item listener passed to the constructor and are told apart
 * by the third argument: 0 for pay, 1 for invoice. Statuses "2", "3" and "9" show a fixed label
 * and hide both controls.
 */
package cn.selvolix.lib_pay_base.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.lib_pay_base.bean.OrderHistoryListBean;

import com.cash360.lib_pay_base.R;

import java.text.MessageFormat;
import java.util.List;

public class MyOrderHistoryAdapter extends BaseQuickAdapter<OrderHistoryListBean.ListEntity> {

    public MyOrderHistoryAdapter(Context context, List<OrderHistoryListBean.ListEntity> orders,
                                 CustomOnItemClickListener listener) {
        // The layout is fixed to item_order_history, so callers pass only the data and the
        // listener.
        super(context, orders, listener, R.layout.item_order_history);
    }

    @Override
    public void convert(ViewHolder viewHolder, OrderHistoryListBean.ListEntity ordersEntity, final int position) {
        TextView tvPayTime = (TextView) viewHolder.getView(R.id.tv_pay_time);
        TextView tvState = (TextView) viewHolder.getView(R.id.tv_state);
        TextView tvComboType = (TextView) viewHolder.getView(R.id.tv_combo_type);
        TextView tvDesc = (TextView) viewHolder.getView(R.id.tv_desc);
        TextView tvAmount = (TextView) viewHolder.getView(R.id.tv_amount);
        TextView tvToPay = (TextView) viewHolder.getView(R.id.tv_to_pay);
        LinearLayout llToPay = (LinearLayout) viewHolder.getView(R.id.ll_to_pay);
        LinearLayout layoutInvoice = (LinearLayout) viewHolder.getView(R.id.layout_invoice);
        TextView tvCheckInvoice = (TextView) viewHolder.getView(R.id.tv_check_invoice);

        tvPayTime.setText(MessageFormat.format("{0}", DateUtil.fmtDefaultDate(ordersEntity.getTradeTime())));
        // The type label and payee suffix are joined. For example, orderType 2 with forName "A"
        // gives "续费   [ 支付给  A ] ", while an unlisted type with no payee gives an empty string.
        tvComboType.setText(MessageFormat.format("{0}",
                getOrderType("" + ordersEntity.getOrderType()) + getForName(ordersEntity.getForName())));
        tvDesc.setText(getOrderInfo(ordersEntity));
        tvAmount.setText(MessageFormat.format("{0}", FmtUtil.fmtAmount(ordersEntity.getDueAmount())));

        // A switch on a String throws NullPointerException when getStatus() returns null, so every
        // order must carry a status.
        switch (ordersEntity.getStatus()) {
            // Status "0" hides the state text and the invoice area, and shows the pay control with
            // red text.
            case "0":
                layoutInvoice.setVisibility(View.GONE);
                tvState.setVisibility(View.GONE);
                tvToPay.setTextColor(ContextCompat.getColor(mContext, R.color.amount_red));
                llToPay.setVisibility(View.VISIBLE);
                // The listener is set again on each bind so that it carries this row's position.
                llToPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            // Action code 0 tells the listener that the pay control was tapped.
                            mItemClickListener.onItemClick(position, v, 0);
                        }
                    }
                });
                break;
            // 支付成功
            case "1":
                // TextUtils.equals treats a null fapiao as different from "3", so such orders hide
                // the invoice area.
                if (TextUtils.equals(ordersEntity.getFapiao(), "3")) {
                    layoutInvoice.setVisibility(View.VISIBLE);
                    tvCheckInvoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mItemClickListener != null) {
                                // Action code 1 tells the listener that the invoice link was
                                // tapped.
                                mItemClickListener.onItemClick(position, v, 1);
                            }
                        }
                    });  // 只有在需要发票的时候才显示
                } else {
                    layoutInvoice.setVisibility(View.GONE);
                }
                llToPay.setVisibility(View.GONE);
                tvState.setVisibility(View.VISIBLE);
                tvState.setText("交易成功");
                tvState.setTextColor(ContextCompat.getColor(mContext, R.color.wolf_color_FF5F00));
                break;
            // "2" shows "退款" without setting a text color. "3" and "9" below also switch to the
            // secondary text color.
            case "2":
                layoutInvoice.setVisibility(View.GONE);
                llToPay.setVisibility(View.GONE);
                tvState.setVisibility(View.VISIBLE);
                tvState.setText("退款");
                break;
            case "3":
                layoutInvoice.setVisibility(View.GONE);
                llToPay.setVisibility(View.GONE);
                tvState.setVisibility(View.VISIBLE);
                tvState.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_sub_text));
                tvState.setText("失效");
                break;
            case "9":
                layoutInvoice.setVisibility(View.GONE);
                llToPay.setVisibility(View.GONE);
                tvState.setVisibility(View.VISIBLE);
                tvState.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_sub_text));
                tvState.setText("关闭");
                break;
        }
    }

    /**
     * Null or empty names return an empty string, so no brackets appear without a payee.
     */
    private String getForName(String forName) {
        if (TextUtils.isEmpty(forName)) {
            return "";
        }
        return "   [ 支付给  " + forName + " ] ";
    }

    /**
     * The first line is the order description; the second line joins the formatted start and
     * expire dates with " 至 ".
     */
    private CharSequence getOrderInfo(OrderHistoryListBean.ListEntity ordersEntity) {
        return SpannableUtils.getBuilder(ordersEntity.getOrderDesc())
                .append("\n")
                .append(DateUtil.fmtDefaultDate(ordersEntity.getStartTime())
                        + " 至 " + DateUtil.fmtDefaultDate(ordersEntity.getExpireTime()))
                .setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                .create();
    }

    /**
     * Maps the order type code to a label. Codes that are not listed, such as "4" or "6", give an
     * empty string.
     */
    private String getOrderType(String type) {
        switch (type) {
            case "1":
                return "购买";
            case "2":
                return "续费";
            case "3":
                return "变更";
            case "7":
                return "增值服务";
            case "8":
                return "增值功能";
            case "9":
                return "停用增值服务";
            case "10":
                return "停用增值功能";
            case "5":
                return "复购";
            default:
                return "";
        }
    }

}
