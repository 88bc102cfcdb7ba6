package cn.selvolix.lib_pay_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.activity.FragmentContainerActivity;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.customlib.contract.OpenBookContract;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Small view and navigation helpers shared by the Package and circle tests. */
public final class Screens {
    /**
     * Only static helpers; never instantiated.
     */
    private Screens() {
    }

    /**
     * A new user signed in with a new book, opened the way the book picker opens it (with its
     * bookId), so the stand-in's session has it open. Returns the mobile.
     */
    public static String signInWithOpenBook() {
        String mobile = TestSession.signInWithBook();
        // Asserting "success" means the session has the book open before any screen that needs it
        // starts.
        assertEquals("success", openBook(bookId(mobile), true));
        return mobile;
    }

    /** Signs the user in again (after another user's session) with the user's first book open. */
    public static void signInAgain(String mobile) {
        TestSession.signIn(mobile);
        assertEquals("success", openBook(bookId(mobile), true));
    }

    public static String bookId(String mobile) {
        // get(0) fails when the user has no book. The first book is the one signInWithBook made.
        return Backend.get().bookIds("(+86)" + mobile).get(0);
    }

    /**
     * Opens the book as the book picker does; waits for the open's answer when {@code wait} (an
     * expired or over-limit book routes to its screen without answering). Returns the callback.
     */
    public static String openBook(String bookId, boolean wait) {
        // An array so the callbacks can set the answer that the wait below polls.
        final String[] answer = new String[1];
        OpenBookContract.P presenter = new OpenBookContract.P();
        presenter.attachView(RuntimeEnvironment.getApplication(), new OpenBookContract.View() {
            @Override
            public void onOpenSuccess() {
                answer[0] = "success";
            }

            @Override
            public void onOpenFail() {
                answer[0] = "fail";
            }

            @Override
            public void onPickBook() {
                answer[0] = "pick";
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        // Only the bookId is passed, as the book picker does.
        presenter.openBook(params);
        if (wait) {
            Wait.until(() -> answer[0] != null);
        }
        // Without waiting, this is whatever has arrived so far, possibly null.
        return answer[0];
    }

    /**
     * A tab of MainActivity as MainActivity builds it: the fragment behind its route, here hosted
     * by the app's fragment container.
     */
    public static Activity openTab(String path) {
        // The tab is opened with no ParamsBean.
        Intent tab = IntentUtil.getFragmentIntent(RuntimeEnvironment.getApplication(), path, (ParamsBean) null);
        return start(FragmentContainerActivity.class, tab);
    }

    /** The intent the app's router builds for {@code path}. */
    public static Intent route(String path) {
        return ARouterHub.Utils.getIntent(RuntimeEnvironment.getApplication(), path);
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs the activity through resume and makes it visible, so its views are inflated
        // and attached.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the app to start an activity of {@code cls}, skipping others started meanwhile. */
    public static Intent started(Class<?> cls) {
        final Intent[] found = new Intent[1];
        Wait.until(() -> {
            Intent next;
            // getNextStartedActivity removes each intent it returns. Intents skipped here are gone
            // for later started() calls.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents without a component are skipped.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Forgets the activities started so far. */
    public static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** All visible text under {@code v}, one view per line. */
    public static String text(View v) {
        StringBuilder b = new StringBuilder();
        // GONE and INVISIBLE views give "" for themselves and their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // EditText and Button are TextViews too, so typed input and button labels are included.
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    public static String text(Activity a, int id) {
        // Throws when the id is not in the activity's layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The showing dialog whose text contains {@code part}, once it is there. */
    public static Dialog dialogWith(String part) {
        final Dialog[] found = new Dialog[1];
        Wait.until(() -> {
            // The shown-dialog list can still hold dismissed dialogs. isShowing keeps to the open
            // ones, and a copy is iterated.
            for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
                if (d.isShowing() && text(d.getWindow().getDecorView()).contains(part)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Whether a showing dialog contains {@code part}. */
    public static boolean showsDialogWith(String part) {
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (d.isShowing() && text(d.getWindow().getDecorView()).contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the view in {@code d} whose text is {@code label}. */
    public static void clickInDialog(Dialog d, String label) {
        View v = find(d.getWindow().getDecorView(), label);
        // The failure message lists the dialog's text, to show which labels were there.
        assertNotNull("no '" + label + "' in " + text(d.getWindow().getDecorView()), v);
        v.performClick();
    }

    public static View find(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must equal the label, not merely contain it. The first match in
        // depth-first order wins.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Lays the list out on a phone-sized screen so its rows exist, and returns them. */
    public static List<View> rows(RecyclerView rv) {
        // Rows exist only after layout. A 1080 × 6000 px exact size lays out the rows that fit;
        // rows past 6000 px are not returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    /** The row whose text contains {@code part}. */
    public static View row(RecyclerView rv, String part) {
        for (View r : rows(rv)) {
            if (text(r).contains(part)) {
                return r;
            }
        }
        // An AssertionError, so a missing row fails the test with the searched text.
        throw new AssertionError("no row with '" + part + "'");
    }

    public static int count(RecyclerView rv) {
        // Counts the adapter's items, laid out or not. It is 0 while no adapter is set.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }
}
