/**
 * Stand-in for the lock library's fingerprint context holder (com.lib.lock, a source module that
 * is not served). Plain stand-in: keeps the application context for the fingerprint classes.
 */
package com.lib.lock.fingerprint.utils;

import android.content.Context;

public class FingerContext {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
