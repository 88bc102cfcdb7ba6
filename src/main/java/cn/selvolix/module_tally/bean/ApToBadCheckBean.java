/*
 * Holds a single BaseTallyCheckTitleBean in paymentToIncome, reached through one getter and one
 * setter, and declares Serializable.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class ApToBadCheckBean implements Serializable {
    private BaseTallyCheckTitleBean paymentToIncome; //应付款项->营业外收入

    public BaseTallyCheckTitleBean getPaymentToIncome() {
        return paymentToIncome;
    }

    public void setPaymentToIncome(BaseTallyCheckTitleBean receiveToExpense) {
        this.paymentToIncome = receiveToExpense;
    }
}
