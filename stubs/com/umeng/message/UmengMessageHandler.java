/**
 * Stand-in for the Umeng push message handler (com.umeng.message, served version does not match).
 * Plain stand-in: no message arrives here, so the default handling does nothing.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithNotificationMessage(Context context, UMessage message) {
    }

    public void dealWithCustomMessage(Context context, UMessage message) {
    }
}
