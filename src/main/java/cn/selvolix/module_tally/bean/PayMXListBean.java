/*
 * Carries one list of payment rows, each holding the journal id, trade time, amount, user name and
 * remark of a payment. The class has no logic beyond getters and setters, and being Serializable
 * it can be passed between screens whole.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of "/tally/payroll/payments": the salary payments made against one wage table.
 */
public class PayMXListBean implements Serializable {

    /**
     * Null until setList is called, so callers must check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        private String journalId;
        private String tradeTime;
        /**
         * A primitive double, so a row that arrives without an amount reads as 0.0.
         */
        private double amount;
        private String userName;
        private String remark;

        public String getJournalId() {
            return journalId;
        }

        public void setJournalId(String journalId) {
            this.journalId = journalId;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
