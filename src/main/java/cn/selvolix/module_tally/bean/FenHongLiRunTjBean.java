/*
 * Wraps a single ProfitCountBean behind one getter and setter. The nested class has the same four
 * fields as FenHongCheckBean.ProfitCountBean, but it is a distinct type and does not implement
 * Serializable, so values have to be copied between the two field by field.
 */
package cn.selvolix.module_tally.bean;

public class FenHongLiRunTjBean {

    private ProfitCountBean profitCount;

    public ProfitCountBean getProfitCount() {
        return profitCount;
    }

    public void setProfitCount(ProfitCountBean profitCount) {
        this.profitCount = profitCount;
    }

    public static class ProfitCountBean {

        private double allotProfit;
        private double totalProfit;
        private double beginProfit;
        /**
         * Each figure is stored as given and defaults to 0.0; none is computed from the others.
         */
        private double unAllotProfit;

        public double getTotalProfit() {
            return totalProfit;
        }

        public void setTotalProfit(double totalProfit) {
            this.totalProfit = totalProfit;
        }

        public double getUnAllotProfit() {
            return unAllotProfit;
        }

        public void setUnAllotProfit(double unAllotProfit) {
            this.unAllotProfit = unAllotProfit;
        }

        public double getBeginProfit() {
            return beginProfit;
        }

        public void setBeginProfit(double beginProfit) {
            this.beginProfit = beginProfit;
        }

        public double getAllotProfit() {
            return allotProfit;
        }

        public void setAllotProfit(double allotProfit) {
            this.allotProfit = allotProfit;
        }
    }
}
