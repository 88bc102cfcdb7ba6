/*
 * Holds one page of results: a TotalBean with two summed amounts and a list of ListBean rows, on
 * top of whatever paging data BasePageData carries. Both parts are plain mutable properties with
 * no checks. Until they are set, total and list are null. The getters hand back the stored
 * references, so code that edits the returned list edits the bean's own list. Nothing in this
 * class computes the totals from the rows; each side is set separately.
 */
package cn.selvolix.module_tally.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

public class HeXiaoMXListBean extends BasePageData {

    /**
     * Summary figures for the page; null if setTotal was never called, so check for null before
     * reading totalIn or totalOut.
     */
    private TotalBean total;

    /**
     * Rows of the page in the order they were set; setList stores the caller's list as is, without
     * copying, sorting or filtering.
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

    /**
     * A pair of doubles with no link to each other or to the rows; an unset value reads as 0.0,
     * the Java default, never as null.
     */
    public static class TotalBean {
        private double totalIn;
        private double totalOut;

        public double getTotalIn() {
            return totalIn;
        }

        public void setTotalIn(double totalIn) {
            this.totalIn = totalIn;
        }

        public double getTotalOut() {
            return totalOut;
        }

        public void setTotalOut(double totalOut) {
            this.totalOut = totalOut;
        }
    }

    /**
     * One row of the page. Identifier and time fields are kept as raw strings, so nothing here
     * parses, trims or checks their format, and any of them can be null.
     */
    public static class ListBean {
        private String arapId;
        /**
         * Kept as a String rather than a boolean, so callers have to compare its text; null means
         * it was never set.
         */
        private String isBegin;
        /**
         * Stored as a double, so decimal values such as 0.1 are held only approximately, and
         * totals built from many rows can drift in the last digits.
         */
        private double amount;
        private String bizType;
        /**
         * Separate from amount; nothing here keeps the two in step, so each has to be set on its
         * own.
         */
        private double lAmount;
        /**
         * Plain int with no range check; any value, including 0 or a negative number, is stored as
         * given.
         */
        private int sign;
        private String arapType;
        private String modifierId;
        private String accountId;
        private String journalId;
        /**
         * Like tradeTime and createTime, a plain string: comparing these values as strings orders
         * them by characters, which matches time order only when every value uses one fixed-width
         * format.
         */
        private String updateTime;
        private String bookId;
        private String entryId;
        private String arapLogId;
        private String bizId;
        private String journalNo;
        private String tradeTime;
        private String payeeName;
        private String voucherId;
        private String payeeId;
        private String currencyId;
        /**
         * An unset rate reads as 0.0, and nothing here checks that it is positive.
         */
        private double rate;
        private String writerId;
        private String createTime;
        private String remark;

        public String getArapId() {
            return arapId;
        }

        public void setArapId(String arapId) {
            this.arapId = arapId;
        }

        public String getVoucherId() {
            return voucherId;
        }

        public void setVoucherId(String voucherId) {
            this.voucherId = voucherId;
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

        public String getJournalId() {
            return journalId;
        }

        public void setJournalId(String journalId) {
            this.journalId = journalId;
        }

        public String getModifierId() {
            return modifierId;
        }

        public void setModifierId(String modifierId) {
            this.modifierId = modifierId;
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getEntryId() {
            return entryId;
        }

        public void setEntryId(String entryId) {
            this.entryId = entryId;
        }

        public String getArapLogId() {
            return arapLogId;
        }

        public void setArapLogId(String arapLogId) {
            this.arapLogId = arapLogId;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        /**
         * This pair and getLAmount/setLAmount both read and write the same lAmount field, so a
         * value set through one spelling is returned by the other.
         */
        public double getlAmount() {
            return lAmount;
        }

        public void setlAmount(double lAmount) {
            this.lAmount = lAmount;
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

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        /**
         * Same field as getlAmount above; either getter returns the latest value from either
         * setter.
         */
        public double getLAmount() {
            return lAmount;
        }

        public void setLAmount(double lAmount) {
            this.lAmount = lAmount;
        }

        public int getSign() {
            return sign;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

        public String getArapType() {
            return arapType;
        }

        public void setArapType(String arapType) {
            this.arapType = arapType;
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

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
