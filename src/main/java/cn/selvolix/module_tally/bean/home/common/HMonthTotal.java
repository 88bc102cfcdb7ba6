package cn.selvolix.module_tally.bean.home.common;

import java.io.Serializable;

/**
 * Money in and out of the current month, as the home cash-flow and profit cards show them
 * ("monthTotal" of /report/tally/cashflow and /report/tally/profit). Both default to 0.0.
 */
public class HMonthTotal implements Serializable {
    /**
     * Primitives, so a missing amount shows as 0.0 and the card cannot tell an absent figure from
     * a real zero.
     */
    private double inAmount;
    private double outAmount;

    public double getInAmount() {
        return inAmount;
    }

    public void setInAmount(double inAmount) {
        this.inAmount = inAmount;
    }

    public double getOutAmount() {
        return outAmount;
    }

    public void setOutAmount(double outAmount) {
        this.outAmount = outAmount;
    }
}
