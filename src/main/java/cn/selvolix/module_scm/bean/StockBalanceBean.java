/*
 * Holds one page of stock-balance data: per-product balance rows plus a totals object, with paging
 * fields inherited from BasePageData.
 */
package cn.selvolix.module_scm.bean;

import android.text.TextUtils;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class StockBalanceBean extends BasePageData {
    public List<StockBalanceItem> productStockList;
    public TotalStockBean productTotalStock;

    public static class TotalStockBean implements Serializable {
        public double totalCost;  // 总金额
        public double totalQuantity; // 总数量
    }

    /**
     * Each row is Serializable, as is the totals class, so rows can go through Java serialization.
     */
    public static class StockBalanceItem implements Serializable {
        public double cost;
        public double costPrice;
        public String productCode;
        public String productId;
        public String productName;
        public String spec;
        private String unit;
        /**
         * 数量
         */
        public double quantity;
        public String warehouseId;

        public String getUnit() {
            // TextUtils.isEmpty covers both null and "", so a missing unit always comes back as ""
            // and callers can concatenate it without a null check.
            if (TextUtils.isEmpty(unit)) {
                return "";
            } else {
                return unit;
            }
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
