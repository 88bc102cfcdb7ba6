/*
 * Tests a repeating income created from the scheduled income/expense list, then checks its list
 * and check screen and runs its stop, rollback and delete actions. The list's add menu picks
 * income and starts the income form. The form's schedule row opens the repetition settings, whose
 * result is handed back before saving. Each action is read back from stored /tally/schedule and
 * /tally/income entries and the cash balance.
 */
package cn.selvolix.module_tally.ui.activity.changyong.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.customlib.widget.TableView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.ui.activity.JiYiBiActivity;
import cn.selvolix.module_tally.ui.activity.changyong.IncomeAddActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * From 计划收支 record an income that repeats every day, see the schedule in the list and on
 * its check screen, stop it, run it once now (a second income), delete the schedule.
 */
@RunWith(AppTestRunner.class)
public class ScheduleTest {

    @Test
    public void scheduleAnIncomeStopRunDelete() {
        TallyData.signIn();
        Account cash = TallyData.account("现金", 1, 0);
        Category rentIn = TallyData.category("租金收入", "3");

        JiYiBiActivity hub = TallyData.hub();
        ScheduleListActivity list = TallyData.start(ScheduleListActivity.class, TallyData.tapHub(hub, "常用", "计划收支"));
        // The add menu item shows a type dialog; choosing 收入 starts the income form for a result.
        shadowOf(list).clickMenuItem(R.id.action_add);
        TallyData.tapDialog("收入");
        IncomeAddActivity add = TallyData.start(IncomeAddActivity.class, TallyData.startedForResult(list));
        TallyData.amount(add, "800");
        TallyData.pick(add, add.findViewById(R.id.miv_account), cash);
        TallyData.pick(add, add.findViewById(R.id.miv_type), rentIn);

        // the schedule row opens the repetition settings: every day from today for a year
        add.findViewById(R.id.miv_schedule).performClick();
        ScheduleEditActivity repeat = TallyData.start(ScheduleEditActivity.class, TallyData.startedForResult(add));
        TallyData.press(repeat, R.id.bw_save, R.id.bw_btn_center);
        Wait.until(repeat::isFinishing);
        // Hands the repetition result back to the form, which then shows "每1天重复".
        TallyData.returnResult(add, repeat);
        assertTrue(TallyData.shownText(add).contains("每1天重复"));

        TallyData.press(add, R.id.bw_two_save, R.id.bw_btn_right);
        Wait.until(add::isFinishing);
        // Returning the form's result lets the list reload and show the new schedule.
        TallyData.returnResult(list, add);
        // Saving books the first 800 right away, so cash is already 800.
        assertEquals(800, TallyData.balance("现金"), 0.001);
        Wait.until(() -> TallyData.shownText(list).contains("800.00"));

        TallyData.tapText(list, "800.00");
        ScheduleCheckActivity check = TallyData.start(ScheduleCheckActivity.class, TallyData.startedForResult(list));
        Wait.until(() -> TallyData.shownText(check).contains("800.00"));
        assertTrue(TallyData.shownText(check).contains("租金收入"));

        TableView table = check.findViewById(R.id.table_view);
        // Row count before the stop, used as the baseline after the reload.
        int rows = table.getChildCount();
        TallyData.more(check, "停用");
        // Stopping sets the stored schedule's status to "0".
        Wait.until(() -> "0".equals(TallyData.entries("/tally/schedule").get(0).get("status").getAsString()));
        // the reload after the stop shows the stopped badge, and each schedule row once
        Wait.until(() -> check.findViewById(R.id.iv_audit_status).getVisibility() == View.VISIBLE);
        assertEquals(rows, table.getChildCount());

        TallyData.more(check, "回退");
        Wait.until(check::isFinishing);
        // After 回退 there are two incomes, so cash is 800 × 2 = 1600.
        assertEquals(2, TallyData.entries("/tally/income").size());
        assertEquals(1600, TallyData.balance("现金"), 0.001);

        // The first check screen has finished, so a new one is opened with the schedule id read
        // from the stored entry.
        ScheduleCheckActivity check2 = TallyData.start(ScheduleCheckActivity.class,
                ScheduleCheckActivity.newIndexIntent(list, TallyData.entries("/tally/schedule").get(0).get("scheduleId").getAsString()));
        Wait.until(() -> TallyData.shownText(check2).contains("800.00"));
        // Deleting removes the schedule, and no confirm dialog is answered before the screen
        // finishes.
        TallyData.more(check2, "删除");
        Wait.until(check2::isFinishing);
        assertEquals(0, TallyData.entries("/tally/schedule").size());
    }
}
