/*
 * Builds one book with two warehouses and an apple product, then posts a purchase of 10 and a sale
 * of 3 into 主仓 through the backend. It then opens the stock balance, the per-warehouse breakdown,
 * the in/out journal and the warning list from the SCM tab, and checks the text each shows.
 * purchaseTenSellThree must run first in each test: it sets mMain and mApple. Its minimum quantity
 * argument is given only by the warning test.
 */
package cn.selvolix.module_scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.module_scm.ui.activity.StockDayBookActivity;
import cn.selvolix.module_scm.ui.activity.bal.StockBalanceListActivity;
import cn.selvolix.module_scm.ui.activity.bal.StockFenBuActivity;
import cn.selvolix.module_scm.ui.activity.stockwarn.StockWarnListActivity;
import cn.selvolix.module_scm.ui.fragment.ScmFragment;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;

/** Stock levels and where they are held, the in/out journal and the stock warnings. */
@RunWith(AppTestRunner.class)
public class StockLevelTest {

    private WarehouseItem mMain;
    private String mApple;

    /** A purchase of 10 boxes at 8 and a sale of 3 at 20, both in 主仓. */
    private void purchaseTenSellThree(Double minQuantity) {
        ScmTestSupport.signInWithScm();
        mMain = ScmTestSupport.addWarehouse("主仓");
        // 副仓 never receives stock, so the breakdown must leave it out.
        ScmTestSupport.addWarehouse("副仓");
        HashMap<String, Object> product = new HashMap<>();
        product.put("productName", "苹果");
        product.put("productCode", "A01");
        product.put("unit", "箱");
        product.put("salePrice", 20d);
        product.put("purchasePrice", 8d);
        if (minQuantity != null) {
            product.put("minQuantity", minQuantity);
        }
        product.put("status", "1");
        mApple = ScmTestSupport.addProduct(product);
        Account cash = ScmTestSupport.addCashAccount("现金");
        ScmTestSupport.postDocument("304", mMain, cash, ScmTestSupport.line(mApple, "苹果", "箱", 8, 10));
        // 10 bought − 3 sold leaves 7 boxes, all in 主仓.
        ScmTestSupport.postDocument("302", mMain, cash, ScmTestSupport.line(mApple, "苹果", "箱", 20, 3));
    }

    /**
     * The returned activity is cast to whatever type the caller assigns; a mismatch throws
     * ClassCastException at that assignment.
     */
    private <T extends android.app.Activity> T openFromTab(int menuId) {
        ScmFragment tab = ScmTabTest.openScmTab();
        tab.getView().findViewById(menuId).performClick();
        return ScmTestSupport.next(tab.getActivity());
    }

    @Test
    public void stockLevelShowsSevenHeldInTheWarehouse() {
        purchaseTenSellThree(null);
        StockBalanceListActivity balance = openFromTab(R.id.miv_stock_balance);
        // The wait matches the list's own spacing, two spaces between 库存 and the quantity.
        ScmTestSupport.shows(balance, "库存  7箱");
        String shown = ScmTestSupport.texts(balance);
        // 10 at 8 less 3 at the average cost 8
        assertTrue(shown, shown.contains("56.00"));

        // Tapping the apple row opens where its 7 boxes are held.
        ScmTestSupport.clickRowShowing(balance, "苹果");
        StockFenBuActivity where = ScmTestSupport.next(balance);
        ScmTestSupport.shows(where, "主仓");
        String held = ScmTestSupport.texts(where);
        assertTrue(held, held.contains("库存7箱"));
        assertFalse(held, held.contains("副仓"));
    }

    @Test
    public void stockLevelShowsWholeBoxesWhenQuantitiesKeepNoDecimals() {
        purchaseTenSellThree(null);
        // 尾数设置 → 数量 "0", as the book and the app keep it
        Backend.get().book(UserInfo.getInstance().getBook().getBookId()).quantityPlaces = 0;
        UserInfo.getInstance().getBook().getBookConfigs().setQuantity(0);
        StockBalanceListActivity balance = openFromTab(R.id.miv_stock_balance);
        ScmTestSupport.shows(balance, "苹果");
        String shown = ScmTestSupport.texts(balance);
        // With no decimals the quantity shows as a plain 7.
        assertTrue(shown, shown.contains("库存  7箱"));
    }

    @Test
    public void journalShowsThePurchaseInAndTheSaleOut() {
        purchaseTenSellThree(null);
        StockDayBookActivity book = openFromTab(R.id.miv_stock_day_book);
        ScmTestSupport.shows(book, "销售出货");
        String shown = ScmTestSupport.texts(book);
        assertTrue(shown, shown.contains("采购进货"));
        // Quantities in come out positive and quantities out negative; the totals give 10 in, 3
        // out and 10 − 3 = 7 net.
        assertTrue(shown, shown.contains("|10箱|"));
        assertTrue(shown, shown.contains("|-3箱|"));
        assertTrue(shown, shown.contains("入库合计：10"));
        assertTrue(shown, shown.contains("出库合计：3"));
        assertTrue(shown, shown.contains("出入库合计 ：7"));

        // only the stock going out
        ScmTestSupport.click(book, R.id.tv_group);
        // Filtering on stock out must keep the sale row and drop the purchase row; the list
        // reloads, so the test waits.
        ScmTestSupport.clickInDialog(book.getString(R.string.scm_stock_out));
        Wait.until(() -> ScmTestSupport.texts(book).contains("销售出货") && !ScmTestSupport.texts(book).contains("采购进货"));
    }

    @Test
    public void stockBelowItsMinimumIsWarned() {
        // A minimum of 8 is above the 7 left, so the apple counts as low.
        purchaseTenSellThree(8d);
        ScmFragment tab = ScmTabTest.openScmTab();
        View badge = tab.getView().findViewById(R.id.iv_stock_warn);
        // The warning badge is set after the tab loads, so the test waits for it.
        Wait.until(() -> badge.getVisibility() == View.VISIBLE);

        tab.getView().findViewById(R.id.miv_stock_warn).performClick();
        // Opening the warnings hides the badge at once, as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        StockWarnListActivity warn = ScmTestSupport.next(tab.getActivity());
        ScmTestSupport.shows(warn, "苹果");
        assertTrue(ScmTestSupport.texts(warn).contains("库存  7箱"));

        // not above a maximum
        ScmTestSupport.click(warn, R.id.tv_warn_type);
        // Switching to the high-stock warning must drop the apple, since no maximum was given.
        ScmTestSupport.clickInDialog("高库存预警");
        Wait.until(() -> !ScmTestSupport.texts(warn).contains("苹果"));
    }
}
