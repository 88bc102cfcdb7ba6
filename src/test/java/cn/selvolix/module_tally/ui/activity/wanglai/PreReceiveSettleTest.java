/*
 * A UI test that runs two actions on a 600 advance received from a customer. It turns part of the
 * advance into income, refunds another part from cash, checks each entry, and deletes the refund.
 * It uses the shared hub flow twice with partial amounts. At the end it opens the home screen to
 * check that the income card counts the converted advance.
 */
package cn.selvolix.module_tally.ui.activity.wanglai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.selvolix.MainActivity;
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
import org.robolectric.Robolectric;

/**
 * Close part of a customer's advance to income (预收款转收入), refund another part (预收退回)
 * from cash; see both; delete the refund.
 */
@RunWith(AppTestRunner.class)
public class PreReceiveSettleTest {

    @Test
    public void advanceReceivedToIncomeAndRefund() {
        TallyData.signIn();
        Account cash = TallyData.account("现金", 1, 0);
        Account advance = TallyData.account("预收账款", 512, 0);
        Category sales = TallyData.category("销售收入", "3");
        Customer party = TallyData.customer("客户甲");
        // Cash starts at 0, so receiving the 600 advance leaves 600 in cash and 600 in the advance
        // account.
        TallyData.preReceive(cash, advance, party, "600");

        JiYiBiActivity hub = TallyData.hub();
        TallyData.answer(hub, TallyData.tapHub(hub, "处理往来", "预收款转收入"), party);
        PickOrOpBadActivity pick = TallyData.start(PickOrOpBadActivity.class, TallyData.startedForResult(hub));
        TallyData.tickFirstItem(pick, "200");
        YsToBadAddActivity toIncome = TallyData.start(YsToBadAddActivity.class, TallyData.startedForResult(pick));
        TallyData.pick(toIncome, toIncome.findViewById(R.id.miv_type), sales);
        TallyData.press(toIncome, R.id.bw_save, R.id.bw_btn_center);
        Wait.until(toIncome::isFinishing);
        // 200 of the 600 becomes income, leaving 400 held as advance.
        assertEquals(400, TallyData.balance("预收账款"), 0.001);
        YsToBadCheckActivity check1 = TallyData.check(YsToBadCheckActivity.class, "222",
                TallyData.lastJournalId("/tally/preReceive/toIncome"));
        assertTrue(TallyData.shownText(check1).contains("200.00"));

        // The second action reuses the hub; the picker now shows the 400 still open.
        TallyData.answer(hub, TallyData.tapHub(hub, "处理往来", "预收退回"), party);
        PickOrOpBadActivity pick2 = TallyData.start(PickOrOpBadActivity.class, TallyData.startedForResult(hub));
        TallyData.tickFirstItem(pick2, "100");
        YsToRefundAddActivity refund = TallyData.start(YsToRefundAddActivity.class, TallyData.startedForResult(pick2));
        TallyData.pick(refund, refund.findViewById(R.id.miv_account), cash);
        TallyData.press(refund, R.id.bw_save, R.id.bw_btn_center);
        Wait.until(refund::isFinishing);
        assertEquals(300, TallyData.balance("预收账款"), 0.001);
        // Refunding 100 leaves 300 advanced, and paying it out of cash takes cash from 600 to 500.
        assertEquals(500, TallyData.balance("现金"), 0.001);

        YsToRefundCheckActivity check = TallyData.check(YsToRefundCheckActivity.class, "224",
                TallyData.lastJournalId("/tally/preReceive/refund"));
        String shown = TallyData.shownText(check);
        assertTrue(shown, shown.contains("100.00") && shown.contains("客户甲"));
        TallyData.more(check, "删除");
        TallyData.confirmDialog();
        Wait.until(check::isFinishing);
        assertEquals(400, TallyData.balance("预收账款"), 0.001);
        // Deleting the refund brings the advance back to 400 and cash back to 600, while the 200
        // turned into income stays.
        assertEquals(600, TallyData.balance("现金"), 0.001);

        // Home's income card counts the advance turned into income
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the card and its value view must exist before the text is read. getText returns a
        // CharSequence, so contentEquals compares it to "200.00", the only income booked in this
        // test.
        Wait.until(() -> main.findViewById(R.id.miv_income) != null && "200.00".contentEquals(
                ((TextView) main.findViewById(R.id.miv_income).findViewById(R.id.tv_h_menu_center_right)).getText()));
    }
}
