/*
 * Wraps one BaseTallyCheckTitleBean in deductInfo, with a plain getter and setter; declares
 * Serializable.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class CjCheckBean implements Serializable {

    private BaseTallyCheckTitleBean deductInfo;

    public BaseTallyCheckTitleBean getDeductInfo() {
        return deductInfo;
    }

    public void setDeductInfo(BaseTallyCheckTitleBean deductInfo) {
        this.deductInfo = deductInfo;
    }
}
