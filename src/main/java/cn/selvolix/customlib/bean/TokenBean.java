package cn.selvolix.customlib.bean;

/**
 * Description: token 对象
 */
public class TokenBean {
    /**
     * Public field read directly; null when no token was returned.
     */
    public String token;

}
