/**
 * Stand-in for the Qiyu SDK user info (not served). Plain stand-in: the user id and the JSON data
 * string the app fills in.
 */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

    public String userId;

    public String data;
}
