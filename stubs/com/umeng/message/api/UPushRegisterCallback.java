/**
 * Stand-in for the Umeng push registration callback (com.umeng.message.api, absent from the
 * served version). Plain stand-in.
 */
package com.umeng.message.api;

public interface UPushRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
