/*
 * Stand-in backend for the app's server, which can't be had here.
 * One account of the stand-in backend.
 */
package standin;

import com.google.gson.JsonObject;

public class User {

    public final String uUserId;
    /** Normalised, e.g. "(+86)13800000000". */
    public String mobile;
    public String email;
    public String nickname;
    public String avatar;
    /** The password as the app sends it (already hashed by the app); null for SMS-only accounts. */
    public String password;
    /** Server-issued secret the app keeps as sPassword for silent re-login. */
    public String secret;
    public String createTime;
    public String qqOpenId;
    public String wxOpenId;
    public boolean stopped;
    public int loginFailures;
    /** The book opened or created last; /my/book/open without a bookId opens it. */
    public String defaultBookId;
    public String cid;
    public String deviceToken;
    /**
     * The old product's data of this user, as the login answers it in userExtraInfo: "0" nothing to
     * move, "1" waiting to be moved, "2" moving, "3" the move failed (Tiger6TransHelper's TRANSFER_*).
     */
    public String transferStatus = "0";
    /**
     * Whether this user's data is sealed, as the login answers it in userExtraInfo: "1" active, "0"
     * sealed after long inactivity, "2" being woken up (Tiger6TransHelper's ACTIVE_*).
     */
    public String activeStatus = "1";
    /** Messages created after this (millis) count as unread. */
    public long messagesReadAt;

    public User(String uUserId) {
        this.uUserId = uUserId;
    }

    public String loginName() {
        return mobile != null ? mobile : email;
    }

    /** As customlib's UserInfo reads it. */
    public JsonObject toUserInfo() {
        JsonObject o = new JsonObject();
        o.addProperty("uUserId", uUserId);
        o.addProperty("nickname", nickname);
        o.addProperty("mobile", mobile);
        o.addProperty("email", email);
        o.addProperty("loginName", loginName());
        o.addProperty("adminName", nickname);
        o.addProperty("createTime", createTime);
        o.addProperty("opCorpId", "");
        o.addProperty("zwOpCorpId", "");
        o.addProperty("isSuperPwd", "0");
        o.addProperty("figureUrl", avatar);
        return o;
    }

    /** LoginBean.UserExtraInfo: password is the server-issued secret. */
    public JsonObject toExtraInfo() {
        JsonObject o = new JsonObject();
        o.addProperty("password", secret);
        o.addProperty("uUserId", uUserId);
        o.addProperty("createTime", createTime);
        o.addProperty("mobileValid", mobile != null ? "1" : "0");
        o.addProperty("transferStatus", transferStatus);
        o.addProperty("activeStatus", activeStatus);
        return o;
    }
}
