/*
 * Static helpers for crash handling and platform quirks. They check whether the top activity opts
 * out of crash handling and spot finalizer watchdog timeouts. They also give each non-main process
 * its own WebView data directory, pick the screen orientation by API level and unwrap a
 * non-Activity context. They share no state.
 */
package cn.selvolix.customlib.helper

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.os.Build
import android.webkit.WebView

import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.annotation.CrashActivityFilter
import cn.selvolix.customlib.util.AppUtil
import cn.selvolix.customlib.util.SystemUtil

import java.util.concurrent.TimeoutException

/**
 * 主要用于对不同版本APP和不同SDK系统进行适配的文件
 */
object AppCompatOrCrashHandler {

    /**
     * Only the top of the activity stack is checked. An empty stack, a missing annotation or
     * filter set to false all give false.
     */
    fun isFilter(application: BaseApp): Boolean {
        val activityStack = application.getActivityStack()
        if (!activityStack.isEmpty()) {
            val clazz: Class<*> = activityStack.peek().javaClass
            if (clazz.isAnnotationPresent(CrashActivityFilter::class.java)) {
                val crashActivityFilter = clazz.getAnnotation(CrashActivityFilter::class.java)
                if (crashActivityFilter != null && crashActivityFilter.filter) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * 是否为finalizer错误
     */
    fun handlerFinalizeError(t: Thread, e: Throwable): Boolean {
        return e is TimeoutException && "FinalizerWatchdogDaemon" == t.name
    }

    /**
     * webview setDataDirectorySuffix(防止多进程下同时访问同一目录)
     */
    fun webViewSetPath(context: Context, isAgree: Boolean) {
        // setDataDirectorySuffix is available for android >= 9
        if (Build.VERSION.SDK_INT >= 28) {
            val processName = SystemUtil.getProcessName(context, isAgree)
            // The main process, whose name equals the package name, keeps the default WebView
            // directory. Every other process gets its own process name as the suffix. Android
            // needs this before the process creates any WebView.
            if (AppUtil.getPackageName(context) != processName) {
                WebView.setDataDirectorySuffix(processName)
            }

        }
    }

    /**
     * 适配 android 8.0 锁定横竖屏的问题
     */
    fun addRequestedOrientation(activity: Activity) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            activity.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            activity.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     *  若context为非Activity的ContextWrapper，则取其baseContext
     */
    fun unwrapContext(context: Context): Context {
        var context = context
        // Activity is itself a ContextWrapper, so it is excluded. Only one layer is removed, so a
        // wrapper around another wrapper returns the inner wrapper.
        if (context !is Activity && context is ContextWrapper) {
            context = context.baseContext
        }
        return context
    }

}
