/*
 * Covers a sale that is opened from the SCM tab's sales list and acted on from its check screen:
 * shown, edited, deleted, approved and then revoked. setUpSale posts two documents on the same
 * cash account, 10 boxes at 8 and then 3 boxes at 20. openSaleFromList finds the second one by its
 * total, 60.00, and opens its check screen. The edit, delete and approval steps all go through the
 * screen's more menu and the dialog it opens, then wait for the answer.
 */
package cn.selvolix.module_scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.module_scm.ui.activity.sale.StockCommonAddEditActivity;
import cn.selvolix.module_scm.ui.activity.sale.StockCommonCheckActivity;
import cn.selvolix.module_scm.ui.activity.sale.StockSaleListActivity;
import cn.selvolix.module_scm.ui.fragment.ScmFragment;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The sales list of the SCM tab; a sale opens on its check screen, is edited and deleted. */
@RunWith(AppTestRunner.class)
public class StockSaleListTest {

    /**
     * The row is picked by 60.00, the 3 × 20 total of the second posted document. Waiting for 苹果
     * on the check screen makes sure its lines have loaded before the caller reads or acts on it.
     */
    private StockCommonCheckActivity openSaleFromList() {
        ScmFragment tab = ScmTabTest.openScmTab();
        tab.getView().findViewById(R.id.miv_sale_item).performClick();
        StockSaleListActivity list = ScmTestSupport.next(tab.getActivity());
        ScmTestSupport.shows(list, "60.00");
        ScmTestSupport.clickRowShowing(list, "60.00");
        StockCommonCheckActivity check = ScmTestSupport.next(list);
        ScmTestSupport.inflated(check, R.id.miv_total);
        ScmTestSupport.shows(check, "苹果");
        return check;
    }

    /**
     * Returns the product id so a test can add more lines of the same product. The first
     * document's 80 and the second's 60 set up the cash balances the later tests check.
     */
    private String setUpSale() {
        ScmTestSupport.signInWithScm();
        WarehouseItem wh = ScmTestSupport.addWarehouse("主仓");
        String apple = ScmTestSupport.addProduct("苹果", "箱", 20, 8);
        Account cash = ScmTestSupport.addCashAccount("现金");
        ScmTestSupport.postDocument("304", wh, cash, ScmTestSupport.line(apple, "苹果", "箱", 8, 10));
        ScmTestSupport.postDocument("302", wh, cash, ScmTestSupport.line(apple, "苹果", "箱", 20, 3));
        return apple;
    }

    @Test
    public void saleOpensOnItsCheckScreenFromTheList() {
        setUpSale();
        StockCommonCheckActivity check = openSaleFromList();
        String shown = ScmTestSupport.texts(check);
        assertEquals("销售单", check.getTitle().toString());
        assertTrue(shown, shown.contains("主仓"));
        assertTrue(shown, shown.contains("现金"));
        // The line shows its price, its quantity with unit, and a percentage, written as
        // 20.00*3箱*100.0%.
        assertTrue(shown, shown.contains("20.00*3箱*100.0%"));
        assertTrue(shown, shown.contains(ScmTestSupport.keptOne("/scm/sale").get("podoNo").getAsString()));
    }

    @Test
    public void saleIsEditedFromItsCheckScreen() {
        String apple = setUpSale();
        StockCommonCheckActivity check = openSaleFromList();
        shadowOf(check).clickMenuItem(cn.selvolix.commonbiz.R.id.action_more);
        ScmTestSupport.clickInDialog(check.getString(R.string.edit));
        StockCommonAddEditActivity edit = ScmTestSupport.next(check);
        ScmTestSupport.inflated(edit, R.id.tv_add_product);
        assertEquals("编辑销售单", edit.getTitle().toString());
        // two more boxes on the same sale
        ScmTestSupport.click(edit, R.id.tv_add_product);
        ScmTestSupport.answer(edit, new Intent().putExtra("data",
                ScmTestSupport.list(ScmTestSupport.line(apple, "苹果", "箱", 20, 2))));
        // The edit form saves through the right button of its edit widget, and it must finish with
        // RESULT_OK.
        ScmTestSupport.press(edit, R.id.bw_edit, R.id.bw_btn_right);
        Wait.until(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // There is still one sale, now with two lines: 3 × 20 plus 2 × 20 makes 100.
        JsonObject sale = ScmTestSupport.keptOne("/scm/sale");
        assertEquals(100, sale.get("amount").getAsDouble(), 0.001);
        assertEquals(2, sale.getAsJsonArray("podoItemList").size());
        assertEquals(1, ScmTestSupport.kept("/scm/sale").size());
        // 80 paid for the purchase, 100 received for the sale
        assertEquals(20, cn.selvolix.module_tally.TallyData.balance("现金"), 0.001);
    }

    @Test
    public void saleIsDeletedFromItsCheckScreen() {
        setUpSale();
        StockCommonCheckActivity check = openSaleFromList();
        shadowOf(check).clickMenuItem(cn.selvolix.commonbiz.R.id.action_more);
        ScmTestSupport.clickInDialog(check.getString(R.string.delete));
        ScmTestSupport.confirmDialog();
        Wait.until(check::isFinishing);
        // Deleting the sale leaves the other document kept. Only the 80 paid out remains, so cash
        // reads -80.
        assertTrue(ScmTestSupport.kept("/scm/sale").isEmpty());
        assertEquals(1, ScmTestSupport.kept("/scm/purchase").size());
        assertEquals(-80, cn.selvolix.module_tally.TallyData.balance("现金"), 0.001);
    }

    /** The sale is approved from its check screen, then the approval is revoked. */
    @Test
    public void saleIsApprovedAndTheApprovalRevoked() {
        setUpSale();
        StockCommonCheckActivity check = openSaleFromList();
        shadowOf(check).clickMenuItem(cn.selvolix.commonbiz.R.id.action_more);
        ScmTestSupport.clickInDialog(check.getString(R.string.audit_pass));
        ScmTestSupport.confirmDialog();
        // The approval is answered asynchronously, so the test waits until the kept auditStatus
        // becomes 1.
        Wait.until(() -> "1".equals(ScmTestSupport.keptOne("/scm/sale").get("auditStatus").getAsString()));

        // the reloaded screen offers the revocation instead
        Wait.until(() -> {
            // The menu is reopened on every pass, because the screen reloads after approval and
            // the revocation entry appears only then.
            shadowOf(check).clickMenuItem(cn.selvolix.commonbiz.R.id.action_more);
            return ScmTestSupport.dialogText().contains(check.getString(R.string.audit_revocation));
        });
        ScmTestSupport.clickInDialog(check.getString(R.string.audit_revocation));
        ScmTestSupport.confirmDialog();
        // Revoking must bring auditStatus back to 0.
        Wait.until(() -> "0".equals(ScmTestSupport.keptOne("/scm/sale").get("auditStatus").getAsString()));
    }
}
