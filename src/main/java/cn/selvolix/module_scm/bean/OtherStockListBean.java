/*
 * Holds one page of stock documents as OtherStockItem rows in a list with a getter and setter.
 * Each item has a getter and setter for every one of its seven fields, covering payee, remark,
 * trade time, document number and id, business type, statement number and amount. Nothing is
 * validated or derived; values go in and come out unchanged.
 */
package cn.selvolix.module_scm.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

public class OtherStockListBean extends BasePageData {


    /**
     * Null until setList or a caller assigns it; the getter returns this same list object, so
     * changes made through it alter this page.
     */
    private List<OtherStockItem> list;

    public List<OtherStockItem> getList() {
        return list;
    }

    public void setList(List<OtherStockItem> list) {
        this.list = list;
    }

    /**
     * Its fields are declared partly between the accessors; field order in the source has no
     * effect on behaviour.
     */
    public static class OtherStockItem {
        private String payeeName;
        private String remark;

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public String getPayeeName() {
            return payeeName;
        }

        public void setPayeeName(String payeeName) {
            this.payeeName = payeeName;
        }

        public String getPodoNo() {
            return podoNo;
        }

        public void setPodoNo(String podoNo) {
            this.podoNo = podoNo;
        }

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public String getStmtNo() {
            return stmtNo;
        }

        public void setStmtNo(String stmtNo) {
            this.stmtNo = stmtNo;
        }

        private String tradeTime;
        private String podoNo;
        private String bizType;
        private String stmtNo;
        private String podoId;
        /**
         * Reads 0.0 when never set, so a zero amount and a missing one look the same.
         */
        private double amount;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPodoId() {
            return podoId;
        }

        public void setPodoId(String podoId) {
            this.podoId = podoId;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }
}
