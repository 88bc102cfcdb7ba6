/*
 * Serializable wrapper of one BaseTallyCheckTitleBean named preReceive; the reference is stored
 * and returned unchanged, and is null until set.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class PreReceiveCheckBean implements Serializable {

    private BaseTallyCheckTitleBean preReceive;

    public BaseTallyCheckTitleBean getPreReceive() {
        return preReceive;
    }

    public void setPreReceive(BaseTallyCheckTitleBean preReceive) {
        this.preReceive = preReceive;
    }
}
