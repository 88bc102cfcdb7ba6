package cn.selvolix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the program as a device would: the manifest's Application, then its launcher activity,
 * with the stand-in backend as its server. It does the host's part only (start each activity the
 * program asks for, let its requests answer) and prints where the program got to: the screen and
 * the texts it shows. Run with {@code mvn -q test -Dtest=LaunchProgram}.
 */
@RunWith(AppTestRunner.class)
public class LaunchProgram {

    /** How long the program may stay without starting another screen before it is taken as settled. */
    private static final long QUIET_MS = 3000;

    @Test
    public void launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("Server: " + Backend.get().baseUrl());
        Activity screen = start(launcher);
        long quietSince = System.currentTimeMillis();
        // The run settles once QUIET_MS pass without a new screen. Each new screen restarts the
        // timer, so a program that keeps starting screens never settles.
        while (System.currentTimeMillis() - quietSince < QUIET_MS) {
            Wait.until(() -> true);
            // Only the current screen's started Intents are checked. Starts from earlier screens
            // after moving on are not followed.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = start(next);
                quietSince = System.currentTimeMillis();
            }
        }
        System.out.println("Screen: " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
        System.out.println("Texts: " + LaunchFlow.texts(screen));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + LaunchFlow.texts(dialog.getWindow().getDecorView()));
        }
    }

    private static Activity start(Intent intent) {
        System.out.println("Starting: " + intent.getComponent().getClassName());
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Unlike LaunchFlow.start there is no wait here. The loop's wait lets the new screen's
            // requests answer.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
