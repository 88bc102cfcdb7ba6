/*
 * Wraps one BaseTallyCheckTitleBean in deferredBegin, with a plain getter and setter, and declares
 * Serializable.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class BeginDeferredCheckBean implements Serializable {

    private BaseTallyCheckTitleBean deferredBegin;

    public BaseTallyCheckTitleBean getDeferredBegin() {
        return deferredBegin;
    }

    public void setDeferredBegin(BaseTallyCheckTitleBean deferredBegin) {
        this.deferredBegin = deferredBegin;
    }
}
