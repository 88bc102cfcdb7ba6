/**
 * Stand-in for the Qiyu/NIM request callback wrapper (not served). Plain stand-in: success and
 * failure both end in onResult.
 */
package com.qiyukf.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> {

    /** Result code reported with a success. */
    public static final int CODE_SUCCESS = 200;

    public abstract void onResult(int code, T result, Throwable exception);

    public void onSuccess(T result) {
        onResult(CODE_SUCCESS, result, null);
    }

    public void onFailed(int code) {
        onResult(code, null, null);
    }
}
