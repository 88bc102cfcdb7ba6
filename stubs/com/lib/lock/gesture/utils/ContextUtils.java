/**
 * Stand-in for the lock library's gesture context holder (com.lib.lock, not served). Plain
 * stand-in: keeps the application context for the gesture classes.
 */
package com.lib.lock.gesture.utils;

import android.content.Context;

public class ContextUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
