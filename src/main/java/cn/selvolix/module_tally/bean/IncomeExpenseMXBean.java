/*
 * Holds one page of income and expense lines as plain fields with no logic. The totals in
 * TotalBean cover the whole filter, so summing the lines of one page gives a different figure
 * whenever more pages exist. Each ListBean is one category line of an entry, so several lines can
 * share a journalId and bizId. Lists are null and numbers read 0 until set.
 */
package cn.selvolix.module_tally.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * One page of income and expense lines ("/tally/exinItems") with the income and expense totals
 * of the whole filter.
 */
public class IncomeExpenseMXBean extends BasePageData {

    /**
     * Totals of the whole filter as set; nothing here recomputes them from list, so they stay
     * unchanged when list changes.
     */
    private TotalBean total;
    /**
     * ListBean here names the nested IncomeExpenseMXBean.ListBean, not the package's top-level
     * ListBean, because the member type shadows the same-package type.
     */
    private List<ListBean> list;

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class TotalBean implements Serializable {

        /**
         * Income total of the filter. For example, inAmount 1200 and outAmount 450 give a net of
         * 750; callers must do that subtraction themselves, since this bean has no method for it.
         */
        private double inAmount;
        private double outAmount;

        public double getInAmount() {
            return inAmount;
        }

        public void setInAmount(double inAmount) {
            this.inAmount = inAmount;
        }

        public double getOutAmount() {
            return outAmount;
        }

        public void setOutAmount(double outAmount) {
            this.outAmount = outAmount;
        }
    }

    /**
     * One category line of an entry. rpType 1 is income, 2 expense; sign -1 marks a refund line.
     */
    public static class ListBean implements Serializable {

        /**
         * Several lines of one entry carry the same journalId and bizId, so neither identifies a
         * single line.
         */
        private String journalId;
        private String bizId;
        private String bizType;
        private String tradeTime;
        private String currencyId;
        private double amount;
        /**
         * Compare with -1 to find refund lines; a sign that was never set reads 0.
         */
        private int sign;
        /**
         * An int, unlike the string bizType, so the test is rpType == 2 for an expense line, while
         * bizType needs string equality. An rpType that was never set reads 0, which is neither
         * income nor expense.
         */
        private int rpType;
        /**
         * categoryId identifies the category, while categoryName beside it is only its display
         * text.
         */
        private String categoryId;
        private String categoryName;
        private String payeeName;
        private String projectName;
        private String deptName;
        private String userName;
        private String remark;
        /**
         * Kept as the string that was set; no status values are defined in this bean.
         */
        private String auditStatus;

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

        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public int getSign() {
            return sign;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

        public int getRpType() {
            return rpType;
        }

        public void setRpType(int rpType) {
            this.rpType = rpType;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getPayeeName() {
            return payeeName;
        }

        public void setPayeeName(String payeeName) {
            this.payeeName = payeeName;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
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

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }
    }
}
