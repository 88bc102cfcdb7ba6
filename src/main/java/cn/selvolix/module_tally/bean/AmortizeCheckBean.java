/*
 * Holds one BaseTallyCheckTitleBean in deferredBegin, which is null until set and reached only
 * through its getter and setter.
 */
package cn.selvolix.module_tally.bean;

public class AmortizeCheckBean {
    private BaseTallyCheckTitleBean deferredBegin;


    public BaseTallyCheckTitleBean getDeferredBegin() {
        return deferredBegin;
    }

    public void setDeferredBegin(BaseTallyCheckTitleBean deferredBegin) {
        this.deferredBegin = deferredBegin;
    }
}
