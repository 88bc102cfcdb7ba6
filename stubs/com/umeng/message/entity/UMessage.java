/**
 * Stand-in for a Umeng push message (com.umeng.message, served version does not match). Plain
 * stand-in: the raw message JSON and its "custom" payload.
 */
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

    public String custom;

    private final JSONObject mRaw;

    public UMessage(JSONObject raw) {
        mRaw = raw;
        custom = raw.optString("custom", null);
    }

    public JSONObject getRaw() {
        return mRaw;
    }
}
