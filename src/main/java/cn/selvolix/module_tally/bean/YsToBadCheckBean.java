/*
 * Serializable wrapper of a single BaseTallyCheckTitleBean stored as preReceiveToIncome; it is
 * null until set, and serializing needs the held object to be serializable.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class YsToBadCheckBean implements Serializable {

    private BaseTallyCheckTitleBean preReceiveToIncome;

    public BaseTallyCheckTitleBean getPreReceiveToIncome() {
        return preReceiveToIncome;
    }

    public void setPreReceiveToIncome(BaseTallyCheckTitleBean preReceiveToIncome) {
        this.preReceiveToIncome = preReceiveToIncome;
    }


}
