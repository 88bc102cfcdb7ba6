/*
 * Defines the order-creation contract: the view receives computed order amounts and coupon lists,
 * while the presenter requests amounts, coupons and order creation on top of GetPayInfoContract's
 * payment-info handling.
 */
package cn.selvolix.lib_pay_base.contract;

import cn.selvolix.commonbiz.bean.CouponListItem;
import cn.selvolix.lib_pay_base.bean.OrderBean;

import java.util.HashMap;
import java.util.List;

/**
 * 创建订单
 */

public interface OrderPayContract {

    interface View extends GetPayInfoContract.View {


        void calculateAmountSuccess(OrderBean.OrderMsg orderMsg);


        void onCouponListSuccess(List<CouponListItem> couponList);

    }

    abstract class Presenter extends GetPayInfoContract.P<View> {

        /**
         * 计算价格
         */
        public abstract void calculateAmount(HashMap<String, Object> params);


        /**
         * The double is the amount due, which is passed on to the payment-info request once the
         * order exists.
         */
        public abstract void addOrder(HashMap<String, Object> params,double amout);


        public abstract void getCouponList(HashMap<String, Object> params);
    }

}
