/*
 * Serializable wrapper for a single BaseTallyCheckTitleBean stored as lend; the getter returns
 * null until setLend runs.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class LendCheckBean implements Serializable {

    private BaseTallyCheckTitleBean lend;

    public BaseTallyCheckTitleBean getLend() {
        return lend;
    }

    public void setLend(BaseTallyCheckTitleBean lend) {
        this.lend = lend;
    }
}
