/*
 * Carries one double rate, which reads 0.0 until setRate stores a value.
 */
package cn.selvolix.commonbiz.bean;

public class CurrentRateBean {
    double rate;

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}
