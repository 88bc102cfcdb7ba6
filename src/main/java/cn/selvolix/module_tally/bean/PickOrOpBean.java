/*
 * Wraps a list of ArapsBean rows, each a flat record of identifiers, amounts, times and labels.
 * The outer class only stores and returns the list reference; all row data is set and read through
 * the inner class's accessors. Every accessor passes its value straight through except getRemark,
 * which turns a null or empty remark into an empty string so callers never receive null from it.
 * All other String getters can still return null.
 */
package cn.selvolix.module_tally.bean;

import android.text.TextUtils;

import java.util.List;

public class PickOrOpBean {
    /**
     * Null until setAraps is called; the same list reference is returned, so changes made through
     * it change this bean.
     */
    private List<ArapsBean> araps;

    public List<ArapsBean> getAraps() {
        return araps;
    }

    public void setAraps(List<ArapsBean> araps) {
        this.araps = araps;
    }

    /**
     * One row. Reference fields start as null and numeric fields as 0, and the setters store
     * whatever they receive without checks.
     */
    public static class ArapsBean {

        private String createTime;
        private String updateTime;
        private String arapId;
        /**
         * Held apart from amount and lAmount; nothing here derives one of them from another, so
         * each has to be set directly.
         */
        private double dueAmount;
        private String arapType;
        private String bizType;
        private String payeeId;
        private String payeeName;
        private String bookId;
        private String journalId;
        private String journalNo;
        private String tradeTime;
        private String writerId;
        private String modifierId;
        /**
         * Doubles hold decimals only approximately; for example, 0.1 + 0.2 gives
         * 0.30000000000000004, so keep that in mind when comparing or totalling these values.
         */
        private double amount;
        private double lAmount;
        /**
         * An int with no range check; stored exactly as given.
         */
        private int sign;
        private String entryId;
        private String currencyId;
        private String bizId;
        private double rate;
        /**
         * A String, not a boolean, so what it means depends on the text the caller puts in.
         */
        private String isBegin;
        /**
         * A single String rather than a list; splitting it into parts is left to the caller.
         */
        private String tags;
        private String userId;
        private String userName;
        private String deptName;
        private String projectId;
        private String projectName;
        private String deptId;

        /**
         * Read through getRemark, which never returns null, although the field itself can hold
         * null.
         */
        private String remark;

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }


        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public String getJournalId() {
            return journalId;
        }

        public void setJournalId(String journalId) {
            this.journalId = journalId;
        }


        public int getSign() {
            return sign;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

        public String getModifierId() {
            return modifierId;
        }

        public void setModifierId(String modifierId) {
            this.modifierId = modifierId;
        }

        public String getArapType() {
            return arapType;
        }

        public void setArapType(String arapType) {
            this.arapType = arapType;
        }

        public String getRemark() {
            // TextUtils.isEmpty is true for both null and a zero-length string, so a remark of
            // null gives "" and a remark of "" also gives ""; any other text, even a single space,
            // is returned unchanged.
            if (TextUtils.isEmpty(remark)) {
                return "";
            }
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }


        public String getEntryId() {
            return entryId;
        }

        public void setEntryId(String entryId) {
            this.entryId = entryId;
        }

        public String getPayeeName() {
            return payeeName;
        }

        public void setPayeeName(String payeeName) {
            this.payeeName = payeeName;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public String getBizId() {
            return bizId;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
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

        public String getWriterId() {
            return writerId;
        }

        public void setWriterId(String writerId) {
            this.writerId = writerId;
        }

        public String getArapId() {
            return arapId;
        }

        public void setArapId(String arapId) {
            this.arapId = arapId;
        }

        public String getIsBegin() {
            return isBegin;
        }

        public void setIsBegin(String isBegin) {
            this.isBegin = isBegin;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        /**
         * For lAmount, only the getLAmount/setLAmount spelling exists in this class.
         */
        public double getLAmount() {
            return lAmount;
        }

        public void setLAmount(double lAmount) {
            this.lAmount = lAmount;
        }

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getJournalNo() {
            return journalNo;
        }

        public void setJournalNo(String journalNo) {
            this.journalNo = journalNo;
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        /**
         * Declared here among the accessors but behaves like every other field: null until set,
         * and stored without checks.
         */
        private String accountId;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public double getDueAmount() {
            return dueAmount;
        }

        public void setDueAmount(double dueAmount) {
            this.dueAmount = dueAmount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }
    }
}
