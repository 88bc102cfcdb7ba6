package cn.selvolix.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.schedulers.Schedulers;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the app's background requests have answered. */
public final class Wait {
    private Wait() {
    }

    /**
     * Idles the main looper, then tests the condition, every 20 ms. After 15 s it fails with the
     * latest toast text in the message.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; latest toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                // The sleep lets background threads answer before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until no loading dialog shows: the requests that opened one have answered. */
    public static void untilLoaded() {
        // A loading dialog is one that shows the loading text view; other dialogs do not hold the
        // wait.
        until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()
                && d.findViewById(cn.selvolix.customlib.R.id.id_tv_loading_dialog_text) != null));
    }

    /**
     * After a test: runs the main looper until the backend has been quiet a moment (at most 5 s),
     * then stops RxJava's timers (SMS countdowns, job polling) with a fresh computation scheduler, so nothing
     * of this test reaches the main looper during the next one's start.
     */
    public static void drain() {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && !Backend.get().isQuiet(150)) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        // A last idle delivers what arrived during the final pass.
        shadowOf(Looper.getMainLooper()).idle();
        // only the timers' scheduler: stopping a request's thread would reach the app's crash handler
        Schedulers.computation().shutdown();
        // Restarted so the next test still has a computation scheduler.
        Schedulers.computation().start();
    }
}
