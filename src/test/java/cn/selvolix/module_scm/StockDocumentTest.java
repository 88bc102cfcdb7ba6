/*
 * Drives the sale, sale return, purchase and purchase return forms end to end, then checks what
 * the backend keeps and how balances move. Each test calls setUpBook first, which fills
 * mWarehouse, mCash and mApple for the lines it enters. openForm, openList and openCheck walk from
 * the SCM tab to the form, list or check screen. save presses save and waits for a successful
 * finish. Kept documents are read back from ScmTestSupport.kept or keptOne by backend path, while
 * account balances, customers and debt settlement go through TallyData.
 */
package cn.selvolix.module_scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.ui.activity.sale.StockCommonAddEditActivity;
import cn.selvolix.module_scm.ui.activity.sale.StockCommonCheckActivity;
import cn.selvolix.module_scm.ui.activity.sale.StockSaleListActivity;
import cn.selvolix.module_scm.ui.fragment.ScmFragment;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.ui.activity.badhexiao.HxAddActivity;
import cn.selvolix.module_tally.ui.activity.badhexiao.PickOrOpHXTwoActivity;
import cn.selvolix.module_tally.ui.activity.changyong.ChangHuanDebtAddActivity;
import cn.selvolix.module_tally.ui.activity.changyong.ShouHuiDebtAddActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * The sale, sale return, purchase and purchase return forms, opened from the SCM tab; a sale
 * and a purchase whose receivable/payable was settled later, on their list and check screens.
 */
@RunWith(AppTestRunner.class)
public class StockDocumentTest {

    /**
     * Set by setUpBook. JUnit makes a new instance for each test, so these never carry over
     * between tests.
     */
    private WarehouseItem mWarehouse;
    private Account mCash;
    private String mApple;

    private void setUpBook() {
        ScmTestSupport.signInWithScm();
        mWarehouse = ScmTestSupport.addWarehouse("主仓");
        mApple = ScmTestSupport.addProduct("苹果", "箱", 20, 8);
        mCash = ScmTestSupport.addCashAccount("现金");
    }

    /** Taps a tab icon (iv_sale, iv_purchase ...) and returns the form it opens. */
    private StockCommonAddEditActivity openForm(int iconId) {
        // The form is whatever activity the tab's host started next, returned as the caller's
        // type.
        ScmFragment tab = ScmTabTest.openScmTab();
        tab.getView().findViewById(iconId).performClick();
        return ScmTestSupport.next(tab.getActivity());
    }

    /**
     * Only for saves expected to succeed. It waits until the form finishes and then requires
     * RESULT_OK; a refused save leaves the form open.
     */
    private void save(StockCommonAddEditActivity form) {
        ScmTestSupport.pressSave(form);
        Wait.until(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    /**
     * Adds up the quantity of the first item of each kept purchase only. It ignores sales and
     * further lines, so a single-line purchase of 10 gives 10.
     */
    private double stock() {
        double q = 0;
        for (JsonObject d : ScmTestSupport.kept("/scm/purchase")) {
            q += d.getAsJsonArray("podoItemList").get(0).getAsJsonObject().get("quantity").getAsDouble();
        }
        return q;
    }

    @Test
    public void purchaseOfTenIsKept() {
        setUpBook();
        StockCommonAddEditActivity form = openForm(R.id.iv_purchase);
        // One line of 10 boxes at 8 makes the total shown in miv_total 8 × 10 = "80.00" before
        // saving.
        ScmTestSupport.fillDocument(form, mWarehouse, mCash, ScmTestSupport.line(mApple, "苹果", "箱", 8, 10));
        assertEquals("新增采购单", form.getTitle().toString());
        assertEquals("80.00", ((cn.selvolix.customlib.widget.SuperMenuItemView) form.findViewById(R.id.miv_total))
                .getCenterRightTextString());
        save(form);

        // keptOne expects exactly one purchase to have been kept.
        JsonObject kept = ScmTestSupport.keptOne("/scm/purchase");
        assertEquals("304", kept.get("bizType").getAsString());
        assertEquals(mWarehouse.getWarehouseId(), kept.get("warehouseId").getAsString());
        assertEquals(80, kept.get("amount").getAsDouble(), 0.001);
        assertEquals(10, stock(), 0.001);
    }

    @Test
    public void saleOfThreeIsKeptAndPaidFromTheAccount() {
        setUpBook();
        // Ten boxes are bought first, so there is stock for the sale of 3.
        ScmTestSupport.postDocument("304", mWarehouse, mCash, ScmTestSupport.line(mApple, "苹果", "箱", 8, 10));

        StockCommonAddEditActivity form = openForm(R.id.iv_sale);
        // 3 boxes at 20 give 60. This becomes both amount and paidAmount, since the whole sum is
        // paid from mCash.
        ScmTestSupport.fillDocument(form, mWarehouse, mCash, ScmTestSupport.line(mApple, "苹果", "箱", 20, 3));
        assertEquals("新增销售单", form.getTitle().toString());
        save(form);

        JsonObject sale = ScmTestSupport.keptOne("/scm/sale");
        assertEquals("302", sale.get("bizType").getAsString());
        assertEquals(60, sale.get("amount").getAsDouble(), 0.001);
        assertEquals(mCash.getSubjectId(), sale.get("accountId").getAsString());
        assertEquals(60, sale.get("paidAmount").getAsDouble(), 0.001);
        assertEquals(3, sale.getAsJsonArray("podoItemList").get(0).getAsJsonObject().get("quantity").getAsDouble(), 0.001);
    }

    @Test
    public void purchasePaidFromTheBankLowersItsBalance() {
        setUpBook();
        // The bank account starts with 2000 so its drop can be measured.
        Account bank = TallyData.account("银行", 2, 2000);
        StockCommonAddEditActivity form = openForm(R.id.iv_purchase);
        ScmTestSupport.fillDocument(form, mWarehouse, bank, ScmTestSupport.line(mApple, "苹果", "箱", 70, 10));
        save(form);
        // The purchase of 10 at 70 costs 700, and 2000 − 700 = 1300 is left.
        assertEquals(1300, TallyData.balance("银行"), 0.001);
    }

    /** 502 sold on credit to a customer who paid 300 in advance: the receivable is offset against the advance. */
    @Test
    public void saleOnCreditIsOffsetAgainstTheAdvance() {
        // The receivable and advance accounts start at 0. The customer first pays 300 in advance
        // into 现金.
        setUpBook();
        Account receivable = TallyData.account("应收账款", 64, 0);
        Account advance = TallyData.account("预收账款", 512, 0);
        Customer shop = TallyData.customer("果品店");
        TallyData.preReceive(TallyData.pickAccount("现金"), advance, shop, "300");
        StockCommonAddEditActivity form = openForm(R.id.iv_sale);
        // 2 boxes at 251 give 502, booked on the receivable account instead of being paid.
        ScmTestSupport.fillDocument(form, mWarehouse, receivable, ScmTestSupport.line(mApple, "苹果", "箱", 251, 2));
        ScmTestSupport.click(form, R.id.miv_customer);
        // Tapping the customer item opens a picker, and answer returns the shop to the form as its
        // result data.
        ScmTestSupport.answer(form, ScmTestSupport.data(shop));
        ScmTestSupport.pressSave(form);
        // Saving with an advance on file raises the offset prompt. The sale is already booked, so
        // the receivable stands at 502 before any offset.
        Wait.until(() -> TallyData.dialogText().contains("此客户名下有预收款"));
        assertEquals(502, TallyData.balance("应收账款"), 0.001);

        TallyData.tapDialog("立即冲销");
        // The picker is built from the intent the form started for result, then the first item
        // (the 300 advance) is ticked.
        PickOrOpHXTwoActivity pick = TallyData.start(PickOrOpHXTwoActivity.class, TallyData.startedForResult(form));
        TallyData.tickFirstItem(pick, null);
        HxAddActivity offset = TallyData.start(HxAddActivity.class, TallyData.startedForResult(pick));
        TallyData.press(offset, R.id.bw_save, R.id.bw_btn_center);
        Wait.until(offset::isFinishing);
        // 502 − 300 = 202 stays receivable and the advance is used up. The shop's one open item
        // points to the sale's podoId with 202 due.
        assertEquals(202, TallyData.balance("应收账款"), 0.001);
        assertEquals(0, TallyData.balance("预收账款"), 0.001);
        JsonObject item = TallyData.openItems(shop).get(0);
        assertEquals(ScmTestSupport.keptOne("/scm/sale").get("podoId").getAsString(), item.get("arapId").getAsString());
        assertEquals(202, item.get("dueAmount").getAsDouble(), 0.001);
    }

    /** The sales (or purchases) list from the SCM tab, once it shows {@code amount}. */
    private StockSaleListActivity openList(int itemId, String amount) {
        ScmFragment tab = ScmTabTest.openScmTab();
        tab.getView().findViewById(itemId).performClick();
        StockSaleListActivity list = ScmTestSupport.next(tab.getActivity());
        // Waits until the list shows the given amount, so the rows are loaded before the caller
        // reads them.
        ScmTestSupport.shows(list, amount);
        return list;
    }

    /**
     * Opens the row showing the amount, then waits until the check screen has inflated its total
     * and shows the settlement text.
     */
    private StockCommonCheckActivity openCheck(StockSaleListActivity list, String amount, String settlement) {
        ScmTestSupport.clickRowShowing(list, amount);
        StockCommonCheckActivity check = ScmTestSupport.next(list);
        ScmTestSupport.inflated(check, R.id.miv_total);
        ScmTestSupport.shows(check, settlement);
        return check;
    }

    /** 1,206.00 sold, 800 received and 406 left on 应收账款, later collected on 收欠款: nothing is owed, 本次收付 stays 800.00. */
    @Test
    public void saleCollectedLaterShowsItsSettlementAndKeepsIt() {
        setUpBook();
        Account receivable = TallyData.account("应收账款", 64, 0);
        Customer shop = TallyData.customer("果品店");
        StockCommonAddEditActivity form = openForm(R.id.iv_sale);
        // 6 boxes at 201 give 1,206. 800 is paid now from cash, and 1,206 − 800 = 406 goes to the
        // receivable picked below.
        ScmTestSupport.fillDocument(form, mWarehouse, mCash, ScmTestSupport.line(mApple, "苹果", "箱", 201, 6));
        ScmTestSupport.click(form, R.id.miv_customer);
        ScmTestSupport.answer(form, ScmTestSupport.data(shop));
        // 800 received now, the rest on the receivable account
        ((SuperMenuItemView) form.findViewById(R.id.miv_account_amount)).setCenterLeftEditString("800");
        ScmTestSupport.click(form, R.id.miv_ar_ap_account);
        ScmTestSupport.answer(form, ScmTestSupport.data(receivable));
        save(form);
        assertEquals(406, TallyData.balance("应收账款"), 0.001);
        // Collecting the shop's debt into 现金 clears the 406, so nothing stays open on the list or
        // the check screen.
        TallyData.settleDebt("收欠款", ShouHuiDebtAddActivity.class, shop, null, TallyData.pickAccount("现金"));
        assertEquals(0, TallyData.balance("应收账款"), 0.001);

        StockSaleListActivity list = openList(R.id.miv_sale_item, "1,206.00");
        assertFalse(ScmTestSupport.texts(list), ScmTestSupport.texts(list).contains("未结"));
        StockCommonCheckActivity check = openCheck(list, "1,206.00", "收回欠款");
        String shown = ScmTestSupport.texts(check);
        assertTrue(shown, shown.contains("406.00") && !shown.contains("未结"));
        String zhiDan = ((TextView) check.findViewById(R.id.tv_zhidan)).getText().toString();
        // The maker line must carry the nickname after the full-width colon and never a literal
        // "null".
        assertTrue(zhiDan, zhiDan.contains("：" + UserInfo.getInstance().getNickname()) && !zhiDan.contains("null"));
        // 本次收付 is the 800 received on the sale, not the 406 collected later too (1,206.00)
        Wait.until(() -> "800.00".equals(
                ((SuperMenuItemView) check.findViewById(R.id.miv_paid_amount)).getCenterRightTextString()));

        shadowOf(check).clickMenuItem(cn.selvolix.commonbiz.R.id.action_more);
        // Delete is chosen from the dialog opened by the more menu. The collection recorded
        // against the sale blocks it, so the one sale stays kept.
        ScmTestSupport.clickInDialog(check.getString(R.string.delete));
        Wait.until(() -> ScmTestSupport.dialogText().contains("该单据因为有核销记录，无法删除"));
        assertEquals(1, ScmTestSupport.kept("/scm/sale").size());
    }

    /** 120.00 bought on 应付账款 and paid on 还欠款: the purchase is not cut below 120 nor deleted. */
    @Test
    public void purchasePaidLaterIsNeitherCutBelowItNorDeleted() {
        setUpBook();
        Account payable = TallyData.account("应付账款", 256, 0);
        Customer farm = TallyData.customer("果园");
        StockCommonAddEditActivity form = openForm(R.id.iv_purchase);
        // Two lines, 10 and 5 boxes at 8, give 80 + 40 = 120 on the payable account.
        ScmTestSupport.fillDocument(form, mWarehouse, payable, ScmTestSupport.line(mApple, "苹果", "箱", 8, 10),
                ScmTestSupport.line(mApple, "苹果", "箱", 8, 5));
        ScmTestSupport.click(form, R.id.miv_customer);
        ScmTestSupport.answer(form, ScmTestSupport.data(farm));
        save(form);
        // Paying the farm's debt from 现金 clears the 120, so the whole purchase counts as settled.
        TallyData.settleDebt("还欠款", ChangHuanDebtAddActivity.class, farm, null, TallyData.pickAccount("现金"));
        assertEquals(0, TallyData.balance("应付账款"), 0.001);

        StockCommonCheckActivity check = openCheck(openList(R.id.miv_purchase_item, "120.00"), "120.00", "偿还欠款");
        shadowOf(check).clickMenuItem(cn.selvolix.commonbiz.R.id.action_more);
        ScmTestSupport.clickInDialog(check.getString(R.string.edit));
        StockCommonAddEditActivity edit = ScmTestSupport.next(check);
        ScmTestSupport.inflated(edit, R.id.recycler_view);
        // the five boxes taken off: 80.00, below the 120.00 paid
        ScmTestSupport.rows(edit.findViewById(R.id.recycler_view)).get(1).findViewById(R.id.tv_delete).performClick();
        // The right button submits the edit and is refused because 80 is below the 120 already
        // settled. The left button, tried next, is refused because of the settlement record.
        ScmTestSupport.press(edit, R.id.bw_edit, R.id.bw_btn_right);
        Wait.until(() -> "修改的金额需大于已核销金额".equals(ShadowToast.getTextOfLatestToast()));
        ScmTestSupport.press(edit, R.id.bw_edit, R.id.bw_btn_left);
        Wait.until(() -> "该单据因为有核销记录，无法删除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        // The edit screen stays open and the kept purchase still carries 120.
        assertEquals(120, ScmTestSupport.keptOne("/scm/purchase").get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void saleReturnIsKept() {
        setUpBook();
        StockCommonAddEditActivity form = openForm(R.id.iv_sale_return);
        // One box at 20 gives the kept amount 20. No stock is posted first for a return of a sale.
        ScmTestSupport.fillDocument(form, mWarehouse, mCash, ScmTestSupport.line(mApple, "苹果", "箱", 20, 1));
        assertEquals("新增销售退货单", form.getTitle().toString());
        save(form);
        JsonObject kept = ScmTestSupport.keptOne("/scm/saleRefund");
        assertEquals("303", kept.get("bizType").getAsString());
        assertEquals(20, kept.get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void purchaseReturnIsKept() {
        setUpBook();
        // Ten boxes are bought first, so 2 can be sent back: 8 × 2 = 16.
        ScmTestSupport.postDocument("304", mWarehouse, mCash, ScmTestSupport.line(mApple, "苹果", "箱", 8, 10));
        StockCommonAddEditActivity form = openForm(R.id.iv_purchase_return);
        ScmTestSupport.fillDocument(form, mWarehouse, mCash, ScmTestSupport.line(mApple, "苹果", "箱", 8, 2));
        assertEquals("新增采购退货单", form.getTitle().toString());
        save(form);
        JsonObject kept = ScmTestSupport.keptOne("/scm/purchaseRefund");
        assertEquals("305", kept.get("bizType").getAsString());
        assertEquals(16, kept.get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void saleWithoutProductsIsRefusedWithTheScreensMessage() {
        setUpBook();
        StockCommonAddEditActivity form = openForm(R.id.iv_sale);
        // No lines are passed, so the form has a warehouse and account but no products.
        ScmTestSupport.fillDocument(form, mWarehouse, mCash);
        // The save buttons are pressed directly, and the toast is compared at once with the
        // screen's own message.
        ScmTestSupport.press(form, R.id.bw_save, R.id.bw_btn_right);
        assertEquals(form.getString(R.string.scm_prod_list_is_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(ScmTestSupport.kept("/scm/sale").isEmpty());
    }

    @Test
    public void productsNeedAWarehouseFirst() {
        setUpBook();
        StockCommonAddEditActivity form = openForm(R.id.iv_sale);
        // No warehouse has been chosen on this form. The test waits until the add-product view
        // exists, so the click below reaches it.
        ScmTestSupport.inflated(form, R.id.tv_add_product);
        ScmTestSupport.click(form, R.id.tv_add_product);
        assertEquals(form.getString(R.string.something_not_empty, form.getString(R.string.scm_label_warehouse)),
                ShadowToast.getTextOfLatestToast());
        // The refusal shows only the toast built from the same resources and starts no product
        // picker.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }
}
