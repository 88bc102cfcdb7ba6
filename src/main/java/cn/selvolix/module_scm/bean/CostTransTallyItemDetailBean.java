/*
 * A wrapper whose only field, costVoucherInfo, holds one voucher's details: names, ids, trade
 * time, journal number and amount. All fields are public, and amount reads 0.0 when absent.
 */
package cn.selvolix.module_scm.bean;

public class CostTransTallyItemDetailBean {

    public CostVoucherInfoBean costVoucherInfo;

    public static class CostVoucherInfoBean {

        public String projectName;
        public String deptName;
        public String warehouseId;
        public String tradeTime;
        public String productGroupName;  //品类
        public String journalNo;
        public double amount;
        public String remark;
        public String warehouseName;
        public String payeeName;
        public String userName;
        public String branchName;
        public String categoryName;
    }
}
