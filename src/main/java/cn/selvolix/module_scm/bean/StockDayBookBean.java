/*
 * Models a page of stock day-book records: one totals object for in, out and net quantity and
 * cost, and the per-record list, with paging fields from BasePageData. Both nested classes are
 * non-static inner classes, so creating one with new needs an enclosing StockDayBookBean instance.
 */
package cn.selvolix.module_scm.bean;

import android.text.TextUtils;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

public class StockDayBookBean extends BasePageData {

    public StockPodoDetailTotal stockPodoDetailTotal;
    public List<StockDayBookItem> stockPodoDetailList;

    public class StockPodoDetailTotal {
        public double inTotalQuantity;  // 入库数量合计
        public double inTotalCost;  // 入库金额合计
        public double outTotalQuantity; // 出库数量合计
        public double outTotalCost; // 出库金额合计
        public double netTotalQuantity; // 净数量合计
        public double netTotalCost; // 净金额合计
    }

    public class StockDayBookItem {
        public String productId;
        public String productName;  // 商品名称
        public String productCode;  // 商品编号
        public double quantity; // 数量
        public double cost;    // 金额
        public String bizType;  // 单据类型
        public String tradeTime;    // 业务时间
        public String createTime;   // 制单时间
        public String podoId;   // 流水id
        public String warehouseId;  // 仓库id
        /**
         * Receipt/issue flag kept as a raw int; nothing in this class interprets its values.
         */
        public int sign;    // 收发标志
        public String remark;
        public double costPrice;
        private String spec;
        private String unit;

        /**
         * getSpec returns the stored value as is and may return null, unlike getUnit, which maps
         * null or empty to "".
         */
        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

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
