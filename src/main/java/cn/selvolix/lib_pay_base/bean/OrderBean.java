/*
 * Serializable public-field record of one order: ids and status strings, the buyer's current plan
 * and expiry, joined books, the chosen OrderPlanItem and an OrderMsg holding the money breakdown.
 */
package cn.selvolix.lib_pay_base.bean;

import cn.selvolix.customlib.bean.BookInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderBean implements Serializable {

    public String orderId;
    public String orderType;
    /**
     * Holds a whole CurUserPlan, unlike currentVip, which is a bare int.
     */
    public CurUserPlan opCorpVip;
    public String orderInfo;
    public String showToPayOrder;
    public String toPayOrderId;
    public ArrayList<BookInfo> joinBookList;
    public String currentExpireTime;
    public int currentVip;
    public String payStatus;
    public String toPayExpireTime;

    public OrderPlanItem plan;
    public OrderMsg orderMsg;

    /**
     * Must implement Serializable itself, since serializing an OrderBean also writes its orderMsg
     * field and a non-serializable value there would throw.
     */
    public static class OrderMsg implements Serializable {
        /**
         * Money values are doubles, so sums can pick up binary rounding.
         */
        public double amount;
        public double dueAmount;//到帐金额
        public double remainAmount;
        public double tokenAmount;
        public String expireTime;// 时间输出格式：yyyy-MM-dd
        public String startTime;
        public double couponAmount;
        public double discount;
        public String present;
        /**
         * 账套赠送空间(单位：G)选购增值不使用
         */
        public double spaceAmount;
        public String planItemId;

        public double inviteAmount;

        /**
         * 金额
         */
        public double orderInviteAmount;

        public double fee;
    }

}
