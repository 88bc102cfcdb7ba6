/*
 * UI tests for the 改往来科目 action, which moves a party's open item from one receivable or advance
 * account to another of the same kind. The move helper runs the hub flow: answer with the party,
 * tick the first item, pick the target account, then save and wait for the add screen to finish.
 * The first test checks the balances, the saved entry and that deleting it reverses the move. The
 * second test checks which follow-up actions the saved entry offers.
 */
package cn.selvolix.module_tally.ui.activity.wanglai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** Move a receivable to another receivable account (改往来科目); see it; delete it. */
@RunWith(AppTestRunner.class)
public class ArApAccountChangeTest {

    /** Moves the party's first open item to the given account through 改往来科目 and saves. */
    private static void move(Customer party, Account branch) {
        // A new hub is taken on every call, so the helper does not depend on any screen left over
        // from earlier steps.
        JiYiBiActivity hub = TallyData.hub();
        TallyData.answer(hub, TallyData.tapHub(hub, "处理往来", "改往来科目"), party);
        PickOrOpBadActivity pick = TallyData.start(PickOrOpBadActivity.class, TallyData.startedForResult(hub));
        TallyData.tickFirstItem(pick, null);
        ArApAccountChangeAddActivity add = TallyData.start(ArApAccountChangeAddActivity.class, TallyData.startedForResult(pick));
        // The target account is picked on the add screen; the ticked item's amount is moved to it.
        TallyData.pick(add, add.findViewById(R.id.miv_account), branch);
        TallyData.press(add, R.id.bw_save, R.id.bw_btn_center);
        Wait.until(add::isFinishing);
    }

    @Test
    public void moveReceivableToAnotherAccount() {
        TallyData.signIn();
        Account ar = TallyData.account("应收账款", 64, 0);
        Account branch = TallyData.account("应收分公司", 64, 0);
        Customer party = TallyData.customer("客户甲");
        TallyData.income(ar, party, "500");

        move(party, branch);
        // The whole 500 leaves the original account and lands in the branch account.
        assertEquals(0, TallyData.balance("应收账款"), 0.001);
        assertEquals(500, TallyData.balance("应收分公司"), 0.001);

        ArApAccountChangeCheckActivity check = TallyData.check(ArApAccountChangeCheckActivity.class, "210",
                TallyData.lastJournalId("/tally/arapAccountChange"));
        String shown = TallyData.shownText(check);
        assertTrue(shown, shown.contains("500.00") && shown.contains("应收分公司"));

        TallyData.more(check, "删除");
        TallyData.confirmDialog();
        Wait.until(check::isFinishing);
        // Deleting the change returns the 500 to the original account and empties the branch
        // account.
        assertEquals(500, TallyData.balance("应收账款"), 0.001);
        assertEquals(0, TallyData.balance("应收分公司"), 0.001);
    }

    @Test
    public void movedAdvancePaymentOffersWriteOffAndAnotherChange() {
        TallyData.signIn();
        Account cash = TallyData.account("现金", 1, 1000);
        Account advance = TallyData.account("预付账款", 128, 0);
        Account branch = TallyData.account("预付分公司", 128, 0);
        Customer party = TallyData.customer("供应商乙");
        // The 600 advance is paid from cash, which starts with 1000, into the advance account.
        TallyData.prePayment(cash, advance, party, "600");

        move(party, branch);
        assertEquals(600, TallyData.balance("预付分公司"), 0.001);

        ArApAccountChangeCheckActivity check = TallyData.check(ArApAccountChangeCheckActivity.class, "210",
                TallyData.lastJournalId("/tally/arapAccountChange"));
        // Opening the more menu shows a dialog whose text is read below.
        shadowOf(check).clickMenuItem(R.id.action_more);
        String offered = TallyData.dialogText();
        // A moved advance must offer both writing it off and a further change of account.
        assertTrue(offered, offered.contains("往来款转销") && offered.contains("变更往来账户"));
    }
}
