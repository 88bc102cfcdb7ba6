package cn.selvolix.module_report.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

/**
 * 销售/采购商品汇总: one row per product, paged, plus the totals of the whole query.
 */
public class SaleBillProductHZListBean extends BasePageData {

    /**
     * Holds only the rows of the current page; productTotal covers every row of the query, so it
     * is not the sum of the loaded rows.
     */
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
     * Both totals come as numeric text, which the screen parses with Double.valueOf.
     */
    public static class ProductTotalBean {
        /**
         * Must hold numeric text; Double.valueOf throws on null or on text that is not a number.
         */
        private String amount;
        private String quantity;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }
}
