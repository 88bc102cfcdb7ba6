/*
 * Holds one BaseTallyCheckTitleBean as transfer; unlike many of its sibling wrappers, it does not
 * implement Serializable.
 */
package cn.selvolix.module_tally.bean;

public class TransferAccountCheckBean {

    private BaseTallyCheckTitleBean transfer;

    public BaseTallyCheckTitleBean getTransfer() {
        return transfer;
    }

    public void setTransfer(BaseTallyCheckTitleBean transfer) {
        this.transfer = transfer;
    }
}
