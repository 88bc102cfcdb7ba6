/*
 * Wraps one BaseTallyCheckTitleBean in capitalMinus, with a plain getter and setter, and declares
 * Serializable.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class EquityMinusCheckBean implements Serializable {

    private BaseTallyCheckTitleBean capitalMinus;

    public BaseTallyCheckTitleBean getCapitalMinus() {
        return capitalMinus;
    }

    public void setCapitalMinus(BaseTallyCheckTitleBean capitalMinus) {
        this.capitalMinus = capitalMinus;
    }
}
