/*
 * Keeps a single priced quote, mOrderMsg. The quote is cleared before each pricing request and set
 * only in calculateAmountSuccess. The pay button is enabled only while a quote is held, and toPay
 * takes its dueAmount. Subclasses change the default order type, the title and the current-plan
 * line through three protected hooks, and they reuse getOrderParams and the fields. A coupon
 * picked in PickCouponsActivity comes back through onActivityResult and starts a new quote.
 */
package cn.selvolix.lib_pay_base.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.CouponListItem;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.util.OrderUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.lib_pay_base.bean.CurUserPlan;
import cn.selvolix.lib_pay_base.bean.OrderBean;
import cn.selvolix.lib_pay_base.bean.OrderPlanItem;
import cn.selvolix.lib_pay_base.contract.OrderPayContract;
import cn.selvolix.lib_pay_base.presenter.OrderPayPresenter;

import com.cash360.lib_pay_base.R;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 订单确认页（新购，route /default/OrderPayActivity）。
 * <p>
 * Opened by OrderPayHelper and BaseIntoOrderActivity after /my/order/preCheckBuy with the extras
 * vip, forUUserId (the company the order is for), curUserPlan (that company's current plan),
 * orderPlanItem and orderType ("1" new, "2" renew, "3" change). The user picks how many years to
 * buy, a coupon and Alipay or WeChat; every change asks the server for the amounts
 * (/my/order/amount), and "立即支付" creates the order (/my/order) and hands it to the chosen
 * payment app through the presenter. The order stays unpaid until the payment app reports success.
 * OrderRenewPayActivity and OrderChangePayActivity show the same page with their own header.
 */
public class OrderPayActivity extends BaseMvpActivity<OrderPayPresenter> implements OrderPayContract.View, View.OnClickListener {

    /**
     * Matched in onActivityResult to recognise the coupon picker's result.
     */
    private static final int REQUEST_PICK_COUPON = 61;
    /**
     * payType of a WeChat order; Constants.Config.ALIPAY is the other one.
     */
    private static final String PAY_TYPE_WX = "wxpay";

    /**
     * The extra defaults to 0 when it is missing. It is sent to the server and to OrderUtil as a
     * string.
     */
    protected int mVip;
    /**
     * Read from the forUUserId extra and sent to the server as forOpCorpId.
     */
    protected String mForOpCorpId;
    /**
     * Null when the extra is missing; the current-plan line is then hidden.
     */
    protected CurUserPlan mCurUserPlan;
    protected OrderPlanItem mOrderPlanItem;
    protected String mOrderType;

    private TextView mTvPackageName;
    private TextView mTvPackageDesc;
    protected TextView mTvCurrentPlan;
    private RadioGroup mRgYears;
    private TextView mTvServiceTime;
    private TextView mTvCoupon;
    private TextView mTvAmount;
    private View mLlRemain;
    private TextView mTvRemainAmount;
    private TextView mTvCouponAmount;
    private RadioGroup mRgPayType;
    private TextView mTvDueAmount;
    private Button mBtnToPay;

    /**
     * Only 1, 2 or 3. Any checked id other than the two- and three-year buttons counts as 1.
     */
    private int mBuyNum = 1;
    private CouponListItem mCoupon;
    /**
     * Size of the last coupon list; it is shown only while no coupon is chosen.
     */
    private int mCouponCount;
    /**
     * The last amounts the server computed for the current choice; null while none is known, and
     * then nothing can be paid.
     */
    private OrderBean.OrderMsg mOrderMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mVip = intent.getIntExtra("vip", 0);
        mForOpCorpId = intent.getStringExtra("forUUserId");
        mCurUserPlan = (CurUserPlan) intent.getSerializableExtra("curUserPlan");
        mOrderPlanItem = (OrderPlanItem) intent.getSerializableExtra("orderPlanItem");
        mOrderType = intent.getStringExtra("orderType");
        // A missing or empty extra takes the subclass default; OrderChangePayActivity returns "3".
        if (TextUtils.isEmpty(mOrderType)) {
            mOrderType = getDefaultOrderType();
        }
        super.onCreate(savedInstanceState);
        setContent(R.layout.pay_activity_order_pay);
        setTitle(getOrderTitle());
    }

    /**
     * orderType used when the extra is missing.
     */
    protected String getDefaultOrderType() {
        return "1";
    }

    protected String getOrderTitle() {
        return getString(R.string.pay_order_new_title);
    }

    /**
     * Whether the header shows the company's current plan (renew and change do).
     */
    protected boolean showCurrentPlan() {
        return false;
    }

    @Override
    protected void initView() {
        mTvPackageName = findViewById(R.id.tv_package_name);
        mTvPackageDesc = findViewById(R.id.tv_package_desc);
        mTvCurrentPlan = findViewById(R.id.tv_current_plan);
        mRgYears = findViewById(R.id.rg_years);
        mTvServiceTime = findViewById(R.id.tv_service_time);
        mTvCoupon = findViewById(R.id.tv_coupon);
        mTvAmount = findViewById(R.id.tv_amount);
        mLlRemain = findViewById(R.id.ll_remain);
        mTvRemainAmount = findViewById(R.id.tv_remain_amount);
        mTvCouponAmount = findViewById(R.id.tv_coupon_amount);
        mRgPayType = findViewById(R.id.rg_pay_type);
        mTvDueAmount = findViewById(R.id.tv_due_amount);
        mBtnToPay = findViewById(R.id.btn_to_pay);
    }

    @Override
    protected void initEvent() {
        mRgYears.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every choice re-prices the order. The chosen coupon is sent again unchanged, and
                // the server decides its effect.
                if (checkedId == R.id.rb_year_3) {
                    mBuyNum = 3;
                } else if (checkedId == R.id.rb_year_2) {
                    mBuyNum = 2;
                } else {
                    mBuyNum = 1;
                }
                calculateAmount();
            }
        });
        findViewById(R.id.ll_coupon).setOnClickListener(this);
        mBtnToPay.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Concatenating with an empty string turns the int vip into the string key that OrderUtil
        // expects.
        mTvPackageName.setText(OrderUtil.getPackageName(mVip + ""));
        mTvPackageDesc.setText(getPlanDesc());
        // Both conditions are needed: the subclass must opt in and the extra must be present.
        if (showCurrentPlan() && mCurUserPlan != null) {
            mTvCurrentPlan.setVisibility(View.VISIBLE);
            mTvCurrentPlan.setText(MessageFormat.format(getString(R.string.pay_order_current_plan),
                    OrderUtil.getPackageName(mCurUserPlan.getVip() + ""), DateUtil.fmtDefaultDate(mCurUserPlan.getExpireTime())));
        } else {
            mTvCurrentPlan.setVisibility(View.GONE);
        }
        mLlRemain.setVisibility(View.GONE);
        mTvCoupon.setText(getString(R.string.pay_order_coupon_none));
        // Blanks the amounts and disables paying until the first quote arrives.
        showAmount(null);
        // Asked for before calculateAmount. mOrderMsg is still null at this point, so this first
        // coupon query carries no amount.
        mPresenter.getCouponList(getCouponParams());
        calculateAmount();
    }

    /**
     * "3个账本 / 5个用户 / 5GB空间" from the plan the user chose; empty when the plan carries no
     * limits (a plan built by an expiry screen holds only its vip).
     */
    private String getPlanDesc() {
        // A bookNum of zero or less is taken as a plan with no limits, so the description stays
        // empty.
        if (mOrderPlanItem == null || mOrderPlanItem.getBookNum() <= 0) {
            return "";
        }
        return MessageFormat.format(getString(R.string.pay_order_plan_desc), mOrderPlanItem.getBookNum(),
                mOrderPlanItem.getUserNum(), FmtUtil.fmtNumber(mOrderPlanItem.getSpace()));
    }

    /**
     * What the server needs to price the order: the plan, the company it is for, the order type,
     * the years and the coupon. The amounts themselves always come from the server.
     */
    protected HashMap<String, Object> getOrderParams() {
        HashMap<String, Object> params = new HashMap<>();
        // planId is sent only when present, while vip is always sent, so the server can still
        // price the order without a planId.
        if (mOrderPlanItem != null && !TextUtils.isEmpty(mOrderPlanItem.getPlanId())) {
            params.put("planId", mOrderPlanItem.getPlanId());
        }
        params.put("vip", mVip + "");
        params.put("forOpCorpId", mForOpCorpId);
        params.put("orderType", mOrderType);
        params.put("buyNum", mBuyNum + "");
        if (mCoupon != null) {
            // Sent only while a coupon is chosen, so clearing the choice removes it from the next
            // quote.
            params.put("couponLogId", mCoupon.couponLogId);
        }
        return params;
    }

    private HashMap<String, Object> getCouponParams() {
        HashMap<String, Object> params = new HashMap<>();
        // amount is the pre-deduction amount of the current quote, and it is added only once a
        // quote exists.
        params.put("isValid", 1);
        params.put("vip", mVip + "");
        if (mOrderMsg != null) {
            params.put("amount", mOrderMsg.amount + "");
        }
        return params;
    }

    private void calculateAmount() {
        // Cleared before the request so the pay button stays off while pricing runs. Only
        // calculateAmountSuccess sets it again.
        mOrderMsg = null;
        showAmount(null);
        mPresenter.calculateAmount(getOrderParams());
    }

    @Override
    public void calculateAmountSuccess(OrderBean.OrderMsg orderMsg) {
        mOrderMsg = orderMsg;
        showAmount(orderMsg);
    }

    private void showAmount(OrderBean.OrderMsg orderMsg) {
        if (orderMsg == null) {
            mTvServiceTime.setText("");
            mTvAmount.setText("");
            mTvCouponAmount.setText("");
            mTvDueAmount.setText("");
            mBtnToPay.setEnabled(false);
            return;
        }
        mTvServiceTime.setText(MessageFormat.format(getString(R.string.pay_order_service_time),
                DateUtil.fmtDefaultDate(orderMsg.startTime), DateUtil.fmtDefaultDate(orderMsg.expireTime)));
        // amount is the price before the remaining value and the coupon are deducted; dueAmount is
        // what the user pays.
        mTvAmount.setText("¥" + FmtUtil.fmtAmount(orderMsg.amount));
        // The row appears only for a positive remainAmount, which is the value of the current plan
        // that is deducted from this order.
        if (orderMsg.remainAmount > 0) {
            mLlRemain.setVisibility(View.VISIBLE);
            mTvRemainAmount.setText("-¥" + FmtUtil.fmtAmount(orderMsg.remainAmount));
        } else {
            mLlRemain.setVisibility(View.GONE);
        }
        // Shows "-¥x" for a positive coupon amount and "¥0" otherwise.
        mTvCouponAmount.setText(orderMsg.couponAmount > 0 ? "-¥" + FmtUtil.fmtAmount(orderMsg.couponAmount) : "¥0");
        mTvDueAmount.setText(MessageFormat.format(getString(R.string.pay_order_due_amount), FmtUtil.fmtAmount(orderMsg.dueAmount)));
        mBtnToPay.setEnabled(true);
    }

    @Override
    public void onCouponListSuccess(List<CouponListItem> couponList) {
        // A null list counts as zero coupons.
        mCouponCount = couponList == null ? 0 : couponList.size();
        showCoupon();
    }

    private void showCoupon() {
        // A chosen coupon takes priority over the count, and the count takes priority over the
        // "none" text.
        if (mCoupon != null) {
            mTvCoupon.setText(mCoupon.couponName + "  -¥" + FmtUtil.fmtAmount(mCoupon.couponAmount));
        } else if (mCouponCount > 0) {
            mTvCoupon.setText(MessageFormat.format(getString(R.string.pay_order_coupon_count), mCouponCount));
        } else {
            mTvCoupon.setText(getString(R.string.pay_order_coupon_none));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_coupon) {
            // Passes the current coupon and the same filter the list query uses.
            startActivityForResult(PickCouponsActivity.newIndexIntent(mActivity, mCoupon, getCouponParams()), REQUEST_PICK_COUPON);
        } else if (id == R.id.btn_to_pay) {
            toPay();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_COUPON && resultCode == Activity.RESULT_OK) {
            // A null coupon means the user cleared the choice.
            mCoupon = data == null ? null : (CouponListItem) data.getSerializableExtra("data");
            showCoupon();
            // The new coupon changes the price, so the order is quoted again.
            calculateAmount();
        }
    }

    private void toPay() {
        // Repeats the button's disabled state, in case a tap arrives while no quote is held.
        if (mOrderMsg == null) {
            return;
        }
        // When this returns true the order is not placed; the listener only logs an analytics
        // event on the dialog's click.
        if (UserManager.getInstance().showExperienceDialog(mActivity, getString(R.string.pay_experience_account_tips), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventUtil.onEvent(mActivity, "zw_test_payentollment");
            }
        })) {
            return;
        }
        // Any state other than the WeChat button being checked, including nothing checked, pays by
        // Alipay.
        boolean wxPay = mRgPayType.getCheckedRadioButtonId() == R.id.rb_wxpay;
        // Built from the current years and coupon, so it matches the quote that produced
        // mOrderMsg; payType is added only for creating the order.
        HashMap<String, Object> params = getOrderParams();
        params.put("payType", wxPay ? PAY_TYPE_WX : Constants.Config.ALIPAY);
        // WeChat reports its result to WXPayEntryActivity, not to this screen, so a loading dialog
        // is shown only for Alipay, whose result comes back here.
        if (!wxPay) {
            showDialog(getString(R.string.pay_order_submitting));
        }
        // The amount comes from the server's quote, not from a calculation on the client.
        mPresenter.addOrder(params, mOrderMsg.dueAmount);
    }

    @Override
    public void onPayError(String msg) {
        // Safe to call for WeChat too, where no dialog was shown.
        hideDialog();
        // A null message is shown as an empty string in the error text.
        DialogUtil.showOne(mActivity, getString(R.string.pay_pay_error),
                getString(R.string.pay_pay_error_tips, msg == null ? "" : msg, getString(R.string.zhang_wang_phone_num)),
                getString(R.string.confirm), null, true, 3);
    }

    @Override
    public void onPaySuccess() {
        hideDialog();
        DialogUtil.showOne(mActivity, ViewUtil.getString(R.string.tips), ViewUtil.getString(R.string.pay_pay_success_tips),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // If the restart throws, the user is sent to the login screen instead.
                            AppUtil.restartPackage(mActivity);
                        } catch (Exception e) {
                            UserManager.getInstance().intoLogin(mActivity);
                        }
                    }
                });
    }
}
