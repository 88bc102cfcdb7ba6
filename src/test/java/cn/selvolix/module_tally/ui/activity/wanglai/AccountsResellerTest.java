/*
 * A UI test that moves a customer's open receivable to another customer with the 改往来单位 action,
 * checks the saved entry, then deletes it. The hub is answered with the source party, the first
 * open item is ticked in the picker, the target customer is chosen, and the entry is saved.
 * Balances are checked through TallyData after each step.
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

/** Transfer a receivable to another party (改往来单位); see it; delete it. */
@RunWith(AppTestRunner.class)
public class AccountsResellerTest {

    @Test
    public void moveReceivableToAnotherParty() {
        TallyData.signIn();
        Account ar = TallyData.account("应收账款", 64, 0);
        Customer party = TallyData.customer("客户甲");
        Customer other = TallyData.customer("客户乙");
        TallyData.income(ar, party, "500");

        JiYiBiActivity hub = TallyData.hub();
        // The party picked in answer to the hub's question decides whose open items the picker
        // lists.
        TallyData.answer(hub, TallyData.tapHub(hub, "处理往来", "改往来单位"), party);
        PickOrOpBadActivity pick = TallyData.start(PickOrOpBadActivity.class, TallyData.startedForResult(hub));
        // The amount given here is null, unlike the partial amounts passed in other tests. The
        // assertions below expect the whole 500 to move.
        TallyData.tickFirstItem(pick, null);
        AccountsResellerAddActivity add = TallyData.start(AccountsResellerAddActivity.class, TallyData.startedForResult(pick));
        TallyData.pick(add, add.findViewById(R.id.miv_customer), other);
        TallyData.press(add, R.id.bw_save, R.id.bw_btn_center);
        Wait.until(add::isFinishing);
        assertEquals(0, TallyData.openItems(party).size());
        assertEquals(500, TallyData.openItems(other).get(0).get("dueAmount").getAsDouble(), 0.001);
        // Only the party changes, so the receivable account still holds 500.
        assertEquals(500, TallyData.balance("应收账款"), 0.001);

        AccountsResellerCheckActivity check = TallyData.check(AccountsResellerCheckActivity.class, "211",
                TallyData.lastJournalId("/tally/payeeChange"));
        String shown = TallyData.shownText(check);
        assertTrue(shown, shown.contains("500.00") && shown.contains("客户乙"));

        TallyData.more(check, "删除");
        TallyData.confirmDialog();
        Wait.until(check::isFinishing);
        // Deleting the entry puts the 500 item back under the first customer and leaves the second
        // customer with nothing open.
        assertEquals(1, TallyData.openItems(party).size());
        assertEquals(0, TallyData.openItems(other).size());
    }
}
