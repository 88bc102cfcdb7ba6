/*
 * Wraps one BaseTallyCheckTitleBean in capitalPlus, with a plain getter and setter; declares
 * Serializable.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class EquityPlusCheckBean implements Serializable {

    private BaseTallyCheckTitleBean capitalPlus;

    public BaseTallyCheckTitleBean getCapitalPlus() {
        return capitalPlus;
    }

    public void setCapitalPlus(BaseTallyCheckTitleBean capitalPlus) {
        this.capitalPlus = capitalPlus;
    }
}
