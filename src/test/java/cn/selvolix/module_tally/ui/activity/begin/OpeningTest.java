/*
 * Robolectric tests that enter opening balances from the hub's initial-data group and then open
 * the screen where each figure is read back. Each test signs in with a book, seeds whatever
 * account, customer or category the form needs, opens the add screen through open(), fills it,
 * saves, and then builds a list or detail activity to check the formatted amount. The helpers
 * share one pattern: build the activity with setup() so its views exist, act on it, and block with
 * Wait.until before asserting, because saves and loads finish asynchronously.
 */
package cn.selvolix.module_tally.ui.activity.begin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.TallyViewData;
import cn.selvolix.module_tally.ui.activity.account.AccountMangerActivity;
import cn.selvolix.module_tally.ui.activity.seezhang.mx.EquityMXActivity;
import cn.selvolix.module_tally.ui.activity.seezhang.mx.FenHongMXActivity;
import cn.selvolix.module_tally.ui.activity.seezhang.tanxiao.AmortizeListActivity;
import cn.selvolix.module_tally.ui.activity.seezhang.yingshoukuan.ReceiveActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opening balances from 记一笔, group 期初数据; each shows where the user reads it. */
@RunWith(AppTestRunner.class)
public class OpeningTest {

    /**
     * Resolves a string resource against the Robolectric application, so hub labels are matched by
     * the same text the app shows.
     */
    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Asks the hub for the intent of the item labelled s(item) inside the initial-data group and
     * builds that activity from it. setup() runs it through create, start and resume, so
     * findViewById works as soon as this returns.
     */
    private static <T extends Activity> T open(Class<T> type, int item) {
        return Robolectric.buildActivity(type, TallyViewData.hubItem(TallyViewData.hub(), s(R.string.initial_data), s(item))).setup().get();
    }

    /**
     * Presses the right-hand button of the two-button save bar. The test then waits for the screen
     * to finish, which marks a completed save; asserting earlier would read data before it is
     * stored.
     */
    private static void saveTwo(Activity a) {
        a.findViewById(R.id.bw_two_save).findViewById(R.id.bw_btn_right).performClick();
        Wait.until(a::isFinishing);
    }

    /**
     * Opens the account manager with its index intent and returns every row's text, one row per
     * line.
     */
    private static String accountRows() {
        AccountMangerActivity m = Robolectric.buildActivity(AccountMangerActivity.class,
                AccountMangerActivity.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView rv = m.findViewById(R.id.recycler_view);
        // Waits for the 固定资产 row as the sign that the list has loaded, so rows are not read from
        // an empty adapter.
        TallyViewData.waitRow(rv, "固定资产");
        // Callers match fragments such as "现金|2,500.00|", so they depend on rowTexts joining each
        // row's fields with "|".
        return String.join("\n", TallyViewData.rowTexts(rv));
    }

    @Test
    public void openingAccountBalance() {
        TestSession.signInWithBook();
        TallyViewData.account("现金", 1, 0);
        BeginYuEAssetAddActivity add = open(BeginYuEAssetAddActivity.class, R.string.initial_fund);
        TallyViewData.pick(add, add.findViewById(R.id.miv_account), TallyViewData.pickedAccount("现金"));
        // The balance field is looked up only after the account pick is applied, so the test waits
        // for it instead of reading null.
        Wait.until(() -> add.findViewById(R.id.et_initbalance) != null);
        ((EditText) add.findViewById(R.id.et_initbalance)).setText("2500");
        // This form saves from the centre button of a single-button bar, not through saveTwo.
        add.findViewById(R.id.bw_save).findViewById(R.id.bw_btn_center).performClick();
        Wait.until(add::isFinishing);
        // Exactly one opening-balance request is stored, so one tap saved once.
        assertEquals(1, TallyViewData.kept("/account/accountBalance").size());
        // The typed 2500 is read back in the account list formatted as 2,500.00.
        assertTrue(accountRows().contains("现金|2,500.00|"));
    }

    @Test
    public void openingEquity() {
        TestSession.signInWithBook();
        // The id returned for the new customer is passed to pickedPayee so the picker result
        // refers to a stored customer.
        String holder = TallyViewData.customer("王五", "1");
        BeginEquityAddActivity eq = open(BeginEquityAddActivity.class, R.string.initial_equity);
        TallyViewData.pick(eq, eq.findViewById(R.id.miv_customer), TallyViewData.pickedPayee("王五", holder));
        ((SuperMenuItemView) eq.findViewById(R.id.miv_amount)).setCenterLeftTextString("10000");
        saveTwo(eq);
        EquityMXActivity mx = Robolectric.buildActivity(EquityMXActivity.class,
                EquityMXActivity.newIndexIntent(eq)).setup().get();
        RecyclerView rv = mx.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(rv, "王五");
        assertTrue(String.join("\n", TallyViewData.rowTexts(rv)).contains("王五|10,000.00|"));
        // The total field shows 10,000.00 because the one holder is the only row that contributes.
        assertEquals("10,000.00", ((TextView) mx.findViewById(R.id.tv_amount)).getText().toString());
    }

    @Test
    public void openingRetainedProfit() {
        TestSession.signInWithBook();
        BeginLiRunAddActivity lr = open(BeginLiRunAddActivity.class, R.string.initial_profits);
        ((SuperMenuItemView) lr.findViewById(R.id.miv_amount)).setCenterLeftTextString("3000");
        saveTwo(lr);
        FenHongMXActivity mx = Robolectric.buildActivity(FenHongMXActivity.class, FenHongMXActivity.newIndexIntent(lr)).setup().get();
        // Waits on the period-begin profit, which fills in when the data arrives. With only this
        // 3000 entry, the current undistributed profit equals it.
        Wait.until(() -> "3,000.00".equals(((TextView) mx.findViewById(R.id.tv_period_begin_profit)).getText().toString()));
        assertEquals("3,000.00", ((TextView) mx.findViewById(R.id.tv_cur_unallot_profit)).getText().toString());
    }

    @Test
    public void openingReceivable() {
        TestSession.signInWithBook();
        TallyViewData.account("应收账款", 64, 0);
        String customer = TallyViewData.customer("王五", "1");
        BeginOrOPPreAddActivity ar = open(BeginOrOPPreAddActivity.class, R.string.initial_receivables);
        TallyViewData.pick(ar, ar.findViewById(R.id.miv_account), TallyViewData.pickedAccount("应收账款"));
        TallyViewData.pick(ar, ar.findViewById(R.id.miv_customer), TallyViewData.pickedPayee("王五", customer));
        ((SuperMenuItemView) ar.findViewById(R.id.miv_amount)).setCenterLeftTextString("800");
        saveTwo(ar);
        ReceiveActivity r = Robolectric.buildActivity(ReceiveActivity.class, ReceiveActivity.newIndexIntent(ar, "1")).setup().get();
        ViewPager vp = r.findViewById(R.id.view_pager);
        // Switches to the second page, where the receivable row for the picked customer is
        // expected as "王五|800.00".
        vp.setCurrentItem(1);
        Wait.until(() -> TallyViewData.texts(vp).contains("王五|800.00"));
        assertTrue(accountRows().contains("应收账款|800.00|"));
    }

    @Test
    public void openingDeferredExpense() {
        TestSession.signInWithBook();
        String rent = TallyViewData.category("房租", "4");
        BeginDeferredAddActivity d = open(BeginDeferredAddActivity.class, R.string.initial_unamortized_expense);
        Category cat = new Category();
        cat.setSubjectId(rent);
        cat.setSubjectName("房租");
        // The picker result is a Category built by hand, carrying the seeded subject id and name.
        TallyViewData.pick(d, d.findViewById(R.id.miv_type), cat);
        ((SuperMenuItemView) d.findViewById(R.id.miv_amount)).setCenterLeftTextString("1200");
        ((SuperMenuItemView) d.findViewById(R.id.miv_tanxiao_months)).setCenterLeftEditString("12");
        ((SuperMenuItemView) d.findViewById(R.id.miv_tanxiao_data)).setCenterLeftTextString(TallyViewData.today());
        saveTwo(d);
        AmortizeListActivity list = Robolectric.buildActivity(AmortizeListActivity.class, AmortizeListActivity.newIndexIntent(d)).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(rv, "房租");
        // Amortising 1200 over 12 months from today leaves 1,100.00, that is 1200 − 1200/12 = 1200
        // − 100, so one month is already counted.
        assertTrue(String.join("\n", TallyViewData.rowTexts(rv)).contains("余额1,100.00"));
    }

    @Test
    public void openingFixedAssets() {
        TestSession.signInWithBook();
        // The same add activity as the cash-balance test, opened from another hub item. Here only
        // the amount field is filled and no account is picked.
        BeginYuEAssetAddActivity a = open(BeginYuEAssetAddActivity.class, R.string.initial_assets_liabilities_etc);
        ((SuperMenuItemView) a.findViewById(R.id.miv_amount)).setCenterLeftTextString("6000");
        a.findViewById(R.id.bw_save).findViewById(R.id.bw_btn_center).performClick();
        Wait.until(a::isFinishing);
        assertEquals(1, TallyViewData.kept("/tally/assetBegin").size());
        assertTrue(accountRows().contains("固定资产|6,000.00|"));
        // its journal row opens it on its check screen
        BeginAssetCheckActivity check = TallyData.start(BeginAssetCheckActivity.class,
                BizIntentUtil.getIntent(a, "107", TallyData.lastJournalId("/tally/assetBegin"), ""));
        // The check screen loads the journal asynchronously, so the test waits until the saved
        // 6,000.00 appears in its text.
        Wait.until(() -> TallyData.shownText(check).contains("6,000.00"));
    }
}
