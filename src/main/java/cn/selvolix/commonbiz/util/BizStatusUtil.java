/*
 * Builds the action menu for one business document from its bizType, arapStatus, auditStatus and
 * arapType. getStatusList switches on bizType and appends items in a fixed order. First come
 * follow-up actions that open a related document, offered only while arapStatus is neither "0" nor
 * "3". Then come audit items from addAuditStatusItem, then edit, copy, share and print. Every
 * recognized bizType ends with delete. Each item pairs a label fetched through getString with a
 * value: action constants end in "*", while follow-up values are bizType codes that this same
 * switch also handles, so the two kinds of value never collide.
 */
package cn.selvolix.commonbiz.util;

import android.text.TextUtils;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.BizStatusBean;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.util.ArrayList;

public class BizStatusUtil {
    /**
     * 删除
     */
    public static final String DELETE = "1*";
    /**
     * 编辑
     */
    public static final String EDIT = "2*";
    /**
     * 分享
     */
    public static final String SHARE = "3*";
    /**
     * 打印
     */
    public static final String PRINT = "4*";
    /**
     * 复制
     */
    public static final String COPY = "5*";
    /**
     * 审批通过
     */
    public static final String AUDIT_PASS = "6*";
    /**
     * 审批不通过
     */
    public static final String AUDIT_REJECT = "7*";
    /**
     * 审批撤销
     */
    public static final String AUDIT_REVOCATION = "8*";
    /**
     * 冲销挂账
     */
    public static final String CX_GZ = "9*";

    /**
     * 生成对应支出
     */
    public static final String GCE = "10*";

    /**
     * 审核 0待审核 1已通过 2已驳回
     */
    public static final String AUDIT_STATUS_INIT = "0";
    public static final String AUDIT_STATUS_PASS = "1";
    public static final String AUDIT_STATUS_REJECT = "2";

    /**
     * Resolves a label through the context returned by BaseApp.getContext(), so every label in the
     * menu depends on that context being usable when getStatusList runs. Context.getString picks
     * the resource for the current configuration, so labels follow the locale at call time.
     */
    public static String getString(int resId) {
        return BaseApp.getContext().getString(resId);
    }

    /**
     * bizStatusBean must be non-null. Unknown bizType codes return an empty list. auditStatus is
     * switched on directly in most branches, and a Java string switch throws NullPointerException
     * on null, so a null auditStatus fails there. Branches "101", "107" and "310" do not switch on
     * auditStatus.
     */
    public static ArrayList<BuildDialogItem> getStatusList(BizStatusBean bizStatusBean) {
        String bizType = bizStatusBean.getBizType();
        String arapState = bizStatusBean.getArapStatus();
        String auditStatus = bizStatusBean.getAuditStatus();
        String arapType = bizStatusBean.getArapType();
        ArrayList<BuildDialogItem> data = new ArrayList<>();
        // TextUtils.isEmpty is true for both null and "", so the switch never sees null. Because
        // no case matches "", an absent bizType yields an empty list.
        if (TextUtils.isEmpty(bizType)) bizType = "";
        switch (bizType) {
            case "101":
            case "107":
                data.add(new BuildDialogItem(getString(R.string.share), SHARE));
                data.add(new BuildDialogItem(getString(R.string.print), PRINT));
                // Delete is the only item built with a color resource (amount_red), and it is
                // appended last, so it always ends the menu.
                data.add(new BuildDialogItem(getString(R.string.delete), DELETE, R.color.amount_red));
                break;

            case "103":
            case "105":
            case "102":
            case "203":
            case "314":
            case "231":
            case "207":
            case "232":
                addAuditStatusItem(auditStatus, data);
                data.add(new BuildDialogItem(getString(R.string.edit), EDIT));
                data.add(new BuildDialogItem(getString(R.string.share), SHARE));
                data.add(new BuildDialogItem(getString(R.string.print), PRINT));
                data.add(new BuildDialogItem(getString(R.string.delete), DELETE, R.color.amount_red));
                break;

            case "206":
            case "303":
                // A null arapState fails both equals checks and so counts as open. Example:
                // bizType "206" with arapState "1" and auditStatus "0" gives "209", "220", audit
                // pass, audit reject, edit, copy as handled by addWithFun, share, print, delete.
                // With arapState "3" the same input starts at audit pass.
                if (!TextUtils.equals("0", arapState) && !TextUtils.equals("3", arapState)) {
                    data.add(new BuildDialogItem(getString(R.string.FK), "209"));
                    data.add(new BuildDialogItem(
                            getString(R.string.cj_ar), "220"));
                }
                addAuditStatusItem(auditStatus, data);
                data.add(new BuildDialogItem(getString(R.string.edit), EDIT));
                // Copy is the only item handed to ExtDataKt.addWithFun together with the code
                // "629" instead of data.add, so whether and where it lands in the list is decided
                // there.
                ExtDataKt.addWithFun(data, new BuildDialogItem(
                        getString(R.string.copy), COPY), "629");
                data.add(new BuildDialogItem(getString(R.string.share), SHARE));
                data.add(new BuildDialogItem(getString(R.string.print), PRINT));
                data.add(new BuildDialogItem(getString(R.string.delete), DELETE, R.color.amount_red));
                break;
            case "205":
            case "305":
                if (!TextUtils.equals("0", arapState) && !TextUtils.equals("3", arapState)) {
                    data.add(new BuildDialogItem(getString(R.string.SK), "208"));
                    data.add(new BuildDialogItem(
                            getString(R.string.cj_ap), "221"));
                }
                addAuditStatusItem(auditStatus, data);
                data.add(new BuildDialogItem(getString(R.string.edit), EDIT));
                ExtDataKt.addWithFun(data, new BuildDialogItem(
                        getString(R.string.copy), COPY), "629");
                data.add(new BuildDialogItem(getString(R.string.share), SHARE));
                data.add(new BuildDialogItem(getString(R.string.print), PRINT));
                data.add(new BuildDialogItem(getString(R.string.delete), DELETE, R.color.amount_red));
                break;

            case "-4":
            case "202":
            case "215":
            case "302":
                // This group offers six follow-ups. The "201" group below offers the mirror set
                // with "209", "228", "-226" and "219" in place of "208", "227", "226" and "218".
                // "211" and "210" are common to both groups.
                if (!TextUtils.equals("0", arapState) && !TextUtils.equals("3", arapState)) {
                    data.add(new BuildDialogItem(getString(R.string.SK), "208"));
                    data.add(new BuildDialogItem(getString(R.string.cx_yu_sk), "227"));
                    data.add(new BuildDialogItem(getString(R.string.cx_ying_fk), "226"));
                    data.add(new BuildDialogItem(getString(R.string.hz_or_to_zc), "218"));
                    data.add(new BuildDialogItem(getString(R.string.wlzk_zx), "211"));
                    data.add(new BuildDialogItem(getString(R.string.wlzh_bg), "210"));
                }
                addAuditStatusItem(auditStatus, data);
                data.add(new BuildDialogItem(getString(R.string.edit), EDIT));
                ExtDataKt.addWithFun(data, new BuildDialogItem(
                        getString(R.string.copy), COPY), "629");
                // Within this shared branch only "202" gets the GCE item, placed after copy and
                // before share.
                if(TextUtils.equals(bizType, "202")){
                    data.add(new BuildDialogItem(getString(R.string.generate_corresponding_expenditures), GCE));
                }
                data.add(new BuildDialogItem(getString(R.string.share), SHARE));
                data.add(new BuildDialogItem(getString(R.string.print), PRINT));
                data.add(new BuildDialogItem(getString(R.string.delete), DELETE, R.color.amount_red));
                break;
            case "-5":
            case "214":
            case "304":
            case "230":
            case "201":
                if (!TextUtils.equals("0", arapState) && !TextUtils.equals("3", arapState)) {
                    data.add(new BuildDialogItem(getString(R.string.FK), "209"));
                    data.add(new BuildDialogItem(getString(R.string.cx_yu_fk), "228"));
                    data.add(new BuildDialogItem(getString(R.string.cx_ying_sk), "-226"));
                    data.add(new BuildDialogItem(getString(R.string.hz_or_to_sr), "219"));
                    data.add(new BuildDialogItem(getString(R.string.wlzk_zx), "211"));
                    data.add(new BuildDialogItem(getString(R.string.wlzh_bg), "210"));
                }
                addAuditStatusItem(auditStatus, data);
                data.add(new BuildDialogItem(getString(R.string.edit), EDIT));
                ExtDataKt.addWithFun(data, new BuildDialogItem(
                        getString(R.string.copy), COPY), "629");
                data.add(new BuildDialogItem(getString(R.string.share), SHARE));
                data.add(new BuildDialogItem(getString(R.string.print), PRINT));
                data.add(new BuildDialogItem(getString(R.string.delete), DELETE, R.color.amount_red));
                break;
            case "-6":
            case "212":
                if (!TextUtils.equals("0", arapState) && !TextUtils.equals("3", arapState)) {
                    data.add(new BuildDialogItem(getString(R.string.refund_advance_receive), "224"));
                    data.add(new BuildDialogItem(getString(R.string.cx_yu_fk), "229"));
                    data.add(new BuildDialogItem(getString(R.string.cx_ying_sk), "-227"));
                    data.add(new BuildDialogItem(getString(R.string.to_sr), "222"));
                    data.add(new BuildDialogItem(getString(R.string.wlzk_zx), "211"));
                    data.add(new BuildDialogItem(getString(R.string.wlzh_bg), "210"));
                }
                // Unlike the "205", "206", "202" and "201" groups, this branch and the "-7"/"213"
                // one add no copy item.
                addAuditStatusItem(auditStatus, data);
                data.add(new BuildDialogItem(getString(R.string.edit), EDIT));
                data.add(new BuildDialogItem(getString(R.string.share), SHARE));
                data.add(new BuildDialogItem(getString(R.string.print), PRINT));
                data.add(new BuildDialogItem(getString(R.string.delete), DELETE, R.color.amount_red));
                break;
            case "-7":
            case "213":

                if (!TextUtils.equals("0", arapState) && !TextUtils.equals("3", arapState)) {
                    data.add(new BuildDialogItem(getString(R.string.refund_advance_payment), "225"));
                    data.add(new BuildDialogItem(getString(R.string.cx_yu_sk), "-229"));
                    data.add(new BuildDialogItem(getString(R.string.cx_ying_fk), "-228"));
                    data.add(new BuildDialogItem(getString(R.string.to_zc), "223"));
                    data.add(new BuildDialogItem(getString(R.string.wlzk_zx), "211"));
                    data.add(new BuildDialogItem(getString(R.string.wlzh_bg), "210"));
                }
                addAuditStatusItem(auditStatus, data);
                data.add(new BuildDialogItem(getString(R.string.edit), EDIT));
                data.add(new BuildDialogItem(getString(R.string.share), SHARE));
                data.add(new BuildDialogItem(getString(R.string.print), PRINT));
                data.add(new BuildDialogItem(getString(R.string.delete), DELETE, R.color.amount_red));
                break;

            // Documents whose bizType is one of the follow-up values offered above get no
            // follow-ups, edit or copy, only audit, share, print and delete. "210" and "211" are
            // handled separately below.
            case "208":
            case "209":
            case "218":
            case "219":
            case "220":
            case "221":
            case "222":
            case "223":
            case "224":
            case "225":
            case "226":
            case "227":
            case "228":
            case "229":
                addAuditStatusItem(auditStatus, data);
                data.add(new BuildDialogItem(getString(R.string.share), SHARE));
                data.add(new BuildDialogItem(getString(R.string.print), PRINT));
                data.add(new BuildDialogItem(getString(R.string.delete), DELETE, R.color.amount_red));
                break;

            case "210":
            case "211":
                // Here follow-ups depend on arapType, not bizType. "1" and "2" repeat the lists of
                // the "202" and "201" groups, and "3" and "4" those of "212" and "213". An open
                // arapState with a null arapType throws at the inner switch, and any other
                // arapType adds no follow-ups.
                if (!TextUtils.equals("0", arapState) && !TextUtils.equals("3", arapState)) {
                    // 按往来类型给出对应的后续操作
                    switch (arapType) {
                        case "1":
                            data.add(new BuildDialogItem(getString(R.string.SK), "208"));
                            data.add(new BuildDialogItem(getString(R.string.cx_yu_sk), "227"));
                            data.add(new BuildDialogItem(getString(R.string.cx_ying_fk), "226"));
                            data.add(new BuildDialogItem(getString(R.string.hz_or_to_zc), "218"));
                            data.add(new BuildDialogItem(getString(R.string.wlzk_zx), "211"));
                            data.add(new BuildDialogItem(getString(R.string.wlzh_bg), "210"));
                            break;
                        case "2":
                            data.add(new BuildDialogItem(getString(R.string.FK), "209"));
                            data.add(new BuildDialogItem(getString(R.string.cx_yu_fk), "228"));
                            data.add(new BuildDialogItem(getString(R.string.cx_ying_sk), "-226"));
                            data.add(new BuildDialogItem(getString(R.string.hz_or_to_sr), "219"));
                            data.add(new BuildDialogItem(getString(R.string.wlzk_zx), "211"));
                            data.add(new BuildDialogItem(getString(R.string.wlzh_bg), "210"));
                            break;
                        case "3":
                            if (!TextUtils.equals("0", arapState) && !TextUtils.equals("3", arapState)) {
                                data.add(new BuildDialogItem(getString(R.string.refund_advance_receive), "224"));
                                data.add(new BuildDialogItem(getString(R.string.cx_yu_fk), "229"));
                                data.add(new BuildDialogItem(getString(R.string.cx_ying_sk), "-227"));
                                data.add(new BuildDialogItem(getString(R.string.to_sr), "222"));
                                data.add(new BuildDialogItem(getString(R.string.wlzk_zx), "211"));
                                data.add(new BuildDialogItem(getString(R.string.wlzh_bg), "210"));
                            }
                            break;
                        // Like types "1" to "3", type "4" also adds the write-off and change entries
                        // ("211", "210").
                        case "4":
                            if (!TextUtils.equals("0", arapState) && !TextUtils.equals("3", arapState)) {
                                data.add(new BuildDialogItem(getString(R.string.refund_advance_payment), "225"));
                                data.add(new BuildDialogItem(getString(R.string.cx_yu_sk), "-229"));
                                data.add(new BuildDialogItem(getString(R.string.cx_ying_fk), "-228"));
                                data.add(new BuildDialogItem(getString(R.string.to_zc), "223"));
                                data.add(new BuildDialogItem(getString(R.string.wlzk_zx), "211"));
                                data.add(new BuildDialogItem(getString(R.string.wlzh_bg), "210"));
                            }
                            break;
                    }
                }
                // This branch offers neither edit nor share, only audit, print and delete.
                addAuditStatusItem(auditStatus, data);
                data.add(new BuildDialogItem(getString(R.string.print), PRINT));
                data.add(new BuildDialogItem(getString(R.string.delete), DELETE, R.color.amount_red));
                break;

            // "402" gets only the audit items, print and delete.
            case "402":
                addAuditStatusItem(auditStatus, data);
                data.add(new BuildDialogItem(getString(R.string.print), PRINT));
                data.add(new BuildDialogItem(getString(R.string.delete), DELETE, R.color.amount_red));
                break;
            // "310" gets no audit or edit items, only share, print and delete, like "101" and
            // "107".
            case "310":
                data.add(new BuildDialogItem(getString(R.string.share), SHARE));
                data.add(new BuildDialogItem(getString(R.string.print), PRINT));
                data.add(new BuildDialogItem(getString(R.string.delete), DELETE, R.color.amount_red));
                break;
            case "307":
            case "405":
                // Same audit items as addAuditStatusItem, written inline, followed by share, print
                // and delete with no edit.
                switch (auditStatus) {
                    case AUDIT_STATUS_INIT:
                        data.add(new BuildDialogItem(getString(R.string.audit_pass), AUDIT_PASS));
                        data.add(new BuildDialogItem(getString(R.string.audit_no_pass), AUDIT_REJECT));
                        break;
                    case AUDIT_STATUS_PASS:
                        data.add(new BuildDialogItem(getString(R.string.audit_revocation), AUDIT_REVOCATION));
                        break;
                    case AUDIT_STATUS_REJECT:
                        data.add(new BuildDialogItem(getString(R.string.audit_revocation), AUDIT_REVOCATION));
                        break;
                }
                data.add(new BuildDialogItem(getString(R.string.share), SHARE));
                data.add(new BuildDialogItem(getString(R.string.print), PRINT));
                data.add(new BuildDialogItem(getString(R.string.delete), DELETE, R.color.amount_red));
                break;
            case "308":
            case "309":
            case "312":
            case "313":
                addAuditStatusItem(auditStatus, data);
                data.add(new BuildDialogItem(getString(R.string.edit), EDIT));
                data.add(new BuildDialogItem(getString(R.string.share), SHARE));
                data.add(new BuildDialogItem(getString(R.string.print), PRINT));
                data.add(new BuildDialogItem(getString(R.string.delete), DELETE, R.color.amount_red));
                break;

            // Same follow-ups as the "201" group, but without the copy item.
            case "401":
                if (!TextUtils.equals("0", arapState) && !TextUtils.equals("3", arapState)) {
                    data.add(new BuildDialogItem(getString(R.string.FK), "209"));
                    data.add(new BuildDialogItem(getString(R.string.cx_yu_fk), "228"));
                    data.add(new BuildDialogItem(getString(R.string.cx_ying_sk), "-226"));
                    data.add(new BuildDialogItem(getString(R.string.hz_or_to_sr), "219"));
                    data.add(new BuildDialogItem(getString(R.string.wlzk_zx), "211"));
                    data.add(new BuildDialogItem(getString(R.string.wlzh_bg), "210"));
                }
                addAuditStatusItem(auditStatus, data);
                data.add(new BuildDialogItem(getString(R.string.edit), EDIT));
                data.add(new BuildDialogItem(getString(R.string.share), SHARE));
                data.add(new BuildDialogItem(getString(R.string.print), PRINT));
                data.add(new BuildDialogItem(getString(R.string.delete), DELETE, R.color.amount_red));
                break;

            // "233" gets edit but no share.
            case "233":
                addAuditStatusItem(auditStatus, data);
                data.add(new BuildDialogItem(getString(R.string.edit), EDIT));
                data.add(new BuildDialogItem(getString(R.string.print), PRINT));
                data.add(new BuildDialogItem(getString(R.string.delete), DELETE, R.color.amount_red));
                break;

            case "311":
                // "311" reads auditStatus against its own codes rather than the AUDIT_STATUS_
                // constants. "6" offers edit, "7" and "8" offer CX_GZ, and any other value,
                // including "0" to "2", adds nothing before share.
                switch (auditStatus) {
                    case "6":
                        data.add(new BuildDialogItem(getString(R.string.edit), EDIT));
                        break;
                    case "7":
                    case "8":
                        data.add(new BuildDialogItem(getString(R.string.cx_gz), CX_GZ));
                        break;
                }
                data.add(new BuildDialogItem(getString(R.string.share), SHARE));
                data.add(new BuildDialogItem(getString(R.string.print), PRINT));
                data.add(new BuildDialogItem(getString(R.string.delete), DELETE, R.color.amount_red));
                break;
        }
        return data;
    }

    /**
     * Pending "0" gets pass and reject, while passed "1" and rejected "2" both get only
     * revocation. Any other non-null value adds nothing. Items go onto the caller's list, and each
     * caller invokes this before adding edit, so audit items come ahead of edit.
     */
    private static void addAuditStatusItem(String auditStatus, ArrayList<BuildDialogItem> data) {
        switch (auditStatus) {
            case AUDIT_STATUS_INIT:
                data.add(new BuildDialogItem(getString(R.string.audit_pass), AUDIT_PASS));
                data.add(new BuildDialogItem(getString(R.string.audit_no_pass), AUDIT_REJECT));
                break;
            case AUDIT_STATUS_PASS:
                data.add(new BuildDialogItem(getString(R.string.audit_revocation), AUDIT_REVOCATION));
                break;
            case AUDIT_STATUS_REJECT:
                data.add(new BuildDialogItem(getString(R.string.audit_revocation), AUDIT_REVOCATION));
                break;
        }
    }

    /**
     * Integer keys for editable fields of a document. TITLE is -1, which keeps it apart from the
     * field keys 1 to 10. getStatusList does not read these.
     */
    public static class Edit {
        public static final int TITLE = -1;
        public static final int DATE = 1;
        public static final int AMOUNT = 2;
        public static final int DEPARTMENT = 3;
        public static final int STAFF = 4;
        public static final int PROJECT = 5;
        public static final int ATTACHMENT = 6;
        public static final int REMARK = 7;
        public static final int TAGS = 8;
        public static final int PAYEE = 9;
        public static final int RATE = 10;
    }
}
