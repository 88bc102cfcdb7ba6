package cn.selvolix.module_setting.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in account from GET "/my/profile/uUser": mobile and email with their verified flags
 * ("1" = verified) and the third-party logins (QQ, WeChat) that can be bound to it.
 */
public class UserAccountInfo implements Serializable {

    private String mobile;
    private String mobileValid;
    private String email;
    private String emailValid;
    /**
     * Null until set, so check for null before iterating.
     */
    private List<OpUserItem> opUserList;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Only the exact string "1" counts, so null, "0" or any other value reads as not verified.
     * Unlike emailIsValid, a non-empty mobile is not also required.
     */
    public boolean mobileIsValid() {
        return TextUtils.equals("1", mobileValid);
    }

    public void setMobileValid(String mobileValid) {
        this.mobileValid = mobileValid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * A bound email is one that has been verified.
     */
    public boolean emailIsValid() {
        // Both conditions must hold, so a "1" flag with an empty email still reads as not bound.
        return TextUtils.equals("1", emailValid) && !TextUtils.isEmpty(email);
    }

    public void setEmailValid(String emailValid) {
        this.emailValid = emailValid;
    }

    public List<OpUserItem> getOpUserList() {
        return opUserList;
    }

    public void setOpUserList(List<OpUserItem> opUserList) {
        this.opUserList = opUserList;
    }

    /**
     * One third-party login; opName is "QQ" or the WeChat name, bind "1" when it is bound to this
     * account, nickname the name on that platform.
     */
    public static class OpUserItem implements Serializable {
        private String opId;
        private String opName;
        private String nickname;
        private String bind;

        public String getOpId() {
            return opId;
        }

        public void setOpId(String opId) {
            this.opId = opId;
        }

        public String getOpName() {
            return opName;
        }

        public void setOpName(String opName) {
            this.opName = opName;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * Only the exact string "1" counts, so a null or other value reads as unbound.
         */
        public boolean isBinded() {
            return TextUtils.equals("1", bind);
        }

        public void setBind(String bind) {
            this.bind = bind;
        }
    }
}
