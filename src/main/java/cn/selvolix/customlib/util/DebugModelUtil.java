package cn.selvolix.customlib.util;

import android.os.SystemClock;
import android.util.Log;

import cn.selvolix.customlib.BaseApp;

public class DebugModelUtil {

    /**
     * 打印执行的时间
     */
    public static void logTime(String tag, String msg) {
        // Logs only in debug builds. The time is the thread's CPU time, not the wall clock time.
        if (!BaseApp.isDebug()) return;
        Log.e(tag, msg + "-->" + SystemClock.currentThreadTimeMillis());
    }

    // 空实现
    public static void initBaseUrl() {
    }

    // 空实现
    public static void switchBaseUrl(String urlType, String urlPt) {
    }
}
