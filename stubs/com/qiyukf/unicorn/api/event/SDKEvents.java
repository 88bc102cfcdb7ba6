/**
 * Stand-in for the Qiyu SDK event configuration (not served). Plain stand-in: holds the factory
 * the app supplies for SDK events.
 */
package com.qiyukf.unicorn.api.event;

public class SDKEvents {

    public EventProcessFactory eventProcessFactory;
}
