/*
 * Groups string and integer fields with two nested records, a UserExtraInfo declared here and a
 * UserInfo, behind getters and a few setters. Several fields, such as opUUserId, uUserId, bind and
 * isExistedMobile, have a getter but no setter. No method in this class assigns them, so they hold
 * null unless set by reflection.
 */
package cn.selvolix.customlib.bean;

public class LoginBean {

    /**
     * This is a non-static inner class, so creating one requires an enclosing LoginBean instance.
     * Of its six fields, only password has a setter.
     */
    public class UserExtraInfo {
        private String password;

        private String uUserId;

        private String createTime;

        private String mobileValid;

        private String transferStatus;

        private String activeStatus;

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getuUserId() {
            return uUserId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getMobileValid() {
            return mobileValid;
        }

        public String getTransferStatus() {
            return transferStatus;
        }

        public String getActiveStatus() {
            return activeStatus;
        }
    }

    /**
     * This field is separate from UserExtraInfo.password, and no method here keeps the two in
     * step.
     */
    private String password;

    private UserExtraInfo userExtraInfo;

    private String opUUserId;

    /**
     * The int flags default to 0 when never set.
     */
    private int isNeedRandCode;

    private int isAuth;

    private String randImageCode;

    private int loginCode;

    /**
     * getUserInfo returns this field, not the static UserInfo instance.
     */
    private UserInfo userInfo;

    private String uUserId;

    private String isExistedMobile;

    private String bind;

    public String getuUserId() {
        return uUserId;
    }

    public String getPassword() {
        return password;
    }

    public String getOpUUserId() {
        return opUUserId;
    }

    public UserExtraInfo getUserExtraInfo() {
        return userExtraInfo;
    }

    public void setUserExtraInfo(UserExtraInfo userExtraInfo) {
        this.userExtraInfo = userExtraInfo;
    }

    public int getIsNeedRandCode() {
        return isNeedRandCode;
    }

    public void setIsNeedRandCode(int isNeedRandCode) {
        this.isNeedRandCode = isNeedRandCode;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public String getRandImageCode() {
        return randImageCode;
    }

    public void setRandImageCode(String randImageCode) {
        this.randImageCode = randImageCode;
    }

    public int getLoginCode() {
        return loginCode;
    }

    public void setLoginCode(int loginCode) {
        this.loginCode = loginCode;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getBind() {
        return bind;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getIsExistedMobile() {
        return isExistedMobile;
    }

}
