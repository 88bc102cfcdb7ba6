/*
 * Holds one page of stock-warning rows plus a permission flag, with paging fields from
 * BasePageData. The rows use StockBalanceBean.StockBalanceItem, not the nested class of the same
 * name declared here.
 */
package cn.selvolix.module_scm.bean;

import android.text.TextUtils;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class StockWarnsBean extends BasePageData {
    public List<StockBalanceBean.StockBalanceItem> stockWarnList;

    private String havePermission; // 1 有权限查  0 没权限查

    /**
     * Only the exact string "1" counts as permitted; "0", null or any other value gives false,
     * since TextUtils.equals accepts null.
     */
    public boolean havePermission() {
        return TextUtils.equals("1", havePermission);
    }

    public static class StockBalanceItem implements Serializable {

        public double cost;
        public double costPrice;
        public String productCode;
        public String productId;
        public String productName;
        private String fullNumber;
        private String unit;
        /**
         * 数量
         */
        public double quantity;
        public String warehouseId;


        public String getFullNumber() {
            return fullNumber;
        }

        public void setFullNumber(String fullNumber) {
            this.fullNumber = fullNumber;
        }

        /**
         * Returns "" for a null or empty unit, so the result is never null.
         */
        public String getUnit() {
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
