package cn.selvolix.customlib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.selvolix.customlib.BaseApp;

/**
 * Shows system toasts from anywhere; calls off the main thread are posted to it. A new toast
 * replaces the one still on screen. Empty texts are not shown.
 */
public class ToastUtil {

    /**
     * Only touched in showNow, which always runs on the main thread.
     */
    private static Toast sToast;

    /**
     * Created on the first call from a background thread and reused after that.
     */
    private static Handler sMainHandler;

    public static void toast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void toastLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    /**
     * For failed actions (validation failures, rejected submits).
     */
    public static void toastFail(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /**
     * For input that needs correcting.
     */
    public static void toastWarning(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /**
     * For short confirmations and hints.
     */
    public static void customToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    private static void show(final CharSequence text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Toasts are shown only on the main thread; other threads post to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text, duration);
        } else {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text, duration);
                }
            });
        }
    }

    private static void showNow(CharSequence text, int duration) {
        Context context = BaseApp.getContext();
        // With no application context the toast is dropped silently.
        if (context == null) {
            return;
        }
        if (sToast != null) {
            // Cancelling the previous toast stops toasts from queuing behind each other.
            sToast.cancel();
        }
        sToast = Toast.makeText(context, text, duration);
        sToast.show();
    }
}
