/*
 * Wraps one BaseTallyCheckTitleBean in capitalBegin, with a plain getter and setter, and declares
 * Serializable.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class BeginEquityCheckBean implements Serializable {

    private BaseTallyCheckTitleBean capitalBegin;

    public BaseTallyCheckTitleBean getCapitalBegin() {
        return capitalBegin;
    }

    public void setCapitalBegin(BaseTallyCheckTitleBean capitalBegin) {
        this.capitalBegin = capitalBegin;
    }
}
