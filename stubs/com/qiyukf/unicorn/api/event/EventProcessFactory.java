/**
 * Stand-in for the Qiyu SDK event-handler factory (not served). Plain stand-in: returns the handler
 * for an event type, or null for none.
 */
package com.qiyukf.unicorn.api.event;

public interface EventProcessFactory {

    UnicornEventBase eventOf(int eventType);
}
