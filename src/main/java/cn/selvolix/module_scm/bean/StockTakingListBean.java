/*
 * Carries one page of stock-taking records, with paging fields from BasePageData, plus two flags
 * about unfinished stock takings. Each StockTakingItem summarises one stock taking: its warehouse,
 * counted gain and loss quantities, salesperson, trade time and status. The flags and status are
 * raw strings, so any comparison against their values happens in the caller.
 */
package cn.selvolix.module_scm.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

public class StockTakingListBean extends BasePageData {
    /**
     * Both flags are plain strings returned unchanged by their getters; this class neither parses
     * nor validates them.
     */
    private String unStockTakingStatus;
    private String haveUnStockTaking;



    public String getUnStockTakingStatus() {
        return unStockTakingStatus;
    }

    public String getHaveUnStockTaking() {
        return haveUnStockTaking;
    }

    public List<StockTakingItem> getStockTakingSimpleList() {
        return stockTakingSimpleList;
    }

    /**
     * Stores the given list reference directly, so later changes to that list show through
     * getStockTakingSimpleList.
     */
    public void setStockTakingSimpleList(List<StockTakingItem> stockTakingSimpleList) {
        this.stockTakingSimpleList = stockTakingSimpleList;
    }

    private List<StockTakingItem> stockTakingSimpleList;

    public static class StockTakingItem implements Serializable {

        private String warehouseName;
        private String warehouseId;
        /**
         * Gain and loss are kept as two separate quantities rather than one signed difference;
         * only lossNum has a setter.
         */
        private double profitNum;   // 盈
        private double lossNum;     // 亏
        private String stockTakingId;   // 盘点id
        private String userName; // 业务员
        private String userId;

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        private String tradeTime;

        private String status; // 状态

        public String getUserName() {
            return userName;
        }

        public String getStockTakingId() {
            return stockTakingId;
        }

        public double getProfitNum() {
            return profitNum;
        }

        public String getWarehouseId() {
            return warehouseId;
        }

        public void setWarehouseId(String warehouseId) {
            this.warehouseId = warehouseId;
        }

        public double getLossNum() {
            return lossNum;
        }

        public void setLossNum(double lossNum) {
            this.lossNum = lossNum;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public String getUserId() {
            return userId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }
}
