/*
 * Wraps a single BaseTallyCheckTitleBean under expense; Java serialization of an instance also
 * writes that referenced object.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class ExpendCheckBean implements Serializable {

    private BaseTallyCheckTitleBean expense;

    public BaseTallyCheckTitleBean getExpense() {
        return expense;
    }

    public void setExpense(BaseTallyCheckTitleBean expense) {
        this.expense = expense;
    }
}
