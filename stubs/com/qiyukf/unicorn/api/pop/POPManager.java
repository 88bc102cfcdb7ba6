/**
 * Stand-in for the Qiyu SDK session manager (not served). Plain stand-in: no chat exists, so the
 * session list is always empty.
 */
package com.qiyukf.unicorn.api.pop;

import java.util.ArrayList;
import java.util.List;

public class POPManager {

    public static List<Session> getSessionList() {
        return new ArrayList<>();
    }
}
