/*
 * Keeps one process-wide user record. getInstance creates it lazily from the value CacheManager
 * loads, or as an empty record when that value is null. clearUserInfo drops it, so the next
 * getInstance loads again. Callers read and write fields on that shared instance through ordinary
 * getters and setters, and setUserInfo merges selected fields of another record into it. The
 * static instance is not part of Java serialization, so serializing a UserInfo writes only its own
 * instance fields.
 */
package cn.selvolix.customlib.bean;

import cn.selvolix.customlib.tool.web.manager.CacheManager;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Shared instance returned by getInstance and getUserInfo and written by setUserInfo. It is
     * null until the first getInstance call and again after clearUserInfo.
     */
    private static UserInfo mUserInfo;

    private String email;

    private String loginName;

    private String adminName;

    private BookInfo book;

    private String mobile;

    private String nickname;

    private String password;

    private String appType;

    private String loginMethod;

    private String uUserId;

    private String sPassword;

    private String createTime;

    private String versionCode;

    private String channel;
    private String isSuperPwd;
    private String figureUrl;//QQ登录时显示用户头像url
    private String cookie;//用于Cookie给服务器
    private String wxOpenId;
    private String qqOpenId;
    private String wxOldOpenId;
    private String qqOldOpenId;


    private String opCorpId;
    private String zwOpCorpId;

    /**
     * loadUserInfo is called once to test for null and again to take the value, so a cached record
     * is preferred over a fresh empty one. Once the instance is set, later calls return the same
     * object without consulting the cache.
     */
    public static UserInfo getInstance() {
        if (mUserInfo == null) {
            if (CacheManager.getInstance().loadUserInfo() != null) {
                mUserInfo = CacheManager.getInstance().loadUserInfo();
            } else {
                mUserInfo = new UserInfo();
            }
        }
        return mUserInfo;
    }

    /**
     * Only nulls the reference and leaves the cache untouched, so a following getInstance loads
     * whatever the cache still holds.
     */
    public static void clearUserInfo() {
        mUserInfo = null;
    }

    public String getOpCorpId() {
        return opCorpId;
    }

    public void setOpCorpId(String opCorpId) {
        this.opCorpId = opCorpId;
    }

    public String getZwOpCorpId() {
        return zwOpCorpId;
    }

    public void setZwOpCorpId(String zwOpCorpId) {
        this.zwOpCorpId = zwOpCorpId;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    /**
     * Creates an empty BookInfo on first access so callers never get null, and stores it so later
     * calls return the same object.
     */
    public BookInfo getBook() {
        if (book == null) {
            book = new BookInfo();
        }
        return book;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLoginMethod() {
        return loginMethod;
    }

    public void setLoginMethod(String loginMethod) {
        this.loginMethod = loginMethod;
    }

    public String getsPassword() {
        return sPassword;
    }

    public void setsPassword(String sPassword) {
        this.sPassword = sPassword;
    }


    public String getLoginName() {
        return loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUUserId() {
        return uUserId;
    }

    /**
     * Returns the shared static instance, not this object, so calling it on any UserInfo gives the
     * same result as the last getInstance call.
     */
    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * Copies seven fields from the argument into the shared instance, not into this: email,
     * adminName, mobile, nickname, uUserId, opCorpId and zwOpCorpId. loginName, password, book and
     * the rest keep their old values. getInstance must have run since the last clearUserInfo, and
     * the argument must be non-null.
     */
    public void setUserInfo(UserInfo userInfo) {
        mUserInfo.setEmail(userInfo.getEmail());
        mUserInfo.setAdminName(userInfo.getAdminName());
        mUserInfo.setMobile(userInfo.getMobile());
        mUserInfo.setNickname(userInfo.getNickname());
        // Assigns the field directly rather than through setuUserId.
        mUserInfo.uUserId = userInfo.getUUserId();
        mUserInfo.setOpCorpId(userInfo.getOpCorpId());
        mUserInfo.setZwOpCorpId(userInfo.getZwOpCorpId());
    }

    /**
     * getUUserId and getuUserId both return this same uUserId field.
     */
    public String getuUserId() {
        return uUserId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getIsSuperPwd() {
        return isSuperPwd;
    }

    public void setIsSuperPwd(String isSuperPwd) {
        this.isSuperPwd = isSuperPwd;
    }

    public void setBook(BookInfo book) {
        this.book = book;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setuUserId(String uUserId) {
        this.uUserId = uUserId;
    }

    public String getFigureUrl() {
        return figureUrl;
    }

    public void setFigureUrl(String figureUrl) {
        this.figureUrl = figureUrl;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public String getWxOldOpenId() {
        return wxOldOpenId;
    }

    public void setWxOldOpenId(String wxOldOpenId) {
        this.wxOldOpenId = wxOldOpenId;
    }

    public String getQqOldOpenId() {
        return qqOldOpenId;
    }

    public void setQqOldOpenId(String qqOldOpenId) {
        this.qqOldOpenId = qqOldOpenId;
    }
}
