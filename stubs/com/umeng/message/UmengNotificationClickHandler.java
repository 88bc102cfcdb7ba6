/**
 * Stand-in for the Umeng push notification click handler (com.umeng.message, served version does
 * not match). Plain stand-in: the default handling of a custom action does nothing.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
