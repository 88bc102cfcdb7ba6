package cn.selvolix.lib_pay_base.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

/**
 * A paged list of orders. getList and setList read and write orderList.
 */
public class OrderHistoryListBean extends BasePageData {


    public List<ListEntity> orderList;

    /**
     * This may be null when the response has no orderList.
     */
    public List<ListEntity> getList() {
        return orderList;
    }

    public void setList(List<ListEntity> list) {
        this.orderList = list;
    }

    /**
     * One row of order history. Only some fields have getters. The rest are kept only for
     * deserialization.
     */
    public static class ListEntity {
        /**
         * orderDesc
         * orderType
         * orderId
         * monthNum
         * startTime
         * forName
         * vip
         * invoiceOpenUrl
         * tradeTime
         * expireTime
         * dueAmount
         * status
         * fapiao
         * fapiaoStatus	否	String	发票状态(0:未开票；1:已开；2:已退票)
         * fapiaoTitle	否	String	发票抬头
         * fapiaoUscc	否	String	发票税号(纳税人识别号、身份证号)
         * amount	否	BigDecimal	订单金额
         * remainAmount	否	BigDecimal	剩余赠送金额
         * createTime	否	Timestamp	创建时间
         * updateTime	否	Timestamp	修改时间
         * corpNum	否	Int	服务企业数
         */

        private String orderDesc; //xx产品订单描述
        private int orderType;
        private String orderId;
        private int monthNum;
        private String startTime;
        private String forName; // ARVIP1 开通 选购
        private int vip; // 0 个人版 1专享版 2高级版 3 多企业
        private String invoiceOpenUrl;
        private String tradeTime;
        private String expireTime;
        private double dueAmount;
        private String status; // 0 未付款 1支付完成 2交易关闭 3退款
        private String fapiao;// 0 1
        private String fapiaoStatus; // 0未开票 1已开票 2 已退票
        private String fapiaoTitle;
        private String fapiaoUscc;
        private int corpNum;
        private double amount;
        /**
         * remainAmount is a double like amount, so any fraction of the gift amount is kept.
         */
        private double remainAmount;
        private String createTime;
        private String updateTime;

        public String getOrderDesc() {
            return orderDesc;
        }

        public void setOrderDesc(String orderDesc) {
            this.orderDesc = orderDesc;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getMonthNum() {
            return monthNum;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getForName() {
            return forName;
        }

        public int getVip() {
            return vip;
        }

        public String getInvoiceOpenUrl() {
            return invoiceOpenUrl;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public double getDueAmount() {
            return dueAmount;
        }

        public String getFapiao() {
            return fapiao;
        }

        public String getStatus() {
            return status;
        }
    }
}
