/**
 * Stand-in for the ACCS client used by Umeng push (com.taobao.accs, served version does not
 * match). Plain stand-in: records the config; no connection is made, since there is no push
 * service here.
 */
package com.taobao.accs;

import android.content.Context;

public class ACCSClient {

    private static AccsClientConfig sConfig;

    public static synchronized void init(Context context, AccsClientConfig config) {
        sConfig = config;
    }
}
