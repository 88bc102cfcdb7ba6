/*
 * Wraps one BaseTallyCheckTitleBean as the income property; it is null until set and serializable
 * only if the wrapped object is.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class IncomeCheckBean implements Serializable {

    private BaseTallyCheckTitleBean income;

    public BaseTallyCheckTitleBean getIncome() {
        return income;
    }

    public void setIncome(BaseTallyCheckTitleBean income) {
        this.income = income;
    }
}
