/*
 * Carries one opening-balance entry of a subject in one currency. It holds the ids linking it to
 * an account, a corp and a subject, the original-currency balance, a rate, and an isHasUsed marker
 * that tells whether the currency may be removed. It has no logic; every field is read and written
 * through plain accessors.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

public class AccountBegsBean implements Serializable{

    private String accountBegId;
    private String accountId;//     科目ID
    private String corpId;//        账号ID
    private String createTime;//                 创建时间
    private String currencyId;//                                币种ID
    /**
     * A primitive, like rate, so both read 0.0 when never set.
     */
    private double initBalance;//                             原币余额
    private double rate;//                                    汇率
    private String subjectId;//科目id
    private String isHasUsed;//：0 未使用: 1 已使用，从期初余额设置进来时用来判断当前币种是否可以删除

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * Sets only the currency and its used marker; all ids stay null and both amounts stay 0.0.
     */
    public AccountBegsBean(String currencyId, String isHasUsed) {
        this.currencyId = currencyId;
        this.isHasUsed = isHasUsed;
    }

    public AccountBegsBean() {

    }

    public String getIsHasUsed() {
        return isHasUsed;
    }

    public void setIsHasUsed(String isHasUsed) {
        this.isHasUsed = isHasUsed;
    }

    public String getAccountBegId() {
        return accountBegId;
    }

    public void setAccountBegId(String accountBegId) {
        this.accountBegId = accountBegId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public double getInitBalance() {
        return initBalance;
    }

    public void setInitBalance(double initBalance) {
        this.initBalance = initBalance;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}
