/*
 * Page-data response that exposes one credit flag as a boolean.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import cn.selvolix.customlib.bean.BasePageData;

public class ArapIsHasCreditBean extends BasePageData {
    private String isHasCredit;

    /**
     * True only for exactly "1"; null gives false.
     */
    public boolean isHasCredit() {
        return TextUtils.equals("1", isHasCredit);
    }
}
