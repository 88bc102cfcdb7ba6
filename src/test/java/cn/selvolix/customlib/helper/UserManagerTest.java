/*
 * Exercises UserManager's gates through the add actions of the payee and warehouse pickers. Each
 * test first shapes the backend book: its expiry date, a denied function, a trial offer or its
 * package. It then reopens the book so UserInfo holds that state. A gated add starts no activity
 * and shows a dialog instead. The tests read the dialog's visible texts and tap its buttons by
 * label to follow it to the package screen or to the trial extension. Wait.until covers the steps
 * that finish asynchronously: the reopen, the started screens and the backend update.
 */
package cn.selvolix.customlib.helper;

import static cn.selvolix.commonbiz.CommonSteps.waitListLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.CommonSteps;
import cn.selvolix.commonbiz.ui.activity.pick.PickPayeesActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickWarehouseActivity;
import cn.selvolix.commonbiz.ui.fragment.pick.PickPayeesFragment;
import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.customlib.R;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.contract.OpenBookContract;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import standin.Packages;
import standin.PayRoutes;

/**
 * The gates of UserManager as the pickers' "add" actions meet them: a write ("_3") on an expired
 * book, a function the staff member is denied, a trial offered again, and a module the book's
 * package lacks.
 */
@RunWith(AppTestRunner.class)
public class UserManagerTest {

    /**
     * Shared so that the expiry test can find this message and the denied and trial tests can
     * prove their dialogs show instead of it.
     */
    private static final String EXPIRED_TEXT = "您的套餐已经到期，目前只能看账不能记账。";

    @Test
    public void writeOnAnExpiredBookShowsTheExpiryDialogWhileViewingStillPasses() {
        BookInfo book = CommonSteps.signInWithOpenBook();
        // An expiry date of yesterday makes the book expired once it is reopened.
        Backend.get().setBookExpire(book.getBookId(), daysFromToday(-1));
        // Opening an expired book also starts the expiry screen, which reopenExpired checks and
        // consumes.
        reopenExpired(book);

        PickPayeesFragment customers = customerTab(openPayeePicker());
        // Calls the fragment's menu handler directly with the add item's id, as a toolbar tap
        // would.
        customers.onOptionsItemSelected(new RoboMenuItem(cn.selvolix.commonbiz.R.id.action_add));
        Activity picker = customers.getActivity();
        // No started activity means the gate stopped the add screen from opening.
        assertNull(shadowOf(picker).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog), texts(dialog).contains(EXPIRED_TEXT));

        // "立即续费" leads to the package screen
        clickText(dialog, "立即续费");
        // The package screen starts asynchronously, so the test peeks until it appears;
        // getNextStartedActivity then consumes it.
        Wait.until(() -> shadowOf(picker).peekNextStartedActivity() != null);
        assertEquals("cn.selvolix.lib_pay_base.ui.activity.PackageVersionActivity",
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());

        // a view code ("_2") is not held back: the dividend check (230, 249_2) still opens
        Intent check = BizIntentUtil.getIntent(picker, "230", "1", "");
        assertNotNull(check);
        // The check for kind 230 still resolves to its screen on the expired book.
        assertEquals("cn.selvolix.module_tally.ui.activity.fenhong.FenHongCheckActivity", check.getComponent().getClassName());
    }

    @Test
    public void functionDeniedToTheStaffMemberShowsTheNoPermissionDialog() {
        BookInfo book = CommonSteps.signInWithOpenBook();
        // 601_3 is the function code the picker's add is checked against in this test; the dialog
        // quotes its funcName.
        denyFunction(book, UserInfo.getInstance().getUUserId(), "601_3", "新增往来单位");
        reopen(book);

        PickPayeesFragment customers = customerTab(openPayeePicker());
        customers.onOptionsItemSelected(new RoboMenuItem(cn.selvolix.commonbiz.R.id.action_add));
        assertNull(shadowOf(customers.getActivity()).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog), texts(dialog).contains("您没有 新增往来单位  权限"));
        // The denial dialog stands alone: the book is not expired, so no expiry message appears.
        assertFalse(texts(dialog).contains(EXPIRED_TEXT));
    }

    @Test
    public void trialOfferedAgainShowsTheTrialPopupAndAcceptingExtendsTheBook() {
        BookInfo book = CommonSteps.signInWithOpenBook();
        Backend.get().setBookExpire(book.getBookId(), daysFromToday(-1));
        // Flags the book on the backend for another trial before reopening, so the reopened book
        // reports showTryAgain, which the next check confirms.
        PayRoutes.offerTryAgain(Backend.get(), book.getBookId());
        reopenExpired(book);
        assertTrue(UserInfo.getInstance().getBook().showTryAgain());

        PickPayeesFragment customers = customerTab(openPayeePicker());
        customers.onOptionsItemSelected(new RoboMenuItem(cn.selvolix.commonbiz.R.id.action_add));
        assertNull(shadowOf(customers.getActivity()).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On an expired book with a trial on offer, the trial popup shows in place of the expiry
        // dialog.
        assertTrue(texts(dialog), texts(dialog).contains("恭喜您，获得再次试用3天的福利哦！"));
        assertFalse(texts(dialog).contains(EXPIRED_TEXT));

        clickText(dialog, "确定");
        // Accepting updates the backend asynchronously; once the book is no longer expired, the
        // offer flag must read "0".
        Wait.until(() -> !Backend.get().book(book.getBookId()).isExpired());
        assertEquals("0", Backend.get().book(book.getBookId()).showTryAgain);
    }

    @Test
    public void moduleOutsideThePackageOffersATrialOnAFreeBookAndAnUpgradeOnAPaidOne() {
        BookInfo book = CommonSteps.signInWithOpenBook();
        // the free edition lacks the inventory modules (429 warehouses)
        Activity picker = openWarehousePicker();
        // The free book's gate stops the warehouse picker's add from starting anything.
        assertNull(shadowOf(picker).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog), texts(dialog).contains("库存功能为标准版功能，是否切换到此版本并开通试用"));
        assertTrue(texts(dialog).contains("切换版本"));

        // Switching the backend package and reopening turns the same add into the upgrade case.
        // getLatestDialog returns the newer dialog, so the first one does not interfere.
        Backend.get().setBookPackage(book.getBookId(), Packages.VIP_BASIS);
        reopen(book);
        picker = openWarehousePicker();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog), texts(dialog).contains("当前套餐没有此权限"));
        clickText(dialog, "升级");
        // Unlike the expiry button, the upgrade button's start is read without waiting.
        assertEquals("cn.selvolix.lib_pay_base.ui.activity.PackageVersionActivity",
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- steps ----

    private static PickPayeesActivity openPayeePicker() {
        // an income entry (BaseTigerAddEditActivity, bizType 202) opens the payee picker so
        return Robolectric.buildActivity(PickPayeesActivity.class,
                PickPayeesActivity.newIndexIntent(RuntimeEnvironment.getApplication(), "202")).setup().get();
    }

    /** The warehouse picker of the stock screens, with its "add" tapped. */
    private static Activity openWarehousePicker() {
        // The index argument 0 is passed to newIndexIntent as the stock screens pass it.
        PickWarehouseActivity picker = Robolectric.buildActivity(PickWarehouseActivity.class,
                PickWarehouseActivity.newIndexIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        // The list must finish loading before add is sent.
        waitListLoaded(picker);
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            // Add goes to every fragment the picker holds, not to one chosen tab.
            f.onOptionsItemSelected(new RoboMenuItem(cn.selvolix.commonbiz.R.id.action_add));
        }
        return picker;
    }

    /**
     * Returns the fragment whose payeeType is "1", after its first load, or fails the test.
     */
    private static PickPayeesFragment customerTab(PickPayeesActivity picker) {
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof PickPayeesFragment && "1".equals(f.getArguments().getString("payeeType"))) {
                waitListLoaded(f.getView());
                return (PickPayeesFragment) f;
            }
        }
        throw new AssertionError("no customer tab");
    }

    /** Opens the book again as the book list does, so the app holds the book as the server now has it. */
    private static void reopen(BookInfo book) {
        // Clearing the held book means the wait below can only end once this open has stored a
        // book again, not on the stale one.
        UserInfo.getInstance().setBook(null);
        OpenBookContract.P presenter = new OpenBookContract.P();
        presenter.attachView(RuntimeEnvironment.getApplication(), new OpenBookContract.View() {
            @Override
            public void onOpenSuccess() {
            }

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
        // The view callbacks do nothing here, so completion is judged from the book id UserInfo
        // now holds.
        Wait.until(() -> book.getBookId().equals(UserInfo.getInstance().getBook().getBookId()));
    }

    /**
     * An expired book opens on the expiry screen (BookOrderExpireActivity, expire type 3001); the
     * book then held is what a session that ran past the expiry date holds.
     */
    private static void reopenExpired(BookInfo book) {
        reopen(book);
        // The expiry screen is started from the application, so it is watched on the application's
        // shadow; getNextStartedActivity also consumes it.
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent expiry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("cn.selvolix.lib_pay_base.ui.activity.BookOrderExpireActivity", expiry.getComponent().getClassName());
        assertEquals("3001", expiry.getStringExtra("expireType"));
    }

    /**
     * What the staff screens set for a member: a function code the member may not use. The list is
     * built with the backend's own JSON classes, which live outside the test sandbox.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void denyFunction(BookInfo book, String uUserId, String funcCode, String funcName) {
        try {
            // The parser comes from the backend's class loader, so the value put in
            // memberDeniedFuncs has the type that map holds; reflective failures fail the test.
            Class<?> parser = Class.forName("com.google.gson.JsonParser", true, Backend.class.getClassLoader());
            Object denied = parser.getMethod("parseString", String.class).invoke(null,
                    "[{\"funcCode\":\"" + funcCode + "\",\"funcName\":\"" + funcName + "\"}]");
            ((Map) Backend.get().book(book.getBookId()).memberDeniedFuncs).put(uUserId, denied);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Shifts today's date and time by the given days; -1 gives this time yesterday, and Calendar
     * carries the shift across month ends.
     */
    private static Date daysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    private static String texts(Dialog dialog) {
        // A missing dialog fails with a message here instead of a NullPointerException below.
        assertNotNull("no dialog", dialog);
        StringBuilder sb = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        // Skipping invisible views and their whole subtree keeps hidden labels out of the text, so
        // contains checks and button lookups see only what is shown.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // Trimmed so that labels with padding still match the needles.
            sb.append(((TextView) v).getText().toString().trim()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static void clickText(Dialog dialog, String text) {
        TextView button = CommonSteps.findText(dialog.getWindow().getDecorView(), text);
        // On a miss, the failure lists the dialog's visible text.
        assertNotNull("no " + text + " in " + texts(dialog), button);
        button.performClick();
    }
}
