/*
 * Wraps one BaseTallyCheckTitleBean in profitBegin, with a plain getter and setter, and declares
 * Serializable.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class BeginLiRunCheckBean implements Serializable {

    private BaseTallyCheckTitleBean profitBegin;

    public BaseTallyCheckTitleBean getProfitBegin() {
        return profitBegin;
    }

    public void setProfitBegin(BaseTallyCheckTitleBean profitBegin) {
        this.profitBegin = profitBegin;
    }

}
