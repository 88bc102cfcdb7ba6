/**
 * Stand-in for the Qiyu SDK request-staff event data (not served). Plain stand-in: the app only
 * passes it on and prints it.
 */
package com.qiyukf.unicorn.api.event.entry;

public class RequestStaffEntry {
}
