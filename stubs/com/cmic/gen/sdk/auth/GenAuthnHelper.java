/**
 * Stand-in for the China Mobile one-click login helper (com.cmic.gen.sdk, not served). Plain
 * stand-in: this build has no SIM and no carrier authentication, so the network type names no
 * operator and loginAuth reports failure to its listener, as on a phone without a SIM; the auth page
 * is never shown.
 */
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenLoginPageInListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GenAuthnHelper {

    private static final String TAG = "GenAuthnHelper";

    /** Result code reported by loginAuth here; it is not the success code, meaning no SIM. */
    public static final String RESULT_NO_SIM = "200010";

    private static volatile GenAuthnHelper sInstance;
    private static boolean sDebugMode;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private GenAuthThemeConfig mThemeConfig;
    private GenLoginPageInListener mPageInListener;
    private int mRequestCode;

    private GenAuthnHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static GenAuthnHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (GenAuthnHelper.class) {
                if (sInstance == null) {
                    sInstance = new GenAuthnHelper(context);
                }
            }
        }
        return sInstance;
    }

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    /**
     * Describes the current carrier and network; with no SIM the operator type is "0" (none).
     */
    public JSONObject getNetworkType(Context context) {
        JSONObject result = new JSONObject();
        try {
            result.put("operatortype", "0");
            result.put("networktype", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setAuthThemeConfig(GenAuthThemeConfig themeConfig) {
        // Only stored and never read here, since no auth page opens; the real helper styles its
        // auth page with it.
        mThemeConfig = themeConfig;
    }

    public void setPageInListener(GenLoginPageInListener listener) {
        // Never called in this stub, unlike the real helper, which reports through it when its
        // auth page is shown.
        mPageInListener = listener;
    }

    /**
     * Reports, on the main thread, that one-click login cannot run: the result carries a
     * non-success "resultCode" and a description in "authTypeDes" and "desc".
     */
    public void loginAuth(String appId, String appKey, final GenTokenListener listener) {
        final int requestCode;
        synchronized (this) {
            requestCode = ++mRequestCode;
        }
        final JSONObject result = new JSONObject();
        try {
            result.put("resultCode", RESULT_NO_SIM);
            result.put("authTypeDes", "未检测到SIM卡，无法一键登录");
            result.put("desc", "no SIM card, one-click login unavailable");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (sDebugMode) {
            Log.d(TAG, "loginAuth -> " + result);
        }
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenComplete(requestCode, result);
            }
        });
    }

    /**
     * No auth page is ever opened, so there is nothing to close.
     */
    public void quitAuthActivity() {
    }
}
