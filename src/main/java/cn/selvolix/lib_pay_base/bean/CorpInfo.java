/*
 * Serializable record of a user's membership in a company: ids, branch, admin level, status, plan
 * limits, function lists and tax profile, mostly read through getters. Boolean helpers interpret
 * the string codes: branchId "0" is the main company, adminLevel "1" is the main admin and
 * anything other than "0" is an admin, status "2" is disabled. Every comparison uses
 * TextUtils.equals, so a null field never throws and only fails the match. Just opCorpId,
 * corpName, initPeriod and taxRate have setters.
 */
package cn.selvolix.lib_pay_base.bean;

import android.text.TextUtils;

import cn.selvolix.customlib.bean.BizDataInfoBean;
import cn.selvolix.customlib.bean.UserFuncBean;

import java.io.Serializable;
import java.util.List;

public class CorpInfo implements Serializable {

    /**
     * 运营中台ID
     */
    private String opCorpId;
    /**
     * 企业corpID
     */
    private String corpId;
    /**
     * 是否是分支机构 branchId == "0" 就只是主企业
     */
    private String branchId;
    /**
     * 分支机构名称
     */
    private String branchName;
    /**
     * 1:主要管理员(老板/财务主管); 2:企业管理员（其他财务）; 0:一般员工（其他岗位）
     */
    private String adminLevel;
    /**
     * 企业名称
     */
    private String corpName;

    /**
     * Departments, data permissions, positions and roles are kept as raw strings and returned
     * unparsed.
     */
    private String depts;
    private String dataAuths;
    private String positions;
    private String roles;

    private String realName;
    /**
     * 币种编码
     */
    private String currencyId;

    private String status;
    /**
     * 0 初始化，1已初始化
     */
    private String inited;

    /**
     * Distinct from corpInitPeriod; this one has a setter and stays 0 until set.
     */
    private int initPeriod;

    private String sysNickname;

    private String userId;

    private String corpVipStatus;
//****************************************** 下面的是不太重要的****************************************************************

    /**
     * 收费方式
     */
    private String corpVip;
    /**
     * 功能码
     */
    private List<CorpFuncBean> corpFuncs;
    /**
     * 账套使用截至日期
     */
    private int corpPeriod;
    /**
     * 初始化账套期间
     */
    private int corpInitPeriod;
    /**
     * 用户限制数量
     */
    private int corpUserNum;

    private int corpRealUserNum;

    private String corpExpireTime;

    private int corpPreVip;

    private int corpPreUserNum;

    private List<UserFuncBean> funcs;

    private String bizDatas;

    private BizDataInfoBean bizDataInfo;

    private CorpConfigsBean corpConfigs;

    private String uUserId;

    private String taxType;

    private String industry;

    private String business;

    private String staffNum;

    private String invoiceProvider;

    private String city;

    private String descs;

    private String identityNo;

    private String mobile;

    private String taxRate;

    public String getOpCorpId() {
        return opCorpId;
    }

    public void setOpCorpId(String opCorpId) {
        this.opCorpId = opCorpId;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    /**
     * Exact complement of isMain: any branchId other than "0", including null, counts as a branch.
     */
    public boolean isBranch() { // 是分支机构
        return !TextUtils.equals("0", branchId);
    }

    /**
     * True only when branchId equals "0"; null gives false.
     */
    public boolean isMain() {
        return TextUtils.equals("0", branchId);
    }

    /**
     * Only "0" is excluded, so "1", "2", null or any other value all count as admin.
     */
    public boolean isAdmin() { // 是管理员
        return !TextUtils.equals(adminLevel, "0");
    }

    /**
     * True only for "1", so a level-"2" admin passes isAdmin but not this check.
     */
    public boolean isMainAdmin() {
        return TextUtils.equals(adminLevel, "1");
    }

    // 停用
    public boolean isDisable() {
        // True only for status "2"; null or any other code counts as not disabled.
        return TextUtils.equals(status, "2");
    }

    public String getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getCorpId() {
        return corpId;
    }

    public int getCorpPeriod() {
        return corpPeriod;
    }

    public int getCorpInitPeriod() {
        return corpInitPeriod;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getAdminLevel() {
        return adminLevel;
    }


    public String getRoles() {
        return roles;
    }

    public String getDepts() {
        return depts;
    }

    public String getDataAuths() {
        return dataAuths;
    }


    public String getPositions() {
        return positions;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getStatus() {
        return status;
    }

    public String getInited() {
        return inited;
    }

    public String getCorpVip() {
        return corpVip;
    }

    public List<CorpFuncBean> getCorpFuncs() {
        return corpFuncs;
    }

    public int getCorpUserNum() {
        return corpUserNum;
    }

    public String getCorpExpireTime() {
        return corpExpireTime;
    }

    public int getCorpRealUserNum() {
        return corpRealUserNum;
    }

    public int getCorpPreVip() {
        return corpPreVip;
    }

    public int getCorpPreUserNum() {
        return corpPreUserNum;
    }

    public List<UserFuncBean> getFuncs() {
        return funcs;
    }

    public String getBizDatas() {
        return bizDatas;
    }

    public String getuUserId() {
        return uUserId;
    }


    public String getTaxType() {
        return taxType;
    }

    public String getIndustry() {
        return industry;
    }

    public String getBusiness() {
        return business;
    }

    public String getStaffNum() {
        return staffNum;
    }

    public String getSysNickname() {
        return sysNickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCity() {
        return city;
    }

    public String getDescs() {
        return descs;
    }

    public String getCorpVipStatus() {
        return corpVipStatus;
    }

    public int getInitPeriod() {
        return initPeriod;
    }

    public void setInitPeriod(int initPeriod) {
        this.initPeriod = initPeriod;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getInvoiceProvider() {
        return invoiceProvider;
    }

    public String getIdentityNo() {
        return identityNo;
    }
}
