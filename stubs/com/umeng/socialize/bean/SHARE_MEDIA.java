/**
 * Stand-in for the Umeng share platform list (com.umeng.socialize, not served). Plain stand-in:
 * the platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ
}
