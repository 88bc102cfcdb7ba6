/*
 * Groups two period totals of the same RPTotal shape with four standalone due amounts. Every
 * top-level field can be read through a getter but has no setter here, while the nested totals can
 * be changed through their own setters. It is a plain serializable holder with no computation.
 */
package cn.selvolix.module_tally.bean.home;

import java.io.Serializable;

public class HArApBean implements Serializable{
    /**
     * Both totals reuse the RPTotal shape, and either may be null when not populated, so their
     * getters can return null.
     */
    private RPTotal receiveTotal;
    private RPTotal paymentTotal;
    private double preRecDueAmount;
    private double prePayDueAmount;
    private double customerArDueAmount;
    private double vendorApDueAmount;

    public RPTotal getReceiveTotal() {
        return receiveTotal;
    }

    public RPTotal getPaymentTotal() {
        return paymentTotal;
    }

    public double getPreRecDueAmount() {
        return preRecDueAmount;
    }

    public double getPrePayDueAmount() {
        return prePayDueAmount;
    }

    public double getCustomerArDueAmount() {
        return customerArDueAmount;
    }

    public double getVendorApDueAmount() {
        return vendorApDueAmount;
    }

    /**
     * Non-static inner class; its four doubles default to 0.0, so an unset amount reads as zero
     * rather than as missing.
     */
    public class RPTotal {
        private double bookDueMamount;
        private double monthAmount;
        private double monthDueAmount;
        private double monthBackAmount;

        public double getBookDueMamount() {
            return bookDueMamount;
        }

        public void setBookDueMamount(double bookDueMamount) {
            this.bookDueMamount = bookDueMamount;
        }

        public double getMonthAmount() {
            return monthAmount;
        }

        public void setMonthAmount(double monthAmount) {
            this.monthAmount = monthAmount;
        }

        public double getMonthDueAmount() {
            return monthDueAmount;
        }

        public void setMonthDueAmount(double monthDueAmount) {
            this.monthDueAmount = monthDueAmount;
        }

        public double getMonthBackAmount() {
            return monthBackAmount;
        }

        public void setMonthBackAmount(double monthBackAmount) {
            this.monthBackAmount = monthBackAmount;
        }
    }
}
