/*
 * Groups the four status strings that describe a business document and offers two readings of its
 * audit state.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

public class BizStatusBean {
    /**
     * 业务类型（0：设备折旧  1：收款单   2：付款单   3：预收款单  4：预付款单    12：核销单   7：提成单）
     */
    private String bizType;
    /**
     * 应收应付类型1：应收  2：应付）
     */
    private String arapType;
    /**
     * 往来类型（1:客户  3:员工 4:其它 5:供应商 6:商品)
     */
    private String arapStatus;
    /**
     * 状态（0：待审核，1：已审核）
     */
    private String auditStatus;

    public BizStatusBean(String bizType, String arapType, String arapStatus, String auditStatus) {
        this.bizType = bizType;
        this.arapType = arapType;
        this.arapStatus = arapStatus;
        this.auditStatus = auditStatus;
    }

    /**
     * arapType stays null when this form is used, so getArapType returns null.
     */
    public BizStatusBean(String bizType, String arapStatus, String auditStatus) {
        this.bizType = bizType;
        this.arapStatus = arapStatus;
        this.auditStatus = auditStatus;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getArapType() {
        return arapType;
    }

    public void setArapType(String arapType) {
        this.arapType = arapType;
    }

    public String getArapStatus() {
        return arapStatus;
    }

    public void setArapStatus(String arapStatus) {
        this.arapStatus = arapStatus;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    /**
     * 是否过账(待审核：False 已审核：True)
     */
    public boolean isAuditStatus() {
        // True for anything other than "0", so a null or unknown status counts as posted. For
        // example, null gives true here but false from isAuditPass.
        return !TextUtils.equals(auditStatus, "0");
    }

    public boolean isAuditPass() {
        // True only for exactly "1"; "0", null and any other value give false.
        return TextUtils.equals(auditStatus, "1");
    }
}
