package cn.selvolix.customlib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;
import java.util.UUID;

/**
 * Facts about the installed app: package, name, version, channel, debug flag and process.
 */
public class AppUtil {

    /**
     * Name of the manifest meta-data that carries the store channel ("hw", "mi", "otherStore" ...).
     */
    private static final String CHANNEL_META_NAME = "UMENG_CHANNEL";

    /**
     * Stays false until syncIsDebug has run, so isDebug is reliable only after that call.
     */
    private static boolean sIsDebug = false;

    private static String sChannel;

    /**
     * Reads the debuggable flag of the installed package once; isDebug answers from it afterwards.
     */
    public static void syncIsDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // The flag describes the installed app package, not this library's own build.
            sIsDebug = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            sIsDebug = false;
        }
    }

    public static boolean isDebug() {
        return sIsDebug;
    }

    /**
     * True when the current process is the app's main process (its name equals the package name).
     * agreed tells whether the privacy policy was accepted, which decides how the process name
     * may be looked up.
     */
    public static boolean isMainProcess(Context context, boolean agreed) {
        String processName = SystemUtil.getProcessName(context, agreed);
        // A null process name never equals the package name, so an unknown process counts as not
        // the main one.
        return TextUtils.equals(getPackageName(context), processName);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = info.loadLabel(context.getPackageManager());
            // Any failure to load the label gives an empty name rather than null.
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 and "" stand for unknown package info.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The store channel from the manifest meta-data UMENG_CHANNEL, cached after the first read.
     * Returns null when the manifest declares none.
     */
    public static String getMetaDataChannel(Context context) {
        // Only a found channel is cached. When the manifest declares none, each call reads the
        // meta-data again.
        if (sChannel != null) {
            return sChannel;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                Object value = metaData.get(CHANNEL_META_NAME);
                if (value != null) {
                    // Android stores a numeric meta-data value as a number rather than a String,
                    // so the value is converted instead of cast.
                    sChannel = String.valueOf(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sChannel;
    }

    /**
     * A fresh id for one request (the x-request-id header).
     */
    public static String getTraceId() {
        // A random UUID without dashes gives 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * True when the context is (or wraps) an Activity that is finishing or destroyed.
     */
    public static boolean activityFinished(Context context) {
        // The loop unwraps ContextWrappers down to an Activity. A wrapper that returns itself as
        // its base stops it, and a null base ends it because null is no ContextWrapper. An
        // application context gives false.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            return activityFinished((Activity) context);
        }
        return false;
    }

    public static boolean activityFinished(Activity activity) {
        // A null activity counts as finished.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * The store page of this app, or null when no installed app can open market links.
     */
    public static Intent getMarketIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets the store be opened from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no app for market: links, startActivity would throw ActivityNotFoundException, so
        // callers get null instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the main process, whose name is the package name, is counted. Other processes
            // of the app are ignored even when they are in the foreground.
            if (TextUtils.equals(process.processName, packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Reports a connected network, not whether the internet is actually reachable.
        return info != null && info.isConnected();
    }

    /**
     * Starts the app again from its launcher activity in a new task, clearing the old one.
     * Throws ActivityNotFoundException when the package has no launcher activity.
     */
    public static void restartPackage(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new ActivityNotFoundException("No launcher activity for " + context.getPackageName());
        }
        // CLEAR_TASK takes effect only together with NEW_TASK, and it removes every activity of
        // the old task. NEW_TASK also allows starting from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
