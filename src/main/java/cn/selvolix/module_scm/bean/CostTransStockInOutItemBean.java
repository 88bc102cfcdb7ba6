/*
 * Holds a page of settlement documents as public CostSettlePodoBean rows, each with product,
 * document, cost and quantity data.
 */
package cn.selvolix.module_scm.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

public class CostTransStockInOutItemBean extends BasePageData {

    public List<CostSettlePodoBean> costSettlePodoList;

    public static class CostSettlePodoBean {
        public String productName;
        public String podoId;
        public String productCode;
        public String bizType;
        public String podoNo;
        public String tradeTime;
        public double costPrice;
        /**
         * An int kept exactly as received; nothing in this class gives its values a meaning.
         */
        public int sign;
        public double cost;
        public double quantity;
    }
}
