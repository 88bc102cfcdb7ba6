package cn.selvolix.lib_pay_base.bean;

import java.io.Serializable;

/**
 * Serializable description of one purchasable plan: id, name, price, space, book, user and month
 * counts, vip level, type, promo text, a display color int and current-package text. The fields
 * are public and most also have accessors, so direct writes and setters change the same value.
 * type, color and desc have setters but no getters, and showCurrentPackage and currentPackageText
 * have neither.
 */
public class OrderPlanItem implements Serializable {
    //{"vipName":"专享版账套","bookNum":1,"amount":216,"space":2,"planId":4}
    public String planId;
    public String vipName;
    /**
     * Price is a double, so values like 216 and fractional prices share one type.
     */
    public double amount;
    public double space;
    public int bookNum;
    public int userNum;
    public int monthNum;
    public String desc;
    public int vip;
    public String type;
    public String promoContent;
    /**
     * Stored as an int, not as a color string.
     */
    public int color;
    public String currentPackageText;
    public boolean showCurrentPackage;

    public double getSpace() {
        return space;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getBookNum() {
        return bookNum;
    }

    public void setBookNum(int bookNum) {
        this.bookNum = bookNum;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public int getMonthNum() {
        return monthNum;
    }

    public void setMonthNum(int monthNum) {
        this.monthNum = monthNum;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setSpace(double space) {
        this.space = space;
    }

    public String getPromoContent() {
        return promoContent;
    }

    public void setPromoContent(String promoContent) {
        this.promoContent = promoContent;
    }

    public String getVipName() {
        return vipName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }
}
