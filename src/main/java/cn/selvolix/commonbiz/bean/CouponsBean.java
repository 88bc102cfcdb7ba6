/*
 * Page-data response holding the coupon list in a public field.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

public class CouponsBean extends BasePageData {
    public List<CouponListItem> couponList;
}
