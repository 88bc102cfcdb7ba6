/*
 * Drives the stock manager screens end to end for three kinds of move: other stock-in, other
 * stock-out, and a transfer between two warehouses. Every test starts from setUpTenInMain. It
 * signs in, creates 主仓 and 北仓 and one product, and posts a document that leaves 10 boxes at 8 in
 * 主仓; the fields carry the created warehouses and product id to the steps that follow. Each test
 * fills a form through pickers answered with intents and saves it. It then checks the request kept
 * for that kind of document and the product's stock distribution screen.
 */
package cn.selvolix.module_scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.module_scm.ui.activity.StockManagerActivity;
import cn.selvolix.module_scm.ui.activity.allocation.AllocationAddEditActivity;
import cn.selvolix.module_scm.ui.activity.allocation.AllocationCheckActivity;
import cn.selvolix.module_scm.ui.activity.allocation.AllocationListActivity;
import cn.selvolix.module_scm.ui.activity.bal.StockFenBuActivity;
import cn.selvolix.module_scm.ui.activity.otherstock.OtherStockActivity;
import cn.selvolix.module_scm.ui.activity.otherstock.OtherStockAddEditActivity;
import cn.selvolix.module_scm.ui.activity.otherstock.OtherStockCheckActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Other stock-in and stock-out, and transfers between warehouses, from the stock manager menu. */
@RunWith(AppTestRunner.class)
public class StockMoveTest {

    private WarehouseItem mMain;
    private WarehouseItem mNorth;
    private String mApple;

    /**
     * Must run first in every test, because the form steps and heldWhere read the fields it fills.
     * The posted line of 10 boxes at 8 gives 主仓 a stock value of 80 to move from.
     */
    private void setUpTenInMain() {
        ScmTestSupport.signInWithScm();
        mMain = ScmTestSupport.addWarehouse("主仓");
        mNorth = ScmTestSupport.addWarehouse("北仓");
        mApple = ScmTestSupport.addProduct("苹果", "箱", 20, 8);
        Account cash = ScmTestSupport.addCashAccount("现金");
        ScmTestSupport.postDocument("304", mMain, cash, ScmTestSupport.line(mApple, "苹果", "箱", 8, 10));
    }

    /**
     * Presses the button inside the form's button widget, then waits for the form to finish. The
     * form finishes only after a save is accepted, so a refused save makes the wait fail instead
     * of passing silently.
     */
    private void save(Activity form, int widget, int button) {
        ScmTestSupport.press(form, widget, button);
        Wait.until(form::isFinishing);
    }

    /** The stock distribution screen of the product, as the balance list opens it. */
    private String heldWhere() {
        StockFenBuActivity where = ScmTestSupport.start(
                StockFenBuActivity.newIndexIntent(RuntimeEnvironment.getApplication(), mApple, "", ""));
        // the list may reload after it first shows: keep what it showed with its rows
        String[] shown = new String[1];
        // The array slot lets the lambda keep the last text it read. The wait ends only once that
        // text includes 库存金额, so the returned text is one that already showed its rows.
        Wait.until(() -> (shown[0] = ScmTestSupport.texts(where)).contains("库存金额"));
        return shown[0];
    }

    @Test
    public void otherStockInIsKeptListedAndAddsToStock() {
        setUpTenInMain();
        StockManagerActivity manager = WarehouseTest.openStockManager();
        ScmTestSupport.click(manager, R.id.iv_other_stock_in_add);
        OtherStockAddEditActivity form = ScmTestSupport.next(manager);
        ScmTestSupport.inflated(form, R.id.miv_warehouse);
        assertEquals("新增其他入库", form.getTitle().toString());
        // the book's first warehouse is offered
        Wait.until(() -> "主仓".equals(((cn.selvolix.customlib.widget.SuperMenuItemView)
                form.findViewById(R.id.miv_warehouse)).getCenterLeftTextString()));
        // No warehouse is picked in this test, so the line is saved into the preset 主仓.
        ScmTestSupport.click(form, R.id.tv_add_product);
        ScmTestSupport.answer(form, new Intent().putExtra("data",
                ScmTestSupport.list(ScmTestSupport.line(mApple, "苹果", "箱", 8, 4))));
        save(form, R.id.bw_save, R.id.bw_btn_right);

        // The one kept other stock-in must carry bizType 313 and the amount 4 × 8 = 32. The 10
        // boxes held plus the 4 added make the 14 the distribution screen must show.
        JsonObject kept = ScmTestSupport.keptOne("/scm/otherStockIn");
        assertEquals("313", kept.get("bizType").getAsString());
        assertEquals(32, kept.get("amount").getAsDouble(), 0.001);
        assertTrue(heldWhere().contains("库存数量：14"));

        ScmTestSupport.click(manager, R.id.miv_other_stock_in);
        OtherStockActivity list = ScmTestSupport.next(manager);
        // The list row is found by the document number the server kept, so the check screen that
        // opens belongs to the document just saved.
        ScmTestSupport.shows(list, kept.get("podoNo").getAsString());
        ScmTestSupport.clickRowShowing(list, kept.get("podoNo").getAsString());
        OtherStockCheckActivity check = ScmTestSupport.next(list);
        ScmTestSupport.inflated(check, R.id.miv_total);
        ScmTestSupport.shows(check, "苹果");
        assertTrue(ScmTestSupport.texts(check).contains("主仓"));
    }

    @Test
    public void otherStockOutTakesFromStock() {
        setUpTenInMain();
        StockManagerActivity manager = WarehouseTest.openStockManager();
        ScmTestSupport.click(manager, R.id.iv_other_stock_out_add);
        OtherStockAddEditActivity form = ScmTestSupport.next(manager);
        ScmTestSupport.inflated(form, R.id.miv_warehouse);
        assertEquals("新增其他出库", form.getTitle().toString());
        // Unlike the stock-in test, the warehouse is chosen explicitly through its picker before
        // the product line is added.
        ScmTestSupport.click(form, R.id.miv_warehouse);
        ScmTestSupport.answer(form, ScmTestSupport.data(mMain));
        ScmTestSupport.click(form, R.id.tv_add_product);
        ScmTestSupport.answer(form, new Intent().putExtra("data",
                ScmTestSupport.list(ScmTestSupport.line(mApple, "苹果", "箱", 8, 6))));
        save(form, R.id.bw_save, R.id.bw_btn_right);

        // Taking 6 of the 10 boxes leaves 4, and the kept request must carry bizType 312.
        assertEquals("312", ScmTestSupport.keptOne("/scm/otherStockOut").get("bizType").getAsString());
        assertTrue(heldWhere().contains("库存数量：4"));
    }

    @Test
    public void transferMovesStockToTheOtherWarehouse() {
        setUpTenInMain();
        StockManagerActivity manager = WarehouseTest.openStockManager();
        ScmTestSupport.click(manager, R.id.iv_allocate_add);
        AllocationAddEditActivity form = ScmTestSupport.next(manager);
        ScmTestSupport.inflated(form, R.id.miv_mate_warehouse);
        assertEquals("新增调拨单", form.getTitle().toString());
        ScmTestSupport.click(form, R.id.miv_warehouse);
        ScmTestSupport.answer(form, ScmTestSupport.data(mMain));
        ScmTestSupport.click(form, R.id.miv_mate_warehouse);
        ScmTestSupport.answer(form, ScmTestSupport.data(mNorth));
        ScmTestSupport.click(form, R.id.tv_add_product);
        ScmTestSupport.answer(form, new Intent().putExtra("data",
                ScmTestSupport.list(ScmTestSupport.line(mApple, "苹果", "箱", 8, 3))));
        // The transfer form saves with the centre button of its widget, not the right button that
        // the other stock forms use.
        save(form, R.id.bw_save, R.id.bw_btn_center);

        JsonObject kept = ScmTestSupport.keptOne("/scm/allocation");
        assertEquals(mMain.getWarehouseId(), kept.get("warehouseId").getAsString());
        assertEquals(mNorth.getWarehouseId(), kept.get("mateWarehouseId").getAsString());
        // 3 boxes at 8 move: 主仓 keeps 7 worth 7 × 8 = 56.00 and 北仓 gets 3 worth 24.00. The product
        // total stays 10, because a transfer changes only where stock is held.
        String held = heldWhere();
        assertTrue(held, held.contains("主仓|库存金额：56.00|库存7箱"));
        assertTrue(held, held.contains("北仓|库存金额：24.00|库存3箱"));
        assertTrue(held, held.contains("库存数量：10"));

        ScmTestSupport.click(manager, R.id.miv_allocate);
        AllocationListActivity list = ScmTestSupport.next(manager);
        // The transfer row is found by the receiving warehouse's name, the text that tells it
        // apart here.
        ScmTestSupport.shows(list, "北仓");
        ScmTestSupport.clickRowShowing(list, "北仓");
        AllocationCheckActivity check = ScmTestSupport.next(list);
        ScmTestSupport.inflated(check, R.id.miv_total);
        ScmTestSupport.shows(check, "苹果");
    }

    @Test
    public void transferWithinOneWarehouseIsRefused() {
        setUpTenInMain();
        StockManagerActivity manager = WarehouseTest.openStockManager();
        ScmTestSupport.click(manager, R.id.iv_allocate_add);
        AllocationAddEditActivity form = ScmTestSupport.next(manager);
        ScmTestSupport.inflated(form, R.id.miv_mate_warehouse);
        ScmTestSupport.click(form, R.id.miv_warehouse);
        ScmTestSupport.answer(form, ScmTestSupport.data(mMain));
        ScmTestSupport.click(form, R.id.miv_mate_warehouse);
        // The receiving warehouse is set to the same 主仓 as the sending one.
        ScmTestSupport.answer(form, ScmTestSupport.data(mMain));
        ScmTestSupport.click(form, R.id.tv_add_product);
        ScmTestSupport.answer(form, new Intent().putExtra("data",
                ScmTestSupport.list(ScmTestSupport.line(mApple, "苹果", "箱", 8, 3))));
        // press is used without save's wait, because this save must not finish. The toast is read
        // at once, the form must still be open, and nothing is kept.
        ScmTestSupport.press(form, R.id.bw_save, R.id.bw_btn_center);
        assertEquals(form.getString(R.string.scm_allocation_warehouse_is_same), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(ScmTestSupport.kept("/scm/allocation").isEmpty());
    }
}
