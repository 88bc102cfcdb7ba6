/*
 * Holds one page of to-voucher stock flow items together with an end time, the last cost
 * settlement end time, a total amount and two multi-warehouse and multi-branch flags stored as
 * strings.
 */
package cn.selvolix.module_scm.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

public class ToVoucherPodoBean extends BasePageData {

    public String endTime;

    public List<ToVoucherPodoItem> toVoucherPodoItemList;

    public String lastCostSettleEndTime;
    public String isHasMultiWarehouse;
    public String isHasMultiBranch;
    public double totalAmount;

    public static class ToVoucherPodoItem {

        public String productCode;
        public String productName;
        public String bizType;
        public double cost;
        public double quantity;
        public double costPrice;
        public int sign;
        public String unit;
    }

}
