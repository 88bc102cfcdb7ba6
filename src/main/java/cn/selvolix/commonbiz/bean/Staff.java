/*
 * Holds one staff member's record, with string flags where "1" means true, and also serves as a
 * picker entry: the int constructor can build a no-selection placeholder (id "-11") or an all
 * placeholder (id "-12"). Getters hide these sentinel ids as empty strings. Both equals and
 * hashCode go through getUserId, so the two placeholders compare equal to each other.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 员工
 */
public class Staff implements Serializable {
    private String bookId;

    private String userId;

    private String userName;

    private String status;

    private String mobile;

    private String email;

    /**
     * pickType 1 builds the no-selection placeholder and 2 the all placeholder. Any other value
     * leaves every field null, like the no-argument constructor.
     */
    public Staff(int pickType) {
        switch (pickType) {
            case 1:
                userName = "不选择";
                userId = "-11";
                break;
            case 2:
                userName = "全部";
                userId = "-12";
                break;
            default:
                break;
        }

    }

    public Staff() {
    }

    public Staff(String name, String userId) {
        this.userName = name;
        this.userId = userId;
    }

    /**
     * Returns "" for either placeholder. Otherwise it appends "", so a null id comes back as the
     * text "null" and equals and hashCode never see null.
     */
    public String getUserId() {
        if (isPickNull() || isPickALL()) {
            return "";
        }
        return userId + "";
    }

    /**
     * Only the no-selection placeholder is blanked. The all placeholder keeps its display name, so
     * it can still be shown.
     */
    public String getUserName() {
        if (isPickNull()) {
            return "";
        }
        return userName;
    }

    /**
     * These checks read the raw field rather than getUserId, because that getter already masks
     * both sentinels as "".
     */
    public boolean isPickNull() {
        return "-11".equals(userId);
    }

    public boolean isPickALL() {
        return "-12".equals(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }



    /**
     * Compares by getUserId(), so the two placeholders equal each other and any staff whose id is
     * "". It returns false for null or a non-Staff argument.
     * hashCode is derived from getUserId(), so hash-based collections follow this equality.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Staff)) {
            return false;
        }
        Staff item=(Staff)o;
        return item.getUserId().equals(getUserId());
    }

    @Override
    public int hashCode() {
        return getUserId().hashCode();
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    private String isMaster;

    public String getCorpEmail() {
        return corpEmail;
    }

    public void setCorpEmail(String corpEmail) {
        this.corpEmail = corpEmail;
    }

    private String corpEmail;

    /**
     * True only when the isMaster field holds exactly "1"; null or any other text gives false.
     */
    public boolean isMaster() {
        return TextUtils.equals("1",isMaster);
    }

    private String canLogin;

    /**
     * Same test as isAllowLogin: true only for the exact string "1" in canLogin.
     */
    public boolean canLogin() {
        return TextUtils.equals("1",canLogin);
    }

    private String lastLoginTime;
    private String updateTime;
    private String createTime;

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCanLogin() {
        return canLogin;
    }

    public void setCanLogin(String canLogin) {
        this.canLogin = canLogin;
    }

    private String openToken;

    public String getOpenToken() {
        return openToken;
    }

    public void setOpenToken(String openToken) {
        this.openToken = openToken;
    }

    private String tokenNo;

    public String getTokenNo() {
        return tokenNo;
    }

    private String uuserId;


    public String getUuserId() {
        return uuserId;
    }

    public void setUuserId(String uuserId) {
        this.uuserId = uuserId;
    }

    /**
     * True for any value except "-1", including a null uuserId, so a record whose uuserId was
     * never set counts as bound.
     */
    public boolean isBind(){
        return !TextUtils.equals(uuserId,"-1");
    }

    /**
     * Reads the same status field that setStatus writes. "1" means on job; anything else,
     * including null, does not.
     */
    public boolean isOnJob() {
        return TextUtils.equals("1", status);
    }

    public boolean isAllowLogin(){
        return TextUtils.equals("1", canLogin);
    }

    public boolean isOpenToken(){
        return TextUtils.equals("1", openToken);
    }
}
