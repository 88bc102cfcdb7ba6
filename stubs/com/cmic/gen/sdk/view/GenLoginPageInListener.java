/**
 * Stand-in for the China Mobile one-click login page-shown listener (not served). Plain stand-in.
 */
package com.cmic.gen.sdk.view;

import org.json.JSONObject;

public interface GenLoginPageInListener {

    void onLoginPageInComplete(String resultCode, JSONObject jsonObject);
}
