/*
 * A UI test that writes 200 of a customer's 500 receivable off as a bad-debt expense with the
 * 应收款转坏账损失 action, checks the entry, and deletes it. It uses the shared hub, picker and add-screen
 * flow, choosing the loss category before saving.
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

/** Write part of a receivable off as a bad-debt expense (应收款转坏账损失); see it; delete it. */
@RunWith(AppTestRunner.class)
public class ArToBadTest {

    @Test
    public void settleAndCheck() {
        TallyData.signIn();
        Account ar = TallyData.account("应收账款", 64, 0);
        Category loss = TallyData.category("坏账损失", "4");
        Customer party = TallyData.customer("客户甲");
        TallyData.income(ar, party, "500");
        JiYiBiActivity hub = TallyData.hub();
        TallyData.answer(hub, TallyData.tapHub(hub, "处理往来", "应收款转坏账损失"), party);
        PickOrOpBadActivity pick = TallyData.start(PickOrOpBadActivity.class, TallyData.startedForResult(hub));
        // Passing "200" takes only part of the 500 item, unlike the null used for full amounts.
        TallyData.tickFirstItem(pick, "200");
        ArToBadAddActivity add = TallyData.start(ArToBadAddActivity.class, TallyData.startedForResult(pick));
        TallyData.pick(add, add.findViewById(R.id.miv_type), loss);
        TallyData.press(add, R.id.bw_save, R.id.bw_btn_center);
        Wait.until(add::isFinishing);
        // 500 − 200 written off leaves 300 receivable.
        assertEquals(300, TallyData.balance("应收账款"), 0.001);
        // The check screen is opened for the last journal posted to the receive/toExpense
        // endpoint.
        ArToBadCheckActivity check = TallyData.check(ArToBadCheckActivity.class, "218", TallyData.lastJournalId("/tally/receive/toExpense"));
        String shown = TallyData.shownText(check);
        assertTrue(shown, shown.contains("200.00") && shown.contains("客户甲"));

        TallyData.more(check, "删除");
        TallyData.confirmDialog();
        Wait.until(check::isFinishing);
        // Deleting the write-off restores the full 500.
        assertEquals(500, TallyData.balance("应收账款"), 0.001);
    }
}
