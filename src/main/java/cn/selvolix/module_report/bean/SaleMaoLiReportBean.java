/*
 * Holds one page of a profit report. BasePageData supplies paging, gossProfitTotal gives summed
 * gossProfit, amount, quantity and cost, and gossProfitList holds one GossProfitListBean per
 * document row. All figures are stored as received; no method here computes profit from amount and
 * cost.
 */
package cn.selvolix.module_report.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

public class SaleMaoLiReportBean extends BasePageData {

    /**
     * Null until set; check before reading the sums.
     */
    private GossProfitTotalBean gossProfitTotal;

    /**
     * Rows of the page; null until set.
     */
    private List<GossProfitListBean> gossProfitList;

    public GossProfitTotalBean getGossProfitTotal() {
        return gossProfitTotal;
    }

    public void setGossProfitTotal(GossProfitTotalBean gossProfitTotal) {
        this.gossProfitTotal = gossProfitTotal;
    }

    public List<GossProfitListBean> getGossProfitList() {
        return gossProfitList;
    }

    public void setGossProfitList(List<GossProfitListBean> gossProfitList) {
        this.gossProfitList = gossProfitList;
    }

    /**
     * All four sums are doubles defaulting to 0.0, so an unset figure reads as zero.
     */
    public static class GossProfitTotalBean {
        private double gossProfit;
        private double amount;
        /**
         * A double, so fractional quantities are kept rather than truncated.
         */
        private double quantity;
        private double cost;

        public double getGossProfit() {
            return gossProfit;
        }

        public void setGossProfit(double gossProfit) {
            this.gossProfit = gossProfit;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getQuantity() {
            return quantity;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }
    }

    /**
     * One row; the identifying fields journalId and bizId have getters only, so they can be
     * assigned only within this class.
     */
    public static class GossProfitListBean {
        /**
         * Kept as a String, unlike the numeric fields, so it is passed on as received and never
         * parsed or formatted here.
         */
        private String gossProfitRate;
        private double gossProfit;
        private String bizType;
        private String journalNo;
        private String journalId;
        private String payeeName;
        private String tradeTime;
        private double cost;
        private String projectName;
        private double amount;
        private String bizId;
        private double quantity;
        private String remark;


        /**
         * Returns the remark unchanged, so it may be null, whereas
         * ArApZhangLingListBean.ArapsBean.getRemark turns null or empty into an empty string.
         */
        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getBizId() {
            return bizId;
        }

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        /**
         * Stored figure; nothing here checks it against amount minus cost.
         */
        public double getGossProfit() {
            return gossProfit;
        }

        public void setGossProfit(double gossProfit) {
            this.gossProfit = gossProfit;
        }

        public String getGossProfitRate() {
            return gossProfitRate;
        }

        public void setGossProfitRate(String gossProfitRate) {
            this.gossProfitRate = gossProfitRate;
        }

        public String getJournalId() {
            return journalId;
        }

        public String getJournalNo() {
            return journalNo;
        }

        public void setJournalNo(String journalNo) {
            this.journalNo = journalNo;
        }

        public String getPayeeName() {
            return payeeName;
        }

        public void setPayeeName(String payeeName) {
            this.payeeName = payeeName;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public double getQuantity() {
            return quantity;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        /**
         * Returned as the stored String; no date parsing happens in this class.
         */
        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }
    }
}
