/**
 * Stand-in for the agoo register used by Umeng push (com.taobao.agoo, served version does not
 * match). Plain stand-in: records which ACCS config tag push should use.
 */
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {

    private static String sAccsConfigTag;

    public static synchronized void setAccsConfigTag(Context context, String tag) {
        sAccsConfigTag = tag;
    }
}
