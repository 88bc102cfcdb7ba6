/*
 * Checks BizIntentUtil.getIntent, which turns a bizType into the intent for that row's check
 * screen, or into null with a message. A journal kind must carry its journal id as journalId. A
 * document kind must carry its podo id as podoId, together with its bizType. Every returned intent
 * must also resolve through the PackageManager. Kinds without a screen return null and show a
 * toast. An equity kind returns null and shows a no-permission dialog when the signed-in member is
 * denied its view function; the test sets that denial up in the backend's per-member map, then
 * reopens the book so the app reloads it.
 */
package cn.selvolix.commonbiz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selvolix.commonbiz.CommonSteps;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** BizIntentUtil.getIntent: the check screen a journal or document row of a given bizType opens. */
@RunWith(AppTestRunner.class)
public class BizIntentUtilTest {

    /** The kinds of journal rows (opening balances, entries, assets) that have a check screen. */
    private static final String[] JOURNAL_KINDS = {"101", "102", "103", "104", "105", "107", "201", "202", "203",
            "205", "206", "207", "208", "209", "210", "211", "212", "213", "214", "215", "216", "217", "218", "219",
            "220", "221", "222", "223", "224", "225", "226", "227", "228", "229", "230", "231", "232", "233",
            "401", "402", "403", "405"};
    /** The kinds of stock documents. */
    private static final String[] DOCUMENT_KINDS = {"302", "303", "304", "305", "306", "307", "308", "309", "310",
            "311", "312", "313", "314"};

    @Test
    public void everyKindOpensADeclaredCheckScreenWithItsIds() {
        // A bare activity is enough here: getIntent only needs it as a context for building
        // intents and showing messages.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        PackageManager pm = list.getPackageManager();
        for (String kind : JOURNAL_KINDS) {
            // The ids carry the kind as a prefix, so each check proves the right id reached the
            // right extra; kind 201, for example, must carry "J201" as journalId.
            Intent intent = BizIntentUtil.getIntent(list, kind, "J" + kind, "P" + kind);
            assertNotNull(kind, intent);
            // resolveActivity returns null when no declared activity matches, so a screen missing
            // from the manifest fails here.
            assertNotNull(kind + " opens an undeclared screen", pm.resolveActivity(intent, 0));
            assertEquals(kind, "J" + kind, intent.getStringExtra("journalId"));
        }
        for (String kind : DOCUMENT_KINDS) {
            Intent intent = BizIntentUtil.getIntent(list, kind, "J" + kind, "P" + kind);
            assertNotNull(kind, intent);
            assertNotNull(kind + " opens an undeclared screen", pm.resolveActivity(intent, 0));
            // A document kind takes the second id ("P" plus the kind), not the journal one.
            assertEquals(kind, "P" + kind, intent.getStringExtra("podoId"));
            assertEquals(kind, kind, intent.getStringExtra("bizType"));
        }
        assertEquals("cn.selvolix.module_tally.ui.activity.changyong.ExpendCheckActivity", screen(list, "201"));
        assertEquals("cn.selvolix.module_tally.ui.activity.changyong.IncomeCheckActivity", screen(list, "202"));
        assertNotEquals(screen(list, "201"), screen(list, "205"));
        // kinds sharing a screen are told apart by the bizType they carry
        assertEquals(screen(list, "302"), screen(list, "305"));
        // 226 and 229 open one class, and only the bizType extra, checked next, tells the two
        // apart.
        assertEquals(screen(list, "226"), screen(list, "229"));
        assertEquals("229", BizIntentUtil.getIntent(list, "229", "J", "P").getStringExtra("bizType"));
    }

    @Test
    public void kindsWithoutAScreenOpenNothingAndSayWhy() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Each toast is read right after its call, since the next call's toast becomes the latest.
        assertNull(BizIntentUtil.getIntent(list, "204", "J", "P"));
        assertEquals("暂时不支持查看该类型", ShadowToast.getTextOfLatestToast());
        assertNull(BizIntentUtil.getIntent(list, "404", "J", "P"));
        assertEquals("请在工资模块中查看", ShadowToast.getTextOfLatestToast());
        // An unknown kind and a null kind both return null; no toast is asserted for either.
        assertNull(BizIntentUtil.getIntent(list, "999", "J", "P"));
        assertNull(BizIntentUtil.getIntent(list, null, "J", "P"));
    }

    @Test
    public void equityKindsStayClosedToAStaffMemberWithoutTheViewFunction() {
        BookInfo book = CommonSteps.signInWithOpenBook();
        // The denial is keyed by the signed-in user's id. It must be written before reopen, which
        // loads the book's permissions again.
        denyFunction(book, UserInfo.getInstance().getUUserId(), "247_2", "查看实收资本");
        reopen(book);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();

        // 231 and 232 are both refused. 230, whose code is not denied, still opens.
        assertNull(BizIntentUtil.getIntent(list, "231", "J", "P"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The needle keeps the dialog's exact spacing around the function name.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您没有 查看实收资本  权限"));
        assertNull(BizIntentUtil.getIntent(list, "232", "J", "P"));
        // the dividend (249_2) is not denied
        assertNotNull(BizIntentUtil.getIntent(list, "230", "J", "P"));
    }

    /**
     * Returns the class name the kind opens. It dereferences the intent, so it is only for kinds
     * that have a screen.
     */
    private static String screen(Activity list, String kind) {
        return BizIntentUtil.getIntent(list, kind, "J", "P").getComponent().getClassName();
    }

    /** What the staff screens set for a member, built with the backend's own JSON classes. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void denyFunction(BookInfo book, String uUserId, String funcCode, String funcName) {
        try {
            // Loading the parser through the backend's class loader makes the parsed array the
            // same JsonElement class the backend map holds. The raw Map cast is needed because
            // that map's value type belongs to the other loader.
            Class<?> parser = Class.forName("com.google.gson.JsonParser", true, Backend.class.getClassLoader());
            // A one-entry array of funcCode and funcName. The funcName is the text the dialog
            // quotes, for example 查看实收资本.
            Object denied = parser.getMethod("parseString", String.class).invoke(null,
                    "[{\"funcCode\":\"" + funcCode + "\",\"funcName\":\"" + funcName + "\"}]");
            ((Map) Backend.get().book(book.getBookId()).memberDeniedFuncs).put(uUserId, denied);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure becomes a test failure rather than a skipped denial.
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the book again through the presenter and waits for onOpenSuccess. The fail and pick
     * callbacks never set the flag, so the wait only ends through a successful open.
     */
    private static void reopen(BookInfo book) {
        final boolean[] done = new boolean[1];
        OpenBookContract.P presenter = new OpenBookContract.P();
        presenter.attachView(RuntimeEnvironment.getApplication(), new OpenBookContract.View() {
            @Override
            public void onOpenSuccess() {
                done[0] = true;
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
        Wait.until(() -> done[0]);
    }

    /**
     * Collects, depth first, the text of every TextView under v, one per line. Unlike the version
     * in UserManagerTest, it includes invisible views and does not trim.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
