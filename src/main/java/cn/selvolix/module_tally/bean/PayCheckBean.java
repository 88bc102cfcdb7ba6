/*
 * Holds one BaseTallyCheckTitleBean as info; unlike several of its sibling wrappers, it does not
 * implement Serializable.
 */
package cn.selvolix.module_tally.bean;

public class PayCheckBean {

    private BaseTallyCheckTitleBean info;

    public BaseTallyCheckTitleBean getInfo() {
        return info;
    }

    public void setInfo(BaseTallyCheckTitleBean info) {
        this.info = info;
    }
}
