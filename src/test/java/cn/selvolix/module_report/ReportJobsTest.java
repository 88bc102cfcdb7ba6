/*
 * Records entries and SCM documents into a fresh book through ReportBook, then opens each report
 * from its tile on the Report tab. Rendered rows are read as strings joined with "|" by
 * ReportBook.text and ReportBook.rows, and compared with sums worked out from what was recorded.
 * The Money and Scm fixtures keep the ids the book returned so tests can post against them. Every
 * read goes through Wait.until because reports load asynchronously. Each test then moves the date
 * bar back a period and checks that the figures change or that the empty text appears. Paged
 * reports are found among the activity's fragments by their argument keys.
 */
package cn.selvolix.module_report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.module_report.ui.activity.jingying.SaleBillProductHZMXListActivity;
import cn.selvolix.module_report.ui.activity.shouzhi.ProjectDeptStaffDetailActivity;
import cn.selvolix.module_report.ui.fragment.report.ArApZhangLingListFragment;
import cn.selvolix.module_report.ui.fragment.report.BySomeFragment;
import cn.selvolix.module_report.ui.fragment.report.ProjectDeptStaffDetailFragment;
import cn.selvolix.module_report.ui.fragment.report.ZiChanFuZhaiListFragment;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.ui.activity.fenhong.BuyAssetTest;
import cn.selvolix.module_tally.ui.activity.seezhang.asset.AssetTest;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import standin.Packages;

/**
 * Entries and SCM documents recorded through the app's own add presenters, then
 * each report opened from its Report tab tile shows sums that match them; moving the report to
 * another period changes the figures, and a period without entries shows the screen's empty state.
 */
@RunWith(AppTestRunner.class)
public class ReportJobsTest {

    /**
     * The text a report shows when the chosen period has no data.
     */
    private static final String EMPTY = "暂无数据";

    // ---- money reports ----

    @Test
    public void r1BalanceSheetShowsAccountsAndProfitAsOfTheChosenDay() {
        // Opening balances are cash 1,000 and bank 500, so capital is 1,500.
        Money m = money();
        m.book.income(m.cash, m.sales, 300, today(), null, null);
        m.book.expense(m.bank, m.rent, 120, today(), null, null);

        FragmentActivity a = (FragmentActivity) ReportBook.tap(ReportBook.reportTab(), "资产负债表");
        View net = a.findViewById(R.id.tv_total_amount);
        // The net total is 1,000+300 in cash plus 500−120 in the bank: 1,300+380 = 1,680.
        waitFor(net, "1,680.00");
        // The sheet is split into two fragments, told apart by their isZiChan argument.
        ZiChanFuZhaiListFragment assets = sheetPage(a, true);
        ZiChanFuZhaiListFragment equity = sheetPage(a, false);
        // each page loads its own half of the sheet
        waitFor(assets.getView().findViewById(R.id.miv_cash), "现金|1,300.00");
        // Capital stays at the 1,500 of openings while the profit of 300−120 = 180 goes to 未分配利润,
        // so both sides total 1,680.
        waitFor(equity.getView().findViewById(R.id.miv_shishou_ziben), "实收资本|1,500.00");
        assertEquals("银行存款|380.00", row(assets, R.id.miv_bank));
        assertEquals("资产总计|1,680.00", row(assets, R.id.miv_zichan_total));
        assertEquals("未分配利润|180.00", row(equity, R.id.miv_weifenpei_profit));
        assertEquals("负债和所有者权益总计|1,680.00", row(equity, R.id.miv_fuzai_suoyouzhe_total));

        // the day before the entries: only the opening balances, no profit
        a.findViewById(R.id.tv_date).performClick();
        // On the day before today's entries only the openings count: cash 1,000, bank 500, profit
        // 0, total 1,500.
        ReportBook.pickDate(a, daysAgo(1));
        waitFor(assets.getView().findViewById(R.id.miv_cash), "现金|1,000.00");
        waitFor(equity.getView().findViewById(R.id.miv_weifenpei_profit), "未分配利润|0.00");
        assertEquals("1,500.00", ReportBook.text(net));
    }

    /**
     * Fixed assets bought from the bank (12,000 completed: 190.00 a month from this one; 3,000 not
     * yet) are valued on the balance sheet as the account list values them; disposed of into the
     * bank (for 810.00 under and 500.00 over the net value), the sheet and the income statement
     * count the depreciation and the disposals in the profit as the dividend screen does.
     */
    @Test
    public void r1r4FixedAssetsCountInTheBalanceSheetAndTheIncomeStatement() {
        AssetTest.signInWithAssets();
        // The bank opens with 20,000, which is also the capital on the equity side.
        Account bank = TallyData.account("建设银行", 2, 20000);
        String truck = BuyAssetTest.buy("12000", bank);
        String desk = BuyAssetTest.buy("3000", bank);
        // Only the truck is completed, so only it depreciates, at 190.00 this month; the desk
        // stays at cost.
        BuyAssetTest.complete(truck, "ZC101");

        FragmentActivity a = (FragmentActivity) ReportBook.tap(ReportBook.reportTab(), "资产负债表");
        ZiChanFuZhaiListFragment assets = sheetPage(a, true);
        ZiChanFuZhaiListFragment equity = sheetPage(a, false);
        // Fixed assets are 12,000−190 + 3,000 = 14,810. The bank holds 20,000−15,000 = 5,000, so
        // total assets are 19,810 = 20,000 capital − 190 loss.
        waitFor(assets.getView().findViewById(R.id.miv_guding), "固定资产|14,810.00");
        assertEquals("银行存款|5,000.00", row(assets, R.id.miv_bank));
        assertEquals("资产总计|19,810.00", row(assets, R.id.miv_zichan_total));
        waitFor(equity.getView().findViewById(R.id.miv_weifenpei_profit), "未分配利润|-190.00");
        assertEquals("实收资本|20,000.00", row(equity, R.id.miv_shishou_ziben));

        // The truck's net value is 11,810, so selling it for 11,000 loses 810; the desk's is
        // 3,000, so 3,500 gains 500.
        BuyAssetTest.dispose(truck, "11000", "建设银行");
        BuyAssetTest.dispose(desk, "3500", "建设银行");
        FragmentActivity after = (FragmentActivity) ReportBook.tap(ReportBook.reportTab(), "资产负债表");
        ZiChanFuZhaiListFragment assetsAfter = sheetPage(after, true);
        ZiChanFuZhaiListFragment equityAfter = sheetPage(after, false);
        // The bank now holds 5,000+11,000+3,500 = 19,500, with no fixed assets left. The profit is
        // −190−810+500 = −500.
        waitFor(assetsAfter.getView().findViewById(R.id.miv_zichan_total), "资产总计|19,500.00");
        assertEquals("固定资产|0.00", row(assetsAfter, R.id.miv_guding));
        waitFor(equityAfter.getView().findViewById(R.id.miv_weifenpei_profit), "未分配利润|-500.00");
        assertEquals("负债和所有者权益总计|19,500.00", row(equityAfter, R.id.miv_fuzai_suoyouzhe_total));

        Activity profit = ReportBook.tap(ReportBook.reportTab(), "利润表");
        RecyclerView rv = profit.findViewById(R.id.recycler_view);
        // Six rows: the total, income and its disposal gain, then expense (190+810 = 1,000),
        // depreciation and the disposal loss.
        Wait.until(() -> rv.getAdapter().getItemCount() == 6);
        List<String> rows = ReportBook.rows(rv);
        assertTrue(rows.get(0), rows.get(0).endsWith("|-500.00"));
        assertEquals(Arrays.asList("收入|500.00", "处置资产|500.00", "支出|1,000.00", "固定资产折旧|190.00", "处置资产|810.00"),
                rows.subList(1, 6));
    }

    @Test
    public void r2AccountBalancesGroupTheAccountsByTypeAsOfTheChosenDay() {
        Money m = money();
        m.book.income(m.cash, m.sales, 300, today(), null, null);
        m.book.expense(m.bank, m.rent, 120, today(), null, null);

        FragmentActivity a = (FragmentActivity) ReportBook.tap(ReportBook.reportTab(), "账户余额表");
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Four rows, each account type followed by its accounts: the cash group then 现金, the bank
        // group then 工行.
        Wait.until(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("现金|1,300.00", "现金|1,300.00", "银行|380.00", "工行|380.00"), ReportBook.rows(rv));

        a.findViewById(R.id.tv_date).performClick();
        ReportBook.pickDate(a, daysAgo(1));
        // Waits until the bank account is back at its 500 opening before checking the whole list.
        Wait.until(() -> ReportBook.rows(rv).contains("工行|500.00"));
        assertEquals(Arrays.asList("现金|1,000.00", "现金|1,000.00", "银行|500.00", "工行|500.00"), ReportBook.rows(rv));
    }

    @Test
    public void r3ReceivablesAgingSortsOpenItemsIntoAgeBrackets() {
        Money m = money();
        // A receivable account with no opening balance, so the aging sums come only from the two
        // incomes posted to it.
        String ar = m.book.account("应收账款", 64, 0);
        // Dated 45 days back, so it falls in the one-to-three-month bracket; the 3-day entry falls
        // within a month.
        m.book.income(ar, m.sales, 250, daysAgo(45), null, m.customer);
        m.book.income(ar, m.sales, 80, daysAgo(3), null, m.customer);

        FragmentActivity a = (FragmentActivity) ReportBook.tap(ReportBook.reportTab(), "应收账款账龄表");
        ViewPager pager = a.findViewById(R.id.view_pager);
        // Page 1 holds everything: a total row of 250+80 = 330, then one row per open item, oldest
        // first.
        List<String> all = agingRows(a, pager, 1);
        assertEquals("应收合计|330.00", all.get(0));
        assertEquals(3, all.size());
        assertTrue(all.get(1), all.get(1).contains("日期：" + daysAgo(45)) && all.get(1).startsWith("甲公司|250.00|"));
        assertTrue(all.get(2), all.get(2).contains("日期：" + daysAgo(3)) && all.get(2).startsWith("甲公司|80.00|"));
        assertEquals("应收合计|80.00", agingRows(a, pager, 2).get(0));
        assertEquals("应收合计|250.00", agingRows(a, pager, 3).get(0));
        // 3–6 months: nothing that old
        pager.setCurrentItem(3);
        // agingRows is not used here because its wait needs more than one row, and an empty page
        // never has that.
        Fragment older = agingPage(a, 4);
        waitFor(older.getView(), EMPTY);
    }

    @Test
    public void r4IncomeStatementSumsTheMonthByCategory() {
        Money m = money();
        m.book.income(m.cash, m.sales, 300, today(), null, null);
        m.book.expense(m.bank, m.rent, 120, today(), null, null);
        // The 5th of last month lands in the previous period, which the second part of the test
        // checks.
        m.book.income(m.cash, m.sales, 200, lastMonth(), null, null);

        Activity a = ReportBook.tap(ReportBook.reportTab(), "利润表");
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Five rows: the profit total, income and its category, expense and its category; 300−120
        // = 180.
        Wait.until(() -> rv.getAdapter().getItemCount() == 5);
        List<String> rows = ReportBook.rows(rv);
        assertTrue(rows.get(0), rows.get(0).startsWith("利润合计(") && rows.get(0).endsWith("|180.00"));
        assertEquals(Arrays.asList("收入|300.00", "销售收入|300.00", "支出|120.00", "房租|120.00"), rows.subList(1, 5));

        previousPeriod(a);
        Wait.until(() -> ReportBook.rows(rv).contains("销售收入|200.00"));
        // Last month holds only the 200 sale, so expense shows 0.00 and the total equals the
        // income.
        assertEquals(Arrays.asList("收入|200.00", "销售收入|200.00", "支出|0.00"), ReportBook.rows(rv).subList(1, 4));
        assertTrue(ReportBook.rows(rv).get(0).endsWith("|200.00"));

        previousPeriod(a);
        // Two months back there are no entries, so the loading layout shows EMPTY.
        waitFor(a.findViewById(R.id.loading_layout), EMPTY);
    }

    /** The money of sales and purchases moves the accounts on the report as on the account list. */
    @Test
    public void r2AccountBalancesCountTheMoneyOfSalesAndPurchases() {
        scm();
        FragmentActivity a = (FragmentActivity) ReportBook.tap(ReportBook.reportTab(), "账户余额表");
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Two rows: the cash group and its single account.
        Wait.until(() -> rv.getAdapter().getItemCount() == 2);
        // 1,000 opening, 60.00 paid for the purchases, 52.00 received for the sales
        assertEquals(Arrays.asList("现金|992.00", "现金|992.00"), ReportBook.rows(rv));
    }

    @Test
    public void r5CashFlowSumsMoneyInAndOutOfTheMoneyAccounts() {
        Money m = money();
        m.book.income(m.cash, m.sales, 300, today(), null, null);
        m.book.expense(m.bank, m.rent, 120, today(), null, null);
        // A cash outflow dated last month, which keeps the current month's figures at 300 in and
        // 120 out.
        m.book.expense(m.cash, m.rent, 50, lastMonth(), null, null);

        Activity a = ReportBook.tap(ReportBook.reportTab(), "现金流量表");
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        Wait.until(() -> rv.getAdapter().getItemCount() == 5);
        List<String> rows = ReportBook.rows(rv);
        // Net flow this month is 300 in minus 120 out: 180.
        assertTrue(rows.get(0), rows.get(0).startsWith("现金净流量(") && rows.get(0).endsWith("|180.00"));
        assertEquals(Arrays.asList("现金流入|300.00", "销售收入|300.00", "现金流出|120.00", "房租|120.00"), rows.subList(1, 5));

        previousPeriod(a);
        Wait.until(() -> ReportBook.rows(rv).contains("房租|50.00"));
        // Last month's only movement is the 50 paid out, so the net is −50.
        assertTrue(ReportBook.rows(rv).get(0).endsWith("|-50.00"));

        previousPeriod(a);
        waitFor(a.findViewById(R.id.loading_layout), EMPTY);
    }

    @Test
    public void r6PartnerReportSumsEachPartnerAndOpensItsEntries() {
        Money m = money();
        // Both entries name the customer, so the partner report has one row netting them: 300−120
        // = 180.
        m.book.income(m.cash, m.sales, 300, today(), null, m.customer);
        m.book.expense(m.bank, m.rent, 120, today(), null, m.customer);

        FragmentActivity a = (FragmentActivity) ReportBook.tap(ReportBook.reportTab(), "往来单位收支表");
        // The by-profit page is taken as the first fragment the manager holds.
        Fragment byProfit = a.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = byProfit.getView().findViewById(R.id.recycler_view);
        Wait.until(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("甲公司|利润|180.00|收300.00|支120.00", ReportBook.rows(rv).get(0));

        // the partner's entries, income page
        clickRow(rv, 0);
        // The click only queues the detail intent; ReportBook.start launches it so its pages can
        // be inspected.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectDeptStaffDetailActivity.class.getName(), detail.getComponent().getClassName());
        FragmentActivity d = (FragmentActivity) ReportBook.start(detail);
        Fragment income = d.getSupportFragmentManager().getFragments().get(0);
        RecyclerView entries = income.getView().findViewById(R.id.recycler_view);
        // both pages share one params map and load at once, so the first answer may be either
        // page's; once both pages have theirs, a pull to refresh on the income page loads its own
        for (Fragment page : d.getSupportFragmentManager().getFragments()) {
            LoadingLayout loading = page.getView().findViewById(R.id.loading_layout);
            Wait.until(() -> loading.getStatus() != LoadingLayout.LOADING);
        }
        ((ProjectDeptStaffDetailFragment) income).onRefresh();
        // The income page's refreshed list must include the 300.00 sale.
        Wait.until(() -> String.join(" / ", ReportBook.rows(entries)).contains("300.00"));

        // Steps back the partner list screen, whose by-profit page then has nothing to show.
        previousPeriod(a);
        waitFor(byProfit.getView(), EMPTY);
    }

    // ---- business reports (inventory documents need the inventory package) ----

    @Test
    public void r7RankingsOrderProductsByTheChosenMeasure() {
        Scm s = scm();
        Activity a = ReportBook.tap(ReportBook.reportTab(), "畅销商品排行");
        // Pages come back ordered by pageType, so the indices below name the same ranking on every
        // run.
        List<RecyclerView> pages = rankPages((FragmentActivity) a);
        // each page loads its own ranking
        for (RecyclerView page : pages) {
            Wait.until(() -> page.getAdapter().getItemCount() == 2);
        }
        // Quantity sold: ink 10, pen 4. By amount: pen 4×8 = 32, ink 10×2 = 20. By amount less
        // purchase cost: pen 32−4×5 = 12, ink 20−10×1 = 10.
        assertEquals(Arrays.asList("墨水|10", "钢笔|4"), ReportBook.rows(pages.get(0)));
        assertEquals(Arrays.asList("钢笔|32.00", "墨水|20.00"), ReportBook.rows(pages.get(1)));
        assertEquals(Arrays.asList("钢笔|12.00", "墨水|10.00"), ReportBook.rows(pages.get(2)));

        previousPeriod(a);
        // The fragments are looked up again after the period change, and the first ranking must
        // show EMPTY.
        waitFor(rankFragments((FragmentActivity) a).get(0).getView(), EMPTY);
    }

    @Test
    public void r8SalesLineDetailListsEveryLineWithTotals() {
        scm();
        Activity a = ReportBook.tap(ReportBook.reportTab(), "销售商品明细表");
        View root = a.getWindow().getDecorView();
        // Sales total 32+20 = 52 in amount and 4+10 = 14 in quantity.
        waitFor(root, "金额合计：52.00");
        assertTrue(ReportBook.text(root).contains("数量合计：14"));
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        String lines = String.join(" / ", ReportBook.rows(rv));
        // Each line reads product|amount|price*quantity with the unit.
        assertTrue(lines, lines.contains("钢笔|32.00|8.00*4支") && lines.contains("墨水|20.00|2.00*10瓶"));

        previousPeriod(a);
        waitFor(root, "金额合计：0.00");
        assertTrue(ReportBook.text(root).contains(EMPTY));
    }

    @Test
    public void r9GrossProfitPerSaleUsesTheAveragePurchasePrice() {
        scm();
        Activity a = ReportBook.tap(ReportBook.reportTab(), "销售单毛利表");
        View root = a.getWindow().getDecorView();
        // Each product was bought at a single price, so the average is that price: cost 4×5 + 10×1
        // = 30, margin 52−30 = 22.
        waitFor(root, "毛利：22.00");
        assertTrue(ReportBook.text(root).contains("金额：52.00|成本：30.00|毛利：22.00"));
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        String docs = String.join(" / ", ReportBook.rows(rv));
        assertTrue(docs, docs.contains("金额：32.00 成本：20.00") && docs.contains("金额：20.00 成本：10.00"));

        previousPeriod(a);
        waitFor(root, "毛利：0.00");
        assertTrue(ReportBook.text(root).contains(EMPTY));
    }

    @Test
    public void r10SalesSummaryTotalsEachProductAndDrillsIntoItsLines() {
        scm();
        Activity a = ReportBook.tap(ReportBook.reportTab(), "销售商品汇总表");
        View root = a.getWindow().getDecorView();
        waitFor(root, "金额合计：52.00");
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        List<String> rows = ReportBook.rows(rv);
        assertEquals(Arrays.asList("钢笔|32.00|4支", "墨水|20.00|10瓶"), rows);

        clickRow(rv, 0);
        Intent lines = shadowOf(a).getNextStartedActivity();
        assertEquals(SaleBillProductHZMXListActivity.class.getName(), lines.getComponent().getClassName());
        Activity d = ReportBook.start(lines);
        RecyclerView penLines = d.findViewById(R.id.recycler_view);
        // The detail screen's adapter may still be null before its first load, so both conditions
        // are checked.
        Wait.until(() -> penLines.getAdapter() != null && penLines.getAdapter().getItemCount() > 0);
        String text = String.join(" / ", ReportBook.rows(penLines));
        // The drill-down for the first row, the pen, lists only pen lines.
        assertTrue(text, text.contains("32.00") && !text.contains("墨水"));

        previousPeriod(a);
        waitFor(root, "金额合计：0.00");
        assertTrue(ReportBook.text(root).contains(EMPTY));
    }

    @Test
    public void r11StockInSummaryTotalsWhatCameIntoStock() {
        scm();
        Activity a = ReportBook.tap(ReportBook.reportTab(), "入库商品汇总表");
        View root = a.getWindow().getDecorView();
        // Purchases total 10×5 + 10×1 = 60 in amount and 20 in quantity.
        waitFor(root, "金额合计：60.00");
        assertTrue(ReportBook.text(root).contains("数量合计：20"));
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("钢笔|50.00|10支", "墨水|10.00|10瓶"), ReportBook.rows(rv));

        previousPeriod(a);
        waitFor(root, "金额合计：0.00");
        assertTrue(ReportBook.text(root).contains(EMPTY));
    }

    // ---- helpers ----

    /** A book with a cash account (1,000 opening), a bank account (500), two categories and a customer. */
    private static final class Money {
        /**
         * Each field holds the id string the book returned when the item was created.
         */
        ReportBook book;
        String cash;
        String bank;
        String sales;
        String rent;
        String customer;
    }

    private static Money money() {
        Money m = new Money();
        m.book = ReportBook.open();
        m.cash = m.book.account("现金", 1, 1000);
        m.bank = m.book.account("工行", 2, 500);
        m.sales = m.book.category("销售收入", 3);
        m.rent = m.book.category("房租", 4);
        m.customer = m.book.customer("甲公司");
        return m;
    }

    private static final class Scm {
        ReportBook book;
    }

    /**
     * A book on the standard edition (the inventory package: a free book has no SCM tab to record
     * documents with), with this month's purchases (钢笔 10 x 5, 墨水 10 x 1) and sales (钢笔 4 x 8,
     * 墨水 10 x 2).
     */
    private static Scm scm() {
        Scm s = new Scm();
        s.book = ReportBook.open();
        // The package is changed on the backend, then the book is reopened so the app loads it;
        // without the reopen the app would not see the change.
        Backend.get().setBookPackage(s.book.bookId, Packages.VIP_STANDARD);
        s.book.reopen();
        String cash = s.book.account("现金", 1, 1000);
        String customer = s.book.customer("甲公司");
        String warehouse = s.book.warehouse("主仓");
        String pen = s.book.product("钢笔", "支");
        String ink = s.book.product("墨水", "瓶");
        // Arguments after the date are product, price and quantity: the first two documents are
        // the purchases (pen 10 at 5, ink 10 at 1), the last two the sales (pen 4 at 8, ink 10 at
        // 2).
        s.book.document("304", warehouse, customer, cash, today(), pen, 5, 10);
        s.book.document("304", warehouse, customer, cash, today(), ink, 1, 10);
        s.book.document("302", warehouse, customer, cash, today(), pen, 8, 4);
        s.book.document("302", warehouse, customer, cash, today(), ink, 2, 10);
        return s;
    }

    private static String today() {
        return DateUtil.getToday();
    }

    /**
     * Formats as yyyy-MM-dd, the form the aging rows print after "日期：".
     */
    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** The 5th of last month. */
    private static String lastMonth() {
        // The day is set to the 5th before the month is stepped back, so the result always lies in
        // last month and is a valid day there.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 5);
        c.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static void waitFor(View root, String text) {
        // Polls until the view's gathered text contains the string, since reports fill in
        // asynchronously.
        Wait.until(() -> ReportBook.text(root).contains(text));
    }

    /** The date bar's "previous period" arrow. */
    private static void previousPeriod(Activity a) {
        a.findViewById(R.id.dsv).findViewById(R.id.fl_left).performClick();
    }

    private static void clickRow(RecyclerView rv, int position) {
        // Measuring and laying out at a fixed size makes the RecyclerView bind its rows; without
        // it findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // Clicks the row's miv_body if it has one, else its miv, else the whole item view.
        View target = h.itemView.findViewById(R.id.miv_body) != null ? h.itemView.findViewById(R.id.miv_body)
                : h.itemView.findViewById(R.id.miv) != null ? h.itemView.findViewById(R.id.miv) : h.itemView;
        target.performClick();
        Wait.until(() -> true);
    }

    private static ZiChanFuZhaiListFragment sheetPage(FragmentActivity a, boolean assets) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The isZiChan argument tells the assets page (true) from the liabilities and equity
            // page; if neither matches, the test fails.
            if (f instanceof ZiChanFuZhaiListFragment && f.getArguments().getBoolean("isZiChan") == assets) {
                return (ZiChanFuZhaiListFragment) f;
            }
        }
        throw new AssertionError("no balance sheet page");
    }

    private static String row(Fragment page, int id) {
        return ReportBook.text(page.getView().findViewById(id));
    }

    private static Fragment agingPage(FragmentActivity a, int page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Matches the page argument, which starts at 1 for the "all" tab.
            if (f instanceof ArApZhangLingListFragment && f.getArguments().getInt("page") == page) {
                return f;
            }
        }
        throw new AssertionError("no aging page " + page);
    }

    /** The rows of an aging tab (1 all, 2 within a month, 3 one to three months, ...), once loaded. */
    private static List<String> agingRows(FragmentActivity a, ViewPager pager, int page) {
        pager.setCurrentItem(page - 1);
        RecyclerView rv = agingPage(a, page).getView().findViewById(R.id.recycler_view);
        // More than one row means at least one item has loaded beneath the total row.
        Wait.until(() -> ReportBook.rows(rv).size() > 1);
        return ReportBook.rows(rv);
    }

    private static List<Fragment> rankFragments(FragmentActivity a) {
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof BySomeFragment) {
                pages.add(f);
            }
        }
        // Sorted by the pageType argument, since the fragment manager's order need not follow the
        // tabs.
        pages.sort((x, y) -> Integer.compare(x.getArguments().getInt("pageType"), y.getArguments().getInt("pageType")));
        return pages;
    }

    private static List<RecyclerView> rankPages(FragmentActivity a) {
        List<RecyclerView> lists = new ArrayList<>();
        for (Fragment f : rankFragments(a)) {
            lists.add(f.getView().findViewById(R.id.recycler_view));
        }
        return lists;
    }
}
