/**
 * Stand-in for the lock library's settings store (com.lib.lock, not served). Plain stand-in: keeps
 * the gesture pattern and the fingerprint-lock flag in SharedPreferences.
 */
package com.lib.lock.gesture.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lib.lock.gesture.utils.ContextUtils;

public class SPManager {

    private static final String SP_NAME = "lib_lock";
    private static final String KEY_PATTERN = "pattern";
    private static final String KEY_FINGER_PRINT = "finger_print";

    private static volatile SPManager sInstance;

    private String mPattern;
    private boolean mPatternLoaded;

    private SPManager() {
    }

    public static SPManager getInstance() {
        if (sInstance == null) {
            synchronized (SPManager.class) {
                if (sInstance == null) {
                    sInstance = new SPManager();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences getSp() {
        return ContextUtils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Loads the saved pattern into memory, so later checks need not read the file.
     */
    public synchronized void initPattern() {
        mPattern = getSp().getString(KEY_PATTERN, null);
        mPatternLoaded = true;
    }

    /**
     * The saved pattern as written by LockPatternUtil.patternToString, or null when none is set.
     */
    public synchronized String getPattern() {
        if (!mPatternLoaded) {
            initPattern();
        }
        return mPattern;
    }

    public synchronized void setPattern(String pattern) {
        mPattern = pattern;
        mPatternLoaded = true;
        getSp().edit().putString(KEY_PATTERN, pattern).apply();
    }

    public synchronized void clearPattern() {
        mPattern = null;
        mPatternLoaded = true;
        getSp().edit().remove(KEY_PATTERN).apply();
    }

    public boolean hasPatternPSW() {
        return !TextUtils.isEmpty(getPattern());
    }

    public boolean hasFingerPrint() {
        return getSp().getBoolean(KEY_FINGER_PRINT, false);
    }

    public void setHasFingerPrint(boolean hasFingerPrint) {
        getSp().edit().putBoolean(KEY_FINGER_PRINT, hasFingerPrint).apply();
    }
}
