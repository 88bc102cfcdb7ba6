/**
 * Stand-in for the Qiyu SDK chat-screen customization (not served). Plain stand-in: holds the
 * values the app sets.
 */
package com.qiyukf.unicorn.api;

public class UICustomization {

    public String rightAvatar;

    public int inputTextColor;

    public boolean hideKeyboardOnEnterConsult;
}
