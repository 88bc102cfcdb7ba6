/**
 * Stand-in for the Umeng push agent (com.umeng.message; the served 6.0.1 does not match the app's
 * API). Plain stand-in: there is no push service here. Settings and handlers are recorded,
 * register() reports failure to its callback, and alias calls report false.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.tag.TagManager;

public class PushAgent {

    /** Message passed to callbacks: nothing here can reach a push server. */
    public static final String NO_PUSH_SERVICE = "no push service";

    private static volatile PushAgent sInstance;

    private final Context mContext;
    private final TagManager mTagManager = new TagManager();
    private String mResourcePackageName;
    private boolean mPushCheck;
    private boolean mPullUpEnable;
    private int mDisplayNotificationNumber;
    private UmengMessageHandler mMessageHandler;
    private UmengNotificationClickHandler mNotificationClickHandler;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    public static PushAgent getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PushAgent.class) {
                if (sInstance == null) {
                    sInstance = new PushAgent(context);
                }
            }
        }
        return sInstance;
    }

    public void setResourcePackageName(String packageName) {
        mResourcePackageName = packageName;
    }

    public void setPushCheck(boolean pushCheck) {
        mPushCheck = pushCheck;
    }

    public void setPullUpEnable(boolean pullUpEnable) {
        mPullUpEnable = pullUpEnable;
    }

    public void setDisplayNotificationNumber(int number) {
        mDisplayNotificationNumber = number;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mNotificationClickHandler = handler;
    }

    /**
     * Reports failure: no device token can be obtained without a push service.
     */
    public void register(UPushRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure(NO_PUSH_SERVICE, "push registration is not available in this build");
        }
    }

    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        if (callback != null) {
            callback.onMessage(false, NO_PUSH_SERVICE);
        }
    }

    /**
     * Nothing to start: no push connection exists.
     */
    public void onAppStart() {
    }

    public TagManager getTagManager() {
        return mTagManager;
    }
}
