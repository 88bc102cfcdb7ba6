/*
 * Checks the two journal screens reached from Home. The account journal is tested for its rows,
 * its total, opening an entry and its business-type filter. The income/expense detail is tested
 * for its summary row and its lines. Each test seeds one book with an account, categories and
 * entries, then opens the screen from Home or by its index intent. It waits for the asynchronous
 * list, then compares the flattened row texts and the total field.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.MainActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickBizTypeActivity;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyViewData;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

/** The account journal and the income/expense detail, from the Home cards. */
@RunWith(AppTestRunner.class)
public class JournalTest {

    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The account card appears only after Home finishes loading, and every test here reaches a
        // journal through Home or its context.
        Wait.until(() -> main.findViewById(R.id.ll_account_item) != null);
        return main;
    }

    @Test
    public void accountJournalListsTheEntriesAndOpensOne() {
        TestSession.signInWithBook();
        String cash = TallyViewData.account("现金", 1, 500);
        String sales = TallyViewData.category("销售收入", "3");
        String rent = TallyViewData.category("房租", "4");
        String customer = TallyViewData.customer("华联超市", "1");
        String income = TallyViewData.income(cash, sales, 300, customer, "货款");
        TallyViewData.expense(cash, rent, 120, "", "三月房租", 0);

        MainActivity main = home();
        main.findViewById(R.id.ll_account_item).performClick();
        Intent intent = TallyViewData.next(main);
        assertEquals(AccountMXActivity.class.getName(), intent.getComponent().getClassName());
        AccountMXActivity mx = Robolectric.buildActivity(AccountMXActivity.class, intent).setup().get();
        RecyclerView list = mx.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(list, "三月房租");
        List<String> rows = TallyViewData.rowTexts(list);
        // The expense entered second is row 0 and the income row 1, so rows appear in the reverse
        // of their entry order.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("120.00|支出|") && rows.get(0).contains("三月房租"));
        assertTrue(rows.get(1), rows.get(1).contains("300.00|收入|华联超市|"));
        // The total adds amounts without sign: 300 income plus 120 expense gives 420.00, not the
        // 180 difference.
        assertEquals("420.00", ((TextView) mx.findViewById(R.id.tv_amount)).getText().toString());

        // an entry opens its own check screen
        TallyViewData.clickRow(list, "华联超市", R.id.rl_bg);
        Intent check = TallyViewData.next(mx);
        assertEquals("cn.selvolix.module_tally.ui.activity.changyong.IncomeCheckActivity", check.getComponent().getClassName());
        // The check screen gets the id returned when the income was created, so a row opens its
        // own entry.
        assertEquals(income, check.getStringExtra("journalId"));
    }

    /** The business-type filter and the total: only the chosen type, summed. */
    @Test
    public void journalFilterByBusinessType() {
        TestSession.signInWithBook();
        String cash = TallyViewData.account("现金", 1, 0);
        String sales = TallyViewData.category("销售收入", "3");
        String rent = TallyViewData.category("房租", "4");
        TallyViewData.income(cash, sales, 300, "", "");
        TallyViewData.expense(cash, rent, 120, "", "", 0);
        TallyViewData.expense(cash, rent, 30.5, "", "", 0);

        AccountMXActivity mx = Robolectric.buildActivity(AccountMXActivity.class,
                AccountMXActivity.newIndexIntent(home())).setup().get();
        RecyclerView list = mx.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(list, "收入");
        // Unfiltered, all three entries are listed, both kinds together.
        assertEquals(3, TallyViewData.rowTexts(list).size());
        mx.findViewById(R.id.tv_category).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(mx).getNextStartedActivityForResult();
        assertEquals(PickBizTypeActivity.class.getName(), pick.intent.getComponent().getClassName());
        Intent picked = new Intent();
        picked.putExtra("bizType", "201");
        // The picker itself is never run; its result is delivered directly as an Intent carrying
        // bizType 201.
        shadowOf(mx).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        Wait.until(() -> TallyViewData.rowTexts(list).size() == 2);
        // Only the two expenses remain after filtering: 120 plus 30.5 gives 150.50, and the filter
        // label switches to 支出.
        assertEquals("150.50", ((TextView) mx.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("支出", ((TextView) mx.findViewById(R.id.tv_category)).getText().toString());
    }

    @Test
    public void incomeExpenseDetailListsTheCategoryLines() {
        TestSession.signInWithBook();
        String cash = TallyViewData.account("现金", 1, 0);
        String sales = TallyViewData.category("销售收入", "3");
        String rent = TallyViewData.category("房租", "4");
        TallyViewData.income(cash, sales, 300, "", "");
        TallyViewData.income(cash, sales, 50.5, "", "");
        TallyViewData.expense(cash, rent, 120, "", "", 0);

        MainActivity main = home();
        main.findViewById(R.id.miv_profit).performClick();
        Intent intent = TallyViewData.next(main);
        assertEquals(IncomeExpenseMXActivity.class.getName(), intent.getComponent().getClassName());
        IncomeExpenseMXActivity mx = Robolectric.buildActivity(IncomeExpenseMXActivity.class, intent).setup().get();
        RecyclerView list = mx.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(list, "房租");
        List<String> rows = TallyViewData.rowTexts(list);
        // The summary comes first, then the lines. The 50.50 income appears as a line of its own
        // with today's date, so incomes of one category are listed per entry.
        assertEquals(4, rows.size());
        // Net is income minus expense: 300 + 50.5 = 350.50, less 120 gives 230.50.
        assertTrue(rows.get(0), rows.get(0).contains("230.50|收入合计 350.50|支出合计 120.00|"));
        assertTrue(rows.get(1), rows.get(1).startsWith("房租|") && rows.get(1).contains("120.00"));
        assertTrue(String.join("\n", rows).contains("销售收入|" + TallyViewData.today() + "|50.50|"));

        // the expense detail alone: only the expense line
        IncomeExpenseMXActivity out = Robolectric.buildActivity(IncomeExpenseMXActivity.class,
                IncomeExpenseMXActivity.newIndexIntent(main, "2")).setup().get();
        RecyclerView outList = out.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(outList, "房租");
        assertEquals(2, TallyViewData.rowTexts(outList).size());
        assertTrue(TallyViewData.rowTexts(outList).get(0).contains("120.00"));
    }
}
