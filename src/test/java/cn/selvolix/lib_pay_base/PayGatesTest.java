package cn.selvolix.lib_pay_base;

import static cn.selvolix.lib_pay_base.Screens.bookId;
import static cn.selvolix.lib_pay_base.Screens.clickInDialog;
import static cn.selvolix.lib_pay_base.Screens.dialogWith;
import static cn.selvolix.lib_pay_base.Screens.showsDialogWith;
import static cn.selvolix.lib_pay_base.Screens.start;
import static cn.selvolix.lib_pay_base.Screens.started;
import static cn.selvolix.lib_pay_base.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.selvolix.commonbiz.support.helper.MainActivityPopupHelper;
import cn.selvolix.lib_pay_base.ui.activity.BookOrderExpireActivity;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.lib_pay_base.ui.activity.PackageVersionActivity;
import cn.selvolix.module_scm.ui.activity.sale.StockCommonAddEditActivity;
import cn.selvolix.module_scm.ui.activity.sale.StockSaleListActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.Accounts;
import standin.Packages;
import standin.PayRoutes;

/**
 * The purchase and expiry gates: where the book open sends an expired or over-limit book, what a
 * write action meets on an expired book, and when the expiring-package reminder shows.
 */
@RunWith(AppTestRunner.class)
public class PayGatesTest {

    /** Opens the book the way the picker does and returns the screen the app routes it to. */
    private static String reopenAndReadStatus(String bookId, String expireType) {
        // Clearing the started intents makes started() see only the intent produced by this open.
        Screens.clearStarted();
        Screens.openBook(bookId, false);
        Intent routed = started(BookOrderExpireActivity.class);
        // The open's code arrives under another value: 1004 becomes 3002, 1003 becomes 3003, 1002
        // becomes 3001, and 1007 stays as it is.
        assertEquals(expireType, routed.getStringExtra("expireType"));
        BookOrderExpireActivity screen = start(BookOrderExpireActivity.class, routed);
        // Waiting for the package line means the screen's status has loaded before its text is
        // read.
        Wait.until(() -> text(screen.getWindow().getDecorView()).contains("当前套餐："));
        return text(screen.getWindow().getDecorView());
    }

    @Test
    public void bookOpenRoutesEachInvalidStateToItsScreen() {
        String mobile = Screens.signInWithOpenBook();
        String bookId = bookId(mobile);

        // more users than the package allows (1004)
        Backend.get().setBookLimits(bookId, 1, 0, 100);
        assertTrue(reopenAndReadStatus(bookId, "3002").contains("用户数超出"));

        // more space used than the package has (1003)
        Backend.get().setBookLimits(bookId, 1, 1, 100);
        // 150 is over the limit of 100 set above.
        Backend.get().book(bookId).realTallySpace = 150;
        assertTrue(reopenAndReadStatus(bookId, "3003").contains("空间超出"));

        // more enabled books than the package allows (1007): a second book made while the limit
        // was two, then the limit back at one
        Backend.get().book(bookId).realTallySpace = 0;
        Backend.get().setBookLimits(bookId, 2, 1, 100);
        String second = TestSession.createBook("第二账本").getBookId();
        Backend.get().setBookLimits(bookId, 1, 1, 100);
        // The second book gets the limit of one as well, so its two enabled books exceed it too.
        Backend.get().setBookLimits(second, 1, 1, 100);
        assertTrue(reopenAndReadStatus(bookId, "1007").contains("账套数超出"));

        // expired (1002), which wins over the limits
        Backend.get().setBookLimits(bookId, 2, 1, 100);
        Backend.get().setBookExpire(bookId, Accounts.dayFromToday(-1));
        assertTrue(reopenAndReadStatus(bookId, "3001").contains("套餐已过期"));

        // within every limit and not expired: the book opens (0)
        Backend.get().setBookExpire(bookId, Accounts.dayFromToday(0));
        assertEquals("success", Screens.openBook(bookId, true));
    }

    @Test
    public void onAnExpiredBookWritesMeetTheExpiryDialogOrAnOfferedTrialWhileViewingStillWorks() {
        String mobile = Screens.signInWithOpenBook();
        String bookId = bookId(mobile);
        // an edition with the inventory module, so only the expiry is in the way
        Backend.get().setBookPackage(bookId, Packages.VIP_STANDARD);
        Backend.get().setBookExpire(bookId, Accounts.dayFromToday(-3));
        Screens.clearStarted();
        // Opening an expired book routes it to the expiry screen, but the book is still left open
        // for viewing.
        Screens.openBook(bookId, false);
        started(BookOrderExpireActivity.class);

        Activity scm = Screens.openTab("/scm/ScmFragment");
        // new sales order (407_3): refused with the expiry dialog
        scm.findViewById(cn.selvolix.module_scm.R.id.iv_sale).performClick();
        dialogWith("您的套餐已经到期，目前只能看账不能记账");
        // the sales list (407_2) still opens
        Screens.clearStarted();
        scm.findViewById(cn.selvolix.module_scm.R.id.miv_sale_item).performClick();
        started(StockSaleListActivity.class);

        // with another trial on offer, a write offers it instead; taken, the write goes ahead
        PayRoutes.offerTryAgain(Backend.get(), bookId);
        Screens.openBook(bookId, false);
        Wait.until(() -> UserInfo.getInstance().getBook().showTryAgain());
        // The reset keeps the earlier expiry dialog from satisfying or failing the checks that
        // follow.
        ShadowDialog.reset();
        scm.findViewById(cn.selvolix.module_scm.R.id.iv_sale).performClick();
        assertFalse(showsDialogWith("目前只能看账不能记账"));
        clickInDialog(dialogWith("恭喜您，获得再次试用3天的福利哦！"), "确定");
        // Taking the trial moves the expiry to TRY_AGAIN_DAYS from today.
        String newExpiry = Accounts.dayFromToday(PayRoutes.TRY_AGAIN_DAYS);
        Wait.until(() -> newExpiry.equals(UserInfo.getInstance().getBook().getBookExpireTime()));
        Screens.clearStarted();
        scm.findViewById(cn.selvolix.module_scm.R.id.iv_sale).performClick();
        started(StockCommonAddEditActivity.class);
    }

    @Test
    public void aFeatureOutsideAPaidPackageOffersTheUpgrade() {
        String mobile = Screens.signInWithOpenBook();
        String bookId = bookId(mobile);
        Backend.get().setBookPackage(bookId, Packages.VIP_BASIS);
        assertEquals("success", Screens.openBook(bookId, true));
        Activity scm = Screens.openTab("/scm/ScmFragment");
        scm.findViewById(cn.selvolix.module_scm.R.id.iv_sale).performClick();
        clickInDialog(dialogWith("当前套餐没有此权限"), "升级");
        started(PackageVersionActivity.class);
    }

    /** Shows MainActivity's expiring-package reminder (priority 17) for the open book. */
    private static Activity remind() {
        // Each reminder check sees only the dialogs shown after this reset.
        ShadowDialog.reset();
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        new MainActivityPopupHelper(main, 1).addToExpirePopup(main, 17);
        // popups show after their delay (2 s by default)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return main;
    }

    private static void expireIn(String bookId, int days) {
        Backend.get().setBookExpire(bookId, Accounts.dayFromToday(days));
        assertEquals("success", Screens.openBook(bookId, true));
    }

    @Test
    public void expiringPackageReminderShowsOnlyInsideItsDayWindowAndOnceADay() {
        String mobile = Screens.signInWithOpenBook();
        String bookId = bookId(mobile);

        // free book: 1-2 days left
        expireIn(bookId, 3);
        remind();
        assertFalse(showsDialogWith("就要到期"));
        expireIn(bookId, 0);
        remind();
        assertFalse(showsDialogWith("就要到期"));
        expireIn(bookId, 2);
        remind();
        dialogWith("您的套餐还有 2 天就要到期");

        // paid book: 1-13 days left
        Backend.get().setBookPackage(bookId, Packages.VIP_BASIS);
        // For a paid book, 14 days is one day past the window and 13 is its last day.
        expireIn(bookId, 14);
        remind();
        assertFalse(showsDialogWith("就要到期"));
        expireIn(bookId, 13);
        remind();
        // once answered, it keeps quiet for the rest of the day
        clickInDialog(dialogWith("您的套餐还有 13 天就要到期"), "知道了");
        // The same day after an answer, nothing shows again.
        remind();
        assertFalse(showsDialogWith("就要到期"));
    }
}
