/**
 * Stand-in for the Qiyu customer-service SDK entry point (com.qiyukf.unicorn.api.Unicorn), which is
 * not served. Plain stand-in: there is no chat service here. config and initSdk record their state
 * and isInit answers from it; user info is recorded locally but binding it to the service reports
 * failure; openServiceActivity opens nothing; unread-count listeners are told 0.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;

import java.util.ArrayList;
import java.util.List;

public class Unicorn {

    private static final String TAG = "Unicorn";

    /** Code passed to callbacks when a request needs the chat service, which does not exist here. */
    public static final int CODE_NO_SERVICE = -1;

    private static Context sContext;
    private static String sAppKey;
    private static YSFOptions sOptions;
    private static UnicornImageLoader sImageLoader;
    private static boolean sInit;
    private static YSFUserInfo sUserInfo;
    private static final List<UnreadCountChangeListener> sUnreadListeners = new ArrayList<>();

    public static synchronized void config(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        sContext = context == null ? null : context.getApplicationContext();
        sAppKey = appKey;
        sOptions = options;
        sImageLoader = imageLoader;
    }

    /**
     * Marks the SDK as initialised. It only takes effect after config has been called.
     */
    public static synchronized void initSdk() {
        if (sContext == null) {
            Log.w(TAG, "initSdk called before config");
            return;
        }
        sInit = true;
    }

    public static synchronized boolean isInit() {
        return sInit;
    }

    /**
     * Records the user locally; a null user clears it.
     */
    public static synchronized void setUserInfo(YSFUserInfo userInfo) {
        sUserInfo = userInfo;
    }

    /**
     * Records the user locally, then reports to the callback that binding failed, since there is
     * no service to bind to.
     */
    public static void setUserInfo(YSFUserInfo userInfo, RequestCallbackWrapper<Void> callback) {
        setUserInfo(userInfo);
        if (callback != null) {
            callback.onFailed(CODE_NO_SERVICE);
        }
    }

    public static synchronized void logout() {
        sUserInfo = null;
    }

    /**
     * There is no message cache to clear.
     */
    public static void clearCache() {
    }

    /**
     * Opens nothing: no chat exists in this build.
     */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.w(TAG, "openServiceActivity(" + title + "): no customer-service chat in this build");
    }

    /**
     * Adds (add == true) or removes the listener. A listener that is added is told the current
     * unread count, which is always 0 since no messages can arrive.
     */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (listener == null) {
            return;
        }
        synchronized (Unicorn.class) {
            if (!add) {
                sUnreadListeners.remove(listener);
                return;
            }
            if (!sUnreadListeners.contains(listener)) {
                sUnreadListeners.add(listener);
            }
        }
        listener.onUnreadCountChange(0);
    }
}
