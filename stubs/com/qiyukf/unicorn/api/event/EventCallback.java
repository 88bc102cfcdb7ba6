/**
 * Stand-in for the Qiyu SDK event result callback (not served). Plain stand-in: how a handler tells
 * the SDK it processed, did not process, or intercepted an event.
 */
package com.qiyukf.unicorn.api.event;

public interface EventCallback<T> {

    void onProcessEventSuccess(T entry);

    void onNotPorcessEvent();

    void onInterceptEvent();
}
