/*
 * Serializable holder of one BaseTallyCheckTitleBean, exposed as receive; it is null until
 * setReceive is called.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class ShouHuiDebtCheckBean implements Serializable {

    private BaseTallyCheckTitleBean receive;

    public BaseTallyCheckTitleBean getReceive() {
        return receive;
    }

    public void setReceive(BaseTallyCheckTitleBean receive) {
        this.receive = receive;
    }


}
