/*
 * Builds a crash-info text block from device, app, user and book details, and posts exception
 * reports to "/global/exceptionLog" through NetManager. reportApiFail turns a throwable into a
 * stack trace, prefixes the tag text and passes it to reportThrowable with no callback.
 * reportThrowable stops when offline or when the failure came from the log endpoint itself, then
 * fills a parameter map and posts it. log has an empty body.
 */
package cn.selvolix.customlib.util;

import android.text.TextUtils;
import android.util.Log;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.Date;
import java.util.HashMap;

public class AppLogUtil {
    private static final int MAX_STACK_TRACE_SIZE = 128 * 1024 - 1; //128 KB - 1

    public static void log(Object TAG, String msg) {
    }

    /**
     * Returns one newline-ended line per field. The patch version is the fixed text "1", and the
     * bookId line shows "0" when no book is set, else "name:id".
     */
    public static String getCrashExtraInfo() {
        StringBuilder info = new StringBuilder();

        UserInfo userInfo = UserInfo.getInstance();
        BookInfo bookInfo = userInfo.getBook();
        info.append("报错日期：").append(DateUtil.getTodayHHmmss()).append("\n")
                .append("手机产商：").append(SystemUtil.getDeviceBrand()).append("\n")
                .append("手机型号：").append(SystemUtil.getPhoneModel()).append("-").append(AppUtil.getMetaDataChannel(BaseApp.getContext())).append("\n")
                .append("系统版本：").append(SystemUtil.getSystemVersion()).append("\n")
                .append("补丁版本：").append("1").append("\n")
                .append("APP版本：").append(AppUtil.getVersionName(BaseApp.getContext())).append(":")
                .append(AppUtil.getVersionCode(BaseApp.getContext())).append("\n")
                .append("userId：").append(userInfo.getUUserId()).append("\n")
                .append("bookId：").append(bookInfo == null ? "0" : bookInfo.getBookName() + ":" + bookInfo.getBookId()).append("\n");

        return info.toString();
    }


    public static String getStackTrace(Throwable e) {
        return Log.getStackTraceString(e);
    }

    /**
     * The callback may be null, and responses and exceptions are forwarded only when it is set.
     */
    private static void reportThrowable(Object TAG, String exceptionType, String stackTrace, final CommonResponseCallBack<String> commonResponseCallBack) {
        if (!AppUtil.isNetwork(BaseApp.getContext())) {
            return;
        }
        //日志上报接口自身的失败不再上报
        if (TAG instanceof String) {
            // Compared against the same path posted below, so a failed report never starts another
            // report.
            if (TextUtils.equals("/global/exceptionLog", (String) TAG)) {
                return;
            }
        }
        BookInfo bookInfo = UserInfo.getInstance().getBook();
        HashMap<String, Object> params = new HashMap<>();
        params.put("appType", "android");
        params.put("versionCode", AppUtil.getVersionCode(BaseApp.getContext()));
        params.put("channel", AppUtil.getMetaDataChannel(BaseApp.getContext()));
        params.put("exceptionInfo", stackTrace);
        params.put("exceptionType", exceptionType);
        params.put("phoneManufacturers", SystemUtil.getDeviceBrand());
        params.put("phoneModel", SystemUtil.getPhoneModel());
        params.put("systemVersion", SystemUtil.getSystemVersion());
        params.put("appVersion", AppUtil.getVersionName(BaseApp.getContext()));
        params.put("exceptionTime", DateUtil.fmtDateYearMonthDayHHMMSS(new Date()));
        params.put("bookId", bookInfo == null ? "0" : bookInfo.getBookId());
        // TextUtils.isEmpty covers both null and "", so either sends "0" as the user id.
        String p = "0";
        if (!TextUtils.isEmpty(UserInfo.getInstance().getUUserId())) {
            p = UserInfo.getInstance().getUUserId();
        }
        params.put("uUserId", p);
        NetManager.getInstance().requestPost(BaseApp.getContext(), "/global/exceptionLog", params, false, new CommonResponseCallBack<String>() {
            @Override
            public void onResponse(Object TAG, BaseData<String> response) {
                if (commonResponseCallBack != null)
                    commonResponseCallBack.onResponse(TAG, response);
            }

            @Override
            public void onExceptionCallBack(Object TAG, Throwable e) {
                if (commonResponseCallBack != null)
                    commonResponseCallBack.onExceptionCallBack(TAG, e);

            }
        });
    }

    public static void reportApiFail(Object TAG, Throwable throwable) {
        String stackTrace = getStackTrace(throwable);
        // A tag of "/user/info" sends "/user/info" plus a newline and then the trace, while a null
        // tag sends the trace alone.
        AppLogUtil.reportThrowable(TAG, "2", TAG != null ? TAG.toString() + "\n" + stackTrace : stackTrace, null);
    }
}
