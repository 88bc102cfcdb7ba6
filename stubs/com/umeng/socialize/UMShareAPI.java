/**
 * Stand-in for the Umeng share API (com.umeng.socialize, not served). Plain stand-in: no platform
 * client can be reached from this build, so every platform reports as not installed and a
 * platform sign-in fails through its listener.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** Action code passed to UMAuthListener for a user-info request. */
    public static final int ACTION_GET_PLATFORM_INFO = 2;

    private static volatile UMShareAPI sInstance;

    private UMShareConfig mShareConfig;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        if (sInstance == null) {
            synchronized (UMShareAPI.class) {
                if (sInstance == null) {
                    sInstance = new UMShareAPI();
                }
            }
        }
        return sInstance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void setShareConfig(UMShareConfig config) {
        mShareConfig = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(platform, ACTION_GET_PLATFORM_INFO, new IllegalStateException(platform + " is not installed"));
        }
    }

    /**
     * No platform screen is ever opened, so there is no result to deliver.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
