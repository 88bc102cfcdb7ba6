/*
 * Serializable wrapper of a single BaseTallyCheckTitleBean stored as prePaymentToExpense; the
 * getter returns null until the setter runs, and serializing requires that object to be
 * serializable.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class YfToBadCheckBean implements Serializable {

    private BaseTallyCheckTitleBean prePaymentToExpense;

    public BaseTallyCheckTitleBean getPrePaymentToExpense() {
        return prePaymentToExpense;
    }

    public void setPrePaymentToExpense(BaseTallyCheckTitleBean prePaymentToExpense) {
        this.prePaymentToExpense = prePaymentToExpense;
    }

}
