/*
 * Holds one page of a paged journal response. BasePageData carries the paging fields, total
 * carries a sum and list holds one ListBean per row. Rows are Serializable so they can be passed
 * between screens, but their checked flag is transient and is therefore dropped whenever a row is
 * serialized.
 */
package cn.selvolix.module_tally.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * One page of journal entries from "/tally/journals" (account journal and audit lists), with the
 * total of the entries that match the filter.
 */
public class AccountMXBean extends BasePageData {

    /**
     * A primitive, so it reads 0.0 when the response has no total field, which looks the same as a
     * real zero sum.
     */
    private double total;
    /**
     * Null rather than empty when the response lacks the field, since nothing here initializes it.
     */
    private List<ListBean> list;

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One journal entry. checked is only kept on the client, for the audit list's tick boxes.
     */
    public static class ListBean implements Serializable {

        private String journalId;
        private String bizId;
        private String bizType;
        private String journalNo;
        private String tradeTime;
        private String currencyId;
        /**
         * amount and dueAmount are both primitives: a missing field reads 0.0, and the bean does
         * not derive one from the other.
         */
        private double amount;
        private double dueAmount;
        private String accountName;
        private String payeeName;
        private String projectName;
        private String deptName;
        private String userName;
        private String remark;
        /**
         * "0" not audited, "1" passed, "2" refused.
         */
        private String auditStatus;
        /**
         * Text from the response that goes with auditStatus; null when no remark was given.
         */
        private String auditRemark;
        /**
         * Tags as a JSON array string.
         */
        private String tags;
        /**
         * transient, so Java serialization skips it: a row passed through a Bundle or Intent
         * arrives with checked false whatever it was before.
         */
        private transient boolean checked;

        /**
         * journalId identifies the row; bizId and bizType are separate fields from the response,
         * and none of them is checked here.
         */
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

        public String getJournalNo() {
            return journalNo;
        }

        public void setJournalNo(String journalNo) {
            this.journalNo = journalNo;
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

        public double getDueAmount() {
            return dueAmount;
        }

        public void setDueAmount(double dueAmount) {
            this.dueAmount = dueAmount;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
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

        public String getAuditRemark() {
            return auditRemark;
        }

        public void setAuditRemark(String auditRemark) {
            this.auditRemark = auditRemark;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Only sets the flag; nothing in this bean saves it or tells a list to redraw.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
