/*
 * Holds one page of an asset list: a TotalAmountBean with depreciation, original-value and
 * net-value totals, and AssetList rows with per-asset ids, number, name, status, disposal flag,
 * trade time and depreciation figures. It extends BasePageData. Totals are stored as supplied, not
 * summed from the rows, so they can differ from the rows present on a page.
 */
package cn.selvolix.module_tally.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

public class AssetListBean extends BasePageData {

    /**
     * Null until setTotalAmount runs.
     */
    private TotalAmountBean totalAmount;

    /**
     * Setter stores the given list object itself; rows keep its order.
     */
    private List<AssetList> assetList;

    public TotalAmountBean getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(TotalAmountBean totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<AssetList> getAssetList() {
        return assetList;
    }

    public void setAssetList(List<AssetList> assetList) {
        this.assetList = assetList;
    }

    /**
     * Static nested, so it can be created without an enclosing AssetListBean.
     */
    public static class TotalAmountBean {
        private double totalDepreciate;
        private double totalOriginalValue;
        private double totalNetValue;

        public double getTotalDepreciate() {
            return totalDepreciate;
        }

        public void setTotalDepreciate(double totalDepreciate) {
            this.totalDepreciate = totalDepreciate;
        }

        public double getTotalOriginalValue() {
            return totalOriginalValue;
        }

        public void setTotalOriginalValue(double totalOriginalValue) {
            this.totalOriginalValue = totalOriginalValue;
        }

        public double getTotalNetValue() {
            return totalNetValue;
        }

        public void setTotalNetValue(double totalNetValue) {
            this.totalNetValue = totalNetValue;
        }
    }

    /**
     * Static nested row type; assetId, netValue, assetName, assetNo, monthDepreciate,
     * hasDepreciateMonths and isDisposal have getters only.
     */
    public static class AssetList {
        private String assetId;
        private String assetDisposalId;
        private double originalValue;
        private String assetNo;
        /**
         * Month counts here are doubles, so a fractional value such as 2.5 passes through
         * unchanged.
         */
        private double depreciateMonths;
        private double netValue;
        private String assetName;
        private double totalDepreciate;
        /**
         * Both status and isDisposal are Strings; no allowed values are enforced here.
         */
        private String status;
        private String isDisposal;
        private double salvageRate;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIsDisposal() {
            return isDisposal;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        /**
         * Kept as text; no date format is checked.
         */
        private String tradeTime;
        private double monthDepreciate;
        private double hasDepreciateMonths;

        public double getHasDepreciateMonths() {
            return hasDepreciateMonths;
        }

        public String getAssetId() {
            return assetId;
        }

        public double getNetValue() {
            return netValue;
        }

        public String getAssetName() {
            return assetName;
        }

        public String getAssetNo() {
            return assetNo;
        }

        public double getMonthDepreciate() {
            return monthDepreciate;
        }
    }
}
