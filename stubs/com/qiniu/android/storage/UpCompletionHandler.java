/**
 * Stand-in for the Qiniu upload completion callback (com.qiniu.android, served version does not
 * match). Plain stand-in.
 */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {

    void complete(String key, ResponseInfo info, JSONObject response);
}
