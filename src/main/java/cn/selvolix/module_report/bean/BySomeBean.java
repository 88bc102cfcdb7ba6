/*
 * Holds one page of a ranking: the paging fields come from BasePageData, and list holds that
 * page's rows as ListBean. Each row keeps id and name pairs for product, payee and staff side by
 * side, along with three numeric sums.
 */
package cn.selvolix.module_report.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

/**
 * Ranking of products, customers or staff by quantity, amount or profit; which name field is
 * filled depends on the ranking asked for.
 */
public class BySomeBean extends BasePageData {

    /**
     * Stays null unless it is set; nothing here creates an empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One ranked row. quantity, amount and profit are sums over the period.
     */
    public static class ListBean {
        /**
         * Ids and names are kept as plain strings; a pair that is not filled stays null, so
         * display code has to handle null names.
         */
        private String productId;
        private String productName;
        private String payeeId;
        private String payeeName;
        private String staffId;
        private String staffName;
        /**
         * The three sums are doubles and default to 0.0; a value such as 0.1 + 0.2 shows as
         * 0.30000000000000004 unless it is formatted.
         */
        private double quantity;
        private double amount;
        private double profit;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPayeeId() {
            return payeeId;
        }

        public void setPayeeId(String payeeId) {
            this.payeeId = payeeId;
        }

        public String getPayeeName() {
            return payeeName;
        }

        public void setPayeeName(String payeeName) {
            this.payeeName = payeeName;
        }

        public String getStaffId() {
            return staffId;
        }

        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public double getQuantity() {
            return quantity;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getProfit() {
            return profit;
        }

        public void setProfit(double profit) {
            this.profit = profit;
        }
    }
}
