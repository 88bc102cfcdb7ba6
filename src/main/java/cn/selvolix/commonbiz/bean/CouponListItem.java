/*
 * One coupon entry with public fields, plus a selected flag.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class CouponListItem implements Serializable {
    private static final long serialVersionUID = -8477422442375837326L;

    public double couponAmount;
    public String couponLogId;
    public String couponName;
    public String endTime;
    public String getTime;
    public String rule;
    public boolean selected;

    /**
     * Two items are equal when their couponLogId strings match, whatever the other fields hold;
     * for example, a selected copy and an unselected copy compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        CouponListItem another = (CouponListItem) obj;
        return TextUtils.equals(this.couponLogId, another.couponLogId);
    }
}
