/*
 * Tests collecting a customer's receivable into cash. A partial collection leaves the rest open,
 * and the income it settled is refused deletion. Deleting the collection itself restores both
 * balances. The first test uses TallyData.settleDebt and then checks the collection and income
 * check screens. The second repeats the flow by hand, with the left save button booking one part
 * and reopening the payee picker for the next.
 */
package cn.selvolix.module_tally.ui.activity.changyong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.ui.activity.pick.PickPayeesActivity;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.ui.activity.JiYiBiActivity;
import cn.selvolix.module_tally.ui.activity.badhexiao.PickOrOpBadActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Collect part of a customer's receivable (收欠款): pick the customer, tick the item, book the
 * money into cash; see it; the collected income can no longer be deleted; deleting the collection
 * reopens the receivable.
 */
@RunWith(AppTestRunner.class)
public class ShouHuiDebtTest {

    @Test
    public void collectReceivable() {
        TallyData.signIn();
        Account cash = TallyData.account("现金", 1, 0);
        Account ar = TallyData.account("应收账款", 64, 0);
        Customer buyer = TallyData.customer("客户甲");
        // Booking a 500 income on the receivable account against the customer creates the amount
        // to collect.
        TallyData.income(ar, buyer, "500");
        assertEquals(500, TallyData.balance("应收账款"), 0.001);

        // Collecting 300 of it moves cash 0 → 300 and leaves 500 − 300 = 200 receivable; the add
        // screen is returned so its text can be checked.
        ShouHuiDebtAddActivity add = TallyData.settleDebt("收欠款", ShouHuiDebtAddActivity.class, buyer, "300", cash);
        assertTrue(TallyData.shownText(add).contains("300.00"));
        assertEquals(300, TallyData.balance("现金"), 0.001);
        assertEquals(200, TallyData.balance("应收账款"), 0.001);

        ShouHuiDebtCheckActivity check = TallyData.check(ShouHuiDebtCheckActivity.class, "208",
                TallyData.lastJournalId("/tally/receive"));
        String shown = TallyData.shownText(check);
        assertTrue(shown, shown.contains("300.00") && shown.contains("客户甲"));

        // The income is now tied to the collection, so its delete ends in a dialog saying it has
        // write-off records and cannot be deleted, and the income entry stays.
        IncomeCheckActivity income = TallyData.check(IncomeCheckActivity.class, "202", TallyData.lastJournalId("/tally/income"));
        TallyData.more(income, "删除");
        Wait.until(() -> TallyData.dialogText().contains("该单据因为有核销记录，无法删除"));
        assertEquals(1, TallyData.entries("/tally/income").size());

        // Deleting the collection instead undoes it: cash is back at 0 and the receivable at 500.
        TallyData.more(check, "删除");
        TallyData.confirmDialog();
        Wait.until(check::isFinishing);
        assertEquals(0, TallyData.balance("现金"), 0.001);
        assertEquals(500, TallyData.balance("应收账款"), 0.001);
    }

    /** "Save again" books the collection, then picks the next customer and their receivable to collect. */
    @Test
    public void saveAgainPicksTheNextCustomer() {
        TallyData.signIn();
        Account cash = TallyData.account("现金", 1, 0);
        Account ar = TallyData.account("应收账款", 64, 0);
        Customer buyer = TallyData.customer("客户甲");
        TallyData.income(ar, buyer, "500");

        JiYiBiActivity hub = TallyData.hub();
        TallyData.answer(hub, TallyData.tapHub(hub, "常用", "收欠款"), buyer);
        PickOrOpBadActivity pick = TallyData.start(PickOrOpBadActivity.class, TallyData.startedForResult(hub));
        // Collects 300 of the 500 on the first pass.
        TallyData.tickFirstItem(pick, "300");
        ShouHuiDebtAddActivity add = TallyData.start(ShouHuiDebtAddActivity.class, TallyData.startedForResult(pick));
        TallyData.pick(add, add.findViewById(R.id.miv_account), cash);
        // The left button saves and then asks for the next payee, leaving the screen open.
        TallyData.press(add, R.id.bw_two_save, R.id.bw_btn_left);
        Intent payees = TallyData.startedForResult(add);
        assertEquals(PickPayeesActivity.class.getName(), payees.getComponent().getClassName());
        assertEquals(300, TallyData.balance("现金"), 0.001);
        // the screen waits for the payee it asked for
        assertFalse(add.isFinishing());

        TallyData.answer(add, payees, buyer);
        PickOrOpBadActivity next = TallyData.start(PickOrOpBadActivity.class, TallyData.startedForResult(add));
        // The second pass collects the remaining 200, so cash reaches 300 + 200 = 500 and the
        // receivable 0.
        TallyData.tickFirstItem(next, "200");
        ShouHuiDebtAddActivity again = TallyData.start(ShouHuiDebtAddActivity.class, TallyData.startedForResult(next));
        TallyData.pick(again, again.findViewById(R.id.miv_account), cash);
        TallyData.press(again, R.id.bw_two_save, R.id.bw_btn_right);
        Wait.until(again::isFinishing);
        assertEquals(500, TallyData.balance("现金"), 0.001);
        assertEquals(0, TallyData.balance("应收账款"), 0.001);
    }
}
