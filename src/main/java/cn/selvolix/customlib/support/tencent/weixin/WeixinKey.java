package cn.selvolix.customlib.support.tencent.weixin;

/**
 * 微信Key常量数据类。
 */
public class WeixinKey {
    /**
     * SCOPE=snsapi_userinfo
     */
    public static final String WEIXIN_SCOPE = "snsapi_userinfo";

    /**
     *随机数字或者英文，可自定义
     */
    public static final String WEIXIN_STATE = "we_login_caakee9989";

    /**
     * APP_ID
     */
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";


    /**
     * APP_SECRET
     */
    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";

    /***
     * 微信公众号
     */
    public static final String USER_NAME = "YOUR_WEIXIN_USER_NAME";
}
