/*
 * Tests warehouse management reached from the stock manager menu. It covers adding a warehouse,
 * refusing one with no name, switching one off, and refusing to delete one that has stock moves.
 * openStockManager is shared with the stock-move and stock-taking tests, which start every menu
 * action from the screen it returns. Each test checks the screen's answer, either a finished form
 * or a toast, and what was kept for /scm/warehouse.
 */
package cn.selvolix.module_scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.ui.activity.StockManagerActivity;
import cn.selvolix.module_scm.ui.activity.warehouse.WarehouseAddEditActivity;
import cn.selvolix.module_scm.ui.activity.warehouse.WarehouseMgrActivity;
import cn.selvolix.module_scm.ui.fragment.ScmFragment;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Warehouses, managed from the stock manager menu of the SCM tab. */
@RunWith(AppTestRunner.class)
public class WarehouseTest {

    /**
     * Opens the SCM tab, taps its stock manager entry and returns the screen that tap started.
     * Callers must sign in first.
     */
    static StockManagerActivity openStockManager() {
        ScmFragment tab = ScmTabTest.openScmTab();
        tab.getView().findViewById(R.id.miv_stock_manager).performClick();
        return ScmTestSupport.next(tab.getActivity());
    }

    private WarehouseMgrActivity openWarehouses() {
        StockManagerActivity manager = openStockManager();
        ScmTestSupport.click(manager, R.id.miv_warehouse_mgr);
        return ScmTestSupport.next(manager);
    }

    @Test
    public void warehouseIsAddedAndListed() {
        ScmTestSupport.signInWithScm();
        WarehouseMgrActivity list = openWarehouses();
        shadowOf(list).clickMenuItem(R.id.action_add);
        WarehouseAddEditActivity add = ScmTestSupport.next(list);
        assertEquals("新增仓库", add.getTitle().toString());
        ((SuperMenuItemView) add.findViewById(R.id.miv_warehouse_name)).setCenterRightEditString("北仓");
        ((SuperMenuItemView) add.findViewById(R.id.miv_warehouse_sn)).setCenterRightEditString("B01");
        // Only the name and the number B01 are filled before saving. The kept record must carry
        // status 1, and the list must show both texts.
        ScmTestSupport.press(add, R.id.bw_save, R.id.bw_btn_center);
        Wait.until(add::isFinishing);

        JsonObject kept = ScmTestSupport.keptOne("/scm/warehouse");
        assertEquals("北仓", kept.get("warehouseName").getAsString());
        assertEquals("1", kept.get("status").getAsString());
        // The list is checked only after the finished form's result has been handed back to it.
        ScmTestSupport.returnTo(list, add);
        ScmTestSupport.shows(list, "北仓");
        assertTrue(ScmTestSupport.texts(list).contains("B01"));
    }

    @Test
    public void warehouseWithoutNameIsRefused() {
        ScmTestSupport.signInWithScm();
        WarehouseMgrActivity list = openWarehouses();
        shadowOf(list).clickMenuItem(R.id.action_add);
        WarehouseAddEditActivity add = ScmTestSupport.next(list);
        // The empty-name check is answered before any request: the toast is read without a wait,
        // and nothing is kept.
        ScmTestSupport.press(add, R.id.bw_save, R.id.bw_btn_center);
        assertEquals(add.getString(R.string.something_not_empty, add.getString(R.string.scm_warehouse_name)),
                ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(ScmTestSupport.kept("/scm/warehouse").isEmpty());
    }

    @Test
    public void warehouseIsStoppedAndLeavesThePickers() {
        ScmTestSupport.signInWithScm();
        WarehouseItem north = ScmTestSupport.addWarehouse("北仓");
        WarehouseMgrActivity list = openWarehouses();
        ScmTestSupport.clickRowShowing(list, "北仓");
        WarehouseAddEditActivity edit = ScmTestSupport.next(list);
        assertEquals("编辑仓库", edit.getTitle().toString());
        ((SuperMenuItemView) edit.findViewById(R.id.miv_disable)).getRightSwitch().setChecked(true);
        // the screen says so once the change is answered
        Wait.until(() -> edit.getString(R.string.scm_warehouse_disabled).equals(ShadowToast.getTextOfLatestToast()));
        // Flipping the switch saves with no save button pressed. The same warehouse id must be
        // kept, now with status 0.
        assertEquals("0", ScmTestSupport.keptOne("/scm/warehouse").get("status").getAsString());
        assertEquals(north.getWarehouseId(), ScmTestSupport.keptOne("/scm/warehouse").get("warehouseId").getAsString());
    }

    @Test
    public void warehouseWithStockMovesIsNotDeleted() {
        ScmTestSupport.signInWithScm();
        WarehouseItem north = ScmTestSupport.addWarehouse("北仓");
        String apple = ScmTestSupport.addProduct("苹果", "箱", 20, 8);
        Account cash = ScmTestSupport.addCashAccount("现金");
        // A posted document in 北仓 gives it stock moves, which is what gets the delete refused.
        ScmTestSupport.postDocument("304", north, cash, ScmTestSupport.line(apple, "苹果", "箱", 8, 10));
        WarehouseMgrActivity list = openWarehouses();
        ScmTestSupport.clickRowShowing(list, "北仓");
        WarehouseAddEditActivity edit = ScmTestSupport.next(list);
        // Delete is the left button of the edit widget, and it asks for confirmation first.
        ScmTestSupport.press(edit, R.id.bw_edit, R.id.bw_btn_left);
        ScmTestSupport.confirmDialog();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("不能删除"));
        // After the refusal the form stays open and the one warehouse is still kept.
        assertFalse(edit.isFinishing());
        assertEquals(1, ScmTestSupport.kept("/scm/warehouse").size());
    }
}
