/*
 * Books a 400 payable to a supplier, pays it back from cash through the 还欠款 flow, checks the
 * payment, then deletes it. Cash goes from 1000 to 600 and the payable from 400 to 0; deleting
 * restores both balances to 1000 and 400.
 */
package cn.selvolix.module_tally.ui.activity.changyong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.module_tally.TallyData;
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
        // An expense against the payable account with this supplier raises what is owed from 0 to
        // 400.
        TallyData.expense(ap, vendor, "400");
        assertEquals(400, TallyData.balance("应付账款"), 0.001);

        TallyData.settleDebt("还欠款", ChangHuanDebtAddActivity.class, vendor, null, cash);
        assertEquals(600, TallyData.balance("现金"), 0.001);
        assertEquals(0, TallyData.balance("应付账款"), 0.001);

        // The check screen is opened for the last journal kept under the payment path, which is
        // the one just saved.
        ChangHuanDebtCheckActivity check = TallyData.check(ChangHuanDebtCheckActivity.class, "209",
                TallyData.lastJournalId("/tally/payment"));
        String shown = TallyData.shownText(check);
        assertTrue(shown, shown.contains("400.00") && shown.contains("供应商乙"));

        // Deleting asks for confirmation, and the check screen closes only once the deletion has
        // gone through.
        TallyData.more(check, "删除");
        TallyData.confirmDialog();
        Wait.until(check::isFinishing);
        assertEquals(1000, TallyData.balance("现金"), 0.001);
        assertEquals(400, TallyData.balance("应付账款"), 0.001);
    }
}
