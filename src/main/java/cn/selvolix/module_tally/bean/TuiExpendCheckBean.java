/*
 * Serializable wrapper around one BaseTallyCheckTitleBean stored as expenseRefund; serializing it
 * succeeds only when that object is serializable as well.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class TuiExpendCheckBean implements Serializable {

    private BaseTallyCheckTitleBean expenseRefund;

    public BaseTallyCheckTitleBean getExpenseRefund() {
        return expenseRefund;
    }

    public void setExpenseRefund(BaseTallyCheckTitleBean expenseRefund) {
        this.expenseRefund = expenseRefund;
    }

}
