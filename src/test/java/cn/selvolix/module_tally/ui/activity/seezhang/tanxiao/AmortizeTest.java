/*
 * Checks the deferred-expense flow from Home. An expense spread over months appears in the
 * amortize list with its remaining months and balance, and it opens a check screen. After the
 * month count is edited, the recomputed balance is read from a fresh check screen. An expense with
 * zero months is created alongside and never shows in the list.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.tanxiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.MainActivity;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyViewData;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

/** Deferred expenses from the Home "待摊费用" button. */
@RunWith(AppTestRunner.class)
public class AmortizeTest {

    private static String screen(android.app.Activity a) {
        // Flattens every text under the activity's content view into one string so assertions can
        // search it.
        return TallyViewData.texts(a.findViewById(android.R.id.content));
    }

    @Test
    public void viewAndRespreadADeferredExpense() {
        TestSession.signInWithBook();
        String cash = TallyViewData.account("现金", 1, 5000);
        String rent = TallyViewData.category("房租", "4");
        TallyViewData.expense(cash, rent, 1200, "", "全年房租", 12);
        TallyViewData.expense(cash, rent, 80, "", "不摊销", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> main.findViewById(R.id.b_unamortized_expense) != null);
        main.findViewById(R.id.b_unamortized_expense).performClick();
        Intent intent = TallyViewData.next(main);
        assertEquals(AmortizeListActivity.class.getName(), intent.getComponent().getClassName());
        AmortizeListActivity list = Robolectric.buildActivity(AmortizeListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(rv, "房租");
        List<String> rows = TallyViewData.rowTexts(rv);
        // the total, then the one spread expense: this month's 100 is amortized already
        assertEquals(2, rows.size());
        // 1,200 over 12 months is 100 a month. With the current month already taken, 11 months and
        // 1,100.00 remain.
        assertTrue(rows.get(1), rows.get(1).contains("剩余：11个月") && rows.get(1).contains("余额1,100.00")
                && rows.get(1).contains("房租|1,200.00|"));

        TallyViewData.clickRow(rv, "房租", R.id.miv);
        AmortizeCheckActivity check = Robolectric.buildActivity(AmortizeCheckActivity.class, TallyViewData.next(list)).setup().get();
        Wait.until(() -> screen(check).contains("1,100.00"));
        assertTrue(screen(check), screen(check).contains("100.00") && screen(check).contains("|11|"));

        // spread it over 24 months instead, from the check screen's edit
        shadowOf(check).clickMenuItem(R.id.action_more);
        TallyViewData.clickDialogText(check.getString(R.string.edit));
        Wait.until(() -> shadowOf(check).peekNextStartedActivity() != null);
        AmortizeEditActivity edit = Robolectric.buildActivity(AmortizeEditActivity.class, TallyViewData.next(check)).setup().get();
        SuperMenuItemView months = edit.findViewById(R.id.miv_tanxiao_months);
        // Waiting for the saved 12 ensures the form has loaded before the month count is
        // overwritten.
        Wait.until(() -> "12".equals(months.getCenterLeftEditString()));
        months.setCenterLeftEditString("24");
        edit.findViewById(R.id.bw_save_delete).findViewById(R.id.bw_btn_right).performClick();
        Wait.until(edit::isFinishing);
        // A new check screen is built from the stored journalId instead of reusing the old one, so
        // the figures come from a fresh load.
        AmortizeCheckActivity again = Robolectric.buildActivity(AmortizeCheckActivity.class,
                AmortizeCheckActivity.newIndexIntent(list, TallyViewData.kept("/tally/expense").get(0).get("journalId").getAsString())).setup().get();
        // Over 24 months the charge is 1,200 / 24 = 50. After this month's 50, 1,150.00 and 23
        // months remain.
        Wait.until(() -> screen(again).contains("1,150.00"));
        assertTrue(screen(again), screen(again).contains("|23|"));
    }
}
