/**
 * Stand-in for the Umeng WeChat callback screen (com.umeng.socialize, not served). Plain
 * stand-in: WeChat would open it to return a share or sign-in result; no share is ever sent from
 * this build, so it has no result to pass on and closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
