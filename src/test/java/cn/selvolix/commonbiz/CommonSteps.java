package cn.selvolix.commonbiz;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.contract.OpenBookContract;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Steps the commonbiz/customlib tests share: a signed-in user with an open book, list rows and taps. */
public final class CommonSteps {

    /**
     * Static steps only.
     */
    private CommonSteps() {
    }

    /**
     * Signs a new user in, creates a book the way the add-book screen does and opens it by its id,
     * as the book list (PickBookFragment) does.
     */
    public static BookInfo signInWithOpenBook() {
        TestSession.signIn(TestSession.newMobile());
        BookInfo book = TestSession.createBook("测试账本");
        // done[0] means any answer came. done[1] is set only on success, so a failed open or a
        // pick-book answer ends the wait and then fails the test.
        final boolean[] done = new boolean[2];
        OpenBookContract.P presenter = new OpenBookContract.P();
        presenter.attachView(RuntimeEnvironment.getApplication(), new OpenBookContract.View() {
            @Override
            public void onOpenSuccess() {
                done[0] = true;
                done[1] = true;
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
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookId", book.getBookId());
        presenter.openBook(params);
        Wait.until(() -> done[0]);
        if (!done[1]) {
            fail("the new book did not open");
        }
        return book;
    }

    /** Waits until the list of {@code root} (its loading_layout) has left the loading state. */
    public static void waitListLoaded(View root) {
        final LoadingLayout loading = root.findViewById(cn.selvolix.customlib.R.id.loading_layout);
        assertNotNull("no loading_layout", loading);
        // Only the loading state is waited on; a list that loaded empty or with an error also ends
        // the wait.
        Wait.until(() -> loading.getStatus() != LoadingLayout.LOADING);
    }

    public static void waitListLoaded(Activity activity) {
        waitListLoaded(activity.getWindow().getDecorView());
    }

    /** Lays the list out on a tall screen so every row has a view. */
    public static RecyclerView layout(RecyclerView rv) {
        // A fixed height of 20000 gives every row of a list this size a view. Rows beyond that
        // height would get none and be missed.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    /** The texts shown in the rows of the list, row by row (the texts of one row joined by "|"). */
    public static List<String> rows(RecyclerView rv) {
        layout(rv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(rv.getChildAt(i), sb);
            rows.add(sb.toString());
        }
        return rows;
    }

    private static void texts(View v, StringBuilder sb) {
        // A view that is not VISIBLE is skipped with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing, so a row never holds an empty segment between separators.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), sb);
            }
        }
    }

    /** Taps the row showing {@code text}: the nearest view around that text that takes taps. */
    public static void tapRow(RecyclerView rv, String text) {
        layout(rv);
        TextView tv = findText(rv, text);
        assertNotNull("no row shows " + text + " in " + rows(rv), tv);
        View v = tv;
        // The climb goes from the text up to the first ancestor that has a click listener. The
        // list itself does not count as a row.
        while (v != null && v != rv && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        if (v == null || v == rv) {
            fail("the row " + text + " takes no taps");
        }
        v.performClick();
    }

    /** The visible TextView whose text, trimmed, is {@code text}. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Depth-first search: the first match wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
