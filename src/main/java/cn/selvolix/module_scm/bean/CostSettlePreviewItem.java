/*
 * A flat row used by every list in CostSettlePreviewBean. It has public String and double fields
 * only, so it serializes whole. Quantities, costs and prices read as 0.0 when absent.
 */
package cn.selvolix.module_scm.bean;

import java.io.Serializable;

public class CostSettlePreviewItem implements Serializable{
    public String bizType;
    public String productId;
    public String podoed;
    public String stmtId;
    public String productName;
    public String productCode;
    public String tradeTime;
    public double quantityIn;
    public double costIn;
    public double curQuantity;
    public double curCost;
    public double costPrice;
    public String remark;
    public String stmtNo;
    public double quantityOut;
    public double stockBegAmount;
    public String payeeName;
    public String unit;
}
