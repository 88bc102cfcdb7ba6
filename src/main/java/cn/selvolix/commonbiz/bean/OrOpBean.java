/*
 * Carries one receivable/payable entry between screens, together with the account, project,
 * department and user attached to it. Two static getInstance overloads build it from a picked
 * record: the shorter one copies payer, currency, id, time, remark and amounts, and the longer one
 * delegates to it and then adds the rate. All other fields start null or 0.0 and change only
 * through setters.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

/**
 * 一笔往来（应收/应付/预收/预付）及核销、冲抵时要带的信息，在选择往来和核销的几个界面间传递。
 * arapIdFirst 是被核销的那笔，arapIdTwo 是用来核销的那笔；hxAmount 是本次核销金额，
 * arapAmount 是这一笔上核销掉的金额。
 */
public class OrOpBean implements Serializable {

    private String payeeId;
    private String payeeName;
    private String accountId;
    private String accountName;
    /**
     * arapId is the entry's own id; getInstance starts arapIdFirst equal to it, and arapIdTwo
     * stays null until set.
     */
    private String arapId;
    private String arapIdFirst;
    private String arapIdTwo;
    private String arapType;
    private String currencyId;
    /**
     * rate stays 0.0 unless the rate overload or setRate sets it, so multiplying by it for a bean
     * built without a rate gives 0.
     */
    private double rate;
    private String tradeTime;
    private String remark;
    /**
     * hxAmount and arapAmount start at 0.0 and are set separately from amount and dueAmount;
     * nothing here checks that they stay within dueAmount.
     */
    private double amount;
    private double dueAmount;
    private double hxAmount;
    private double arapAmount;
    /**
     * Project, department and user each use an id plus a name that are set independently; changing
     * one does not update its partner.
     */
    private String projectId;
    private String projectName;
    private String deptId;
    private String deptName;
    private String userId;
    private String userName;

    /**
     * Leaves every field at its default, null or 0.0; both factories start from it.
     */
    public OrOpBean() {
    }

    /**
     * 带汇率的往来
     */
    public static OrOpBean getInstance(String payeeName, String payeeId, String currencyId, double rate,
                                       String arapId, String tradeTime, String remark,
                                       double amount, double dueAmount) {
        // Builds through the eight-argument overload and sets rate last, so the two overloads
        // differ only in rate. For example, a rate of 6.9 gives a bean whose rate is 6.9 and whose
        // other values match the short call.
        OrOpBean bean = getInstance(payeeName, payeeId, currencyId, arapId, tradeTime, remark, amount, dueAmount);
        bean.rate = rate;
        return bean;
    }

    /**
     * payeeName comes before payeeId here, unlike the field order; swapping them at a call site
     * still compiles because both are String.
     */
    public static OrOpBean getInstance(String payeeName, String payeeId, String currencyId,
                                       String arapId, String tradeTime, String remark,
                                       double amount, double dueAmount) {
        OrOpBean bean = new OrOpBean();
        bean.payeeName = payeeName;
        bean.payeeId = payeeId;
        bean.currencyId = currencyId;
        bean.arapId = arapId;
        // Seeding arapIdFirst with the same id means a fresh bean has arapIdFirst equal to arapId
        // until setArapIdFirst replaces it.
        bean.arapIdFirst = arapId;
        bean.tradeTime = tradeTime;
        bean.remark = remark;
        bean.amount = amount;
        bean.dueAmount = dueAmount;
        return bean;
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

    public String getArapId() {
        return arapId;
    }

    public void setArapId(String arapId) {
        this.arapId = arapId;
    }

    public String getArapIdFirst() {
        return arapIdFirst;
    }

    public void setArapIdFirst(String arapIdFirst) {
        this.arapIdFirst = arapIdFirst;
    }

    public String getArapIdTwo() {
        return arapIdTwo;
    }

    public void setArapIdTwo(String arapIdTwo) {
        this.arapIdTwo = arapIdTwo;
    }

    public String getArapType() {
        return arapType;
    }

    public void setArapType(String arapType) {
        this.arapType = arapType;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public double getHxAmount() {
        return hxAmount;
    }

    public void setHxAmount(double hxAmount) {
        this.hxAmount = hxAmount;
    }

    public double getArapAmount() {
        return arapAmount;
    }

    public void setArapAmount(double arapAmount) {
        this.arapAmount = arapAmount;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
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
}
