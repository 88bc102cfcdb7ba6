/**
 * Stand-in for the Umeng share settings (com.umeng.socialize, not served). Plain stand-in: keeps
 * the one setting the app makes.
 */
package com.umeng.socialize;

public class UMShareConfig {

    private boolean mNeedAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean needAuth) {
        mNeedAuthOnGetUserInfo = needAuth;
    }
}
