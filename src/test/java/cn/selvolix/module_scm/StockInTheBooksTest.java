package cn.selvolix.module_scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.MainActivity;
import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.module_report.ui.activity.shouzhi.CashProfitListActivity;
import cn.selvolix.module_report.ui.activity.zichan.ZiChanFuZhaiListActivity;
import cn.selvolix.module_report.ui.fragment.report.ZiChanFuZhaiListFragment;
import cn.selvolix.module_scm.ui.activity.StockManagerActivity;
import cn.selvolix.module_scm.ui.activity.sale.StockCommonAddEditActivity;
import cn.selvolix.module_scm.ui.activity.taking.StockTakingAddActivity;
import cn.selvolix.module_scm.ui.activity.taking.StockTakingListActivity;
import cn.selvolix.module_scm.ui.activity.taking.YingKuiActivity;
import cn.selvolix.module_scm.ui.fragment.ScmFragment;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.TallyViewData;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import standin.Packages;

/**
 * Stock, wages and sales in the books, through the screens of an ultimate-edition book: cash opened
 * with 8,000; 10 pens bought at 30, 4 sold at 50 and 1 returned at 50, all paid in cash; a
 * stock-take finding 1 pen fewer; last month's wage table of 1,000, 600 of it paid from cash.
 */
@RunWith(AppTestRunner.class)
public class StockInTheBooksTest {

    private WarehouseItem mWarehouse;
    private Account mCash;

    /**
     * By hand: 6 pens left, worth 180.00 (300 − 120 + 30 − 30); cash 8,000 − 300 + 200 − 50 − 600 =
     * 7,250; 400 of the wages owed; profit 200 − 50 − 90 − 30 − 1,000 = −970, of which this month's
     * 150 − 120; net assets 7,030, so the capital stays 8,000.
     */
    @Test
    public void stockWagesAndSalesReachTheBooks() {
        ScmTestSupport.signIn(Packages.VIP_ULTIMATE);
        mWarehouse = ScmTestSupport.addWarehouse("主仓");
        String pen = ScmTestSupport.addProduct("钢笔", "支", 50, 30);
        // Cash is opened with 8,000. Every document and the wage payment draw on it, and the 8,000
        // reappears below as the paid-in capital.
        mCash = TallyData.account("现金", 1, 8000);
        // Purchase first, so the sale has stock to take. 10 × 30 = 300 goes into stock at a cost
        // of 30 a pen.
        document(R.id.iv_purchase, ScmTestSupport.line(pen, "钢笔", "支", 30, 10));
        // Sale income is 4 × 50 = 200, and 4 × 30 = 120 at cost leaves stock.
        document(R.id.iv_sale, ScmTestSupport.line(pen, "钢笔", "支", 50, 4));
        // The return refunds 50 and puts 1 × 30 = 30 back into stock, so 7 pens are held before
        // the count.
        document(R.id.iv_sale_return, ScmTestSupport.line(pen, "钢笔", "支", 50, 1));
        // This must run after the documents, because the count assumes the 7 pens they leave. One
        // pen short is a loss of 30.
        countOneShort(pen);
        // The payroll is dated last month, so it counts in the all-days figures but not in this
        // month's Home card.
        wagesOfLastMonth();

        // Both balance-sheet pages are ZiChanFuZhaiListFragment instances, and row() picks between
        // them by their "isZiChan" argument.
        FragmentActivity sheet = ScmTestSupport.start(ZiChanFuZhaiListActivity.newIndexIntent(app(), 109));
        reads("现金|7,250.00|", () -> row(sheet, true, R.id.miv_cash));
        reads("库存商品|180.00|", () -> row(sheet, true, R.id.miv_kucun));
        reads("应付工资|400.00|", () -> row(sheet, false, R.id.miv_yf_gz));
        reads("未分配利润|-970.00|", () -> row(sheet, false, R.id.miv_weifenpei_profit));
        // Assets 7,250 + 180 = 7,430, less 400 of wages owed, give net assets of 7,030. That is
        // 8,000 of capital less the 970 loss.
        reads("实收资本|8,000.00|", () -> row(sheet, false, R.id.miv_shishou_ziben));

        // the income statement over all the days (the wage table is last month's)
        Activity profit = ScmTestSupport.start(CashProfitListActivity.newIndexIntent(app(), 118));
        // Switch the date range to 全部, so the last-month wage accrual is counted in the expected
        // 1,000.
        ScmTestSupport.click(profit, R.id.dsv);
        Activity days = ScmTestSupport.next(profit);
        ScmTestSupport.clickRowShowing(days, "全部");
        ScmTestSupport.returnTo(profit, days);
        RecyclerView lines = profit.findViewById(R.id.recycler_view);
        // The stock-loss line's label comes from a string resource, so the expected row follows
        // whatever that resource says.
        String otherOut = profit.getString(R.string.scm_other_stock_out);
        // Income 150 = 200 − 50. Expense 1,120 = 90 + 30 + 1,000. Cost carried is 90 = 120 sold −
        // 30 returned.
        List<String> statement = Arrays.asList("利润合计(CNY)|-970.00|", "收入|150.00|", "销售出货|200.00|",
                "销售退货|-50.00|", "支出|1,120.00|", "成本结转|90.00|", otherOut + "|30.00|", "工资计提|1,000.00|");
        // Sorted the same way sortedRows() sorts the shown rows, so the two lists compare element
        // by element.
        Collections.sort(statement);
        reads(statement.toString(), () -> sortedRows(lines).toString());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The card views appear only after the Home layout is inflated.
        Wait.until(() -> main.findViewById(R.id.miv_profit) != null);
        // This month only: income 150, expense 90 cost + 30 loss = 120, profit 30. Last month's
        // wages are left out.
        reads("150.00", () -> right(main, R.id.miv_income));
        reads("120.00", () -> right(main, R.id.miv_expense));
        reads("30.00", () -> right(main, R.id.miv_profit));

        // 账户管理's 库存商品 and its moves
        ScmTestSupport.click(main, R.id.miv_account_manger);
        Activity manager = ScmTestSupport.next(main);
        RecyclerView accounts = manager.findViewById(R.id.recycler_view);
        // Wait for the row before clicking it, because the list fills asynchronously.
        TallyViewData.waitRow(accounts, "库存商品|180.00|");
        TallyViewData.clickRow(accounts, "库存商品", R.id.ll_bg);
        Activity stock = ScmTestSupport.next(manager);
        reads("余额|180.00", () -> head(stock, R.id.tv_total_name, R.id.tv_total_amount));
        // Increase 330 = 300 purchased + 30 returned. Decrease 150 = 120 sold + 30 lost. Balance
        // 180 = 330 − 150.
        reads("增加|330.00", () -> head(stock, R.id.tv_in_name, R.id.tv_in_amount));
        reads("减少|150.00", () -> head(stock, R.id.tv_out_name, R.id.tv_out_amount));
        RecyclerView moves = stock.findViewById(R.id.recycler_view);
        for (String move : new String[]{"300.00|采购进货", "120.00|销售出货", "30.00|销售退货", "30.00|" + otherOut}) {
            TallyViewData.waitRow(moves, move);
        }
        // Exactly the four moves above and no others. The message lists the rows so a failure
        // shows what was there.
        assertEquals(TallyViewData.rowTexts(moves).toString(), 4, TallyViewData.rowTexts(moves).size());

        // 账户流水: the wage payment among its entries, then only the sale for 销售出货
        ScmTestSupport.click(main, R.id.ll_account_item);
        Activity journal = ScmTestSupport.next(main);
        RecyclerView entries = journal.findViewById(R.id.recycler_view);
        // The 600 wage payment was credited to cash, so it appears among the cash entries.
        TallyViewData.waitRow(entries, "600.00|工资发放");
        ScmTestSupport.click(journal, R.id.tv_category);
        Activity kinds = ScmTestSupport.next(journal);
        ScmTestSupport.clickRowShowing(kinds, "销售出货");
        ScmTestSupport.returnTo(journal, kinds);
        // After filtering, the total is the sale alone. The 50 return is a separate category and
        // is not netted in.
        reads("200.00", () -> ((TextView) journal.findViewById(R.id.tv_amount)).getText().toString());
        List<String> sales = TallyViewData.rowTexts(entries);
        assertEquals(sales.toString(), 1, sales.size());
        assertTrue(sales.get(0), sales.get(0).contains("200.00|销售出货"));
    }

    /** A document opened from its icon on the SCM tab, filled and saved, paid in full in cash. */
    private void document(int icon, Product line) {
        ScmFragment tab = ScmTabTest.openScmTab();
        tab.getView().findViewById(icon).performClick();
        StockCommonAddEditActivity form = ScmTestSupport.next(tab.getActivity());
        ScmTestSupport.fillDocument(form, mWarehouse, mCash, line);
        ScmTestSupport.pressSave(form);
        // Wait for the save to finish, so the next document sees the stock this one left.
        Wait.until(form::isFinishing);
    }

    /** Counts 6 of the 7 pens held and posts the loss, through the stock-taking screens. */
    private void countOneShort(String pen) {
        StockManagerActivity manager = WarehouseTest.openStockManager();
        ScmTestSupport.click(manager, R.id.iv_stock_taking_add);
        StockTakingAddActivity form = ScmTestSupport.next(manager);
        ScmTestSupport.inflated(form, R.id.miv_warehouse);
        ScmTestSupport.click(form, R.id.miv_warehouse);
        ScmTestSupport.answer(form, ScmTestSupport.data(mWarehouse));
        // Book quantity 7 at price 0. The real quantity set next is the count of 6.
        Product counted = ScmTestSupport.line(pen, "钢笔", "支", 0, 7);
        counted.setRealQuantity(6d);
        ScmTestSupport.click(form, R.id.tv_add_product);
        ScmTestSupport.answer(form, new Intent().putExtra("data", ScmTestSupport.list(counted)));
        ScmTestSupport.press(form, R.id.bw_save, R.id.bw_btn_center);
        Wait.until(form::isFinishing);

        ScmTestSupport.click(manager, R.id.miv_stock_taking);
        StockTakingListActivity list = ScmTestSupport.next(manager);
        ScmTestSupport.shows(list, "主仓");
        // The list holds only this stock-take, so its right button opens the profit-and-loss
        // screen for it.
        ScmTestSupport.press(list, R.id.bw, R.id.bw_btn_right);
        YingKuiActivity yingKui = ScmTestSupport.next(list);
        // the button follows the stock-take's deal status, asked for behind a loading dialog
        Wait.untilLoaded();
        ScmTestSupport.press(yingKui, R.id.bw_save, R.id.bw_btn_center);
        StockTakingTest.saveOpened(yingKui, "钢笔");
        Wait.until(yingKui::isFinishing);
    }

    /** Last month's wage table as the web version posts it: one line of 1,000, 600 of it paid from cash. */
    private void wagesOfLastMonth() {
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        JsonObject payroll = new JsonObject();
        // The period is the previous month as yyyyMM. Calendar.add rolls the year back when the
        // current month is January.
        payroll.addProperty("period", new SimpleDateFormat("yyyyMM", Locale.CHINA).format(month.getTime()));
        // The returned payrollId ties the wage line and the payment to this table.
        String payrollId = TallyViewData.webPost("/tally/payroll", payroll).get("payrollId").getAsString();
        JsonObject line = new JsonObject();
        line.addProperty("payrollId", payrollId);
        line.addProperty("userName", "小王");
        line.addProperty("salary", 1000);
        TallyViewData.webPost("/tally/payrollItem", line);
        JsonObject pay = new JsonObject();
        pay.addProperty("payrollId", payrollId);
        // Crediting the cash subject takes 600 from cash and leaves 400 of the 1,000 owed.
        pay.addProperty("subjectCr", mCash.getSubjectId());
        pay.addProperty("amount", 600);
        TallyViewData.webPost("/tally/payroll/payment", pay);
    }

    /** Waits until {@code shown} reads {@code expected}; if it never does, fails on what it read. */
    private static void reads(String expected, Supplier<String> shown) {
        try {
            Wait.until(() -> expected.equals(shown.get()));
        } catch (AssertionError timedOut) {
            // Read once more, so the failure shows the expected text against the actual one rather
            // than only a timeout.
            assertEquals(expected, shown.get());
        }
    }

    /** A row of the balance sheet's assets page, or of its liabilities-and-equity page. */
    private static String row(FragmentActivity sheet, boolean assets, int id) {
        for (Fragment f : sheet.getSupportFragmentManager().getFragments()) {
            // getArguments() is assumed to be set on both pages.
            if (f instanceof ZiChanFuZhaiListFragment && f.getArguments().getBoolean("isZiChan") == assets) {
                return ScmTestSupport.texts(f.getView().findViewById(id));
            }
        }
        throw new AssertionError("no balance sheet page");
    }

    /** The texts of the list's rows, sorted: the order of the lines within a side is not what is checked. */
    private static List<String> sortedRows(RecyclerView rv) {
        List<String> texts = new ArrayList<>();
        for (View row : ScmTestSupport.rows(rv)) {
            texts.add(ScmTestSupport.texts(row));
        }
        Collections.sort(texts);
        return texts;
    }

    /** The figure of a Home card row. */
    private static String right(Activity main, int id) {
        // The figure is the card row's centre-right text.
        return ((TextView) main.findViewById(id).findViewById(R.id.tv_h_menu_center_right)).getText().toString();
    }

    /** A head figure of the account detail with its name. */
    private static String head(Activity detail, int name, int amount) {
        return ((TextView) detail.findViewById(name)).getText() + "|" + ((TextView) detail.findViewById(amount)).getText();
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
