/*
 * Serializable holder of one BaseTallyCheckTitleBean stored as preReceiveRefund; the reference
 * passes through unchanged and must itself be serializable for writing to succeed.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class YsToRefundCheckBean implements Serializable {

    private BaseTallyCheckTitleBean preReceiveRefund;

    public BaseTallyCheckTitleBean getPreReceiveRefund() {
        return preReceiveRefund;
    }

    public void setPreReceiveRefund(BaseTallyCheckTitleBean preReceiveRefund) {
        this.preReceiveRefund = preReceiveRefund;
    }

}
