package cn.selvolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.selvolix.testing.Backend;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;
import cn.selvolix.ui.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Test steps of the start chain, done the way a user does them on the app's own screens: start the
 * manifest's launcher, answer the privacy dialog, go through the guide, log in with an SMS code,
 * and follow each screen to the next one the app starts.
 */
public final class LaunchFlow {

    private LaunchFlow() {
    }

    /** The manifest's launcher Intent. */
    public static Intent launcherIntent() {
        // Returns null when the manifest has no launcher activity. Callers then fail on
        // getComponent.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Creates, starts and shows the activity the Intent names, then lets its first requests answer. */
    public static <T extends Activity> T start(Intent intent) {
        try {
            // The activity class must be on the test classpath. Otherwise the failure is reported
            // as an AssertionError.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            @SuppressWarnings("unchecked")
            T activity = (T) Robolectric.buildActivity(cls, intent).setup().get();
            // The condition is already true. The call is there for the pending requests to answer,
            // as the method's contract says.
            Wait.until(() -> true);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next Intent the activity (or one of its fragments) started, waiting for it. */
    public static Intent next(Activity from) {
        // A one-element array carries the Intent out, because the lambda can only capture
        // effectively final locals.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent it returns. A second call gets the one after
        // it, so it cannot be used just to peek.
        Wait.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the next screen the activity opened, after checking which one it is. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = next(from);
        // Only the class name is compared, so any package holding a class with that name passes.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    /**
     * Hands the result a finished screen set back to the screen (or fragment) that started it for
     * a result, as the system does when it closes.
     */
    public static void returnResult(Activity parent, Activity child) {
        // The child must have called finish(), since the system delivers a result only when the
        // screen closes.
        assertEquals(true, child.isFinishing());
        // Robolectric finds the request code by the child's Intent. The child must have been
        // started from that Intent with startActivityForResult.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Wait.until(() -> true);
    }

    /** A fresh install: nothing saved, no session. */
    public static void freshInstall() {
        TestSession.signOut();
    }

    /** The launcher as a fresh install starts it, up to the privacy dialog. */
    public static SplashActivity startSplash() {
        Intent launch = launcherIntent();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return start(launch);
    }

    /** The dialog on screen now, waiting for it. */
    public static Dialog dialog() {
        // A dismissed dialog can still be the latest one, so it must also be showing.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The latest showing dialog once it holds this view (a loading dialog may come first). */
    public static Dialog dialog(int viewId) {
        // dialog() waits as well. If the latest showing dialog lacks the view, waiting continues
        // until another dialog shows.
        Wait.until(() -> dialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** From a fresh install: launcher, accept privacy, guide, one-tap login (no SIM), login screen. */
    public static Activity toLoginScreen() {
        freshInstall();
        SplashActivity splash = startSplash();
        // The privacy dialog's right button accepts the policy.
        dialog(R.id.bw_btn_right).findViewById(R.id.bw_btn_right).performClick();
        Activity guide = follow(splash, cn.selvolix.ui.activity.GuideActivity.class);
        guide.findViewById(R.id.btn_guide).performClick();
        return follow(guide, cn.selvolix.login_default.ui.activity.LoginActivity.class);
    }

    /**
     * On the SMS-code login page: types the mobile and the image code, asks for the SMS code, types
     * the code the backend sent (or, when {@code rightCode} is false, another one), ticks the
     * agreement and presses login.
     */
    public static void smsLogin(Activity login, String mobile, boolean rightCode) {
        // The login screen fetches the image code on start. Wait for it before typing it in.
        Wait.until(() -> Backend.get().lastRandCode() != null);
        setText(login, R.id.et_login_account, mobile);
        setText(login, R.id.et_image_code, Backend.get().lastRandCode());
        // The count is taken before the click, so an earlier toast with the same text does not
        // satisfy the wait.
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.l_msg_code).findViewById(R.id.tv_msg_code).performClick();
        // the screen says the code was sent once the request is answered
        Wait.until(() -> ShadowToast.shownToastCount() > toasts
                && login.getString(R.string.toast_msg_code_send_success).equals(ShadowToast.getTextOfLatestToast()));
        String code = Backend.get().lastSmsCode(mobile);
        // The wrong code always differs from the right one. It is "000000", or "111111" when the
        // right code is "000000".
        setText(login, R.id.et_msg_code, rightCode ? code : code.equals("000000") ? "111111" : "000000");
        ((CheckBox) login.findViewById(R.id.checkbox_agree)).setChecked(true);
        View button = login.findViewById(R.id.btn_login);
        // The assert fails the flow here if the filled fields and the agreement do not enable
        // login.
        assertEquals(true, button.isEnabled());
        button.performClick();
    }

    /** Taps the entry with this text in the list dialog on screen (the "other login methods" list and the like). */
    public static void pickFromList(String text) {
        Dialog dialog = dialog(R.id.recycler_view);
        androidx.recyclerview.widget.RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // The list is measured and laid out by hand at 1080 px wide and at most 1920 px high. This
        // creates its item views, so only entries within that height can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> seen = new ArrayList<>();
        // Only attached children are searched. An entry that would need scrolling is reported as
        // missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.tv_text);
            seen.add(item.getText().toString());
            if (text.equals(item.getText().toString())) {
                item.performClick();
                Wait.until(() -> true);
                return;
            }
        }
        // The texts seen are listed so a failure shows what the dialog offered.
        throw new AssertionError("no entry " + text + " in " + seen);
    }

    /** The first EditText inside a view (e.g. the hidden input of a VerificationCodeView). */
    public static android.widget.EditText firstEditText(View v) {
        // The search is depth-first in child order. The first match wins.
        if (v instanceof android.widget.EditText) {
            return (android.widget.EditText) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.EditText e = firstEditText(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    public static void setText(Activity activity, int id, String text) {
        TextView view = activity.findViewById(id);
        // The id must be a resource id, or getResourceEntryName throws before the message is
        // built.
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.setText(text);
    }

    /** The texts shown on screen (visible TextViews, in layout order). */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // A view that is not visible hides its whole subtree, children included.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Blank texts are dropped and kept texts are trimmed.
            if (t != null && t.toString().trim().length() > 0) {
                texts.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), texts);
            }
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
