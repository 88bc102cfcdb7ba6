/*
 * Holds one BaseTallyCheckTitleBean in arapChange, read and replaced through its getter and
 * setter.
 */
package cn.selvolix.module_tally.bean;

public class AccountsResellerCheckBean {
    private BaseTallyCheckTitleBean arapChange;

    public BaseTallyCheckTitleBean getArapChange() {
        return arapChange;
    }

    public void setArapChange(BaseTallyCheckTitleBean arapChange) {
        this.arapChange = arapChange;
    }
}
