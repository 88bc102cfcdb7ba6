package cn.selvolix.module_tally.bean;

import cn.selvolix.commonbiz.bean.AccountBegsBean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of GET "/account/account": one account as the edit form shows it, with its currencies
 * and their opening balances.
 */
public class AccountEditBean implements Serializable {

    /**
     * Getters and setters only: nothing is checked or defaulted, so a field missing from the
     * response stays null.
     */
    private String subjectId;
    private String subjectName;
    /**
     * An int here, while AccountMangerBean's account item holds subjectType as a String, so
     * comparing the two needs a conversion. A missing value reads as 0.
     */
    private int subjectType;
    private String remark;
    /**
     * "1" in use, "0" stopped.
     */
    private String isUse;
    /**
     * Comma-joined user ids that may use the account; "0" means all users.
     */
    private String authScope;
    /**
     * Names of the users in authScope, comma-joined.
     */
    private String authScopeName;
    /**
     * Serializing this bean also writes this list, so the list object and every AccountBegsBean in
     * it have to be Serializable too.
     */
    private List<AccountBegsBean> accountBegs;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsUse() {
        return isUse;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }

    public String getAuthScope() {
        return authScope;
    }

    public void setAuthScope(String authScope) {
        this.authScope = authScope;
    }

    public String getAuthScopeName() {
        return authScopeName;
    }

    public void setAuthScopeName(String authScopeName) {
        this.authScopeName = authScopeName;
    }

    public List<AccountBegsBean> getAccountBegs() {
        return accountBegs;
    }

    public void setAccountBegs(List<AccountBegsBean> accountBegs) {
        this.accountBegs = accountBegs;
    }
}
