/*
 * Uncaught-exception handler that first lets AppCompatOrCrashHandler absorb finalizer errors.
 * Otherwise it restarts the package unless the application is filtered, calls the application's
 * exit, and then passes the exception to the previous default handler.
 */
package cn.selvolix.customlib.helper;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.util.AppUtil;

//捕获崩溃信息
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private BaseApp application;

    public CrashHandler(BaseApp application) {
        // Captured before this handler is installed, so the last step reaches the previous
        // handler.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.application = application;
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {

        if (AppCompatOrCrashHandler.INSTANCE.handlerFinalizeError(t, e)) {
            return;
        }

        // 没有捕获Finalizer异常，直接抛出去继续处理

        // 杀进程
        if (!AppCompatOrCrashHandler.INSTANCE.isFilter(application)) {
            AppUtil.restartPackage(application.getApplicationContext());
        }

        application.exit();
        mDefaultHandler.uncaughtException(t, e);
    }
}
