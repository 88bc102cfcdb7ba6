/*
 * Holds a page of settlement vouchers plus one costSettleInfo header with the settlement's end
 * time and number. All fields are public, and the nested types hold data only.
 */
package cn.selvolix.module_scm.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

public class CostTransTallyItemBean extends BasePageData {

    public List<CostSettleListEntity> costSettleVoucherList;
    public CostSettleInfoBean costSettleInfo;

    public static class CostSettleInfoBean {

        public String endTime;
        public int settleNo;
    }

    public static class CostSettleListEntity {

        public String payeeName;
        public String costVoucherId;
        public String staffName;
        public String deptName;
        public double amount;
        public String tradeTime;
        public String status;
        public String projectName;
        public String remark;  //调汇凭证：期末调汇（结算期*****）、出库凭证：出库*****、入库凭证：入库*****、跨期退回：跨期退回（源头凭证号码：*****）
        /**
         * The end time is stored on each voucher as well as in costSettleInfo; both are plain
         * strings and nothing here keeps them equal.
         */
        public String endTime;
    }
}
