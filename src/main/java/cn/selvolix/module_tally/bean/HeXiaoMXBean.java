/*
 * Carries one settlement record as plain fields with no logic, tying an entry to the later entry,
 * named by bizId, journalId and journalNo, that settled part of it. amount is the whole settling
 * entry and refAmount its share applied here. For example, a payment of 100 that cleared 60 of
 * this entry arrives as amount 100 and refAmount 60, leaving 40 of that payment for other entries.
 * Until set, the amounts read 0 and the strings are null.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

/**
 * One settlement line (核销明细) of an entry: which later entry settled how much of it
 * ("arapLogList" of a check response).
 */
public class HeXiaoMXBean implements Serializable {
    private String arapLogId;
    private String arapId;
    /**
     * Business type of the entry that settled this one.
     */
    private String bizType;
    private String bizId;
    private String journalId;
    private String journalNo;
    /**
     * Kept as the string that was set; this bean does no parsing or ordering of times.
     */
    private String tradeTime;
    /**
     * Currency is carried only as an id here, unlike ListBean, which also has currencyName.
     */
    private String currencyId;
    /**
     * Amount of the settling entry.
     */
    private double amount;
    /**
     * Part of it applied to this entry.
     */
    private double refAmount;
    /**
     * Free text of the settling entry, stored as given.
     */
    private String remark;
    /**
     * payeeName and accountName are display names only; this record has no payee or account ids,
     * unlike ListBean.
     */
    private String payeeName;
    private String accountName;

    public String getArapLogId() {
        return arapLogId;
    }

    public void setArapLogId(String arapLogId) {
        this.arapLogId = arapLogId;
    }

    public String getArapId() {
        return arapId;
    }

    public void setArapId(String arapId) {
        this.arapId = arapId;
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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getRefAmount() {
        return refAmount;
    }

    public void setRefAmount(double refAmount) {
        this.refAmount = refAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
