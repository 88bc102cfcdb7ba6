/*
 * Drives a refund of income through its add, check and edit screens, checking the cash balance
 * after each step. Each screen is started from the intent the one before recorded, so the check
 * screen stays open while the edit screen runs and hands its result back. The figures are simple
 * differences from the 500 that cash starts with.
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

/** Refund part of an income (退收入) from cash, see it, change its amount, delete it. */
@RunWith(AppTestRunner.class)
public class RefundIncomeTest {

    @Test
    public void refundIncomeCheckEditDelete() {
        TallyData.signIn();
        // Cash starts at 500, so every later balance is that figure minus whatever refund is
        // standing.
        Account cash = TallyData.account("现金", 1, 500);
        Category sales = TallyData.category("销售收入", "3");

        JiYiBiActivity hub = TallyData.hub();
        TuiIncomeAddActivity add = TallyData.start(TuiIncomeAddActivity.class, TallyData.tapHub(hub, "常用", "退收入"));
        TallyData.amount(add, "50");
        TallyData.pick(add, add.findViewById(R.id.miv_account), cash);
        TallyData.pick(add, add.findViewById(R.id.miv_type), sales);
        TallyData.press(add, R.id.bw_two_save, R.id.bw_btn_right);
        Wait.until(add::isFinishing);
        // A refund of income takes money out of cash: 500 - 50 = 450.
        assertEquals(450, TallyData.balance("现金"), 0.001);

        // The check screen opens on the newest journal stored under the refund path, which is the
        // one just saved.
        TuiIncomeCheckActivity check = TallyData.check(TuiIncomeCheckActivity.class, "206",
                TallyData.lastJournalId("/tally/refundIncome"));
        String shown = TallyData.shownText(check);
        // The message argument is the whole screen text, so a failure shows what was actually on
        // screen.
        assertTrue(shown, shown.contains("50.00") && shown.contains("销售收入"));

        TallyData.more(check, "编辑");
        TuiIncomeEditActivity edit = TallyData.start(TuiIncomeEditActivity.class, TallyData.startedForResult(check));
        TallyData.amount(edit, "30");
        TallyData.press(edit, R.id.bw_save_delete, R.id.bw_btn_right);
        Wait.until(edit::isFinishing);
        // The check screen reloads only after it gets the edit screen's result, so the wait below
        // would time out without this hand-back.
        TallyData.returnResult(check, edit);
        Wait.until(() -> TallyData.shownText(check).contains("30.00"));
        // The edit replaces the amount and does not add to it: 500 - 30 = 470.
        assertEquals(470, TallyData.balance("现金"), 0.001);

        TallyData.more(check, "删除");
        TallyData.confirmDialog();
        Wait.until(check::isFinishing);
        // Deleting the refund puts cash back to its starting 500.
        assertEquals(500, TallyData.balance("现金"), 0.001);
    }
}
