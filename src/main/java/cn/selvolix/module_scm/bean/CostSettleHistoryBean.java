/*
 * Holds a page of cost-settlement history rows as public fields with no accessors. Each row
 * carries an id, a settlement number, times, status text, and podo and voucher counts.
 */
package cn.selvolix.module_scm.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

public class CostSettleHistoryBean extends BasePageData {
    public List<CostSettleHistoryItem> costSettleList;

    public static class CostSettleHistoryItem {
        public String costSettleId;
        /**
         * An int here, so it reads as 0 when absent.
         */
        public int settleNo;
        public String endTime;
        public String createTime;
        public String status;
        public int podoNum;
        public int voucherNum;
    }
}
