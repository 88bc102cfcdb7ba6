/*
 * Wraps a single ArAp under the field arap, matching a response whose record sits one level down.
 * ArAp holds its ids as strings and its rate and amounts as double. Both levels implement
 * Serializable, so every field type must stay serializable for the object to be passed between
 * screens.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * 新增收入、退款等单据后服务器返回的往来（应收/应付）记录，下一步核销时用它。
 */
public class ArApBean implements Serializable {

    /**
     * Null until set; getArap returns it as is, with no default object.
     */
    private ArAp arap;

    public ArAp getArap() {
        return arap;
    }

    public void setArap(ArAp arap) {
        this.arap = arap;
    }

    /**
     * Static nested, so it can be created and serialized without an outer ArApBean instance.
     */
    public static class ArAp implements Serializable {
        private String arapId;
        private String payeeId;
        private String currencyId;
        private double rate;
        private String tradeTime;
        private String remark;
        /**
         * amount and dueAmount are primitive doubles, so an unset value is 0.0 rather than null,
         * and sums of them carry binary rounding error.
         */
        private double amount;
        private double dueAmount;

        public String getArapId() {
            return arapId;
        }

        public void setArapId(String arapId) {
            this.arapId = arapId;
        }

        public String getPayeeId() {
            return payeeId;
        }

        public void setPayeeId(String payeeId) {
            this.payeeId = payeeId;
        }

        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getDueAmount() {
            return dueAmount;
        }

        public void setDueAmount(double dueAmount) {
            this.dueAmount = dueAmount;
        }
    }
}
