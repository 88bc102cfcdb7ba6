/*
 * Wraps a single BalanceSheetBean that carries sixteen double values under numeric keys. Unlike
 * the other report totals, it has no total field, so any sum over the keys has to be computed by
 * the reader.
 */
package cn.selvolix.module_report.bean;

public class ZiChanFuZhaiListBean {

    /**
     * Null until set; check before reading any key.
     */
    private BalanceSheetBean balanceSheet;

    public BalanceSheetBean getBalanceSheet() {
        return balanceSheet;
    }

    public void setBalanceSheet(BalanceSheetBean balanceSheet) {
        this.balanceSheet = balanceSheet;
    }

    /**
     * The sixteen keys are the powers of two from 1 to 32768, each double the last. Every one has
     * its own getter and setter named after it; for example, _4096 uses get_4096 and set_4096.
     */
    public static class BalanceSheetBean {
        /**
         * Each field defaults to 0.0, so a key with no value reads as zero.
         */
        private double _1;
        private double _2;
        private double _4;
        private double _8;
        private double _16;
        private double _32;
        private double _64;
        private double _128;
        private double _256;
        private double _512;
        private double _1024;
        private double _2048;
        private double _4096;
        private double _8192;
        private double _16384;
        private double _32768;

        /**
         * Accessors are plain field reads and writes with no checks, so negative or fractional
         * values pass through unchanged.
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

        public double get_4() {
            return _4;
        }

        public void set_4(double _4) {
            this._4 = _4;
        }

        public double get_8() {
            return _8;
        }

        public void set_8(double _8) {
            this._8 = _8;
        }

        public double get_16() {
            return _16;
        }

        public void set_16(double _16) {
            this._16 = _16;
        }

        public double get_32() {
            return _32;
        }

        public void set_32(double _32) {
            this._32 = _32;
        }

        public double get_64() {
            return _64;
        }

        public void set_64(double _64) {
            this._64 = _64;
        }

        public double get_128() {
            return _128;
        }

        public void set_128(double _128) {
            this._128 = _128;
        }

        public double get_256() {
            return _256;
        }

        public void set_256(double _256) {
            this._256 = _256;
        }

        public double get_512() {
            return _512;
        }

        public void set_512(double _512) {
            this._512 = _512;
        }

        public double get_1024() {
            return _1024;
        }

        public void set_1024(double _1024) {
            this._1024 = _1024;
        }

        public double get_2048() {
            return _2048;
        }

        public void set_2048(double _2048) {
            this._2048 = _2048;
        }

        public double get_4096() {
            return _4096;
        }

        public void set_4096(double _4096) {
            this._4096 = _4096;
        }

        public double get_8192() {
            return _8192;
        }

        public void set_8192(double _8192) {
            this._8192 = _8192;
        }

        public double get_16384() {
            return _16384;
        }

        public void set_16384(double _16384) {
            this._16384 = _16384;
        }

        /**
         * The last key; adding another would need its own field and accessor pair, as the class
         * has no map or array form.
         */
        public double get_32768() {
            return _32768;
        }

        public void set_32768(double _32768) {
            this._32768 = _32768;
        }
    }
}
