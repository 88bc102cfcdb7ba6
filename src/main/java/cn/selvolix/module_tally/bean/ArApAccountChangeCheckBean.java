/*
 * Wraps one BaseTallyCheckTitleBean under arapChange, with a plain getter and setter, and declares
 * Serializable.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class ArApAccountChangeCheckBean implements Serializable {


    private BaseTallyCheckTitleBean arapChange;

    public BaseTallyCheckTitleBean getArapChange() {
        return arapChange;
    }

    public void setArapChange(BaseTallyCheckTitleBean arapChange) {
        this.arapChange = arapChange;
    }
}
