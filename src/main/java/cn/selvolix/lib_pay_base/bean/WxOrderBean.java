/*
 * Plain Serializable holders of WeChat order data, so they can travel in an Intent or a Bundle.
 * The nested class is Serializable as well, because every object in the graph must be. Its fields
 * have getters but no setters.
 */
package cn.selvolix.lib_pay_base.bean;

import java.io.Serializable;

/**
 * 微信支付下单信息（/my/pay/wxpay/mobile 的 returnData）。orderInfoMap 是调起微信支付所需的参数，
 * 服务器没有给出时为 null。
 */
public class WxOrderBean implements Serializable {

    public OrderInfoMapEntity orderInfoMap;

    /**
     * The fields of a WeChat PayReq, as the server signs them.
     */
    public static class OrderInfoMapEntity implements Serializable {
        private String partnerid;
        private String prepayid;
        /**
         * Named packageValue because package is a reserved word in Java.
         */
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
