/*
 * Runs the cost settlement on a product bought at two prices and partly sold. It goes through the
 * SCM tab's settlement screen, the preview, the undo and the cost transfer to a voucher.
 * setUpStock fixes the numbers: 20 boxes worth 200, an average of 10. Each settle call starts a
 * new preview from the settlement screen, and results travel back through returnTo, so the screens
 * are driven in the order they open. One test follows a settlement from its undo to a voucher; the
 * other sees it refused when sales exceed stock.
 */
package cn.selvolix.module_scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.module_scm.ui.activity.costsettle.CostSettleHistoryActivity;
import cn.selvolix.module_scm.ui.activity.costsettle.CostSettlePreviewActivity;
import cn.selvolix.module_scm.ui.activity.costsettle.CostSettleRevocationActivity;
import cn.selvolix.module_scm.ui.activity.costsettle.CostSettleTransActivity;
import cn.selvolix.module_scm.ui.activity.costsettle.CostTransStepOnePreActivity;
import cn.selvolix.module_scm.ui.activity.costsettle.CostTransTallyItemActivity;
import cn.selvolix.module_scm.ui.activity.costsettle.CostTransTallyItemDetailActivity;
import cn.selvolix.module_scm.ui.fragment.ScmFragment;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Settling the cost of the goods sold and carrying it to cost vouchers. */
@RunWith(AppTestRunner.class)
public class CostSettleTest {

    /** 10 boxes bought at 8 and 10 at 12 (average cost 10), then {@code sold} boxes sold at 20. */
    private void setUpStock(double sold) {
        ScmTestSupport.signInWithScm();
        WarehouseItem main = ScmTestSupport.addWarehouse("主仓");
        String apple = ScmTestSupport.addProduct("苹果", "箱", 20, 8);
        Account cash = ScmTestSupport.addCashAccount("现金");
        ScmTestSupport.postDocument("304", main, cash, ScmTestSupport.line(apple, "苹果", "箱", 8, 10));
        ScmTestSupport.postDocument("304", main, cash, ScmTestSupport.line(apple, "苹果", "箱", 12, 10));
        // With sold above 20 the stock goes below zero, which the second test relies on: 20 − 25 =
        // −5.
        ScmTestSupport.postDocument("302", main, cash, ScmTestSupport.line(apple, "苹果", "箱", 20, sold));
    }

    /** The SCM tab's 成本核算与结转 entry. */
    private CostSettleTransActivity openCostSettle() {
        ScmFragment tab = ScmTabTest.openScmTab();
        // The entry is clicked on the fragment's view, so the screen it starts belongs to the
        // tab's activity.
        tab.getView().findViewById(R.id.miv_cost_settle_and_transfer).performClick();
        CostSettleTransActivity trans = ScmTestSupport.next(tab.getActivity());
        // Waits until the last-settlement row is inflated, because the tests read the settlement
        // status from this screen.
        ScmTestSupport.inflated(trans, R.id.miv_last_settle);
        return trans;
    }

    /** Presses 开始成本核算 (end date today, as the screen opens) and opens the preview it starts. */
    private CostSettlePreviewActivity settle(CostSettleTransActivity trans) {
        // The centre button of the save bar starts the settlement, and the next activity started
        // is the preview.
        ScmTestSupport.press(trans, R.id.bw_save, R.id.bw_btn_center);
        return ScmTestSupport.next(trans);
    }

    @Test
    public void settlementCostsTheSaleAtTheAverageAndCarriesItToAVoucher() {
        setUpStock(4);
        CostSettleTransActivity trans = openCostSettle();
        ScmTestSupport.shows(trans, "尚未核算");

        // settle, see the cost price worked out, and undo it
        CostSettlePreviewActivity preview = settle(trans);
        ScmTestSupport.shows(preview, "核算成本价");
        String shown = ScmTestSupport.texts(preview);
        // Cost price (10 × 8 + 10 × 12) / 20 = 10.00, over a stock-in amount of 200.00.
        assertTrue(shown, shown.contains("苹果") && shown.contains("10.00") && shown.contains("入库金额：200.00"));
        // On the preview the bar is bg_save: left undoes the settlement, right goes on to the
        // transfer.
        ScmTestSupport.press(preview, R.id.bg_save, R.id.bw_btn_left);
        CostSettleRevocationActivity undo = ScmTestSupport.next(preview);
        ScmTestSupport.press(undo, R.id.bw_save, R.id.bw_btn_center);
        ScmTestSupport.confirmDialog();
        Wait.until(undo::isFinishing);
        // After the undo, nothing is stored under the settlement path.
        assertTrue(ScmTestSupport.kept("/scm/costSettle").isEmpty());
        ScmTestSupport.returnTo(preview, undo);
        // Handing the undo result back makes the preview finish, so the settlement screen is the
        // one checked for the unsettled status.
        assertTrue(preview.isFinishing());
        ScmTestSupport.returnTo(trans, preview);
        ScmTestSupport.shows(trans, "尚未核算");

        // settle again and go on to the cost transfer: the sale's 4 boxes cost 4 × 10
        preview = settle(trans);
        ScmTestSupport.shows(preview, "核算成本价");
        ScmTestSupport.press(preview, R.id.bg_save, R.id.bw_btn_right);
        CostTransStepOnePreActivity transfer = ScmTestSupport.next(preview);
        ScmTestSupport.shows(transfer, "40.00");
        shown = ScmTestSupport.texts(transfer);
        assertTrue(shown, shown.contains("苹果") && shown.contains("4箱"));
        // The centre button is looked up within fl_content, so that the one in that container is
        // clicked.
        transfer.findViewById(R.id.fl_content).findViewById(R.id.bw_btn_center).performClick();
        Wait.until(transfer::isFinishing);
        JsonObject voucher = ScmTestSupport.keptOne("/scm/costVoucher");
        assertEquals(40, voucher.get("amount").getAsDouble(), 0.001);

        // back on the settlement screen, as the preview reopens it
        ScmTestSupport.returnTo(preview, transfer);
        // When the transfer returns, the preview starts a new settlement screen, so the status is
        // read there.
        CostSettleTransActivity after = ScmTestSupport.next(preview);
        ScmTestSupport.shows(after, "已生成凭证");

        ScmTestSupport.click(after, R.id.miv_history);
        CostSettleHistoryActivity history = ScmTestSupport.next(after);
        ScmTestSupport.shows(history, "核算编号：1");
        shown = ScmTestSupport.texts(history);
        // One sale document and one voucher so far, as the history counts them.
        assertTrue(shown, shown.contains("已完成") && shown.contains("记账条数：1") && shown.contains("销售单数：1"));

        ScmTestSupport.click(after, R.id.miv_voucher);
        CostTransTallyItemActivity vouchers = ScmTestSupport.next(after);
        ScmTestSupport.shows(vouchers, "40.00");
        ScmTestSupport.clickRowShowing(vouchers, "40.00");
        CostTransTallyItemDetailActivity detail = ScmTestSupport.next(vouchers);
        ScmTestSupport.shows(detail, "主营业务成本");
        assertTrue(ScmTestSupport.texts(detail).contains("40.00"));
    }

    @Test
    public void negativeStockStopsTheSettlementWithTheProductsListed() {
        // Selling 25 against 20 bought leaves −5 boxes, which the preview lists instead of
        // settling.
        setUpStock(25);
        CostSettleTransActivity trans = openCostSettle();
        CostSettlePreviewActivity preview = settle(trans);
        ScmTestSupport.shows(preview, "以下商品出现负库存数量，无法进行成本核算");
        String shown = ScmTestSupport.texts(preview);
        assertTrue(shown, shown.contains("苹果") && shown.contains("-5箱"));
        // A refused settlement stores nothing.
        assertTrue(ScmTestSupport.kept("/scm/costSettle").isEmpty());
    }
}
