/*
 * Holds one page of cost adjustment records. It extends BasePageData with a list of CostAdjustItem
 * rows. Each row is a flat record of one document: ids, numbers, warehouse, amounts, people, audit
 * status and times. The list has a getter only, and each row exposes a subset of its fields
 * through getters. No field is ever changed by this class's own methods.
 */
package cn.selvolix.module_scm.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class CostAdjustBean extends BasePageData {

    /**
     * Stays null unless something outside this class assigns it, so callers must null-check before
     * iterating.
     */
    private List<CostAdjustItem> list;

    public List<CostAdjustItem> getList() {
        return list;
    }


    /**
     * Serializable, and every field is a String or a primitive, so an item can go through standard
     * Java serialization whole, for example into a Bundle.
     */
    public static class CostAdjustItem implements Serializable{
        private String bizType;
        private String podoId;
        private String podoNo;
        private String tradeTime;
        private String warehouseId;
        private String warehouseName;
        /**
         * Amount and quantity are doubles that read as 0.0 when never set, so a zero cannot be
         * told apart from a missing value.
         */
        private double amount;
        private double quantity;
        private String remark;
        private String createTime;
        private String auditStatus;
        private String userName;
        private String bookId;
        private String payeeName;
        private String projectName;
        private String deptName;
        /**
         * Counts default to 0 when absent.
         */
        private int picNum;
        private int fileNum;
        private String writerName;
        private String updateTime;
        private String tags;
        private String accountId;
        private String appType;
        private double rate;
        private double dueAmount;
        private double lAmount;
        private String settleNo;

        /**
         * Every getter returns the stored value unchanged; missing strings come back as null, not
         * as empty text.
         */
        public String getPodoNo() {
            return podoNo;
        }

        public String getBizType() {
            return bizType;
        }

        public String getRemark() {
            return remark;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public double getAmount() {
            return amount;
        }

        public double getQuantity() {
            return quantity;
        }

        public String getPodoId() {
            return podoId;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public String getWarehouseId() {
            return warehouseId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public String getPayeeName() {
            return payeeName;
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


    }
}
