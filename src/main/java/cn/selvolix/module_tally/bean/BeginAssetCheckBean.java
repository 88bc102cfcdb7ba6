/*
 * Wraps one BaseTallyCheckTitleBean in accountBalance, with a plain getter and setter, and
 * declares Serializable.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class BeginAssetCheckBean implements Serializable {

    private BaseTallyCheckTitleBean accountBalance;

    public BaseTallyCheckTitleBean getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(BaseTallyCheckTitleBean accountBalance) {
        this.accountBalance = accountBalance;
    }
}
