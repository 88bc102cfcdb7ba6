/**
 * Stand-in for the lock library's fingerprint listener (com.lib.lock, not served). Plain
 * stand-in.
 */
package com.lib.lock.fingerprint.core;

public interface FingerprintListener {

    void onStartAuthenticateResult(boolean isSuccess);

    void onAuthenticateSuccess();

    void onAuthenticateFailed(int helpId, String errString);

    void onAuthenticateError(int errMsgId, CharSequence errString);

    void onCancel();
}
