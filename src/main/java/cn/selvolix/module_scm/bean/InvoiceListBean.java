package cn.selvolix.module_scm.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of sale / sale-return / purchase / purchase-return documents (GET /scm/sales,
 * /scm/saleRefunds, /scm/purchases, /scm/purchaseRefunds) with the total of the filtered list.
 */
public class InvoiceListBean extends BasePageData {

    private List<InvoiceItem> list;
    private TotalMapBean total;

    /**
     * Never null; an absent list reads as empty.
     */
    public List<InvoiceItem> getList() {
        // A missing list comes back as a fresh empty list each call, so adding to it stores
        // nothing.
        return list == null ? new ArrayList<InvoiceItem>() : list;
    }

    public void setList(List<InvoiceItem> list) {
        this.list = list;
    }

    /**
     * Never null; a missing total reads as zero.
     */
    public TotalMapBean getTotal() {
        // A missing total is a new empty bean each call, and its amount then reads "0".
        return total == null ? new TotalMapBean() : total;
    }

    public void setTotal(TotalMapBean total) {
        this.total = total;
    }

    /**
     * Totals of every document matching the filter, not only the page shown. The amount comes as
     * a numeric string.
     */
    public static class TotalMapBean implements Serializable {
        private String totalAmount;

        public String getTotalAmount() {
            // "0" rather than null, so showing or parsing the total needs no null check.
            return totalAmount == null ? "0" : totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }

    /**
     * One sale, sale-return, purchase or purchase-return document as one list row.
     */
    public static class InvoiceItem implements Serializable {
        private String podoId;
        private String podoNo;
        private String bizType;
        private String tradeTime;
        private String payeeId;
        private String payeeName;
        private String currencyId;
        /**
         * Primitive, so an unset amount reads 0.
         */
        private double amount;
        /**
         * Amount still to be collected or paid; 0 or less when settled.
         */
        private double dueAmount;
        /**
         * "0" not audited, "1" passed, "2" rejected.
         */
        private String auditStatus;
        private String warehouseName;
        private String projectName;
        private String deptName;
        private String userName;
        private String remark;

        public String getPodoId() {
            return podoId;
        }

        public String getPodoNo() {
            return podoNo;
        }

        public String getBizType() {
            return bizType;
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

        public double getAmount() {
            return amount;
        }

        public double getDueAmount() {
            return dueAmount;
        }

        /**
         * Never null, so the adapter's switch on it cannot throw; a missing status reads "0".
         */
        public String getAuditStatus() {
            return auditStatus == null ? "0" : auditStatus;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getUserName() {
            return userName;
        }

        public String getRemark() {
            return remark;
        }
    }
}
