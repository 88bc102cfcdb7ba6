/*
 * Holds one page of DepreciateList rows, each with an id, trade time text and amount, plus a
 * totalAmount stored as given rather than summed from the rows; extends BasePageData.
 */
package cn.selvolix.module_tally.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

public class AssetZheJiuListBean extends BasePageData {

    private double totalAmount;

    private List<DepreciateList> depreciateList;

    public List<DepreciateList> getDepreciateList() {
        return depreciateList;
    }

    public void setDepreciateList(List<DepreciateList> depreciateList) {
        this.depreciateList = depreciateList;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Inner class, so each row instance belongs to an enclosing AssetZheJiuListBean.
     */
    public class DepreciateList {

        private String assetDepreciationId;
        private String tradeTime;
        private double amount;

        /**
         * The id has a getter only, so outside code cannot assign it except through reflection.
         */
        public String getAssetDepreciationId() {
            return assetDepreciationId;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }
}
