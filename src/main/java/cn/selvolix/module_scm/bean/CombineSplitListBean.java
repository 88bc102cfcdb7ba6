/*
 * Carries one page of assembly or disassembly rows, each with a nested FinishedGoodsInfoBean for
 * the product it shows. The page list and each row's finished goods are read through null-safe
 * getters, so an adapter can bind a row without checking either for null. The other row fields are
 * returned as is.
 */
package cn.selvolix.module_scm.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of assembly (GET /scm/combines) or disassembly (GET /scm/splits) documents. Each row
 * is shown through its finished goods: the product made by an assembly or taken apart by a
 * disassembly.
 */
public class CombineSplitListBean extends BasePageData {

    /**
     * Null until set or parsed; read it through getList.
     */
    private List<ListBean> list;

    /**
     * Never null; an absent list reads as empty.
     */
    public List<ListBean> getList() {
        // When list is null this returns a fresh empty list per call; it is not stored, so adding
        // to it changes nothing kept here.
        return list == null ? new ArrayList<ListBean>() : list;
    }

    /**
     * Keeps the caller's list object itself, not a copy; null is allowed.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String podoId;
        private String podoNo;
        private String bizType;
        private String tradeTime;
        private String warehouseId;
        private String warehouseName;
        /**
         * Primitive, so it reads 0.0 when never assigned; the String fields beside it may be null.
         */
        private double amount;
        private String projectName;
        private String deptName;
        private String userName;
        private String remark;
        private FinishedGoodsInfoBean finishedGoodsInfo;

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

        public double getAmount() {
            return amount;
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

        /**
         * Never null, so a row whose document came without finished goods shows empty texts.
         */
        public FinishedGoodsInfoBean getFinishedGoodsInfo() {
            // The fallback is a new, unstored instance on each call, so its Strings are null and
            // price and quantity read 0.0; changes made to it are not kept.
            return finishedGoodsInfo == null ? new FinishedGoodsInfoBean() : finishedGoodsInfo;
        }

        /**
         * Read-only view of one product line; price and quantity are primitive doubles, so an
         * absent value reads 0.0, while the String fields stay null.
         */
        public static class FinishedGoodsInfoBean implements Serializable {
            private String productId;
            private String productCode;
            private String productName;
            private String spec;
            private String unit;
            private double price;
            private double quantity;

            public String getProductId() {
                return productId;
            }

            public String getProductCode() {
                return productCode;
            }

            public String getProductName() {
                return productName;
            }

            public String getSpec() {
                return spec;
            }

            public String getUnit() {
                return unit;
            }

            public double getPrice() {
                return price;
            }

            public double getQuantity() {
                return quantity;
            }
        }
    }
}
