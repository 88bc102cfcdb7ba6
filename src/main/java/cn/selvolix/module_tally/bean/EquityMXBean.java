/*
 * Holds one equity-history response as plain fields with no logic: a paged container whose capital
 * list holds the rows of the current page, a separate opening-capital block, and an overall total.
 * The nested types are the row shapes. CapitalBean also serves the list screen, which mixes its
 * own heading and name-and-amount rows, marked through type, with the rows from the server. Every
 * getter returns the stored value or reference as is, so lists are null and amounts read 0 until
 * set.
 */
package cn.selvolix.module_tally.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * Equity history ("/tally/capital/list"): the opening capital per shareholder, the capital
 * changes (increases and decreases) of one page, and the capital total.
 */
public class EquityMXBean extends BasePageData {

    /**
     * Capital total of the response, held apart from the opening total inside capitalBegin;
     * nothing in this class sums or compares the two.
     */
    private double totalAmount;
    private CapitalBeginBean capitalBegin;
    /**
     * Rows of one page in the order they were set; the setter keeps the given list reference
     * itself, so later changes to that list show through this bean.
     */
    private List<CapitalBean> capital;

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public CapitalBeginBean getCapitalBegin() {
        return capitalBegin;
    }

    public void setCapitalBegin(CapitalBeginBean capitalBegin) {
        this.capitalBegin = capitalBegin;
    }

    public List<CapitalBean> getCapital() {
        return capital;
    }

    public void setCapital(List<CapitalBean> capital) {
        this.capital = capital;
    }

    /**
     * Opening capital: its total and one row per shareholder.
     */
    public static class CapitalBeginBean implements Serializable {

        private double totalAmount;
        /**
         * Inside this class ListBean names the nested CapitalBeginBean.ListBean below, not the
         * package's top-level ListBean, because a member type shadows a type of the same package.
         */
        private List<ListBean> list;

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Shareholder row of the opening capital: the party's id and name and its opening amount.
         */
        public static class ListBean implements Serializable {

            private String payeeId;
            private String payeeName;
            private double amount;

            public String getPayeeId() {
                return payeeId;
            }

            public void setPayeeId(String payeeId) {
                this.payeeId = payeeId;
            }

            public String getPayeeName() {
                return payeeName;
            }

            public void setPayeeName(String payeeName) {
                this.payeeName = payeeName;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }
        }
    }

    /**
     * One capital change. The list screen also builds rows of its own with type "1" (a heading)
     * and "2" (a name and amount); rows from the server have no type.
     */
    public static class CapitalBean implements Serializable {

        /**
         * Null on rows made with the no-argument constructor until setType is called.
         */
        private String type;
        private String journalId;
        private String bizId;
        /**
         * "231" capital increase, "232" capital decrease.
         */
        private String bizType;
        private String tradeTime;
        private String payeeId;
        private String payeeName;
        private double amount;
        private String remark;

        /**
         * Declared because the three-argument constructor below removes Java's implicit
         * no-argument one, and code that builds the bean without arguments relies on it.
         */
        public CapitalBean() {
        }

        /**
         * Builds a screen-only row. For example, new CapitalBean("A", 500, "2") gives a
         * name-and-amount row, while journalId, bizId, bizType, tradeTime, payeeId and remark stay
         * null.
         */
        public CapitalBean(String payeeName, double amount, String type) {
            this.payeeName = payeeName;
            this.amount = amount;
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getJournalId() {
            return journalId;
        }

        public void setJournalId(String journalId) {
            this.journalId = journalId;
        }

        public String getBizId() {
            return bizId;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public String getPayeeId() {
            return payeeId;
        }

        public void setPayeeId(String payeeId) {
            this.payeeId = payeeId;
        }

        public String getPayeeName() {
            return payeeName;
        }

        public void setPayeeName(String payeeName) {
            this.payeeName = payeeName;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
