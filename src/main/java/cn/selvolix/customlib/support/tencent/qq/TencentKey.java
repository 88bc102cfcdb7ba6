package cn.selvolix.customlib.support.tencent.qq;

/**
 * 腾讯QQ常量数据类。
 */
public class TencentKey {
    // AppKey，用于生成关联第三方用户的唯一标识
    public static final String APP_KEY = "YOUR_QQ_APP_KEY";
    // Your appId
    public static final String APP_ID = "YOUR_QQ_APP_ID";
    // 要所有权限，不用更改
    public static final String SCOPE = "all";
}
