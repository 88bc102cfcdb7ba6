/*
 * Holds two summary objects, one for expense and one for income, each giving a total plus values
 * under numbered keys _1 to _12. There are no lists or paging here, only these two sets of
 * figures. The two nested types declare the same thirteen fields but share no supertype, so code
 * reading them handles each type on its own.
 */
package cn.selvolix.module_report.bean;

public class CashProfitListYJBean {

    /**
     * Null until set; callers should check before calling its getters.
     */
    private ExpenseTotalBean expenseTotal;
    /**
     * Also null until set, independent of expenseTotal.
     */
    private IncomeTotalBean incomeTotal;

    public ExpenseTotalBean getExpenseTotal() {
        return expenseTotal;
    }

    public void setExpenseTotal(ExpenseTotalBean expenseTotal) {
        this.expenseTotal = expenseTotal;
    }

    public IncomeTotalBean getIncomeTotal() {
        return incomeTotal;
    }

    public void setIncomeTotal(IncomeTotalBean incomeTotal) {
        this.incomeTotal = incomeTotal;
    }

    /**
     * Thirteen double fields, each defaulting to 0.0, so a key with no value reads as zero.
     */
    public static class ExpenseTotalBean {
        private double _1;
        private double _2;
        private double _3;
        private double _4;
        /**
         * Keys are declared out of numeric order here and in IncomeTotalBean; the order of
         * declaration does not change how any value is stored or read.
         */
        private double _12;
        private double _7;
        private double _8;
        private double _9;
        private double total;
        private double _6;
        private double _5;
        private double _10;
        private double _11;

        /**
         * Every accessor is named after its field; for example, _12 is read with get_12 and
         * written with set_12.
         */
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

        public double get_12() {
            return _12;
        }

        public void set_12(double _12) {
            this._12 = _12;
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

        /**
         * Returns the stored total as given; nothing in this class adds up _1 to _12, so it need
         * not equal their sum.
         */
        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public double get_6() {
            return _6;
        }

        public void set_6(double _6) {
            this._6 = _6;
        }

        public double get_5() {
            return _5;
        }

        public void set_5(double _5) {
            this._5 = _5;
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
    }

    /**
     * Same key set as ExpenseTotalBean; values default to 0.0 until set.
     */
    public static class IncomeTotalBean {
        private double _1;
        private double _2;
        private double _3;
        private double _4;
        private double _7;
        private double _6;
        private double _5;
        private double _12;
        private double _10;
        private double _11;
        private double _8;
        private double _9;
        /**
         * Declared last here but, like every other field, read and written only through its own
         * getter and setter.
         */
        private double total;

        /**
         * Accessors here follow the same naming, get_N and set_N for field _N.
         */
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

        public double get_7() {
            return _7;
        }

        public void set_7(double _7) {
            this._7 = _7;
        }

        public double get_6() {
            return _6;
        }

        public void set_6(double _6) {
            this._6 = _6;
        }

        public double get_5() {
            return _5;
        }

        public void set_5(double _5) {
            this._5 = _5;
        }

        public double get_12() {
            return _12;
        }

        public void set_12(double _12) {
            this._12 = _12;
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

        /**
         * Stored value only; no check ties it to the numbered keys.
         */
        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }
    }
}
