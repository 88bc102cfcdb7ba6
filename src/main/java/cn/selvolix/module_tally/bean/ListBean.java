/*
 * Carries one receivable/payable row as plain fields with no logic, shared by several lists: a
 * summary row fills the party fields and amounts, while an entry row also fills the entry's ids,
 * time and account. No field marks which kind of row an instance is, so fields a list does not set
 * stay null or 0. DuiZhangMenuListBean holds its statement entries as rows of this class.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

/**
 * One row of the receivable/payable lists: a party total in the summary lists, or one entry of a
 * party in the detail and statement lists (/tally/arap/payeeTotals, /tally/araps,
 * /tally/arap/statements).
 */
public class ListBean implements Serializable {
    /**
     * Id of the row's receivable/payable record; it is a separate field from bizId and journalId.
     */
    private String arapId;
    private String payeeId;
    private String payeeName;
    /**
     * Business type of the entry, for example "202" income.
     */
    private String bizType;
    /**
     * bizId, journalId and journalNo are three separate references to the same entry; the bean
     * does not check that they agree.
     */
    private String bizId;
    private String journalId;
    private String journalNo;
    /**
     * Kept as the string that was set; this bean does no parsing of times.
     */
    private String tradeTime;
    private String currencyId;
    private String currencyName;
    /**
     * Total of the entry. dueAmount and paidAmount sit beside it as separate fields, and nothing
     * here checks that they add up to it. For example, amount 80 with sign -1 lowers the party
     * balance by 80, and with sign 1 raises it by 80.
     */
    private double amount;
    /**
     * Amount still open.
     */
    private double dueAmount;
    /**
     * Amount already settled.
     */
    private double paidAmount;
    /**
     * 1 raises the balance, -1 lowers it.
     */
    private int sign;
    /**
     * 1 receivable, 2 payable, 3 advance received, 4 advance paid.
     */
    private String arapType;
    /**
     * accountId and accountName are stored independently; setting one does not fill in or check
     * the other.
     */
    private String accountId;
    private String accountName;
    /**
     * Free text of the entry, stored as given.
     */
    private String remark;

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

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getJournalId() {
        return journalId;
    }

    public void setJournalId(String journalId) {
        this.journalId = journalId;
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

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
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

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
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

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
