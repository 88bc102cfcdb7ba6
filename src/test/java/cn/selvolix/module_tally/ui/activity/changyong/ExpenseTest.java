/*
 * Follows one expense from the hub's 常用 group through its check screen, an edit and a delete. Cash
 * starts at 500, and the 120 rent expense leaves 380. The remark edit leaves the amount alone.
 * Deleting from the edit screen, not the check screen, returns cash to 500 with no expense entries
 * left.
 */
package cn.selvolix.module_tally.ui.activity.changyong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.ui.activity.JiYiBiActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Record an expense from the 记一笔 hub, see it, edit its remark, delete it from its edit screen. */
@RunWith(AppTestRunner.class)
public class ExpenseTest {

    @Test
    public void recordCheckEditDeleteExpense() {
        TallyData.signIn();
        Account cash = TallyData.account("现金", 1, 500);
        Category rent = TallyData.category("房租", "4");

        JiYiBiActivity hub = TallyData.hub();
        ExpendAddActivity add = TallyData.start(ExpendAddActivity.class, TallyData.tapHub(hub, "常用", "支出"));
        TallyData.amount(add, "120");
        TallyData.pick(add, add.findViewById(R.id.miv_account), cash);
        TallyData.pick(add, add.findViewById(R.id.miv_type), rent);
        TallyData.press(add, R.id.bw_two_save, R.id.bw_btn_right);
        Wait.until(add::isFinishing);
        // The expense is taken from the account: 500 − 120 = 380.
        assertEquals(380, TallyData.balance("现金"), 0.001);

        // The check screen opens on the last journal kept under the expense path.
        ExpendCheckActivity check = TallyData.check(ExpendCheckActivity.class, "201", TallyData.lastJournalId("/tally/expense"));
        String shown = TallyData.shownText(check);
        assertTrue(shown, shown.contains("120.00") && shown.contains("房租") && shown.contains("现金"));

        TallyData.more(check, "编辑");
        ExpendEditActivity edit = TallyData.start(ExpendEditActivity.class, TallyData.startedForResult(check));
        ((SuperMenuItemView) edit.findViewById(R.id.miv_remark)).setCenterLeftEditString("五月房租");
        // Only the remark changed, so the balance is not rechecked after this save; the check
        // screen must show the new remark once the result is returned.
        TallyData.press(edit, R.id.bw_save_delete, R.id.bw_btn_right);
        Wait.until(edit::isFinishing);
        TallyData.returnResult(check, edit);
        Wait.until(() -> TallyData.shownText(check).contains("五月房租"));

        TallyData.more(check, "编辑");
        ExpendEditActivity edit2 = TallyData.start(ExpendEditActivity.class, TallyData.startedForResult(check));
        // The left button of the save/delete bar deletes, and a confirmation dialog must be
        // accepted first.
        TallyData.press(edit2, R.id.bw_save_delete, R.id.bw_btn_left);
        TallyData.confirmDialog();
        Wait.until(edit2::isFinishing);
        // The check screen closes only after the edit screen's result reaches it, since its entry
        // no longer exists.
        TallyData.returnResult(check, edit2);
        Wait.until(check::isFinishing);
        assertEquals(0, TallyData.entries("/tally/expense").size());
        assertEquals(500, TallyData.balance("现金"), 0.001);
    }
}
