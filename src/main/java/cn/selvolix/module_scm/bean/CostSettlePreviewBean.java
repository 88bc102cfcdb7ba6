/*
 * Holds a settlement preview page: a tip text, three separate lists of CostSettlePreviewItem, a
 * job id and the last settlement id. All fields are public, and any of them can be null.
 */
package cn.selvolix.module_scm.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

public class CostSettlePreviewBean extends BasePageData {
    public String costSettleShowTip;
    public List<CostSettlePreviewItem> settleWrongInfoProductPodoList;//异常商品单据
    public List<CostSettlePreviewItem> stmtNotStockList;//期初单
    public List<CostSettlePreviewItem> costSettlePreviewList;//结算预览单
    public String jobId;
    public String lastCostSettleId;
}
