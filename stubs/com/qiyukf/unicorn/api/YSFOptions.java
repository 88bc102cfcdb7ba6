/**
 * Stand-in for the Qiyu SDK options object (not served). Plain stand-in: holds the options the app
 * sets.
 */
package com.qiyukf.unicorn.api;

import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.event.SDKEvents;

public class YSFOptions {

    public StatusBarNotificationConfig statusBarNotificationConfig;

    public UICustomization uiCustomization;

    public OnBotEventListener onBotEventListener;

    public SDKEvents sdkEvents;
}
