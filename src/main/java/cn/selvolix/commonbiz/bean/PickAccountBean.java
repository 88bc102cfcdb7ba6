/*
 * Holds two account lists, cash and other, and its getters never hand back null.
 */
package cn.selvolix.commonbiz.bean;

import java.util.ArrayList;
import java.util.List;

public class PickAccountBean {
    private List<Account> cashAccount;
    private List<Account> otherAccount;

    /**
     * A null list yields a fresh empty ArrayList on each call, so items added to that result are
     * not kept in this bean.
     */
    public List<Account> getCashAccount() {
        if (cashAccount == null) {
            return new ArrayList<>();
        }
        return cashAccount;
    }

    public void setCashAccount(List<Account> cashAccount) {
        this.cashAccount = cashAccount;
    }

    public List<Account> getOtherAccount() {
        if (otherAccount == null) {
            return new ArrayList<>();
        }
        return otherAccount;
    }

    public void setOtherAccount(List<Account> otherAccount) {
        this.otherAccount = otherAccount;
    }
}
