/*
 * Holds two doubles, an outAmount and an intAmount, and is used by HCashFlowBean; both default to
 * 0.0 and have plain getters and setters.
 */
package cn.selvolix.module_tally.bean.home.common;

import java.io.Serializable;

public class HTotal implements Serializable{
    private double outAmount;
    private double intAmount;

    public double getOutAmount() {
        return outAmount;
    }

    public void setOutAmount(double outAmount) {
        this.outAmount = outAmount;
    }

    public double getIntAmount() {
        return intAmount;
    }

    public void setIntAmount(double intAmount) {
        this.intAmount = intAmount;
    }
}
