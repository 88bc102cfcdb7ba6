/*
 * Holds one BaseTallyCheckTitleBean as prePaymentRefund with a plain getter and setter; this class
 * does not implement Serializable.
 */
package cn.selvolix.module_tally.bean;

public class YfToRefundCheckBean {

    private BaseTallyCheckTitleBean prePaymentRefund;

    public BaseTallyCheckTitleBean getPrePaymentRefund() {
        return prePaymentRefund;
    }

    public void setPrePaymentRefund(BaseTallyCheckTitleBean prePaymentRefund) {
        this.prePaymentRefund = prePaymentRefund;
    }


}
