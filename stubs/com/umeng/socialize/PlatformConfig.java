/**
 * Stand-in for the Umeng share platform keys (com.umeng.socialize, not served). Plain stand-in:
 * records the keys the app registers; nothing here talks to the platforms.
 */
package com.umeng.socialize;

public class PlatformConfig {

    private static String sWeixinAppId;
    private static String sWeixinAppSecret;
    private static String sWXFileProvider;
    private static String sQQAppId;
    private static String sQQAppKey;
    private static String sQQFileProvider;

    public static void setWeixin(String appId, String appSecret) {
        sWeixinAppId = appId;
        sWeixinAppSecret = appSecret;
    }

    public static void setWXFileProvider(String authority) {
        sWXFileProvider = authority;
    }

    public static void setQQZone(String appId, String appKey) {
        sQQAppId = appId;
        sQQAppKey = appKey;
    }

    public static void setQQFileProvider(String authority) {
        sQQFileProvider = authority;
    }
}
