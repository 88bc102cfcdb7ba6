/*
 * Serializable holder for two integer scales, quantity and price, each with a plain getter and
 * setter; both stay 0 until set.
 */
package cn.selvolix.lib_pay_base.bean;

import java.io.Serializable;

public class CorpConfigsBean implements Serializable {

    private int quantityScale;
    private int priceScale;

    public int getQuantityScale() {
        return quantityScale;
    }

    public void setQuantityScale(int quantityScale) {
        this.quantityScale = quantityScale;
    }

    public int getPriceScale() {
        return priceScale;
    }

    public void setPriceScale(int priceScale) {
        this.priceScale = priceScale;
    }
}
