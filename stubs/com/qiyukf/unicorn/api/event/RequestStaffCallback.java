/**
 * Stand-in for the Qiyu SDK request-staff callback (not served). Plain stand-in.
 */
package com.qiyukf.unicorn.api.event;

public interface RequestStaffCallback {

    void onSuccess();

    void onFailed(int code);
}
