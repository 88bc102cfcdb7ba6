/**
 * Stand-in for the China Mobile one-click login privacy-check listener (not served). Plain
 * stand-in: asked before login when the privacy box is unticked; answers through the callback.
 */
package com.cmic.gen.sdk.view;

import android.content.Context;

public interface GenAuthLoginListener {

    void onAuthLoginListener(Context context, AuthLoginCallBack authLoginCallBack);
}
