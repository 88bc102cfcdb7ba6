package cn.selvolix.module_report.bean;

import android.text.TextUtils;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

/**
 * Document lines of sales, purchases or stock movements, newest first, paged, plus the totals of
 * the whole query. Used both by the line-detail reports and by the drill-down of one product from
 * a summary.
 */
public class SaleBillProductHZMXListBean extends BasePageData {

    /**
     * Rows of the current page only; detailTotal covers the whole query, so it need not equal the
     * sum of the loaded rows.
     */
    private List<DetailListBean> detailList;
    private DetailTotalBean detailTotal;

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    public DetailTotalBean getDetailTotal() {
        return detailTotal;
    }

    public void setDetailTotal(DetailTotalBean detailTotal) {
        this.detailTotal = detailTotal;
    }

    /**
     * Signed sums (returns count negative) of amount and quantity over every line of the query.
     */
    public static class DetailTotalBean {
        /**
         * Already signed: a sale of 5 and a return of 2 give a quantity total of 3.
         */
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

    /**
     * One document line. amount, price and quantity are unsigned; sign is -1 for returns (303,
     * 305) and 1 otherwise. bizId is the document's podoId.
     */
    public static class DetailListBean {
        private String journalId;
        private String bizId;
        private String bizType;
        private String podoNo;
        private String tradeTime;
        private String payeeId;
        private String payeeName;
        private String currencyId;
        private String productId;
        private String productName;
        private String productCode;
        private String spec;
        private String unit;
        /**
         * Unsigned like quantity and amount; multiply by sign for the signed value, e.g. quantity
         * 3 with sign -1 is -3.
         */
        private double price;
        private double quantity;
        private double amount;
        /**
         * Starts as 1, so a line counts as positive unless the response sets it to -1.
         */
        private int sign = 1;
        private String remark;

        /**
         * There are no setters; the fields get their values only when the response is parsed into
         * this class.
         */
        public String getJournalId() {
            return journalId;
        }

        public String getBizId() {
            return bizId;
        }

        public String getBizType() {
            return bizType;
        }

        public String getPodoNo() {
            return podoNo;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public String getPayeeId() {
            return payeeId;
        }

        public String getPayeeName() {
            return payeeName;
        }

        public String getCurrencyId() {
            return currencyId;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getSpec() {
            return spec;
        }

        /**
         * Never null, so it can be appended to the quantity as it is.
         */
        public String getUnit() {
            return unit == null ? "" : unit;
        }

        public double getPrice() {
            return price;
        }

        public double getQuantity() {
            return quantity;
        }

        public double getAmount() {
            return amount;
        }

        public int getSign() {
            return sign;
        }

        public String getRemark() {
            // Null and empty both come back as "", so callers can show the remark without a check.
            return TextUtils.isEmpty(remark) ? "" : remark;
        }
    }
}
