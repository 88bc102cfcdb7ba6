/*
 * Drives the stock-in cost adjustment on one product holding 10 boxes worth 80 in all, first
 * through the stock manager screens and then through the cost-price presenter. setUpStock must run
 * first in each test, because both tests read mMain and mApple from it. The first test saves an
 * adjustment through the form. It then checks the stored record, the stock value, the adjustment
 * list and its detail. The second test asks the presenter to derive the cost from the price, and
 * the price from the cost.
 */
package cn.selvolix.module_scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.AdjustCostInfo;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.contract.scm.GetAdjustCostContract;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.ui.activity.StockManagerActivity;
import cn.selvolix.module_scm.ui.activity.adjust.AdjustCostListActivity;
import cn.selvolix.module_scm.ui.activity.adjust.StockInAdjustCheckActivity;
import cn.selvolix.module_scm.ui.activity.adjust.StockInAdjustAddEditActivity;
import cn.selvolix.module_scm.ui.activity.bal.StockFenBuActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** Adjusting the cost of goods in stock. */
@RunWith(AppTestRunner.class)
public class AdjustCostTest {

    /**
     * Set by setUpStock; every warehouse picker answer in these tests uses it.
     */
    private WarehouseItem mMain;
    /**
     * Id that addProduct returns, used for document lines and as the presenter's productId.
     */
    private String mApple;

    /** 10 boxes bought at 8. */
    private void setUpStock() {
        ScmTestSupport.signInWithScm();
        mMain = ScmTestSupport.addWarehouse("主仓");
        mApple = ScmTestSupport.addProduct("苹果", "箱", 20, 8);
        Account cash = ScmTestSupport.addCashAccount("现金");
        ScmTestSupport.postDocument("304", mMain, cash, ScmTestSupport.line(mApple, "苹果", "箱", 8, 10));
    }

    @Test
    public void adjustmentRaisesTheValueOfTheStock() {
        setUpStock();
        StockManagerActivity manager = WarehouseTest.openStockManager();
        ScmTestSupport.click(manager, R.id.iv_adjust_cost);
        StockInAdjustAddEditActivity form = ScmTestSupport.next(manager);
        // Waits until the warehouse row is inflated, since the click below needs that view.
        ScmTestSupport.inflated(form, R.id.miv_warehouse);
        assertEquals("新增" + form.getString(R.string.scm_adjust_stock_in_cost), form.getTitle().toString());
        ScmTestSupport.click(form, R.id.miv_warehouse);
        ScmTestSupport.answer(form, ScmTestSupport.data(mMain));
        // the product as its input popup leaves it: 20 more cost, 10 a box after
        Product apple = ScmTestSupport.line(mApple, "苹果", "箱", 8, 10);
        apple.setCost(20d);
        apple.setAdjustCostPrice(10d);
        ScmTestSupport.click(form, R.id.tv_add_product);
        ScmTestSupport.answer(form, new Intent().putExtra("data", ScmTestSupport.list(apple)));
        // Presses the centre button of the save bar; the save is awaited by waiting for the form
        // to finish, not for a request.
        ScmTestSupport.press(form, R.id.bw_save, R.id.bw_btn_center);
        Wait.until(form::isFinishing);

        // The stored adjustment carries the 20 added to the cost as its amount, not the new box
        // price of 10.
        JsonObject kept = ScmTestSupport.keptOne("/scm/adjustCostIn");
        assertEquals("307", kept.get("bizType").getAsString());
        assertEquals(20, kept.get("amount").getAsDouble(), 0.001);
        // Stock value goes from 10 × 8 = 80 to 80 + 20 = 100 while the quantity stays 10, so only
        // the cost has moved.
        StockFenBuActivity where = ScmTestSupport.start(
                StockFenBuActivity.newIndexIntent(RuntimeEnvironment.getApplication(), mApple, "", ""));
        ScmTestSupport.shows(where, "库存金额：100.00");
        assertTrue(ScmTestSupport.texts(where).contains("库存数量：10"));

        // The manager is still open behind the finished form, so the adjustment list is reached
        // from it again.
        ScmTestSupport.click(manager, R.id.miv_adjust_cost);
        AdjustCostListActivity list = ScmTestSupport.next(manager);
        ScmTestSupport.shows(list, "20.00");
        // the detail totals its lines
        ScmTestSupport.clickRowShowing(list, "20.00");
        StockInAdjustCheckActivity check = ScmTestSupport.next(list);
        ScmTestSupport.inflated(check, R.id.miv_total);
        ScmTestSupport.shows(check, "苹果");
        assertEquals("20.00", ((SuperMenuItemView) check.findViewById(R.id.miv_total)).getCenterRightTextString());
    }

    @Test
    public void costPriceFollowsTheAdjustmentOverTheStockOnHand() {
        setUpStock();
        // A one-element array lets the anonymous view hand the reply back, because a local it
        // captures must be effectively final.
        final AdjustCostInfo.AdjustCost[] answer = new AdjustCostInfo.AdjustCost[1];
        GetAdjustCostContract.P p = new GetAdjustCostContract.P();
        p.attachView(RuntimeEnvironment.getApplication(), new GetAdjustCostContract.View() {
            @Override
            public void onSuccess(boolean isAdjustCost, AdjustCostInfo response) {
                answer[0] = response.getAdjustCostInfo();
            }

            @Override
            public void onFail() {
            }
        });
        HashMap<String, Object> byAmount = new HashMap<>();
        byAmount.put("productId", mApple);
        byAmount.put("adjustCost", "20");
        // With true, the adjustCost of 20 yields the price: (10 × 8 + 20) / 10 = 10 per box,
        // beside the current 8.
        p.getCostPrice(true, byAmount);
        Wait.until(() -> answer[0] != null);
        assertEquals(8, answer[0].getCurCostPrice(), 0.001);
        assertEquals(10, answer[0].getAdjustCostPrice(), 0.001);

        // Cleared so that the wait below ends on the second reply, not on the first one still
        // held.
        answer[0] = null;
        HashMap<String, Object> byPrice = new HashMap<>();
        byPrice.put("productId", mApple);
        byPrice.put("adjustCostPrice", "12");
        // With false, the price of 12 yields the amount: (12 − 8) × 10 boxes = 40.
        p.getCostPrice(false, byPrice);
        Wait.until(() -> answer[0] != null);
        assertEquals(40, answer[0].getAdjustCost(), 0.001);
    }
}
