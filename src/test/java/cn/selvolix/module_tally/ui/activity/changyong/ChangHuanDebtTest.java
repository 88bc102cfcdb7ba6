/*
 * Tests that paying back a supplier's payable from cash moves both balances, and that deleting the
 * payment restores them. The first test drives everything through TallyData.settleDebt, then opens
 * the payment's check screen and deletes from its menu. The second test walks the same flow by
 * hand: hub, supplier answer, item picker, add screen. It uses the left save button to pay part of
 * the debt and loop back to the payee picker, then pays the rest.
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

/** Pay back a supplier's payable (还欠款) from cash; see it; delete it and the payable is open again. */
@RunWith(AppTestRunner.class)
public class ChangHuanDebtTest {

    @Test
    public void payBackPayable() {
        TallyData.signIn();
        Account cash = TallyData.account("现金", 1, 1000);
        Account ap = TallyData.account("应付账款", 256, 0);
        Customer vendor = TallyData.customer("供应商乙");
        // An expense of 400 booked on the payable account against the supplier creates the debt to
        // be paid.
        TallyData.expense(ap, vendor, "400");
        assertEquals(400, TallyData.balance("应付账款"), 0.001);

        // With a null amount the whole 400 is paid, so cash goes 1000 → 600 and the payable 400 →
        // 0.
        TallyData.settleDebt("还欠款", ChangHuanDebtAddActivity.class, vendor, null, cash);
        assertEquals(600, TallyData.balance("现金"), 0.001);
        assertEquals(0, TallyData.balance("应付账款"), 0.001);

        ChangHuanDebtCheckActivity check = TallyData.check(ChangHuanDebtCheckActivity.class, "209",
                TallyData.lastJournalId("/tally/payment"));
        String shown = TallyData.shownText(check);
        assertTrue(shown, shown.contains("400.00") && shown.contains("供应商乙"));

        TallyData.more(check, "删除");
        TallyData.confirmDialog();
        Wait.until(check::isFinishing);
        // Deleting the payment reverses both sides: cash is back at 1000 and the payable at 400.
        assertEquals(1000, TallyData.balance("现金"), 0.001);
        assertEquals(400, TallyData.balance("应付账款"), 0.001);
    }

    /** "Save and continue" pays, then picks the next supplier and their payable to pay. */
    @Test
    public void saveAgainPicksTheNextSupplier() {
        TallyData.signIn();
        Account cash = TallyData.account("现金", 1, 1000);
        Account ap = TallyData.account("应付账款", 256, 0);
        Customer vendor = TallyData.customer("供应商乙");
        TallyData.expense(ap, vendor, "400");

        JiYiBiActivity hub = TallyData.hub();
        // The hub tap asks for a payee; answering with the supplier leads on to the item picker,
        // started for a result.
        TallyData.answer(hub, TallyData.tapHub(hub, "常用", "还欠款"), vendor);
        PickOrOpBadActivity pick = TallyData.start(PickOrOpBadActivity.class, TallyData.startedForResult(hub));
        // Ticks the supplier's open item and pays only 100 of the 400.
        TallyData.tickFirstItem(pick, "100");
        ChangHuanDebtAddActivity add = TallyData.start(ChangHuanDebtAddActivity.class, TallyData.startedForResult(pick));
        TallyData.pick(add, add.findViewById(R.id.miv_account), cash);
        // The left button saves and continues, so the screen starts the payee picker instead of
        // finishing.
        TallyData.press(add, R.id.bw_two_save, R.id.bw_btn_left);
        Intent payees = TallyData.startedForResult(add);
        assertEquals(PickPayeesActivity.class.getName(), payees.getComponent().getClassName());
        // Cash is already 1000 − 100 = 900, so the first payment was saved before the loop.
        assertEquals(900, TallyData.balance("现金"), 0.001);
        // the screen waits for the payee it asked for
        assertFalse(add.isFinishing());

        TallyData.answer(add, payees, vendor);
        PickOrOpBadActivity next = TallyData.start(PickOrOpBadActivity.class, TallyData.startedForResult(add));
        // The remaining 300 is paid, so cash ends at 900 − 300 = 600 and the payable at 400 − 100
        // − 300 = 0.
        TallyData.tickFirstItem(next, "300");
        ChangHuanDebtAddActivity again = TallyData.start(ChangHuanDebtAddActivity.class, TallyData.startedForResult(next));
        TallyData.pick(again, again.findViewById(R.id.miv_account), cash);
        TallyData.press(again, R.id.bw_two_save, R.id.bw_btn_right);
        Wait.until(again::isFinishing);
        assertEquals(600, TallyData.balance("现金"), 0.001);
        assertEquals(0, TallyData.balance("应付账款"), 0.001);
    }
}
