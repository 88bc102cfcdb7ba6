/*
 * Checks the payroll screens reached from Home, using data posted the way the web version posts
 * it. That data is a wage table for a past period, two lines, and one part payment from a bank
 * account. The summary screen's figures are compared, then its employee and payment items open
 * their lists. The bank balance, 20000 less the 3000 paid, confirms the payment left the account.
 * A second test checks that creating a table from the app only leads to a notice.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.wage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.MainActivity;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyViewData;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Payroll from the Home "工资" button; wage tables are made on the web version. */
@RunWith(AppTestRunner.class)
public class WageTest {

    private static String right(android.app.Activity a, int id) {
        // Reads the right-hand text of a SuperMenuItemView, where the summary screen shows each
        // figure already formatted.
        return ((SuperMenuItemView) a.findViewById(id)).getCenterRightTextString();
    }

    @Test
    public void wageTableLinesAndPayments() {
        TestSession.signInWithBook();
        String bank = TallyViewData.account("工商银行", 2, 20000);
        // last month's table as the web version posts it: two people, one paid in part
        String period = new java.text.SimpleDateFormat("yyyyMM").format(
                new java.util.Date(System.currentTimeMillis() - 31L * 24 * 3600 * 1000));
        JsonObject payroll = new JsonObject();
        payroll.addProperty("period", period);
        payroll.addProperty("remark", "上月工资");
        // The returned payrollId ties the two lines and the payment below to this table.
        String payrollId = TallyViewData.webPost("/tally/payroll", payroll).get("payrollId").getAsString();
        JsonObject wang = new JsonObject();
        wang.addProperty("payrollId", payrollId);
        wang.addProperty("userName", "小王");
        wang.addProperty("salary", 5000);
        wang.addProperty("bonus", 500);
        wang.addProperty("security", 400);
        wang.addProperty("tax", 100);
        TallyViewData.webPost("/tally/payrollItem", wang);
        JsonObject li = new JsonObject();
        li.addProperty("payrollId", payrollId);
        li.addProperty("userName", "小李");
        li.addProperty("salary", 4000);
        li.addProperty("subsidy", 300);
        TallyViewData.webPost("/tally/payrollItem", li);
        JsonObject pay = new JsonObject();
        pay.addProperty("payrollId", payrollId);
        pay.addProperty("subjectCr", bank);
        pay.addProperty("amount", 3000);
        pay.addProperty("remark", "先发一部分");
        TallyViewData.webPost("/tally/payroll/payment", pay);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> main.findViewById(R.id.b_salary) != null);
        main.findViewById(R.id.b_salary).performClick();
        Intent intent = TallyViewData.next(main);
        assertEquals(WageTableActivity.class.getName(), intent.getComponent().getClassName());
        WageTableActivity w = Robolectric.buildActivity(WageTableActivity.class, intent).setup().get();
        // Basic pay is 5000 + 4000 = 9000. Waiting on it covers the asynchronous load before the
        // other figures are read.
        Wait.until(() -> "9,000.00".equals(right(w, R.id.miv_jiben)));
        // Gross adds the bonus 500 and the subsidy 300: 9000 + 800 = 9800.
        assertEquals("9,800.00", right(w, R.id.miv_total_yingfa));
        // Net takes off security 400 and tax 100: 9800 − 500 = 9300.
        assertEquals("9,300.00", right(w, R.id.miv_shifa));
        assertEquals("2", right(w, R.id.miv_yuangong));
        assertEquals("3,000.00", right(w, R.id.miv_fukuang));
        // The balance still owed is net less paid: 9300 − 3000 = 6300.
        assertEquals("6,300.00", right(w, R.id.miv_yue));

        w.findViewById(R.id.miv_yuangong).performClick();
        WageMXListActivity lines = Robolectric.buildActivity(WageMXListActivity.class, TallyViewData.next(w)).setup().get();
        RecyclerView rv = lines.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(rv, "小李");
        assertTrue(String.join("\n", TallyViewData.rowTexts(rv)), String.join("\n", TallyViewData.rowTexts(rv)).contains("5,000.00"));

        w.findViewById(R.id.miv_fukuang).performClick();
        PayMXListActivity pays = Robolectric.buildActivity(PayMXListActivity.class, TallyViewData.next(w)).setup().get();
        RecyclerView payRows = pays.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(payRows, "3,000.00");
        // The one payment posted is the only row, so payments are not split per employee.
        assertEquals(1, TallyViewData.rowTexts(payRows).size());
        // the wages paid left the bank
        assertEquals(17000, TallyViewData.pickedAccount("工商银行").getBalance(), 0.001);
    }

    @Test
    public void newWageTableIsWebOnly() {
        TestSession.signInWithBook();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> main.findViewById(R.id.fab_more) != null);
        main.findViewById(R.id.fab_more).performClick();
        android.app.Activity hub = Robolectric.buildActivity(cn.selvolix.module_tally.ui.activity.JiYiBiActivity.class,
                TallyViewData.next(main)).setup().get();
        RecyclerView rv = hub.findViewById(R.id.rv);
        // The target child row exists only once its group is expanded, so the group row is clicked
        // first and the list waited on again.
        TallyViewData.waitRow(rv, main.getString(R.string.salary_bonus_asset_disposal));
        TallyViewData.clickRow(rv, main.getString(R.string.salary_bonus_asset_disposal), R.id.rl);
        TallyViewData.waitRow(rv, main.getString(R.string.new_add_wagetable));
        TallyViewData.clickRow(rv, main.getString(R.string.new_add_wagetable), R.id.rl_child);
        // The child row leads to a dialog whose text says the feature can only be used on the web
        // version.
        assertTrue(TallyViewData.dialogTexts(), TallyViewData.dialogTexts().contains("新增工资表功能只能在网页版使用"));
    }
}
