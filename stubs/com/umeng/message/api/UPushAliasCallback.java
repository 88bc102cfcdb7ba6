/**
 * Stand-in for the Umeng push alias callback (com.umeng.message.api, absent from the served
 * version). Plain stand-in.
 */
package com.umeng.message.api;

public interface UPushAliasCallback {

    void onMessage(boolean isSuccess, String message);
}
