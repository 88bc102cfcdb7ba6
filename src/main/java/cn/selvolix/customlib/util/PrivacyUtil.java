package cn.selvolix.customlib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public class PrivacyUtil {

    private static String currentProcessName = "";

    /**
     * 当应用尚未同意隐私政策协议时，不调用AcitivityManager#getRunningAppProcesses获取进程名成。
     * 节省获取进程名称花费的耗时
     *
     * @param context   上下文
     * @param isAgreeof 是否同意隐私政策
     * @return 当前进程名称
     */
    protected static String getCurrentProcessName(Context context, boolean isAgreeof) {

        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }

        /**
         * 通过Application默认进程名称
         */
        currentProcessName = getCurrentProcessNameByApplication();

        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }

        /**
         * 通过ActivityThread获取当前进程名称
         */
        currentProcessName = getCurrentProcessNameByActivityThread();

        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }

        if (isAgreeof) {
            currentProcessName = getCurrentProcessNameByActivityManager(context);
            if (!TextUtils.isEmpty(currentProcessName)) {
                return currentProcessName;
            }
        }

        /**
         * 通过/proc/pid/cmdline文件获取当前进程名称
         */
        currentProcessName = getCurrentProcessNameByProcFile();

        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }

        return currentProcessName;
    }

    /**
     * 通过Application获取进程名称
     *
     * @return 当前进程名称
     */
    private static String getCurrentProcessNameByApplication() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }

        return "";
    }

    /**
     * 通过ActivityThread获取进程名称
     *
     * @return 当前进程名称
     */
    private static String getCurrentProcessNameByActivityThread() {
        String processName = "";

        try {
            Method declaredMethod = Class.forName("android.app.ActivityThread")
                    .getDeclaredMethod("currentProcessName", new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return processName;
    }


    /**
     * 通过/proc/pid/cmdline文件获取进程名称
     *
     * @return 当前进程名称
     */
    private static String getCurrentProcessNameByProcFile() {
        String processName = "";

        BufferedReader reader = null;
        try {

            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            reader = new BufferedReader(new FileReader(file));
            processName = reader.readLine().replace('\u0000', ' ').trim();

        } catch (Exception e) {
            e.printStackTrace();
            processName = "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return processName;
    }

    /**
     * 通过ActivityManager获取进程名称
     *
     * @param context
     * @return 当前进程名称
     */
    public static String getCurrentProcessNameByActivityManager(Context context) {
        if (context == null) {
            return null;
        }

        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }

        for (ActivityManager.RunningAppProcessInfo proc : am.getRunningAppProcesses()) {
            if (proc.pid == pid) {
                return proc.processName;
            }
        }

        return null;
    }
}
