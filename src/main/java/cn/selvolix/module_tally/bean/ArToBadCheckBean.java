/*
 * Wraps one BaseTallyCheckTitleBean in receiveToExpense, exposed by a plain getter and setter, and
 * declares Serializable.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class ArToBadCheckBean implements Serializable {
    private BaseTallyCheckTitleBean receiveToExpense;

    public BaseTallyCheckTitleBean getReceiveToExpense() {
        return receiveToExpense;
    }

    public void setReceiveToExpense(BaseTallyCheckTitleBean receiveToExpense) {
        this.receiveToExpense = receiveToExpense;
    }

}
