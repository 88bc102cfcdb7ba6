/*
 * Holds per-field edit permissions as strings. Each xxxIsEdit method is true only when its field
 * is exactly "1", so null or any other value means not editable. reason is exposed as raw text
 * instead, and rateData is a public numeric value kept apart from the rate flag.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

public class UpdateBtnBean {

    private String userId;
    private String tradeTime;
    private String amount;
    private String reason;
    private String deptId;
    private String payeeId;
    private String projectId;
    private String attachments;
    private String tags;
    private String remark;
    private String rate;

    public String getReason() {
        return reason;
    }

    public boolean tradeTimeIsEdit() {
        return TextUtils.equals(tradeTime, "1");
    }

    public boolean amountIsEdit() {
        return TextUtils.equals(amount, "1");
    }

    public boolean deptIsEdit() {
        return TextUtils.equals(deptId, "1");
    }

    public boolean payeeIsEdit() {
        return TextUtils.equals(payeeId, "1");
    }

    public boolean userIsEdit() {
        return TextUtils.equals(userId, "1");
    }

    public boolean projectIsEdit() {
        return TextUtils.equals(projectId, "1");
    }

    public boolean attachmentsIsEdit() {
        return TextUtils.equals(attachments, "1");
    }

    public boolean tagsIsEdit() {
        return TextUtils.equals(tags, "1");
    }

    public boolean remarkIsEdit() {
        return TextUtils.equals(remark, "1");
    }

    public boolean rateIsEdit() {
        return TextUtils.equals(rate, "1");
    }

    /**
     * Public and separate from the string rate field, which only decides what rateIsEdit returns.
     */
    public double rateData;
}
