package cn.selvolix.customlib.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationManagerCompat;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.helper.PermissionHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.UUID;

/**
 * Device facts and system screens: phone, clipboard, camera, keyboard, settings, market.
 */
public class SystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * True on the main (UI) thread.
     */
    public static boolean checkMain() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Name of the current process. Before the privacy policy is accepted (isAgree false) the list
     * of running processes is not queried; the name comes from the platform (API 28+) or from
     * /proc/self/cmdline. Falls back to the package name when nothing answers.
     */
    public static String getProcessName(Context context, boolean isAgree) {
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Available from API 28 only. Older releases skip straight to the process list or
            // cmdline.
            name = Application.getProcessName();
        }
        if (TextUtils.isEmpty(name) && isAgree) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Both the service and its process list may be null; either leaves name empty for the
            // cmdline fallback.
            List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
            if (processes != null) {
                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == pid) {
                        name = process.processName;
                        break;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = readCmdline();
        }
        // Outside Android (/proc of a JVM) the command line is not a process name of this package.
        if (TextUtils.isEmpty(name) || !name.startsWith(context.getPackageName())) {
            name = context.getPackageName();
        }
        return name;
    }

    private static String readCmdline() {
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            // A single read of at most 256 bytes; a longer command line is cut off.
            byte[] buffer = new byte[256];
            int len = in.read(buffer);
            if (len <= 0) {
                return null;
            }
            int end = 0;
            // Arguments in cmdline are separated by zero bytes, and the first one is the process
            // name.
            while (end < len && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end).trim();
        } catch (Exception e) {
            // Any failure yields null, so the caller falls back to the package name.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The phone's IMEI. Needs READ_PHONE_STATE; throws SecurityException without it (and always
     * from Android 10, where apps may no longer read it).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        TelephonyManager manager = (TelephonyManager) BaseApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            throw new IllegalStateException("no telephony service");
        }
        // Throws SecurityException when the permission is missing or no longer granted to apps.
        return manager.getDeviceId();
    }

    /**
     * A device id of the app's own making (random UUID without dashes); callers store it.
     */
    public static String getMineId() {
        // A new value on every call: 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Follows the current configuration, so width and height swap on rotation.
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }

    public static void hideInputKey(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view's window token still lets the keyboard be
            // hidden.
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showInputKey(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus();
            // Focus is requested first because the keyboard attaches to the focused view.
            // SHOW_IMPLICIT is a hint the system may ignore.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void putTextIntoClip(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
        // Shown after every copy, whatever the caller copied.
        ToastUtil.customToast("复制成功");
    }

    /**
     * Copies a WeChat id so the user can paste it into WeChat's search.
     */
    public static void copyWx(Activity activity, String wx) {
        if (TextUtils.isEmpty(wx)) {
            return;
        }
        putTextIntoClip(activity, wx);
    }

    /**
     * Asks for CALL_PHONE through the helper and dials the number once granted. tel may carry the
     * "tel:" prefix or not.
     */
    public static void callMobile(PermissionHelper helper, final Activity activity, String tel) {
        if (activity == null || TextUtils.isEmpty(tel)) {
            return;
        }
        // The prefix is added only when missing. The 4-character "tel:" is what substring(4)
        // strips in the fallback toast.
        final String uri = tel.startsWith("tel:") ? tel : "tel:" + tel;
        helper.requestPermissions("拨打电话需要电话权限", new PermissionHelper.PermissionListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void doAfterGrand(String... perms) {
                // ACTION_CALL dials at once, without the dialer screen, which is why CALL_PHONE is
                // requested.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException | SecurityException e) {
                    ToastUtil.customToast("当前机型不支持拨号，请致电 " + uri.substring(4));
                }
            }

            @Override
            public void doAfterDenied(String... perms) {
                // An empty tip selects the open-permission-settings dialog.
                permissionDeniedTip(activity, "");
            }
        }, Manifest.permission.CALL_PHONE);
    }

    /**
     * Tells the user a permission was refused. With an empty tip the standard "open the app's
     * permission settings" dialog is shown.
     */
    public static void permissionDeniedTip(Activity activity, String tip) {
        // No dialog is shown on a finishing activity, whose window is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(tip)) {
            DialogUtil.showSetAppPermission(activity);
        } else {
            DialogUtil.show(activity, tip);
        }
    }

    /**
     * Opens the camera to take a picture into file; the result comes back under requestCode.
     */
    public static void startActionCapture(Activity activity, File file, int requestCode) {
        if (activity == null || file == null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; the camera app writes into file.
            parent.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(activity, file));
        // Lets the camera app write to the content URI it receives.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toast("未找到相机应用");
        }
    }

    /**
     * Opens the file with the app that handles mimeType (for example the package installer for
     * an apk).
     */
    public static void startActionFile(Context context, File file, String mimeType) {
        // A null or missing file does nothing, with no message.
        if (file == null || !file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtil.getUriForFile(context, file), mimeType);
        // NEW_TASK because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toast("未安装此应用");
        }
    }

    /**
     * Opens the store page of packageName.
     */
    public static void gotoMarket(Activity activity, String packageName) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toast("未安装应用市场");
        }
    }

    public static boolean notifyIsOpen(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * The app's notification settings screen (the app details screen before Android 8), or null
     * when the device has none.
     */
    public static Intent getPermissionIntent(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = getAppDetailsIntent(context);
        }
        // NEW_TASK so the intent can also be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Callers must handle null, which means no activity on the device takes this intent.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }

    /**
     * The app details screen, where permissions are switched on; null when the device has none.
     */
    public static Intent jumpPermissionIntent(Activity activity) {
        Intent intent = getAppDetailsIntent(activity);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }

    private static Intent getAppDetailsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The details screen expects a "package:<name>" URI.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }
}
