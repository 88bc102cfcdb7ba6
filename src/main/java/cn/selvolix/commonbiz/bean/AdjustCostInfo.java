/*
 * Wraps a cost-adjustment request in a single adjustCostInfo field that holds an AdjustCost with
 * three double amounts.
 */
package cn.selvolix.commonbiz.bean;

/**
 * Describe: 调整成本入参
 */
public class AdjustCostInfo {
    private AdjustCost adjustCostInfo;

    public AdjustCost getAdjustCostInfo() {
        return adjustCostInfo;
    }

    public void setAdjustCostInfo(AdjustCost adjustCostInfo) {
        this.adjustCostInfo = adjustCostInfo;
    }

    /**
     * Not static, so an AdjustCost can only be created through an existing AdjustCostInfo, e.g.
     * outer.new AdjustCost(); all three amounts default to 0.0.
     */
    public class AdjustCost {
        private double adjustCost;
        private double adjustCostPrice;
        private double curCostPrice;

        public double getAdjustCost() {
            return adjustCost;
        }

        public void setAdjustCost(double adjustCost) {
            this.adjustCost = adjustCost;
        }

        public double getCurCostPrice() {
            return curCostPrice;
        }

        public void setCurCostPrice(double curCostPrice) {
            this.curCostPrice = curCostPrice;
        }

        public double getAdjustCostPrice() {
            return adjustCostPrice;
        }

        public void setAdjustCostPrice(double adjustCostPrice) {
            this.adjustCostPrice = adjustCostPrice;
        }
    }
}
