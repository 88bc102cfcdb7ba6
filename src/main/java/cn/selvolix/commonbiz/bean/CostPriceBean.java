/*
 * Wraps a single cost price as a double, which reads 0.0 when absent.
 */
package cn.selvolix.commonbiz.bean;

public class CostPriceBean {
    /**
     * costPrice : 6667.6601
     */

    private double costPrice;

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }
}
