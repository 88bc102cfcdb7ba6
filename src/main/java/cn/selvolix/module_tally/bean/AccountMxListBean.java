/*
 * Plain Serializable holder for one row of an account's detail list: identifiers, time, currency,
 * amount and sign, plus names for display. The amount and the direction are kept apart, so a
 * signed value is amount * sign, e.g. 50.0 with sign -1 gives -50.0.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

/**
 * One entry of an account's detail list (AccountCheckBean lists). sign 1 means the entry adds to
 * the account, -1 that it takes from it.
 */
public class AccountMxListBean implements Serializable {

    private String journalId;
    private String bizId;
    private String bizType;
    /**
     * Kept as the text the response sends; nothing here parses or checks it as a date.
     */
    private String tradeTime;
    private String currencyId;
    /**
     * Primitive, so a missing amount reads 0.0.
     */
    private double amount;
    /**
     * Primitive int: a row without a sign field reads 0, which is neither 1 nor -1, and amount *
     * sign then gives 0.
     */
    private int sign;
    /**
     * Names are separate display strings; none of them is looked up or kept in step with an id
     * here.
     */
    private String subjectName;
    private String payeeName;
    private String projectName;
    private String deptName;
    private String userName;
    private String remark;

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

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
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
}
