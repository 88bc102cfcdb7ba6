/**
 * Stand-in for the Qiyu SDK event service (not served). Plain stand-in: there is no staff to
 * connect to, so a staff request fails.
 */
package com.qiyukf.unicorn.api.event;

import com.qiyukf.unicorn.api.Unicorn;

public class EventService {

    public static void requestStaff(boolean humanOnly, RequestStaffCallback callback) {
        if (callback != null) {
            callback.onFailed(Unicorn.CODE_NO_SERVICE);
        }
    }
}
