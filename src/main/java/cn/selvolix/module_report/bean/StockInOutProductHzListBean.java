/*
 * Holds one page of a stock summary, reusing ProductListBean for the rows and adding
 * ProductTotalBean for the query totals on top of BasePageData's paging fields.
 */
package cn.selvolix.module_report.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

/**
 * 入库/出库商品汇总: one row per product over every stock-in (or stock-out) document of the
 * period, paged, plus the totals of the whole query.
 */
public class StockInOutProductHzListBean extends BasePageData {

    private List<ProductListBean> productList;
    private ProductTotalBean productTotal;

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public ProductTotalBean getProductTotal() {
        return productTotal;
    }

    public void setProductTotal(ProductTotalBean productTotal) {
        this.productTotal = productTotal;
    }

    /**
     * Unlike the text totals of the sales summary, both totals here are doubles, so they need no
     * parsing, and missing values read as 0.0.
     */
    public static class ProductTotalBean {
        private double amount;
        private double quantity;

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
    }
}
