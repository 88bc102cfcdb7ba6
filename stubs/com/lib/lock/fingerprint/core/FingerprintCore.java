/**
 * Stand-in for the lock library's fingerprint core (com.lib.lock, not served). Plain stand-in:
 * isSupport asks the device whether it has fingerprint hardware with a fingerprint enrolled; a
 * machine without a sensor (as here) answers false.
 */
package com.lib.lock.fingerprint.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.lib.lock.fingerprint.utils.FingerContext;

public class FingerprintCore {

    private static volatile FingerprintCore sInstance;

    private FingerprintCore() {
    }

    public static FingerprintCore getInstance() {
        if (sInstance == null) {
            synchronized (FingerprintCore.class) {
                if (sInstance == null) {
                    sInstance = new FingerprintCore();
                }
            }
        }
        return sInstance;
    }

    public boolean isSupport() {
        Context context = FingerContext.getContext();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return false;
        }
        FingerprintManager manager = context.getSystemService(FingerprintManager.class);
        try {
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }
}
