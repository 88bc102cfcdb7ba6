/*
 * Serializable holder of one BaseTallyCheckTitleBean under the creditInfo property; serializing it
 * works only if that object is serializable too.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class HxCheckBean implements Serializable {

    private BaseTallyCheckTitleBean creditInfo;

    public BaseTallyCheckTitleBean getCreditInfo() {
        return creditInfo;
    }

    public void setCreditInfo(BaseTallyCheckTitleBean creditInfo) {
        this.creditInfo = creditInfo;
    }


}
