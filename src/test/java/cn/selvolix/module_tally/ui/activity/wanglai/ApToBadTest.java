/*
 * A UI test that writes off a supplier's unpaid 400 payable as income with the 应付款转收入 action,
 * checks the saved entry, and deletes it. It follows the shared hub flow: answer with the party,
 * tick the first open item in the picker, choose the income category, then save. The payable
 * balance is checked after saving and again after deleting.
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

/** Turn a payable that will not be paid into income (应付款转收入); see it; delete it. */
@RunWith(AppTestRunner.class)
public class ApToBadTest {

    @Test
    public void settleAndCheck() {
        TallyData.signIn();
        Account ap = TallyData.account("应付账款", 256, 0);
        Category other = TallyData.category("其他收入", "3");
        Customer party = TallyData.customer("供应商乙");
        // An expense of 400 owed to the supplier makes the payable balance 400.
        TallyData.expense(ap, party, "400");
        JiYiBiActivity hub = TallyData.hub();
        TallyData.answer(hub, TallyData.tapHub(hub, "处理往来", "应付款转收入"), party);
        PickOrOpBadActivity pick = TallyData.start(PickOrOpBadActivity.class, TallyData.startedForResult(hub));
        // With a null amount the whole item is taken, which is why the payable drops to 0 below.
        TallyData.tickFirstItem(pick, null);
        ApToBadAddActivity add = TallyData.start(ApToBadAddActivity.class, TallyData.startedForResult(pick));
        TallyData.pick(add, add.findViewById(R.id.miv_type), other);
        TallyData.press(add, R.id.bw_save, R.id.bw_btn_center);
        Wait.until(add::isFinishing);
        assertEquals(0, TallyData.balance("应付账款"), 0.001);
        // The check screen is opened for the journal id of the last post to the toIncome endpoint.
        ApToBadCheckActivity check = TallyData.check(ApToBadCheckActivity.class, "219", TallyData.lastJournalId("/tally/payment/toIncome"));
        String shown = TallyData.shownText(check);
        assertTrue(shown, shown.contains("400.00") && shown.contains("供应商乙"));

        TallyData.more(check, "删除");
        TallyData.confirmDialog();
        Wait.until(check::isFinishing);
        // Deleting the entry restores the full 400 payable.
        assertEquals(400, TallyData.balance("应付账款"), 0.001);
    }
}
