/**
 * Stand-in for a Qiyu SDK event handler (not served). Plain stand-in.
 */
package com.qiyukf.unicorn.api.event;

import android.content.Context;

public interface UnicornEventBase<T> {

    void onEvent(T entry, Context context, EventCallback<T> callback);
}
