/*
 * Wraps one BaseTallyCheckTitleBean in payment through a getter and setter; declares Serializable.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class ChangHuanDebtCheckBean implements Serializable {

    private BaseTallyCheckTitleBean payment;

    public BaseTallyCheckTitleBean getPayment() {
        return payment;
    }

    public void setPayment(BaseTallyCheckTitleBean payment) {
        this.payment = payment;
    }
}
