/*
 * Serializable wrapper of one BaseTallyCheckTitleBean named prePayment; the setter stores the
 * reference as is and the getter returns it unchanged.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class PrePaymentCheckBean implements Serializable {

    private BaseTallyCheckTitleBean prePayment;

    public BaseTallyCheckTitleBean getPrePayment() {
        return prePayment;
    }

    public void setPrePayment(BaseTallyCheckTitleBean prePayment) {
        this.prePayment = prePayment;
    }
}
