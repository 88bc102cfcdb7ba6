/*
 * Serializable plan summary holding vip level, expiry time string, user and book counts and a
 * double tally space; it has no setters, so its fields cannot be changed through the class's
 * methods.
 */
package cn.selvolix.lib_pay_base.bean;

import java.io.Serializable;

public class CurUserPlan implements Serializable{
    private int vip;
    private String expireTime;
    private int planUserNum;
    private int planBookNum;
    private double planTallySpace;

    public int getVip() {
        return vip;
    }

    public int getPlanUserNum() {
        return planUserNum;
    }

    public int getPlanBookNum() {
        return planBookNum;
    }

    public double getPlanTallySpace() {
        return planTallySpace;
    }

    public String getExpireTime() {
        return expireTime;
    }
}
