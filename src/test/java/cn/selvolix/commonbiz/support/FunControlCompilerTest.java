package cn.selvolix.commonbiz.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.selvolix.MainActivity;
import cn.selvolix.R;
import cn.selvolix.commonbiz.CommonSteps;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.contract.OpenBookContract;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import standin.Packages;

/**
 * The @FunControl rule on the main screen's tabs: a free (experience) book sees every tab; on a
 * paid book a tab shows when the book's package holds any of its codes and is hidden otherwise.
 * The rule runs when the main screen starts and again after a book switch (RxBus 3).
 */
@RunWith(AppTestRunner.class)
public class FunControlCompilerTest {

    @Test
    public void inventoryTabFollowsThePackageOfAPaidBookAndShowsOnAFreeOne() {
        BookInfo book = CommonSteps.signInWithOpenBook();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View scm = main.findViewById(R.id.btv_scm);
        View report = main.findViewById(R.id.btv_report);
        // Runs the rule's work queued at start before the free-book check.
        shadowOf(Looper.getMainLooper()).idle();
        // the free edition lacks the inventory package (F028) but is not filtered
        assertEquals(View.VISIBLE, scm.getVisibility());

        // the basic edition has no inventory package: the tab goes; the report tab stays
        switchTo(book, Packages.VIP_BASIS);
        // The hiding comes after the reopen and the bus event, so it is waited for.
        Wait.until(() -> scm.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, report.getVisibility());

        // the standard edition has it: the tab comes back
        switchTo(book, Packages.VIP_STANDARD);
        Wait.until(() -> scm.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, report.getVisibility());
    }

    /** Puts the book on an edition and opens it again as a book switch does, then tells the main screen. */
    private static void switchTo(BookInfo book, int edition) {
        // The edition is set before the reopen so that the open brings it back.
        Backend.get().setBookPackage(book.getBookId(), edition);
        final boolean[] done = new boolean[1];
        OpenBookContract.P presenter = new OpenBookContract.P();
        presenter.attachView(RuntimeEnvironment.getApplication(), new OpenBookContract.View() {
            @Override
            public void onOpenSuccess() {
                done[0] = true;
            }

            // A failed open or a pick-book answer leaves the wait unmet.
            @Override
            public void onOpenFail() {
            }

            @Override
            public void onPickBook() {
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookId", book.getBookId());
        presenter.openBook(params);
        Wait.until(() -> done[0]);
        // The edition must have reached the app's user info before the main screen is told.
        assertEquals(edition, UserInfo.getInstance().getBook().getBookVip());
        // Event 3 is the book switch the rule runs on again.
        RxBus.getInstance().send(3);
    }
}
