/*
 * Serializable set of five string values that BookInfo exposes as bizDataInfo, where it is
 * commented as view-permission control. Each value is stored and returned unchanged as a string.
 * Unlike the other four, the purchase-price value has a getter but no setter.
 */
package cn.selvolix.customlib.bean;

import java.io.Serializable;

public class BizDataInfoBean implements Serializable {

    private String seeAccountAmount;
    private String seeIndex;
    private String seeCostPrice;
    private String seeProfit;
    private String seePurchasePrice;

    public String getSeeAccountAmount() {
        return seeAccountAmount;
    }

    public void setSeeAccountAmount(String seeAccountAmount) {
        this.seeAccountAmount = seeAccountAmount;
    }

    public String getSeeIndex() {
        return seeIndex;
    }

    public void setSeeIndex(String seeIndex) {
        this.seeIndex = seeIndex;
    }

    public String getSeeCostPrice() {
        return seeCostPrice;
    }

    public void setSeeCostPrice(String seeCostPrice) {
        this.seeCostPrice = seeCostPrice;
    }

    public String getSeeProfit() {
        return seeProfit;
    }

    public void setSeeProfit(String seeProfit) {
        this.seeProfit = seeProfit;
    }

    public String getSeePurchasePrice() {
        return seePurchasePrice;
    }
}
