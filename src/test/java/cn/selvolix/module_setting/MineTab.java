package cn.selvolix.module_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.testing.Wait;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the Mine tab as a user does: the tab fragment MainActivity builds through its route, the rows that open
 * screens, the screens' own buttons and dialogs. Shared by the module_setting tests.
 */
public final class MineTab {

    /**
     * Static helpers only; never instantiated.
     */
    private MineTab() {
    }

    /**
     * Signs a new user in with a new book (TestSession), then opens that book by its id, as the
     * book picker opens a chosen book. Returns the user's mobile.
     */
    public static String signIn() {
        String mobile = cn.selvolix.testing.TestSession.signInWithBook();
        openBook(cn.selvolix.customlib.bean.UserInfo.getInstance().getBook().getBookId());
        return mobile;
    }

    /** Opens the book through the login presenter, with its id. */
    public static void openBook(String bookId) {
        // A one-element array, so the anonymous callbacks can set it. Any callback ends the wait,
        // failures included.
        final boolean[] done = new boolean[1];
        cn.selvolix.lib_login_logic.presenter.LoginPresenter presenter = new cn.selvolix.lib_login_logic.presenter.LoginPresenter();
        presenter.attachView(org.robolectric.RuntimeEnvironment.getApplication(), new cn.selvolix.lib_login_logic.view.ILoginView() {
            @Override
            public void onLoginError() {
                done[0] = true;
            }

            @Override
            public void onNeedRandCode() {
                done[0] = true;
            }

            @Override
            public void onOpenSuccess() {
                done[0] = true;
            }

            @Override
            public void onOpenFail() {
                done[0] = true;
            }

            @Override
            public void onPickBook() {
                done[0] = true;
            }
        });
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("bookId", bookId);
        presenter.doOpenBook(params);
        // On timeout, the failure says what the screen showed.
        waitFor(() -> done[0]);
    }

    /** The Mine tab fragment (route "/setting/MineFragment", as MainActivity gets it) shown in a plain host. */
    public static AppCompatActivity open() {
        // A plain host activity, so the tab is tested without building MainActivity.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment tab = ARouterHub.Utils.getFragment("/setting/MineFragment");
        // commitNow, so the fragment's view exists before the host is returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "mine").commitNow();
        idle();
        return host;
    }

    public static void idle() {
        // The condition holds at once, so the only effect is the pending work Wait.until runs.
        Wait.until(() -> true);
    }

    /** Waits for the app's requests until {@code condition} holds; on timeout says what the screen shows. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        try {
            Wait.until(condition);
        } catch (AssertionError e) {
            // Keeps the original timeout as the cause.
            throw new AssertionError("timed out; " + shown(), e);
        }
    }

    /** Presses the view and waits until the screen has finished (its request answered). */
    public static void pressAndFinish(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        waitFor(activity::isFinishing);
    }

    /** The app's "required field" message for a field labelled {@code label}. */
    public static String notEmpty(String label) {
        return org.robolectric.RuntimeEnvironment.getApplication()
                .getString(cn.selvolix.customlib.R.string.something_not_empty, label);
    }

    /** Forgets the screens started so far. */
    public static void clearStarted(Activity from) {
        // Drains and drops every Intent started so far, so a later follow or answer sees only
        // newer ones.
        lastStarted(from);
    }

    /** Clicks the view and returns the screen it started, created as the system would with the started Intent. */
    public static <T extends Activity> T click(Activity from, int viewId, Class<T> expected) {
        View v = from.findViewById(viewId);
        assertNotNull("no view " + from.getResources().getResourceEntryName(viewId), v);
        v.performClick();
        idle();
        return follow(from, expected);
    }

    /** The screens opened by {@link #follow}, with the Intent each was started with. */
    private static final java.util.Map<Activity, Intent> STARTED = new java.util.WeakHashMap<>();

    /** The Intent started last (started screens are recorded app-wide; earlier ones are dropped). */
    private static Intent lastStarted(Activity from) {
        Intent last = null;
        Intent next;
        // The started queue is app-wide. Everything before the last Intent is consumed and lost.
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            last = next;
        }
        return last;
    }

    /** The screen {@code from} started last, created with that Intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = lastStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName() + "; " + shown(), intent);
        // Fails if the click started a different screen than the caller expects.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The screen is built with the started Intent, so its extras reach it as they would on a
        // device.
        T screen = Robolectric.buildActivity(expected, intent).setup().get();
        STARTED.put(screen, intent);
        idle();
        return screen;
    }

    /** Opens the screen of an ARouter path the way the app's callers build its Intent. */
    public static <T extends Activity> T route(Activity from, String path, Class<T> expected) {
        from.startActivity(ARouterHub.Utils.getIntent(from, ARouterHub.Utils.getPostcard(path)));
        return follow(from, expected);
    }

    /** Confirms the date picker (TimePickerView) the screen shows, with the date it offers. */
    public static void submitPicker(Activity activity) {
        View submit = activity.getWindow().getDecorView().findViewWithTag("submit");
        assertNotNull("no picker shown", submit);
        submit.performClick();
        idle();
    }

    /** Waits until {@code from} has started a screen (after its request answered). */
    public static void waitStarted(Activity from) {
        // Peeks without consuming, so follow or answer can still take the Intent.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    /** Hands the result the finished {@code child} set back to {@code parent}, which started it. */
    public static void returnResult(Activity parent, Activity child) {
        // Only screens opened through follow (or route) have a recorded Intent; any other child
        // fails here.
        Intent started = STARTED.get(child);
        assertNotNull(started);
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Hands a picker's result back to {@code parent}. */
    public static void answer(Activity parent, int resultCode, Intent data) {
        // Takes the last started Intent as the picker's. Any earlier started Intents are dropped.
        Intent started = lastStarted(parent);
        assertNotNull("no picker started; " + shown(), started);
        shadowOf(parent).receiveResult(started, resultCode, data);
        idle();
    }

    public static void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    public static void edit(Activity activity, int menuItemViewId, String text) {
        SuperMenuItemView v = activity.findViewById(menuItemViewId);
        v.setCenterRightEditString(text);
    }

    public static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    /** Types into the first text field inside the view (an input widget such as LoginPswItemView). */
    public static void setText(Activity activity, int viewId, String text) {
        View v = activity.findViewById(viewId);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(viewId), v);
        android.widget.EditText field = firstEditText(v);
        assertNotNull("no text field in " + activity.getResources().getResourceEntryName(viewId), field);
        field.setText(text);
    }

    /**
     * Depth-first in child order; returns null when the tree has no EditText.
     */
    private static android.widget.EditText firstEditText(View v) {
        if (v instanceof android.widget.EditText) {
            return (android.widget.EditText) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.EditText found = firstEditText(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the confirm button of the latest two-button dialog (BuilderDialog). */
    public static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        // The right button is the confirm button.
        d.findViewById(cn.selvolix.customlib.R.id.bw_btn_right).performClick();
        idle();
    }

    /** Picks the row showing {@code text} in the latest bottom-list dialog. */
    public static void pickInDialog(String text) {
        View[] found = new View[1];
        // the latest dialog showing the text (it may come up after a loading dialog, on an answer)
        try {
            // Each poll searches again, since the rows may only show once a loading dialog gives
            // way.
            Wait.until(() -> (found[0] = inDialog(text)) != null);
        } catch (AssertionError e) {
            Dialog d = ShadowDialog.getLatestDialog();
            throw new AssertionError("no row " + text + " in " + (d == null ? "no dialog" : texts(d.getWindow().getDecorView())), e);
        }
        View row = found[0];
        // Climbs to the nearest ancestor with a click listener, which is what takes the tap.
        while (row != null && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
    }

    /** The view showing {@code text} in the latest showing dialog that has it, or null. */
    public static View inDialog(String text) {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        // Newest dialog first, skipping dialogs no longer showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                View decor = shown.get(i).getWindow().getDecorView();
                // Measured 1080 wide with unbounded height and then laid out, so lists inside the
                // dialog bind their rows before the search.
                decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                decor.layout(0, 0, 1080, decor.getMeasuredHeight());
                View found = findText(decor, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String toast() {
        // Gives "null" when no toast has shown.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The latest toast and the text of the latest dialog, for failure messages. */
    public static String shown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return "toast: " + toast() + "; dialog: " + (d == null ? "none" : texts(d.getWindow().getDecorView()));
    }

    /** All the text the view tree shows (visible views only), joined with "|". */
    public static String texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return String.join("|", out);
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree from the text.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Exact match after trimming, unlike the contains checks done on texts().
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the list row showing {@code text}: the row's own click listener, as a tap on it. */
    public static void clickRow(Activity activity, String text) {
        View row = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no row " + text + " in " + texts(activity), row);
        // Stops at the direct child of a RecyclerView (the row itself) even when it has no
        // listener of its own.
        while (row != null && !(row.getParent() instanceof RecyclerView) && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
    }

    /** Waits until the screen (laid out again) shows {@code text}. */
    public static void waitShows(Activity activity, String text) {
        waitFor(() -> {
            relayout(activity);
            return texts(activity).contains(text);
        });
    }

    /** Waits until the screen (laid out again) no longer shows {@code text}. */
    public static void waitGone(Activity activity, String text) {
        waitFor(() -> {
            relayout(activity);
            return !texts(activity).contains(text);
        });
    }

    /** Waits until the screen (laid out again) shows {@code shows} and no longer shows {@code gone}. */
    public static void waitSwap(Activity activity, String shows, String gone) {
        waitFor(() -> {
            relayout(activity);
            String text = texts(activity);
            return text.contains(shows) && !text.contains(gone);
        });
    }

    /** Lays the screen out again, so lists bind the rows they were just given. */
    public static void relayout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // A fixed 1080 x 12000 layout, so lists bind as many rows as fit.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(12000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 12000);
        // Runs the work the layout posted to the main thread.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
