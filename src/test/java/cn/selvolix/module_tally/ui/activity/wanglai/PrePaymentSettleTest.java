/*
 * A UI test that runs two actions on a 600 advance paid to a supplier. It first turns part of the
 * advance into an expense, then takes another part back into cash, checks each entry, and deletes
 * only the refund. Both actions reuse one hub: each answers with the party, ticks the first open
 * item with a partial amount, and picks a category or account before saving. Balances are checked
 * after every step.
 */
package cn.selvolix.module_tally.ui.activity.wanglai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.ui.activity.JiYiBiActivity;
import cn.selvolix.module_tally.ui.activity.badhexiao.PickOrOpBadActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Close part of an advance paid to a supplier to expense (预付款转费用), get another part
 * back (预付收回) into cash; see both; delete the refund.
 */
@RunWith(AppTestRunner.class)
public class PrePaymentSettleTest {

    @Test
    public void advancePaidToExpenseAndRefund() {
        TallyData.signIn();
        Account cash = TallyData.account("现金", 1, 1000);
        Account advance = TallyData.account("预付账款", 128, 0);
        Category office = TallyData.category("办公费", "4");
        Customer party = TallyData.customer("供应商乙");
        // Cash starts at 1000, so after paying the 600 advance, cash is 400 and the advance
        // account holds 600.
        TallyData.prePayment(cash, advance, party, "600");

        JiYiBiActivity hub = TallyData.hub();
        TallyData.answer(hub, TallyData.tapHub(hub, "处理往来", "预付款转费用"), party);
        PickOrOpBadActivity pick = TallyData.start(PickOrOpBadActivity.class, TallyData.startedForResult(hub));
        TallyData.tickFirstItem(pick, "200");
        YfToBadAddActivity toExpense = TallyData.start(YfToBadAddActivity.class, TallyData.startedForResult(pick));
        TallyData.pick(toExpense, toExpense.findViewById(R.id.miv_type), office);
        TallyData.press(toExpense, R.id.bw_save, R.id.bw_btn_center);
        Wait.until(toExpense::isFinishing);
        // 200 of the 600 is expensed, leaving 400 advanced.
        assertEquals(400, TallyData.balance("预付账款"), 0.001);
        YfToBadCheckActivity check1 = TallyData.check(YfToBadCheckActivity.class, "223",
                TallyData.lastJournalId("/tally/prePayment/toExpense"));
        assertTrue(TallyData.shownText(check1).contains("200.00"));

        // The same hub is used for the second action; the picker now lists the advance with 400
        // still open.
        TallyData.answer(hub, TallyData.tapHub(hub, "处理往来", "预付收回"), party);
        PickOrOpBadActivity pick2 = TallyData.start(PickOrOpBadActivity.class, TallyData.startedForResult(hub));
        TallyData.tickFirstItem(pick2, "100");
        YfToRefundAddActivity refund = TallyData.start(YfToRefundAddActivity.class, TallyData.startedForResult(pick2));
        TallyData.pick(refund, refund.findViewById(R.id.miv_account), cash);
        TallyData.press(refund, R.id.bw_save, R.id.bw_btn_center);
        Wait.until(refund::isFinishing);
        // Taking 100 back leaves 300 advanced and raises cash from 400 to 500.
        assertEquals(300, TallyData.balance("预付账款"), 0.001);
        assertEquals(500, TallyData.balance("现金"), 0.001);

        YfToRefundCheckActivity check = TallyData.check(YfToRefundCheckActivity.class, "225",
                TallyData.lastJournalId("/tally/prePayment/refund"));
        String shown = TallyData.shownText(check);
        assertTrue(shown, shown.contains("100.00") && shown.contains("供应商乙"));
        TallyData.more(check, "删除");
        TallyData.confirmDialog();
        Wait.until(check::isFinishing);
        // Deleting the refund undoes only that step: the advance goes back to 400 and cash to 400,
        // while the earlier 200 expense stays.
        assertEquals(400, TallyData.balance("预付账款"), 0.001);
        assertEquals(400, TallyData.balance("现金"), 0.001);
    }
}
