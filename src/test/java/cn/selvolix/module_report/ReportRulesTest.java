/*
 * Checks the report screens against a book built with ReportBook: each test adds accounts,
 * categories, projects or customers, records incomes, expenses or transfers, taps a tile on the
 * Report tab, waits for the rows and compares their text, with a row's fields joined by "|". Most
 * checks follow a number from the entries to a total, a share bar or a row colour. The helpers
 * find a year page by its pageType argument, collect its period rows, read a bar's progress, bind
 * one list row outside layout, and search a view tree for the colour of a given text.
 */
package cn.selvolix.module_report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.progress.HorizontalProgressWithTextView;
import cn.selvolix.module_report.bean.CashProfitListBean;
import cn.selvolix.module_report.ui.fragment.report.CashProfitListFragment;
import cn.selvolix.module_report.ui.fragment.report.CashProfitListYJFragment;
import cn.selvolix.module_report.ui.fragment.report.ZiChanFuZhaiListFragment;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The report screens' own rules: the period bars, the detail/major-category switch, the month and
 * quarter pages with each period's share of the year, the total and net rows, the bars that scale
 * one side against the other, what counts as a cash flow, and how the Report tab lays out its tiles.
 */
@RunWith(AppTestRunner.class)
public class ReportRulesTest {

    @Test
    public void reportTabPutsEachGroupUnderItsHeaderOnFullWidthRows() {
        ReportBook.open();
        Fragment tab = ReportBook.reportTab();
        RecyclerView rv = tab.getView().findViewById(R.id.recycler_view);
        List<String> rows = ReportBook.rows(rv);
        // Empty strings are spacer cells that fill out a row of tiles, and the three headers open
        // their groups.
        assertEquals(Arrays.asList("资产负债", "资产负债表", "账户余额表", "", "应收账款账龄表", "应付账款账龄表",
                "收支利润", "利润表", "现金流量表", "", "项目收支表", "部门收支表", "职员收支表", "往来单位收支表",
                "经营分析", "畅销商品排行", "客户贡献排行", "职员业绩排行", "销售商品明细表", "采购商品明细表", "销售单毛利表",
                "销售商品汇总表", "采购商品汇总表", "", "入库商品汇总表", "出库商品汇总表"), rows);
        GridLayoutManager grid = (GridLayoutManager) rv.getLayoutManager();
        assertEquals(3, grid.getSpanCount());
        for (int i = 0; i < rows.size(); i++) {
            // With three spans, a header or spacer fills a whole row and each tile takes one
            // third; for example, index 0 "资产负债" gets 3 and index 1 gets 1.
            boolean fullRow = rows.get(i).isEmpty() || Arrays.asList("资产负债", "收支利润", "经营分析").contains(rows.get(i));
            assertEquals(rows.get(i), fullRow ? 3 : 1, grid.getSpanSizeLookup().getSpanSize(i));
        }
        // headers and spacers open nothing
        ((CustomOnItemClickListener) tab).onItemClick(0, rv, 0);
        ((CustomOnItemClickListener) tab).onItemClick(3, rv, 0);
        // Positions 0 and 3 are the first header and the first spacer in the list above, and
        // neither starts an activity.
        assertNull(shadowOf(tab.getActivity()).getNextStartedActivity());
    }

    @Test
    public void incomeStatementShowsSubCategoriesUnderTheirParentUntilMajorCategoriesOnlyIsChosen() {
        ReportBook b = ReportBook.open();
        String cash = b.account("现金", 1, 1000);
        String sales = b.category("销售收入", 3);
        String running = b.category("经营费用", 4);
        String rent = b.category("房租", 4, running);
        String power = b.category("水电", 4, running);
        b.income(cash, sales, 300, DateUtil.getToday(), null, null);
        b.expense(cash, rent, 120, DateUtil.getToday(), null, null);
        b.expense(cash, power, 30, DateUtil.getToday(), null, null);

        Activity a = ReportBook.tap(ReportBook.reportTab(), "利润表");
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // There are seven rows: the profit row, then income, one income category, expense, the
        // parent, and its two children.
        Wait.until(() -> rv.getAdapter().getItemCount() == 7);
        List<String> rows = ReportBook.rows(rv);
        // Profit is 300 − (120 + 30) = 150.
        assertTrue(rows.get(0), rows.get(0).endsWith("|150.00"));
        assertEquals(Arrays.asList("收入|300.00", "销售收入|300.00", "支出|150.00", "经营费用|150.00", "房租|120.00",
                "水电|30.00"), rows.subList(1, 7));

        ((RadioButton) a.findViewById(R.id.rb_small)).setChecked(true);
        Wait.until(() -> rv.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("收入|300.00", "销售收入|300.00", "支出|150.00", "经营费用|150.00"),
                ReportBook.rows(rv).subList(1, 5));
        // The profit row does not depend on how detailed the categories are.
        assertTrue(ReportBook.rows(rv).get(0).endsWith("|150.00"));
    }

    @Test
    public void incomeStatementPutsAFurtherPagesCategoriesUnderTheHeadersAlreadyShown() {
        ReportBook b = ReportBook.open();
        String cash = b.account("现金", 1, 1000);
        String sales = b.category("销售收入", 3);
        String running = b.category("经营费用", 4);
        String rent = b.category("房租", 4, running);
        b.income(cash, sales, 300, DateUtil.getToday(), null, null);
        b.expense(cash, rent, 120, DateUtil.getToday(), null, null);

        FragmentActivity a = (FragmentActivity) ReportBook.tap(ReportBook.reportTab(), "利润表");
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // There are six rows: profit, income, 销售收入, expense, 经营费用 and 房租.
        Wait.until(() -> rv.getAdapter().getItemCount() == 6);
        // load-more answers the next page of categories
        CashProfitListBean page = new Gson().fromJson("{\"incomeList\":[{\"categoryName\":\"利息收入\",\"amount\":20}],"
                + "\"expenseList\":[{\"categoryName\":\"办公费\",\"amount\":10}],"
                + "\"incomeTotal\":320,\"expenseTotal\":130,\"profit\":190}", CashProfitListBean.class);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CashProfitListFragment) {
                ((CashProfitListFragment) f).onSuccess(page, 3, 2);
            }
        }
        // The section totals become the page's 320 and 130, and each new category is added at the
        // end of its own section, so 办公费 comes after 房租 and not under 经营费用.
        assertEquals(Arrays.asList("收入|320.00", "销售收入|300.00", "利息收入|20.00", "支出|130.00", "经营费用|120.00",
                "房租|120.00", "办公费|10.00"), ReportBook.rows(rv).subList(1, 8));
    }

    @Test
    public void monthAndQuarterPagesSplitTheChosenYearAndShowEachPeriodsShare() {
        ReportBook b = ReportBook.open();
        String cash = b.account("现金", 1, 1000);
        String sales = b.category("销售收入", 3);
        String rent = b.category("房租", 4);
        // All entries go into last year, so the current year's pages start out empty.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        b.income(cash, sales, 400, lastYear + "-01-10", null, null);
        b.expense(cash, rent, 100, lastYear + "-01-20", null, null);
        b.income(cash, sales, 100, lastYear + "-04-15", null, null);

        FragmentActivity a = (FragmentActivity) ReportBook.tap(ReportBook.reportTab(), "利润表");
        // pageType 2 is the page with twelve month rows, and pageType 3 below is the one with four
        // quarters.
        CashProfitListYJFragment months = yearPage(a, 2);
        View root = months.getView();
        // this year has nothing: every month is zero and the pie has nothing to show
        Wait.until(() -> periods(root).size() == 12);
        assertEquals("0.00", ReportBook.text(root.findViewById(R.id.tv_total_amount)));
        assertEquals("暂无数据", ReportBook.text(root.findViewById(R.id.loading_pie)));

        // fl_left moves the page back one year, as the totals that follow show.
        root.findViewById(R.id.dsv).findViewById(R.id.fl_left).performClick();
        // The year's profit is (400 + 100) − 100 = 400.
        Wait.until(() -> "400.00".equals(ReportBook.text(root.findViewById(R.id.tv_total_amount))));
        List<View> monthRows = periods(root);
        assertEquals("1月|利润|300.00|收入400.00|支出100.00", ReportBook.text(monthRows.get(0)));
        assertEquals("4月|利润|100.00|收入100.00|支出0.00", ReportBook.text(monthRows.get(3)));
        // bars: the period's share of the year's income (top) and expense (bottom)
        assertEquals(80, bar(monthRows.get(0), R.id.hp_top));
        assertEquals(100, bar(monthRows.get(0), R.id.hp_bottom));
        assertEquals(20, bar(monthRows.get(3), R.id.hp_top));
        assertEquals(0, bar(monthRows.get(3), R.id.hp_bottom));

        CashProfitListYJFragment quarters = yearPage(a, 3);
        View q = quarters.getView();
        q.findViewById(R.id.dsv).findViewById(R.id.fl_left).performClick();
        // The quarter page keeps its own year, so it has to be moved back on its own.
        Wait.until(() -> "400.00".equals(ReportBook.text(q.findViewById(R.id.tv_total_amount))));
        List<View> quarterRows = periods(q);
        assertEquals(4, quarterRows.size());
        assertEquals("1季度|利润|300.00|收入400.00|支出100.00", ReportBook.text(quarterRows.get(0)));
        // April falls in the second quarter, so quarter rows 0 and 1 repeat the January and April
        // shares.
        assertEquals("2季度|利润|100.00|收入100.00|支出0.00", ReportBook.text(quarterRows.get(1)));
        assertEquals(80, bar(quarterRows.get(0), R.id.hp_top));
        assertEquals(20, bar(quarterRows.get(1), R.id.hp_top));
    }

    @Test
    public void balanceSheetTakesLiabilitiesOffTheNetAssetsAndShowsALossInRed() {
        ReportBook b = ReportBook.open();
        String cash = b.account("现金", 1, 1000);
        String payable = b.account("应付账款", 256, 0);
        String rent = b.category("房租", 4);
        String landlord = b.customer("房东");
        // The expense is paid from the payable account, so it raises a liability and leaves cash
        // at 1000.
        b.expense(payable, rent, 200, DateUtil.getToday(), null, landlord);

        FragmentActivity a = (FragmentActivity) ReportBook.tap(ReportBook.reportTab(), "资产负债表");
        View net = a.findViewById(R.id.tv_total_amount);
        Fragment equity = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The page whose isZiChan argument is false holds the liability and equity items.
            if (f instanceof ZiChanFuZhaiListFragment && !f.getArguments().getBoolean("isZiChan")) {
                equity = f;
            }
        }
        View page = equity.getView();
        Wait.until(() -> ReportBook.text(page).contains("未分配利润|-200.00"));
        // The net assets are 1000 − 200 = 800.
        assertEquals("800.00", ReportBook.text(net));
        assertEquals("应付款|200.00", ReportBook.text(page.findViewById(R.id.miv_ap)));
        assertEquals("负债合计|200.00", ReportBook.text(page.findViewById(R.id.miv_fuzai_total)));
        assertEquals("实收资本|1,000.00", ReportBook.text(page.findViewById(R.id.miv_shishou_ziben)));
        assertEquals("所有者权益合计|800.00", ReportBook.text(page.findViewById(R.id.miv_suoyouzhe_total)));
        // The liabilities of 200 and the equity of 800 (capital 1000 minus the loss of 200) add up
        // to 1,000.00.
        assertEquals("负债和所有者权益总计|1,000.00", ReportBook.text(page.findViewById(R.id.miv_fuzai_suoyouzhe_total)));
        int red = ContextCompat.getColor(a, R.color.wolf_color_ff5f57);
        // Only the negative retained profit is red; the positive liability total is checked
        // against that colour.
        assertEquals(red, colorOf(page.findViewById(R.id.miv_weifenpei_profit), "-200.00"));
        assertTrue(red != colorOf(page.findViewById(R.id.miv_fuzai_total), "200.00"));
    }

    @Test
    public void projectReportCoversAllDatesAndScalesTheSmallerSideAgainstTheLarger() {
        ReportBook b = ReportBook.open();
        String cash = b.account("现金", 1, 1000);
        String sales = b.category("销售收入", 3);
        String rent = b.category("房租", 4);
        String one = b.project("一号工程");
        String two = b.project("二号工程");
        b.income(cash, sales, 300, DateUtil.getToday(), one, null);
        // The past-dated income still counts, because this report has no date filter.
        b.income(cash, sales, 100, "2020-03-01", one, null);
        b.expense(cash, rent, 120, DateUtil.getToday(), one, null);
        b.income(cash, sales, 50, DateUtil.getToday(), two, null);
        b.expense(cash, rent, 200, DateUtil.getToday(), two, null);

        FragmentActivity a = (FragmentActivity) ReportBook.tap(ReportBook.reportTab(), "项目收支表");
        // The date switcher is hidden, which fits the report covering all dates.
        assertEquals(View.GONE, a.findViewById(R.id.dsv).getVisibility());
        RecyclerView rv = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        Wait.until(() -> rv.getAdapter().getItemCount() == 2);
        // For project one, (300 + 100) − 120 = 280; for project two, 50 − 200 = −150.
        assertEquals(Arrays.asList("一号工程|利润|280.00|收400.00|支120.00", "二号工程|利润|-150.00|收50.00|支200.00"),
                ReportBook.rows(rv));
        View gain = bound(rv, 0);
        View loss = bound(rv, 1);
        // The larger side fills the bar and the smaller is scaled against it: 120/400 = 30% for
        // project one and 50/200 = 25% for project two.
        assertEquals(100, bar(gain, R.id.hp_top));
        assertEquals(30, bar(gain, R.id.hp_bottom));
        assertEquals(25, bar(loss, R.id.hp_top));
        assertEquals(100, bar(loss, R.id.hp_bottom));
        // A loss is shown in a different red from the balance sheet's.
        assertEquals(ContextCompat.getColor(a, R.color.wolf_color_ffff3b30), colorOf(loss, "-150.00"));
    }

    @Test
    public void cashFlowLeavesOutTransfersBetweenOwnMoneyAccountsWhichStillMoveTheBalances() {
        ReportBook b = ReportBook.open();
        String cash = b.account("现金", 1, 1000);
        String bank = b.account("工行", 2, 500);
        String sales = b.category("销售收入", 3);
        b.income(cash, sales, 300, DateUtil.getToday(), null, null);
        // Both accounts are the book's own, so this transfer is not a cash flow.
        b.transfer(cash, bank, 200, DateUtil.getToday());

        Activity flows = ReportBook.tap(ReportBook.reportTab(), "现金流量表");
        RecyclerView rv = flows.findViewById(R.id.recycler_view);
        Wait.until(() -> rv.getAdapter().getItemCount() == 4);
        List<String> rows = ReportBook.rows(rv);
        // Only the income moves cash in, so the net is 300 and the outflow stays 0.
        assertTrue(rows.get(0), rows.get(0).endsWith("|300.00"));
        assertEquals(Arrays.asList("现金流入|300.00", "销售收入|300.00", "现金流出|0.00"), rows.subList(1, 4));

        Activity balances = ReportBook.tap(ReportBook.reportTab(), "账户余额表");
        RecyclerView accounts = balances.findViewById(R.id.recycler_view);
        Wait.until(() -> accounts.getAdapter().getItemCount() == 4);
        // Each account type's row comes before its accounts: cash 1000 + 300 − 200 = 1100 and bank
        // 500 + 200 = 700.
        assertEquals(Arrays.asList("现金|1,100.00", "现金|1,100.00", "银行|700.00", "工行|700.00"), ReportBook.rows(accounts));
    }

    // ---- helpers ----

    private static CashProfitListYJFragment yearPage(FragmentActivity a, int pageType) {
        // The first fragment with a matching pageType argument is returned, and a missing page
        // fails the test with the type it looked for.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CashProfitListYJFragment && f.getArguments().getInt("pageType") == pageType) {
                return (CashProfitListYJFragment) f;
            }
        }
        throw new AssertionError("no year page " + pageType);
    }

    /** The month or quarter rows of a year page. */
    private static List<View> periods(View page) {
        // Period rows are the direct children of ll_content, in the order they were added.
        LinearLayout content = page.findViewById(R.id.ll_content);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            rows.add(content.getChildAt(i));
        }
        return rows;
    }

    private static int bar(View row, int id) {
        // The progress value is the percentage that the share assertions compare.
        return ((HorizontalProgressWithTextView) row.findViewById(id)).getProgress();
    }

    /** A list row bound as the list shows it. */
    private static View bound(RecyclerView rv, int position) {
        // Creating and binding the holder directly gives the row's views even when the list has
        // not laid that position out.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(h, position);
        return h.itemView;
    }

    /** The text colour of the text view under {@code root} that shows {@code text}. */
    private static int colorOf(View root, String text) {
        // contentEquals compares the text's characters, so styled text still matches the plain
        // string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return ((TextView) root).getCurrentTextColor();
        }
        // The search goes depth-first, and the first child subtree holding the text gives the
        // answer.
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                Integer c = colorOrNull(g.getChildAt(i), text);
                if (c != null) {
                    return c;
                }
            }
        }
        // A subtree without the text throws, and colorOrNull turns that into null so the search
        // goes on to the next sibling.
        throw new AssertionError("no text " + text);
    }

    private static Integer colorOrNull(View v, String text) {
        try {
            return colorOf(v, text);
        } catch (AssertionError e) {
            return null;
        }
    }
}
