/*
 * Holds a cash-flow result without paging: a BalanceBean, separate totals for the in and out
 * sides, and two item lists whose InOutListBean nodes nest through subs into trees. Amounts are
 * broken down under numbered keys plus a total. This file gives those keys no meaning, so they are
 * read only by their names. This InOutListBean is a different type from the one in
 * CashFlowsListBean, so items from the two classes cannot go into the same list.
 */
package cn.selvolix.module_report.bean;

import java.util.List;

public class CashFlowsListYJBean {

    /**
     * Null until set; BalanceBean carries only a total and the _3 key.
     */
    private BalanceBean balance;
    /**
     * Both sides share InOutTotalBean, so in and out expose the same thirteen values: total and _1
     * through _12.
     */
    private InOutTotalBean inTotal;
    private InOutTotalBean outTotal;

    private List<InOutListBean> inList;

    private List<InOutListBean> outList;

    public BalanceBean getBalance() {
        return balance;
    }

    public void setBalance(BalanceBean balance) {
        this.balance = balance;
    }

    public InOutTotalBean getInTotal() {
        return inTotal;
    }

    public void setInTotal(InOutTotalBean inTotal) {
        this.inTotal = inTotal;
    }

    public InOutTotalBean getOutTotal() {
        return outTotal;
    }

    public void setOutTotal(InOutTotalBean outTotal) {
        this.outTotal = outTotal;
    }

    public List<InOutListBean> getInList() {
        return inList;
    }

    public void setInList(List<InOutListBean> inList) {
        this.inList = inList;
    }

    public List<InOutListBean> getOutList() {
        return outList;
    }

    public void setOutList(List<InOutListBean> outList) {
        this.outList = outList;
    }

    /**
     * Fields default to 0.0, so a missing value reads as zero rather than failing.
     */
    public static class BalanceBean {
        private double total;
        private double _3;

        public double get_3() {
            return _3;
        }

        public void set_3(double _3) {
            this._3 = _3;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }
    }

    /**
     * Each field has a plain getter and setter named after it; for example, _7 is read with get_7.
     * Adding a key means adding the field and both accessors.
     */
    public static class InOutTotalBean {
        private double _1;
        private double _2;
        private double _3;
        private double _4;
        /**
         * Declared between _4 and _5, but field order has no effect on how the values are read or
         * written.
         */
        private double total;
        private double _5;
        private double _6;
        private double _7;
        private double _8;
        private double _9;
        private double _10;
        private double _11;
        private double _12;

        public double get_1() {
            return _1;
        }

        public void set_1(double _1) {
            this._1 = _1;
        }

        public double get_2() {
            return _2;
        }

        public void set_2(double _2) {
            this._2 = _2;
        }

        public double get_3() {
            return _3;
        }

        public void set_3(double _3) {
            this._3 = _3;
        }

        public double get_4() {
            return _4;
        }

        public void set_4(double _4) {
            this._4 = _4;
        }

        public double get_5() {
            return _5;
        }

        public void set_5(double _5) {
            this._5 = _5;
        }

        public double get_6() {
            return _6;
        }

        public void set_6(double _6) {
            this._6 = _6;
        }

        public double get_7() {
            return _7;
        }

        public void set_7(double _7) {
            this._7 = _7;
        }

        public double get_8() {
            return _8;
        }

        public void set_8(double _8) {
            this._8 = _8;
        }

        public double get_9() {
            return _9;
        }

        public void set_9(double _9) {
            this._9 = _9;
        }

        public double get_10() {
            return _10;
        }

        public void set_10(double _10) {
            this._10 = _10;
        }

        public double get_11() {
            return _11;
        }

        public void set_11(double _11) {
            this._11 = _11;
        }

        public double get_12() {
            return _12;
        }

        public void set_12(double _12) {
            this._12 = _12;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }
    }

    /**
     * One node of an item tree: subs holds child nodes of the same type and stays null for a node
     * without children unless set.
     */
    public static class InOutListBean {
        private String name;
        private int rpType;
        private AmountsBean amounts;
        private String cashFlowType;
        private List<InOutListBean> subs;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRpType() {
            return rpType;
        }

        public void setRpType(int rpType) {
            this.rpType = rpType;
        }

        /**
         * Has no setter, as with cashFlowType; may be null, so check before reading its total or
         * _3.
         */
        public AmountsBean getAmounts() {
            return amounts;
        }

        public String getCashFlowType() {
            return cashFlowType;
        }

        public List<InOutListBean> getSubs() {
            return subs;
        }

        public void setSubs(List<InOutListBean> subs) {
            this.subs = subs;
        }

        /**
         * Carries the same two keys as BalanceBean, total and _3, but is a separate type, so one
         * cannot stand in for the other.
         */
        public static class AmountsBean {
            private double total;
            private double _3;

            public double get_3() {
                return _3;
            }

            public void set_3(double _3) {
                this._3 = _3;
            }

            public double getTotal() {
                return total;
            }

            public void setTotal(double total) {
                this.total = total;
            }
        }
    }
}
