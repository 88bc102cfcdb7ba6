/**
 * Stand-in for the Qiyu SDK bot-event listener (not served). Plain stand-in: the callback for a
 * link tapped in a bot message; returns true when handled.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnBotEventListener {

    boolean onUrlClick(Context context, String url);
}
