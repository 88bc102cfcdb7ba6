package cn.selvolix.module_report.bean;

import java.util.List;

/**
 * 账户余额表: every account of the book with its inflow and outflow, unpaged.
 */
public class AccountYuEBean {

    /**
     * Never null when the server answers; an empty book gives an empty list.
     */
    private List<AccountBalanceBean> accountBalance;

    public List<AccountBalanceBean> getAccountBalance() {
        // Hands out the held list itself, so changes made through it show in the bean.
        return accountBalance;
    }

    public void setAccountBalance(List<AccountBalanceBean> accountBalance) {
        this.accountBalance = accountBalance;
    }
}
