/*
 * Drives the 应收款冲销应付款 offset through its chain of screens. The hub's 往来账冲账 dialog asks for a
 * party, then a receivable is picked on PickOrOpHXFirstActivity and a payable on
 * PickOrOpHXTwoActivity, which leads to HxAddActivity. Each screen is started from the intent its
 * predecessor launched for a result, so the steps must run in this order. The party owes 300 and
 * is owed 500. The offset therefore covers 300, which clears the payable and leaves 200
 * receivable. Its check screen is looked up from the last journal id posted to /tally/arapCredit.
 * One test deletes the offset; the other reloads its detail and makes sure the total isn't
 * doubled.
 */
package cn.selvolix.module_tally.ui.activity.badhexiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.ui.activity.JiYiBiActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Offset a party's receivable against its payable (应收款冲销应付款): pick the party, the
 * receivable, then the payable; save; see the offset; delete it and both are open again.
 */
@RunWith(AppTestRunner.class)
public class HxTest {

    /** A party owed 500 and owing 300; its receivable and payable picked on the offset form. */
    private static HxAddActivity openOffset() {
        TallyData.signIn();
        Account ar = TallyData.account("应收账款", 64, 0);
        Account ap = TallyData.account("应付账款", 256, 0);
        Customer party = TallyData.customer("往来甲");
        // The 500 income on 应收账款 is the receivable picked on the first screen.
        TallyData.income(ar, party, "500");
        // The 300 expense on 应付账款 is the payable ticked on the second screen.
        TallyData.expense(ap, party, "300");

        JiYiBiActivity hub = TallyData.hub();
        TallyData.tapText(hub, "处理往来");
        TallyData.tapText(hub, "往来账冲账");
        TallyData.tapDialog("应收款冲销应付款");
        // Answers the customer picker the hub started for a result with the party, which then
        // opens the receivable list.
        TallyData.answer(hub, TallyData.startedForResult(hub), party);

        PickOrOpHXFirstActivity first = TallyData.start(PickOrOpHXFirstActivity.class, TallyData.startedForResult(hub));
        // The receivable list loads asynchronously, so wait for a row before clicking into it.
        Wait.until(() -> ((ViewGroup) first.findViewById(R.id.ll_list)).getChildCount() > 0);
        TallyData.layout(first);
        ((ViewGroup) first.findViewById(R.id.ll_list)).getChildAt(0).findViewById(R.id.rl).performClick();

        PickOrOpHXTwoActivity two = TallyData.start(PickOrOpHXTwoActivity.class, TallyData.startedForResult(first));
        // Ticks the only payable and confirms, which starts HxAddActivity for a result.
        TallyData.tickFirstItem(two, null);
        HxAddActivity add = TallyData.start(HxAddActivity.class, TallyData.startedForResult(two));
        return add;
    }

    @Test
    public void offsetReceivableAgainstPayable() {
        HxAddActivity add = openOffset();
        // The form proposes the smaller side, 300, as the offset amount.
        assertTrue(TallyData.shownText(add).contains("300.00"));
        TallyData.press(add, R.id.bw_save, R.id.bw_btn_center);
        Wait.until(add::isFinishing);
        // 500 − 300 leaves 200 receivable, and the 300 payable is fully offset to 0.
        assertEquals(200, TallyData.balance("应收账款"), 0.001);
        assertEquals(0, TallyData.balance("应付账款"), 0.001);

        HxCheckActivity check = TallyData.check(HxCheckActivity.class, "226", TallyData.lastJournalId("/tally/arapCredit"));
        String shown = TallyData.shownText(check);
        assertTrue(shown, shown.contains("300.00") && shown.contains("往来甲"));

        TallyData.more(check, "删除");
        TallyData.confirmDialog();
        Wait.until(check::isFinishing);
        // Deleting the offset restores both the original 500 and 300.
        assertEquals(500, TallyData.balance("应收账款"), 0.001);
        assertEquals(300, TallyData.balance("应付账款"), 0.001);
    }

    /** Back from an item opened on the offset's detail, the detail reloads and its total is still the offset amount. */
    @Test
    public void reloadedOffsetKeepsItsTotal() {
        HxAddActivity add = openOffset();
        TallyData.press(add, R.id.bw_save, R.id.bw_btn_center);
        Wait.until(add::isFinishing);

        HxCheckActivity check = TallyData.check(HxCheckActivity.class, "226", TallyData.lastJournalId("/tally/arapCredit"));
        ViewGroup items = check.findViewById(R.id.ll_hx_first);
        View item = items.getChildAt(0);
        item.performClick();
        // Stands in for the item's screen returning RESULT_OK, which makes the check screen reload
        // its detail.
        shadowOf(check).receiveResult(TallyData.startedForResult(check), Activity.RESULT_OK, null);
        // A reload rebuilds the item views, so a first child that differs from the clicked one
        // marks the reload as done.
        Wait.until(() -> items.getChildAt(0) != null && items.getChildAt(0) != item);
        String shown = TallyData.shownText(check);
        // A reload that appended its items to the old ones would show 600.00, twice the 300
        // offset.
        assertTrue(shown, shown.contains("300.00") && !shown.contains("600.00"));
    }
}
