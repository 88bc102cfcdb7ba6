/*
 * Debug helpers: one logs timing when BaseApp reports debug mode, one overrides the cloud base
 * address from a system property, and switchBaseUrl does nothing.
 */
package cn.selvolix.customlib.util;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.tool.web.manager.NetManager;

public class DebugModelUtil {

    /**
     * 打印执行的时间
     */
    public static void logTime(String tag, String msg) {
        if (!BaseApp.isDebug()) return;
        // The appended number is SystemClock.currentThreadTimeMillis, the time spent running in
        // the calling thread, not wall-clock time.
        Log.e(tag, msg + "-->" + SystemClock.currentThreadTimeMillis());
    }

    /**
     * 读取 Java 系统属性 cloud.baseUrl（如 http://127.0.0.1:8080），设置了就用它替换
     * CloudApi.BASE_URL，并丢弃按旧地址建好的 NetManager；未设置时保持不变。
     * The value is scheme, host and port only; a trailing "/" is removed.
     */
    public static void initBaseUrl() {
        String baseUrl = System.getProperty("cloud.baseUrl");
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        // The value is trimmed before stripping, and the regex removes every trailing slash. A
        // value made only of slashes becomes empty and is then ignored.
        baseUrl = baseUrl.trim().replaceAll("/+$", "");
        if (!TextUtils.isEmpty(baseUrl) && !baseUrl.equals(CloudApi.BASE_URL)) {
            CloudApi.BASE_URL = baseUrl;
            NetManager.clear();
        }
    }

    // 空实现
    public static void switchBaseUrl(String urlType, String urlPt) {
    }
}
