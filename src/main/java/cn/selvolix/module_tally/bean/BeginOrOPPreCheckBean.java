/*
 * Wraps one BaseTallyCheckTitleBean in beginRp through a getter and setter; declares Serializable.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class BeginOrOPPreCheckBean implements Serializable {

    private BaseTallyCheckTitleBean beginRp;

    public BaseTallyCheckTitleBean getBeginRp() {
        return beginRp;
    }

    public void setBeginRp(BaseTallyCheckTitleBean beginRp) {
        this.beginRp = beginRp;
    }
}
