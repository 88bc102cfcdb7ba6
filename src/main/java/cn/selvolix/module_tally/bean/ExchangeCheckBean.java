/*
 * Wraps one BaseTallyCheckTitleBean in exchange through a getter and setter; declares
 * Serializable.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;

public class ExchangeCheckBean implements Serializable {

    private BaseTallyCheckTitleBean exchange;

    public BaseTallyCheckTitleBean getExchange() {
        return exchange;
    }

    public void setExchange(BaseTallyCheckTitleBean exchange) {
        this.exchange = exchange;
    }
}
