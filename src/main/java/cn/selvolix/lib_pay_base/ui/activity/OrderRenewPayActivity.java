package cn.selvolix.lib_pay_base.ui.activity;

import com.cash360.lib_pay_base.R;

/**
 * 订单确认页（续费，route /default/OrderRenewPayActivity）: the same checkout as OrderPayActivity
 * for the version the company already has; the header shows the current plan and its expiry, and
 * the new period starts where the current one ends.
 */
public class OrderRenewPayActivity extends OrderPayActivity {

    @Override
    protected String getDefaultOrderType() {
        return "2";
    }

    @Override
    protected String getOrderTitle() {
        return getString(R.string.pay_order_renew_title);
    }

    @Override
    protected boolean showCurrentPlan() {
        // True so the header shows the current plan and its expiry, which the renewal period
        // continues from.
        return true;
    }
}
