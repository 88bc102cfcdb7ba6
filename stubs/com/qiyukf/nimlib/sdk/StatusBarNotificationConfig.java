/**
 * Stand-in for the Qiyu/NIM status-bar notification settings (not served). Plain stand-in: holds
 * the activity a notification opens and its small icon.
 */
package com.qiyukf.nimlib.sdk;

public class StatusBarNotificationConfig {

    public Class<?> notificationEntrance;

    public int notificationSmallIconId;
}
