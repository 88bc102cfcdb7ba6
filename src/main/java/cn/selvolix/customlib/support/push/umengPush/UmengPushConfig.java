/*
 * Holds the credential constants for the Umeng push SDK: the message secret, the app key, and a
 * key with an id or app secret for each vendor push channel.
 */
package cn.selvolix.customlib.support.push.umengPush;

/**
 * 友盟推送常量数据类。
 */
public class UmengPushConfig {
    /**
     * umeng消息推送的密钥 对应umeng应用管理后台-->应用信息-->Message Secret;
     */
    public final static String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    public final static String APP_KEY ="YOUR_UMENG_APP_KEY";
    /**
     * Each vendor channel pairs a key with either an id or an app secret, as the constant names
     * show.
     */
    public static final String HW_KEY = "YOUR_HW_KEY";
    public static final String HW_ID = "YOUR_HW_ID";
    public static final String MeiZu_KEY = "YOUR_MEIZU_KEY";
    public static final String MeiZu_ID = "YOUR_MEIZU_ID";
    public static final String OPPO_KEY = "YOUR_OPPO_KEY";
    public static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";
    public static final String VIVO_KEY = "YOUR_VIVO_KEY";
    public static final String VIVO_APP_SECRET = "YOUR_VIVO_APP_SECRET";
    public static final String XIAO_MI_KEY = "YOUR_XIAO_MI_KEY";
    public static final String XIAO_MI_ID = "YOUR_XIAO_MI_ID";
}
