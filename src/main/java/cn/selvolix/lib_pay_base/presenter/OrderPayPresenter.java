/*
 * Implements order creation. Price calculation and coupon lookup each forward one response field
 * to the view, while placing an order chains into a second payment-info request chosen by pay
 * type. The due amount given to addOrder is not sent with the order; it is carried to that
 * follow-up request.
 */
package cn.selvolix.lib_pay_base.presenter;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.CouponsBean;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.lib_pay_base.bean.OrderBean;
import cn.selvolix.lib_pay_base.contract.OrderPayContract;

import java.util.HashMap;

/**
 * 创建订单
 */

public class OrderPayPresenter extends OrderPayContract.Presenter {

    /**
     * 计算价格
     */
    @Override
    public void calculateAmount(HashMap<String, Object> params) {
        // Failures get only the default callback handling, so the view hears only of success.
        NetManager.getInstance().requestPost(mContext, "/my/order/amount", params,"计算金额中", new CommonResponseCallBack<OrderBean>() {
            @Override
            public void onSuccess(Object tag, OrderBean response) {
                mView.calculateAmountSuccess(response.orderMsg);
            }
        });
    }

    @Override
    public void addOrder(final HashMap<String, Object> params,final double dueAmount) {
        // payType is read before the request so the callback can branch on it; a non-String value
        // would throw ClassCastException here.
        final String payType = (String) params.get("payType");//支付方式
        NetManager.getInstance().requestPost(mContext, "/my/order", params, false, new CommonResponseCallBack<OrderBean>() {
            @Override
            public void onSuccess(Object tag, OrderBean response) {
                String orderId = response.orderId;
                // Only an exact match with Constants.Config.ALIPAY takes the Alipay path, and
                // every other payType goes to the WeChat request. Both receive the new order id
                // and the due amount.
                if (TextUtils.equals(Constants.Config.ALIPAY, payType)) {
                    getAliPayOrderInfo(orderId,dueAmount);
                } else {
                    getWxPayOrderInfo(orderId,dueAmount);
                }

            }

            @Override
            public void onExceptionCallBack(Object tag, Throwable e) {
                super.onExceptionCallBack(tag, e);
                // The exception message, which may be null, is shown as the pay error.
                mView.onPayError(e.getMessage());

            }
        });
    }

    @Override
    public void getCouponList(HashMap<String, Object> params) {
        NetManager.getInstance().requestGet(mContext, "/system/myCoupons", params, new CommonResponseCallBack<CouponsBean>() {
            @Override
            public void onSuccess(Object tag, CouponsBean response) {
                mView.onCouponListSuccess(response.couponList);
            }

            @Override
            public void onExceptionCallBack(Object tag, Throwable e) {
                // Errors stop at the base handling, so the view gets no coupon callback on
                // failure.
                super.onExceptionCallBack(tag, e);
            }
        });
    }
}
