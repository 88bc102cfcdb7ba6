package cn.selvolix.customlib.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Builds and starts intents that leave the app (browser, WeChat) and wraps the activity-result API.
 */
public class IntentUtils {

    private static final String WX_PACKAGE_NAME = "com.tencent.mm";

    /**
     * Opens the url in whatever app handles it (normally the browser). NEW_TASK is set so it can be
     * started from a non-Activity context.
     */
    public static Intent getHtmlIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Starts the intent; when no app can handle it the user is told so instead of crashing.
     */
    public static void startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            // The flag is added to the passed intent itself, so it stays set if the caller reuses
            // that intent.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toast("未安装此应用");
        }
    }

    /**
     * Opens WeChat, or tells the user it is not installed.
     */
    public static void goToWx(Activity activity) {
        // Null when WeChat is not installed or has no launcher activity. From Android 11 it is
        // also null unless the package is declared visible in the manifest.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(WX_PACKAGE_NAME);
        if (intent == null) {
            ToastUtil.toast("未安装微信");
            return;
        }
        startActivity(activity, intent);
    }

    /**
     * Registers a plain start-for-result launcher. Must be called before the caller is started.
     */
    public static ActivityResultLauncher<Intent> registerForActivityResult(ActivityResultCaller caller,
                                                                        ActivityResultCallback<ActivityResult> callback) {
        // The returned launcher is bound to the caller's lifecycle and works only while that
        // caller exists.
        return caller.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), callback);
    }

    /**
     * Starts intent through a launcher from registerForActivityResult; a null launcher or intent
     * does nothing.
     */
    public static void launch(Context context, ActivityResultLauncher<Intent> launcher, Intent intent) {
        if (launcher == null || intent == null) {
            return;
        }
        try {
            launcher.launch(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toast("未安装此应用");
        }
    }
}
