/*
 * Follows one 退支出 entry, money returned from an expense, through add, check, edit and delete while
 * tracking cash. Cash starts at 500 and a 40 refund raises it to 540. Changing the amount to 25
 * leaves 525, since the edit replaces the old amount, and deleting restores 500.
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

/** Record money back from an expense (退支出) into cash, see it, change its amount, delete it. */
@RunWith(AppTestRunner.class)
public class RefundExpenseTest {

    @Test
    public void refundExpenseCheckEditDelete() {
        TallyData.signIn();
        Account cash = TallyData.account("现金", 1, 500);
        Category office = TallyData.category("办公费", "4");

        JiYiBiActivity hub = TallyData.hub();
        TuiExpendAddActivity add = TallyData.start(TuiExpendAddActivity.class, TallyData.tapHub(hub, "常用", "退支出"));
        TallyData.amount(add, "40");
        TallyData.pick(add, add.findViewById(R.id.miv_account), cash);
        TallyData.pick(add, add.findViewById(R.id.miv_type), office);
        TallyData.press(add, R.id.bw_two_save, R.id.bw_btn_right);
        Wait.until(add::isFinishing);
        // A refund adds to the account: 500 + 40 = 540.
        assertEquals(540, TallyData.balance("现金"), 0.001);

        // The check screen opens on the last journal kept under the refund-expense path.
        TuiExpendCheckActivity check = TallyData.check(TuiExpendCheckActivity.class, "205",
                TallyData.lastJournalId("/tally/refundExpense"));
        String shown = TallyData.shownText(check);
        assertTrue(shown, shown.contains("40.00") && shown.contains("办公费"));

        TallyData.more(check, "编辑");
        TuiExpendEditActivity edit = TallyData.start(TuiExpendEditActivity.class, TallyData.startedForResult(check));
        TallyData.amount(edit, "25");
        TallyData.press(edit, R.id.bw_save_delete, R.id.bw_btn_right);
        Wait.until(edit::isFinishing);
        // The edit's result is handed back to the check screen so it reloads and shows 25.00.
        TallyData.returnResult(check, edit);
        Wait.until(() -> TallyData.shownText(check).contains("25.00"));
        // The edit swaps the 40 for 25: 540 − 40 + 25 = 525.
        assertEquals(525, TallyData.balance("现金"), 0.001);

        TallyData.more(check, "删除");
        TallyData.confirmDialog();
        Wait.until(check::isFinishing);
        // Deleting removes the 25, so cash returns to 500.
        assertEquals(500, TallyData.balance("现金"), 0.001);
    }
}
