/*
 * Exercises the receivable screens end to end under Robolectric: each test signs in with a book,
 * seeds accounts, a category, customers and income entries through TallyViewData, then opens the
 * activities and reads their lists. Navigation follows the app's own intents, taken with
 * TallyViewData.next and rebuilt with Robolectric.buildActivity. Debt receipts are posted through
 * the receive helper before the screens open, so the lists start from already-settled amounts. The
 * failure tests wrap activity creation in Backend.refusing, so the first load meets an error
 * answer and the loading layout must reach its error state.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.yingshoukuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.MainActivity;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyViewData;
import cn.selvolix.module_tally.bean.DuiZhangMenuListBean;
import cn.selvolix.module_tally.bean.DuiZhangMenuListShareBean;
import cn.selvolix.module_tally.contract.DuiZhangMenuListContract;
import cn.selvolix.module_tally.contract.ShouHuiDebtAddContract;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

/** Receivables by party and by item, and a customer's statement shared as a link. */
@RunWith(AppTestRunner.class)
public class ReceivableTest {

    /** The list of page {@code index} of the receivable screen (0 by item, 1 by party). */
    private static RecyclerView page(FragmentActivity a, int index) {
        return pageView(a, index).findViewById(R.id.recycler_view);
    }

    /**
     * Selects the pager page first, then takes the fragment at the same index of the fragment
     * manager, which assumes fragments are listed in page order. The wait matters because getView
     * is null until the fragment's view exists, and callers would otherwise call findViewById on
     * null.
     */
    private static View pageView(FragmentActivity a, int index) {
        androidx.viewpager.widget.ViewPager vp = a.findViewById(R.id.view_pager);
        vp.setCurrentItem(index);
        Fragment f = a.getSupportFragmentManager().getFragments().get(index);
        Wait.until(() -> f.getView() != null);
        return f.getView();
    }

    /** What the debt-receiving screen posts: {@code amount} into {@code cash} against one item. */
    private static void receive(String cash, String payeeId, String arapId, double amount) {
        // A one-element array lets the callback lambda set the flag, since a captured local must
        // be effectively final.
        final boolean[] done = new boolean[1];
        ShouHuiDebtAddContract.P p = new ShouHuiDebtAddContract.P();
        // The view callback only flips the flag, so the method blocks until the presenter reports
        // success.
        p.attachView(RuntimeEnvironment.getApplication(), () -> done[0] = true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("tradeTime", TallyViewData.today());
        params.put("payeeId", payeeId);
        params.put("subjectDr", cash);
        // The top-level amount is sent as a string while the per-item amount is a JSON number;
        // both carry the same value because the whole receipt goes against one item.
        params.put("amount", String.valueOf(amount));
        // Currency "1" at rate "1" matches the currency a new book defaults to, so no exchange
        // rate is involved.
        params.put("currencyId", "1");
        params.put("rate", "1");
        JsonArray araps = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("arapId", arapId);
        item.addProperty("amount", amount);
        araps.add(item);
        params.put("araps", araps);
        p.add(params);
        // Without this wait a test could open the lists before the receipt is stored and see the
        // unsettled amounts.
        Wait.until(() -> done[0]);
    }

    /**
     * Three incomes on the receivables account: 1,000 and 250 for the first customer, 400 for the
     * second.
     */
    @Test
    public void receivablesByItemAndByParty() {
        TestSession.signInWithBook();
        String ar = TallyViewData.account("应收账款", 64, 0);
        String sales = TallyViewData.category("销售收入", "3");
        String a = TallyViewData.customer("甲公司", "1");
        String b = TallyViewData.customer("乙公司", "1");
        String first = TallyViewData.income(ar, sales, 1000, a, "");
        TallyViewData.income(ar, sales, 250, a, "");
        TallyViewData.income(ar, sales, 400, b, "");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> main.findViewById(R.id.ll_ar) != null);
        // Entry from the main screen must launch ReceiveActivity; the returned intent is checked
        // before the activity is built from it.
        main.findViewById(R.id.ll_ar).performClick();
        Intent intent = TallyViewData.next(main);
        assertEquals(ReceiveActivity.class.getName(), intent.getComponent().getClassName());
        ReceiveActivity r = Robolectric.buildActivity(ReceiveActivity.class, intent).setup().get();

        RecyclerView items = page(r, 0);
        TallyViewData.waitRow(items, "乙公司");
        List<String> rows = TallyViewData.rowTexts(items);
        // Four rows for three items, with the first carrying the sum 1000 + 250 + 400 = 1,650.00.
        assertEquals(4, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("1,650.00"));

        RecyclerView parties = page(r, 1);
        TallyViewData.waitRow(parties, "甲公司");
        String byParty = String.join("\n", TallyViewData.rowTexts(parties));
        // Party rows join name and amount with "|": the first customer is 1000 + 250 = 1,250.00,
        // the second 400.00, and the total 1,650.00 still appears.
        assertTrue(byParty, byParty.contains("1,650.00") && byParty.contains("甲公司|1,250.00") && byParty.contains("乙公司|400.00"));

        // Clicking the row's R.id.miv view opens the party's items, not the whole row.
        TallyViewData.clickRow(parties, "甲公司", R.id.miv);
        Intent drill = TallyViewData.next(r);
        HzMxListActivity mx = Robolectric.buildActivity(HzMxListActivity.class, drill).setup().get();
        RecyclerView partyItems = mx.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(partyItems, "1,000.00");
        // Two items of the first customer plus a row whose text holds their total 1,250.00.
        assertEquals(3, TallyViewData.rowTexts(partyItems).size());
        assertTrue(TallyViewData.rowTexts(partyItems).get(0).contains("1,250.00"));
        // The id returned for the first income must be non-empty.
        assertTrue(first.length() > 0);
    }

    /** A second party's items opened on top leave the first party's items as they reload. */
    @Test
    public void partyItemsReloadTheirOwnParty() {
        TestSession.signInWithBook();
        String ar = TallyViewData.account("应收账款", 64, 0);
        String sales = TallyViewData.category("销售收入", "3");
        String a = TallyViewData.customer("甲公司", "1");
        String b = TallyViewData.customer("乙公司", "1");
        TallyViewData.income(ar, sales, 1000, a, "");
        TallyViewData.income(ar, sales, 400, b, "");

        // Opens the receivables screen directly from its index intent instead of through the main
        // screen.
        ReceiveActivity r = Robolectric.buildActivity(ReceiveActivity.class,
                ReceiveActivity.newIndexIntent(RuntimeEnvironment.getApplication(), "1")).setup().get();
        RecyclerView parties = page(r, 1);
        TallyViewData.waitRow(parties, "乙公司");
        TallyViewData.clickRow(parties, "甲公司", R.id.miv);
        HzMxListActivity first = Robolectric.buildActivity(HzMxListActivity.class, TallyViewData.next(r)).setup().get();
        RecyclerView firstItems = first.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(firstItems, "1,000.00");
        // A second drill-down for the other customer is built while the first one is still alive,
        // so both item screens exist at once.
        TallyViewData.clickRow(parties, "乙公司", R.id.miv);
        HzMxListActivity second = Robolectric.buildActivity(HzMxListActivity.class, TallyViewData.next(r)).setup().get();
        TallyViewData.waitRow(second.findViewById(R.id.recycler_view), "400.00");

        // A new 250 income for the first customer is added after both screens loaded; refreshing
        // the first screen must load the first customer's items, not those of the party opened
        // last.
        TallyViewData.income(ar, sales, 250, a, "");
        ((HzMxListActivity.HzMxListFragment) first.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        TallyViewData.waitRow(firstItems, "1,250.00");
        // 1,000 plus 250 gives 1,250.00, again shown with two item rows and the total row.
        assertEquals(3, TallyViewData.rowTexts(firstItems).size());
    }

    /** Settled items drop out of the open list until "显示已结清"; the totals follow what is open. */
    @Test
    public void settledItemsAndTotals() {
        TestSession.signInWithBook();
        String cash = TallyViewData.account("现金", 1, 0);
        String ar = TallyViewData.account("应收账款", 64, 0);
        String sales = TallyViewData.category("销售收入", "3");
        String a = TallyViewData.customer("甲公司", "1");
        String b = TallyViewData.customer("乙公司", "1");
        String a1 = TallyViewData.income(ar, sales, 1000, a, "");
        TallyViewData.income(ar, sales, 250, a, "");
        String b1 = TallyViewData.income(ar, sales, 400, b, "");
        // 600 of the 1,000 item is received, leaving 400 + 250 = 650 open for the first customer.
        receive(cash, a, a1, 600);
        // The second customer's only item is paid in full, so it is settled.
        receive(cash, b, b1, 400);

        ReceiveActivity r = Robolectric.buildActivity(ReceiveActivity.class,
                ReceiveActivity.newIndexIntent(RuntimeEnvironment.getApplication(), "1")).setup().get();
        RecyclerView parties = page(r, 1);
        TallyViewData.waitRow(parties, "甲公司");
        String open = String.join("\n", TallyViewData.rowTexts(parties));
        // With settled items hidden, the first customer shows 650.00 and the second customer is
        // absent altogether.
        assertTrue(open, open.contains("650.00") && open.contains("甲公司|650.00") && !open.contains("乙公司"));
        ((CheckBox) pageView(r, 1).findViewById(R.id.cb)).setChecked(true);
        // Checking the box reloads the party list with settled items included, so the wait is for
        // the second customer's row to come back.
        TallyViewData.waitRow(parties, "乙公司");
        // a settled party shows what it came to
        assertTrue(String.join("\n", TallyViewData.rowTexts(parties)).contains("乙公司|400.00"));
    }

    /**
     * After 1,000 of 1,250 is received, the customer's statement must show the open 250.00 and be
     * shareable as a web page.
     */
    @Test
    public void customerStatementSharedAsLink() {
        TestSession.signInWithBook();
        String cash = TallyViewData.account("现金", 1, 0);
        String ar = TallyViewData.account("应收账款", 64, 0);
        String sales = TallyViewData.category("销售收入", "3");
        String a = TallyViewData.customer("甲公司", "1");
        String a1 = TallyViewData.income(ar, sales, 1000, a, "一月货款");
        TallyViewData.income(ar, sales, 250, a, "二月货款");
        // The receipt is posted against the first item, so only the 250 item stays open.
        receive(cash, a, a1, 1000);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> main.findViewById(R.id.ll_customer_ar_ap) != null);
        main.findViewById(R.id.ll_customer_ar_ap).performClick();
        ReceiveActivity r = Robolectric.buildActivity(ReceiveActivity.class, TallyViewData.next(main)).setup().get();
        RecyclerView parties = page(r, 1);
        TallyViewData.waitRow(parties, "甲公司");
        // From this entry point a party row leads to the statement screen rather than the items
        // list.
        assertTrue(String.join("\n", TallyViewData.rowTexts(parties)).contains("甲公司|250.00"));
        TallyViewData.clickRow(parties, "甲公司", R.id.miv);
        Intent statementIntent = TallyViewData.next(r);
        assertEquals(DuiZhangMenuListActivity.class.getName(), statementIntent.getComponent().getClassName());
        DuiZhangMenuListActivity st = Robolectric.buildActivity(DuiZhangMenuListActivity.class, statementIntent).setup().get();
        RecyclerView rows = st.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(rows, "1,000.00");
        // The statement rows must also show the 1,000 figure; three rows are expected.
        assertEquals(3, TallyViewData.rowTexts(rows).size());
        String screen = TallyViewData.texts(st.findViewById(android.R.id.content));
        assertTrue(screen, screen.contains("250.00"));

        // the share action offers the share targets
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Storage permissions are granted on the application before the share menu item is
        // clicked, and the wait then expects share targets in a dialog.
        shadowOf(st).clickMenuItem(R.id.action_share);
        Wait.until(() -> TallyViewData.dialogTexts().contains("朋友圈"));

        // the link the statement share returns opens the statement for whoever gets it
        final String[] url = new String[1];
        // A separate presenter asks for the share link directly, so the returned URL can be
        // fetched; only onShareUrlSuccess records anything.
        DuiZhangMenuListContract.P p = new DuiZhangMenuListContract.P();
        p.attachView(st, new DuiZhangMenuListContract.View() {
            @Override public void onKGSuccess(DuiZhangMenuListBean bean, int loadType, int curPage) { }
            @Override public void onShareUrlSuccess(DuiZhangMenuListShareBean shareBean) { url[0] = shareBean.getShareUrl(); }
            @Override public void onListStart(int loadType) { }
            @Override public void onListError(int loadType) { }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("payeeId", a);
        params.put("payeeType", "1");
        params.put("arapType", "5");
        p.getShareUrl(params);
        // Blocks until the link arrives; a failing request would leave the URL null and the wait
        // unmet.
        Wait.until(() -> url[0] != null);
        String page = TallyViewData.fetch(url[0]);
        // The page must name the customer, list the first item's remark, show the 1,000 receipt as
        // -1000.00, and end with the closing balance of 250.00.
        assertTrue(page, page.contains("甲公司") && page.contains("一月货款") && page.contains("-1000.00") && page.contains("期末余额：250.00"));
    }

    /** A party's items whose page the server fails to give show the error page, not endless loading. */
    @Test
    public void partyItemsShowTheErrorWhenThePageFails() {
        TestSession.signInWithBook();
        String ar = TallyViewData.account("应收账款", 64, 0);
        String sales = TallyViewData.category("销售收入", "3");
        String a = TallyViewData.customer("甲公司", "1");
        TallyViewData.income(ar, sales, 1000, a, "");
        ReceiveActivity r = Robolectric.buildActivity(ReceiveActivity.class,
                ReceiveActivity.newIndexIntent(RuntimeEnvironment.getApplication(), "1")).setup().get();
        RecyclerView parties = page(r, 1);
        TallyViewData.waitRow(parties, "甲公司");
        TallyViewData.clickRow(parties, "甲公司", R.id.miv);
        // The drill-down intent is taken while the route still answers normally, so the party list
        // loads first.
        Intent drill = TallyViewData.next(r);

        // Backend.refusing swaps the handler of this route for one that answers with an error,
        // runs the body, then restores the kept handler in a finally block, so later tests get the
        // normal route even if this wait fails.
        Backend.refusing("GET", "/tally/araps", () -> {
            HzMxListActivity mx = Robolectric.buildActivity(HzMxListActivity.class, drill).setup().get();
            LoadingLayout loading = mx.findViewById(R.id.loading_layout);
            Wait.until(() -> loading.getStatus() == LoadingLayout.ERROR);
        });
    }

    /** The by-item list whose page the server fails to give shows the error page, not endless loading. */
    @Test
    public void itemListShowsTheErrorWhenThePageFails() {
        TestSession.signInWithBook();
        // The activity is built inside the body so that its first by-item load meets the refused
        // route.
        Backend.refusing("GET", "/tally/araps", () -> {
            ReceiveActivity r = Robolectric.buildActivity(ReceiveActivity.class,
                    ReceiveActivity.newIndexIntent(RuntimeEnvironment.getApplication(), "1")).setup().get();
            LoadingLayout loading = pageView(r, 0).findViewById(R.id.loading_layout);
            Wait.until(() -> loading.getStatus() == LoadingLayout.ERROR);
        });
    }

    /** The by-party tab whose page the server fails to give shows the error page, not endless loading. */
    @Test
    public void partyTotalsShowTheErrorWhenThePageFails() {
        TestSession.signInWithBook();
        // Only the party-totals route is refused here, so the by-party page alone must reach the
        // error state.
        Backend.refusing("GET", "/tally/arap/payeeTotals", () -> {
            ReceiveActivity r = Robolectric.buildActivity(ReceiveActivity.class,
                    ReceiveActivity.newIndexIntent(RuntimeEnvironment.getApplication(), "1")).setup().get();
            LoadingLayout loading = pageView(r, 1).findViewById(R.id.loading_layout);
            Wait.until(() -> loading.getStatus() == LoadingLayout.ERROR);
        });
    }
}
