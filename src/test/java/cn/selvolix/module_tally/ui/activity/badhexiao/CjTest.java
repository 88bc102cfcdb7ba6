/*
 * Tests the 冲减 that a refund of income offers against a customer's receivables. refundAndOpenPick
 * books a receivable, saves a refund, accepts the offer and returns the picker of open items,
 * storing the customer in buyer. Each test calls it first, then ticks rows and saves or deletes,
 * and checks the open items and the 应收账款 balance through TallyData.
 */
package cn.selvolix.module_tally.ui.activity.badhexiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.ui.activity.JiYiBiActivity;
import cn.selvolix.module_tally.ui.activity.changyong.TuiIncomeAddActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * A refund of income booked against the customer's receivables offers to deduct them (冲减);
 * pick the receivable and save; see the deduction; delete it and both are open again.
 */
@RunWith(AppTestRunner.class)
public class CjTest {
    /**
     * Set by refundAndOpenPick and read afterwards to query that customer's open items.
     */
    private Customer buyer;

    @Test
    public void refundOnReceivableDeductsIt() {
        PickArApCJActivity pick = refundAndOpenPick();
        // 400 is the 500 owed less the 100 refunded. The deduction below changes which items stay
        // open, never this balance.
        assertEquals(400, TallyData.balance("应收账款"), 0.001);
        ((android.view.ViewGroup) pick.findViewById(R.id.ll_list)).getChildAt(0).findViewById(R.id.cb).performClick();
        TallyData.press(pick, R.id.bw_save, R.id.bw_btn_center);
        Wait.until(pick::isFinishing);
        // After deducting, a single open item remains with 400 due, where there were two before.
        assertEquals(400, TallyData.openItems(buyer).get(0).get("dueAmount").getAsDouble(), 0.001);
        assertEquals(1, TallyData.openItems(buyer).size());
        assertEquals(400, TallyData.balance("应收账款"), 0.001);

        // The deduction's check screen is opened with "220" and the journal id of the last
        // /tally/arapDeduct post.
        CjCheckActivity check = TallyData.check(CjCheckActivity.class, "220", TallyData.lastJournalId("/tally/arapDeduct"));
        String shown = TallyData.shownText(check);
        // Both the deducted 100.00 and the customer's name must appear on the check screen.
        assertTrue(shown, shown.contains("100.00") && shown.contains("客户甲"));

        TallyData.more(check, "删除");
        TallyData.confirmDialog();
        Wait.until(check::isFinishing);
        // Deleting the deduction brings back both open items, while the balance stays at 400.
        assertEquals(2, TallyData.openItems(buyer).size());
        assertEquals(400, TallyData.balance("应收账款"), 0.001);
    }

    /** A row ticked and then unticked again leaves nothing to deduct: saving sends nothing. */
    @Test
    public void untickedRowDeductsNothing() {
        PickArApCJActivity pick = refundAndOpenPick();
        android.view.View cb = ((android.view.ViewGroup) pick.findViewById(R.id.ll_list)).getChildAt(0).findViewById(R.id.cb);
        cb.performClick();
        cb.performClick();
        TallyData.press(pick, R.id.bw_save, R.id.bw_btn_center);
        // Two clicks leave the box unticked, so the amount to write off is 0. Saving stops with a
        // toast, the picker stays open and no deduction is posted.
        assertEquals("核销金额不能为0！", ShadowToast.getTextOfLatestToast());
        assertFalse(pick.isFinishing());
        assertEquals(0, TallyData.entries("/tally/arapDeduct").size());
        assertEquals(2, TallyData.openItems(buyer).size());
    }

    /**
     * 客户甲 owes 500; 100 of income is refunded to them and the offer to deduct it is taken: the picker of
     * their receivables, its rows shown.
     */
    private PickArApCJActivity refundAndOpenPick() {
        TallyData.signIn();
        Account ar = TallyData.account("应收账款", 64, 0);
        Category sales = TallyData.category("销售收入", "3");
        buyer = TallyData.customer("客户甲");
        // Books 500 of receivable for this customer on the 应收账款 account, which the refund then
        // offers to deduct from.
        TallyData.income(ar, buyer, "500");

        JiYiBiActivity hub = TallyData.hub();
        TuiIncomeAddActivity refund = TallyData.start(TuiIncomeAddActivity.class, TallyData.tapHub(hub, "常用", "退收入"));
        TallyData.amount(refund, "100");
        TallyData.pick(refund, refund.findViewById(R.id.miv_account), ar);
        TallyData.pick(refund, refund.findViewById(R.id.miv_type), sales);
        TallyData.pick(refund, refund.findViewById(R.id.miv_customer), buyer);
        TallyData.press(refund, R.id.bw_two_save, R.id.bw_btn_right);
        // Saving the refund asks whether to deduct the customer's receivables. Confirming is what
        // makes the refund screen start the picker for a result.
        Wait.until(() -> TallyData.dialogText().contains("此往来单位名下有应收款，需要冲减吗？"));
        TallyData.confirmDialog();
        Wait.until(refund::isFinishing);

        PickArApCJActivity pick = TallyData.start(PickArApCJActivity.class, TallyData.startedForResult(refund));
        // Rows arrive after loading, so the picker is laid out only once they exist, before tests
        // click inside them.
        Wait.until(() -> ((android.view.ViewGroup) pick.findViewById(R.id.ll_list)).getChildCount() > 0);
        TallyData.layout(pick);
        return pick;
    }
}
