/*
 * Holds one record as a flat set of identifiers, amounts, times and display names, each reached
 * through a plain getter and setter pair with no checks or derived values. Amount fields are
 * doubles, so they read 0.0 when never set and carry binary floating-point rounding. Every other
 * field is a String that stays null until set. Implementing Serializable lets a whole record be
 * written with Java serialization, provided no non-serializable field is added.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * 对账记录
 */
public class CreditLogItem implements Serializable {

    private String accountId;
    /**
     * amount, dueAmount, lAmount and refAmount are separate double values; no method here relates
     * them, so any balance among them must be computed by callers.
     */
    private double amount;
    private String bizId;
    private String currencyId;
    private String journalNo;
    private String modifierId;
    private String payeeId;
    private String projectId;
    private String arapLogId;
    private String bizType;
    private String arapType;
    private String deptId;
    private double dueAmount;
    /**
     * isBegin is kept as a String rather than a boolean, so callers compare its text, and null
     * means it was never set.
     */
    private String isBegin;
    private String journalId;
    private double lAmount;
    private double refAmount;
    private String remark;
    private String sign;
    /**
     * tradeTime and updateTime are stored as text, not parsed dates, so ordering or comparing them
     * depends on the string format that was supplied.
     */
    private String tradeTime;
    private String updateTime;
    private String writerId;
    /**
     * arapId and arapLogId are distinct fields with their own accessors; setting one never changes
     * the other.
     */
    private String arapId;
    //外币核销相应
    private String rate; // 汇率
    //界面显示  往来单位  部门
    private String accountName;
    private String payeeName;
    private String projectName;
    private String writerName;//制单人 姓名
    private String deptName;

    public String getArapLogId() {
        return arapLogId;
    }

    public void setArapLogId(String arapLogId) {
        this.arapLogId = arapLogId;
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

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getJournalId() {
        return journalId;
    }

    public void setJournalId(String journalId) {
        this.journalId = journalId;
    }

    /**
     * sign is returned exactly as stored; nothing here checks or interprets its content.
     */
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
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
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWriterName() {
        return writerName;
    }

    public void setWriterName(String writerName) {
        this.writerName = writerName;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    /**
     * The rate comes back as the raw String that was set, not a number, so callers must parse it
     * and handle null or malformed text themselves.
     */
    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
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

    public double getRefAmount() {
        return refAmount;
    }

    /**
     * The value is stored as given; negative, zero and NaN values are accepted unchanged.
     */
    public void setRefAmount(double refAmount) {
        this.refAmount = refAmount;
    }

    /**
     * Returns 0.0 rather than null when no amount was set, so a missing value cannot be told apart
     * from a real zero.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * The pair keeps the lower-case l right after get and set, matching the field name lAmount
     * exactly.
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

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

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
