/*
 * Wraps one nested total holding two due amounts; neither level has setters, so this class only
 * exposes values and never changes them.
 */
package cn.selvolix.module_tally.bean.home;

import java.io.Serializable;

public class HPreArApBean implements Serializable{
    private ArApTotal total;

    public ArApTotal getTotal() {
        return total;
    }

    public class ArApTotal {
        private double preRecDueAmount;
        private double prePayDueAmount;

        public double getPreRecDueAmount() {
            return preRecDueAmount;
        }

        public double getPrePayDueAmount() {
            return prePayDueAmount;
        }
    }
}
