/**
 * Stand-in for the lock library's biometric prompt manager (com.lib.lock, not served). Plain
 * stand-in: on a device that supports fingerprints (FingerprintCore.isSupport) it shows the
 * system BiometricPrompt and passes its outcome to the callback; otherwise it reports an error
 * at once.
 */
package com.lib.lock.fingerprint;

import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import com.lib.lock.fingerprint.core.FingerprintCore;

public class BiometricPromptManager {

    /** Error code reported when the device has no usable fingerprint sensor. */
    public static final int ERROR_NOT_SUPPORTED = -1;

    private final Activity mActivity;
    private CancellationSignal mCancellationSignal;

    private BiometricPromptManager(Activity activity) {
        mActivity = activity;
    }

    public static BiometricPromptManager from(Activity activity) {
        return new BiometricPromptManager(activity);
    }

    public void authenticate(final OnBiometricIdentifyCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !FingerprintCore.getInstance().isSupport()) {
            callback.onError(ERROR_NOT_SUPPORTED, "设备不支持指纹识别");
            return;
        }
        cancelAuthenticate();
        final CancellationSignal signal = new CancellationSignal();
        mCancellationSignal = signal;
        BiometricPrompt prompt = new BiometricPrompt.Builder(mActivity)
                .setTitle("指纹验证")
                .setDescription("请验证已有指纹")
                .setNegativeButton("使用密码", mActivity.getMainExecutor(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        signal.cancel();
                        callback.onUsePassword();
                    }
                })
                .build();
        prompt.authenticate(signal, mActivity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                callback.onFailed(helpCode, helpString);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED
                        || errorCode == BiometricPrompt.BIOMETRIC_ERROR_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(errorCode, errString == null ? null : errString.toString());
                }
            }
        });
    }

    /**
     * Cancels the prompt in progress, if any.
     */
    public void cancelAuthenticate() {
        if (mCancellationSignal != null && !mCancellationSignal.isCanceled()) {
            mCancellationSignal.cancel();
        }
        mCancellationSignal = null;
    }

    /**
     * Releases the manager when its screen goes away; cancels any prompt still showing.
     */
    public void cancel() {
        cancelAuthenticate();
    }

    public interface OnBiometricIdentifyCallback {

        void onUsePassword();

        void onSucceeded();

        void onFailed(int helpCode, CharSequence helpString);

        void onError(int code, String reason);

        void onCancel();
    }
}
