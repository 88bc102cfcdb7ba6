/*
 * Plain holder for a login result: a bind flag, nickname, password, op user and tenant ids, a VIP
 * marker and a nested UserInfo, each reached through a getter and setter with no validation.
 */
package cn.selvolix.lib_login_logic.bean;

import cn.selvolix.customlib.bean.UserInfo;

public class LoginInfo {
    /**
     * Kept as a string rather than a boolean; no parsing or checking happens in this class.
     */
    private String bind;

    private String nickname;

    private String password;

    private String opUUserId;

    private String opTenantId;

    private String userVip;

    /**
     * The setter keeps the reference it is given, so later changes made through that same object
     * show up here too.
     */
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getOpUUserId() {
        return opUUserId;
    }

    public void setOpUUserId(String opUUserId) {
        this.opUUserId = opUUserId;
    }

    public String getOpTenantId() {
        return opTenantId;
    }

    public void setOpTenantId(String opTenantId) {
        this.opTenantId = opTenantId;
    }

    public String getUserVip() {
        return userVip;
    }

    public void setUserVip(String userVip) {
        this.userVip = userVip;
    }

    public String getBind() {
        return bind;
    }

    public void setBind(String bind) {
        this.bind = bind;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
