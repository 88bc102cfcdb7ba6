package cn.selvolix.lib_pay_base.ui.activity;

import android.view.View;

import com.cash360.lib_pay_base.R;

import cn.selvolix.lib_pay_base.ui.widget.OrderExtServiceView;

/**
 * 订单确认页（变更，route /default/OrderChangePayActivity）: the checkout for moving the company to
 * a higher version. The header shows the current plan; the server deducts what is left of it
 * (remainAmount) from the new order, and the extension modules the company bought are listed as
 * carried over.
 */
public class OrderChangePayActivity extends OrderPayActivity {

    @Override
    protected String getDefaultOrderType() {
        // Order type "3" (change) when the intent carries none.
        return "3";
    }

    @Override
    protected String getOrderTitle() {
        return getString(R.string.pay_order_change_title);
    }

    @Override
    protected boolean showCurrentPlan() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        OrderExtServiceView extServiceView = findViewById(R.id.order_ext_service_view);
        extServiceView.setVisibility(View.VISIBLE);
        // Runs after the base setup. Shows the extension modules for the company the order is for,
        // at the vip being bought.
        extServiceView.getCorpExtInfo(mForOpCorpId, mVip + "");
    }
}
