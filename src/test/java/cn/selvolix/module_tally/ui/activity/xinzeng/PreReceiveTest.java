/*
 * Drives the advance-receipt screens end to end: 300 is received from a customer into cash holding
 * 1000, the record is checked, cut to 200 on the edit screen, then deleted. Unlike the payment
 * flows, this one raises cash, and the balances after each step show it. Each screen starts from
 * the intent the screen before it produced, so each step waits for the previous one to finish
 * first.
 */
package cn.selvolix.module_tally.ui.activity.xinzeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.ui.activity.JiYiBiActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Record an advance received (预收) from a customer, see it, change its amount, delete it. */
@RunWith(AppTestRunner.class)
public class PreReceiveTest {

    @Test
    public void preReceiveCheckEditDelete() {
        TallyData.signIn();
        Account cash = TallyData.account("现金", 1, 1000);
        TallyData.account("预收账款", 512, 0);
        Customer party = TallyData.customer("客户甲");

        JiYiBiActivity hub = TallyData.hub();
        // The hub's 新增往来 menu with its 预收款 entry yields the intent the add screen is started from.
        PreReceiveAddActivity add = TallyData.start(PreReceiveAddActivity.class, TallyData.tapHub(hub, "新增往来", "预收款"));
        // the receivable/payable account on the title is the first of its kind
        Wait.until(() -> TallyData.shownText(add).contains("预收账款"));
        TallyData.amount(add, "300");
        TallyData.pick(add, add.findViewById(R.id.miv_account), cash);
        TallyData.pick(add, add.findViewById(R.id.miv_customer), party);
        // Presses the right-hand button inside the save widget; the add screen finishing marks
        // that the save went through.
        TallyData.press(add, R.id.bw_two_save, R.id.bw_btn_right);
        Wait.until(add::isFinishing);
        // Money comes in rather than going out: cash rises 1000 + 300 = 1300, and 0 + 300 = 300 is
        // now owed back as 预收账款.
        assertEquals(1300, TallyData.balance("现金"), 0.001);
        assertEquals(300, TallyData.balance("预收账款"), 0.001);

        // Opens the check screen on the newest journal id kept under the advance-receipt route.
        PreReceiveCheckActivity check = TallyData.check(PreReceiveCheckActivity.class, "212", TallyData.lastJournalId("/tally/preReceive"));
        String shown = TallyData.shownText(check);
        assertTrue(shown, shown.contains("300.00") && shown.contains("客户甲"));

        TallyData.more(check, "编辑");
        PreReceiveEditActivity edit = TallyData.start(PreReceiveEditActivity.class, TallyData.startedForResult(check));
        TallyData.amount(edit, "200");
        TallyData.press(edit, R.id.bw_save_delete, R.id.bw_btn_right);
        Wait.until(edit::isFinishing);
        // The edit screen's result is handed to the check screen here, and only then does the
        // check screen reload to 200.00.
        TallyData.returnResult(check, edit);
        Wait.until(() -> TallyData.shownText(check).contains("200.00"));
        // Only the advance-receipt balance is asserted after the edit: it drops from 300 to 200.
        assertEquals(200, TallyData.balance("预收账款"), 0.001);

        TallyData.more(check, "删除");
        TallyData.confirmDialog();
        Wait.until(check::isFinishing);
        // Deleting takes the 300 back out of cash, so cash returns to 1000 and the account owed to
        // 0.
        assertEquals(1000, TallyData.balance("现金"), 0.001);
        assertEquals(0, TallyData.balance("预收账款"), 0.001);
    }
}
