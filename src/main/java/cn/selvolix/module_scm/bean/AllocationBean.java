/*
 * Holds one page of allocation documents as read from the server, on top of whatever BasePageData
 * carries. Rows are AllocationItem values, exposed only through getters. The page list is the one
 * piece callers may replace, through setList.
 */
package cn.selvolix.module_scm.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of allocation (transfer) documents, from GET /scm/allocations.
 */
public class AllocationBean extends BasePageData {

    /**
     * Null until set or parsed; callers read it through getList rather than this field.
     */
    private List<AllocationItem> list;

    /**
     * Never null; an absent list reads as empty.
     */
    public List<AllocationItem> getList() {
        // When list is null, the empty list is created fresh on each call and not stored, so items
        // added to it are lost; keep them with setList instead.
        return list == null ? new ArrayList<AllocationItem>() : list;
    }

    /**
     * Stores the given reference as is; passing null makes getList fall back to a new empty list
     * again.
     */
    public void setList(List<AllocationItem> list) {
        this.list = list;
    }

    /**
     * One allocation: goods move out of warehouseName into mateWarehouseName.
     */
    public static class AllocationItem implements Serializable {
        private String podoId;
        private String podoNo;
        private String bizType;
        private String tradeTime;
        private String warehouseId;
        private String warehouseName;
        private String mateWarehouseId;
        private String mateWarehouseName;
        /**
         * Primitive doubles, so amount and quantity read 0.0 when never assigned, unlike the
         * String fields, which stay null.
         */
        private double amount;
        private double quantity;
        private String projectName;
        private String deptName;
        private String userName;
        private String remark;
        private String auditStatus;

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

        public String getWarehouseId() {
            return warehouseId;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public String getMateWarehouseId() {
            return mateWarehouseId;
        }

        public String getMateWarehouseName() {
            return mateWarehouseName;
        }

        public double getAmount() {
            return amount;
        }

        public double getQuantity() {
            return quantity;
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

        public String getAuditStatus() {
            return auditStatus;
        }
    }
}
