/*
 * Holds one product's stock spread: a ProductMapBean for the product and its totals, and DbItem
 * rows for the warehouses. Numeric values stay as Strings, and their getters swap null for "0" so
 * they can be shown without a null check.
 */
package cn.selvolix.module_scm.bean;

import cn.selvolix.customlib.imagepick.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Where one product's stock is held (GET /scm/stock/distribution): the product with its totals
 * and one row per warehouse. Quantities and costs come as numeric strings; a missing one reads "0".
 */
public class StockFenBuBean implements Serializable {

    private ProductMapBean productMap;
    private List<DbItem> distributionList;

    /**
     * No fallback: returns null when the response has no productMap, so callers must check it.
     */
    public ProductMapBean getProductMap() {
        return productMap;
    }

    /**
     * Never null; an absent list reads as empty.
     */
    public List<DbItem> getDistributionList() {
        // A new empty list per call when absent; it is not stored, so anything added to it is
        // lost.
        return distributionList == null ? new ArrayList<DbItem>() : distributionList;
    }

    public static class ProductMapBean implements Serializable {
        private String productId;
        private String productName;
        private String productCode;
        private String spec;
        private String unit;
        private String totalQuantity;
        private String totalCost;
        private List<ImageItem> attachmentList;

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

        public String getUnit() {
            return unit;
        }

        /**
         * Only null becomes "0"; an empty or non-numeric string passes through, so parsing it with
         * Double.parseDouble can still throw.
         */
        public String getTotalQuantity() {
            return totalQuantity == null ? "0" : totalQuantity;
        }

        public String getTotalCost() {
            return totalCost == null ? "0" : totalCost;
        }

        /**
         * Returned as is and may be null.
         */
        public List<ImageItem> getAttachmentList() {
            return attachmentList;
        }
    }

    /**
     * Stock of the product in one warehouse.
     */
    public static class DbItem implements Serializable {
        private String warehouseId;
        private String warehouseName;
        private String quantity;
        private String cost;
        private String unit;

        public String getWarehouseId() {
            return warehouseId;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public String getQuantity() {
            return quantity == null ? "0" : quantity;
        }

        public String getCost() {
            return cost == null ? "0" : cost;
        }

        public String getUnit() {
            // No default, unlike quantity and cost; may be null.
            return unit;
        }
    }
}
