/*
 * Serializable wrapper around one BaseTallyCheckTitleBean stored as incomeRefund; writing it out
 * requires the wrapped object to be serializable too.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class TuiIncomeCheckBean implements Serializable {

    private BaseTallyCheckTitleBean incomeRefund;

    public BaseTallyCheckTitleBean getIncomeRefund() {
        return incomeRefund;
    }

    public void setIncomeRefund(BaseTallyCheckTitleBean incomeRefund) {
        this.incomeRefund = incomeRefund;
    }

}
