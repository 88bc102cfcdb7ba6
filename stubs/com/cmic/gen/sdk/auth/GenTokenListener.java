/**
 * Stand-in for the China Mobile one-click login token listener (not served). Plain stand-in.
 */
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

public interface GenTokenListener {

    void onGetTokenComplete(int requestCode, JSONObject result);
}
