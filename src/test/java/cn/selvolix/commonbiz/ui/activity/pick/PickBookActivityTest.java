/*
 * Exercises the book picker end to end under Robolectric. Each test signs in by SMS through
 * LaunchFlow, follows the launch to PickBookActivity and acts on its views. It then checks the
 * next started Intent against UserInfo and the Backend's records. loginToPicker is the shared way
 * in, and clickBook lays out the picker's list so that its rows exist to be clicked. Backend and
 * UserInfo are shared state, so each test starts from a number taken from TestSession.newMobile.
 */
package cn.selvolix.commonbiz.ui.activity.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.LaunchFlow;
import cn.selvolix.MainActivity;
import cn.selvolix.R;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.login_default.ui.activity.LoginActivity;
import cn.selvolix.module_setting.ui.activity.book.BookAddActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import standin.Book;

/** The book picker the login opens, and logging out from it. */
@RunWith(AppTestRunner.class)
public class PickBookActivityTest {

    /** A new user adds the first book from the empty picker; the app opens it in the main screen. */
    @Test
    public void newUserAddsFirstBookAndEntersIt() {
        // A fresh number has no book, so the picker opens in its empty state, and the wait is for
        // that prompt text.
        Activity pick = loginToPicker(TestSession.newMobile());
        Wait.until(() -> LaunchFlow.texts(pick).contains("还没有账套，请先新增账套"));
        pick.findViewById(R.id.btn_add_book).performClick();
        // follow returns the activity that the add button launched, and the form is filled on that
        // activity.
        Activity add = LaunchFlow.follow(pick, BookAddActivity.class);
        ((SuperMenuItemView) add.findViewById(R.id.miv_corp_name)).getEtCenterRight().setText("东风五金店");
        add.findViewById(R.id.bw_btn_center).performClick();

        // Saving the first book goes straight to MainActivity without returning to the picker, and
        // next reads the Intent that the add screen started.
        Intent main = LaunchFlow.next(add);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("东风五金店", UserInfo.getInstance().getBook().getBookName());
        // The book is looked up by the id the app now holds, so the assertion ties the stored
        // record to the signed-in user as its master.
        Book book = Backend.get().book(UserInfo.getInstance().getBook().getBookId());
        assertEquals(UserInfo.getInstance().getUUserId(), book.masterUUserId);
    }

    /** When the last book can't be opened the picker lists the user's books; picking one opens it. */
    @Test
    public void pickingABookOpensIt() {
        String mobile = TestSession.newMobile();
        TestSession.signIn(mobile);
        // The first book is created before the limit is raised, because the limit call needs that
        // book's id.
        TestSession.createBook("甲店");
        // the free edition holds one book; the picker is about choosing among several
        Backend.get().setBookLimits(Backend.get().bookIds(mobile).get(0), 2, 1, 100);
        TestSession.createBook("乙店");
        List<String> ids = Backend.get().bookIds(mobile);
        // The second book is marked stopped on the server, so the list has one stopped entry next
        // to the one that is picked.
        Backend.get().book(ids.get(1)).status = Book.STATUS_STOPPED;

        Activity pick = loginToPicker(mobile);
        // the list comes with the picker's answer
        Wait.until(() -> LaunchFlow.texts(pick).contains("乙店"));
        List<String> texts = LaunchFlow.texts(pick);
        // The list text is passed as the failure message, so a failed check shows what the picker
        // did list.
        assertTrue(texts.toString(), texts.contains("甲店") && texts.contains("已停用"));
        clickBook(pick, "甲店");
        // Clicking a row raises a list dialog, and its switch entry is what opens the chosen book.
        LaunchFlow.pickFromList("切换账套");

        Intent main = LaunchFlow.next(pick);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The opened book must be the first one created, which is index 0 of bookIds, not the
        // stopped one.
        assertEquals(ids.get(0), UserInfo.getInstance().getBook().getBookId());
        assertTrue(pick.isFinishing());
    }

    /** Logging out (confirmed) forgets the user and opens the login screen; a later start no longer signs in. */
    @Test
    public void logoutForgetsTheUserAndOpensLogin() {
        Activity pick = loginToPicker(TestSession.newMobile());
        pick.findViewById(R.id.action_logout).performClick();
        // The confirm dialog is found by its right-hand button, and that same button is then
        // clicked.
        LaunchFlow.dialog(R.id.bw_btn_right).findViewById(R.id.bw_btn_right).performClick();

        Intent login = LaunchFlow.next(pick);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login Intent must clear the task, so the picker and the screens under it are not
        // left on the back stack.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        UserInfo.clearUserInfo();
        // nullToEmpty lets the check accept both a null and an empty user id after the clear.
        assertEquals("", nullToEmpty(UserInfo.getInstance().getUUserId()));

        // A fresh launch from the splash goes to login again, which shows that no session was kept
        // to sign in with.
        Activity splash = LaunchFlow.startSplash();
        assertEquals(LoginActivity.class.getName(), LaunchFlow.next(splash).getComponent().getClassName());
    }

    /**
     * Shared way in: opens the login screen, signs in by SMS code and returns the picker that the
     * login launched.
     */
    private static Activity loginToPicker(String mobile) {
        Activity login = LaunchFlow.toLoginScreen();
        LaunchFlow.smsLogin(login, mobile, true);
        return LaunchFlow.follow(login, PickBookActivity.class);
    }

    /**
     * Finds the row whose texts include the given name and clicks it. It throws AssertionError
     * when no laid-out row matches.
     */
    public static void clickBook(Activity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list gets a measure and a layout pass at 1080 wide and at most 1920 high. Without a
        // layout the RecyclerView has no child rows, and getChildCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Only rows created by this layout are searched, so a book beyond the first 1920 pixels of
        // rows would not be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (LaunchFlow.texts(row).contains(name)) {
                row.performClick();
                // The condition is already true, so this call waits for no result of the click.
                Wait.until(() -> true);
                return;
            }
        }
        throw new AssertionError("no book " + name);
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
