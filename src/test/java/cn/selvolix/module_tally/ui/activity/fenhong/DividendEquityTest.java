/*
 * Drives the dividend and capital screens end to end under Robolectric. Each test first signs in
 * with a book, then seeds accounts, categories, customers and entries through TallyViewData. It
 * builds each screen from the intent that the previous screen started, types values straight into
 * SuperMenuItemView fields and saves through the right button of the two-button bar, waiting for
 * the form to finish before it checks stored records or account balances. List screens reload when
 * handed an OK result for the add intent, and their rows are read back as texts joined with '|'.
 * The last test calls the check presenter directly with its own view to exercise deletion.
 */
package cn.selvolix.module_tally.ui.activity.fenhong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.MainActivity;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyViewData;
import cn.selvolix.module_tally.bean.FenHongCheckBean;
import cn.selvolix.module_tally.contract.FenHongCheckContract;
import cn.selvolix.module_tally.ui.activity.seezhang.mx.EquityMXActivity;
import cn.selvolix.module_tally.ui.activity.seezhang.mx.FenHongMXActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

/** Dividends and capital, from the Home buttons. */
@RunWith(AppTestRunner.class)
public class DividendEquityTest {

    /**
     * Reads a TextView's current text as a String; the cast fails with ClassCastException if the
     * id belongs to any other view type.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds and sets up the home activity and waits until its dividend button can be found before
     * returning, so callers can click home buttons right away or use it as the context for a
     * newIndexIntent.
     */
    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> main.findViewById(R.id.b_fen_hong) != null);
        return main;
    }

    @Test
    public void recordDividendFromDividendHistory() {
        TestSession.signInWithBook();
        // The cash account opens at 1000, and the 800 income lifts it to 1800, which is the base
        // for the later balance check.
        String cash = TallyViewData.account("现金", 1, 1000);
        String sales = TallyViewData.category("销售收入", "3");
        String holder = TallyViewData.customer("张三", "1");
        TallyViewData.income(cash, sales, 800, "", "");

        MainActivity main = home();
        main.findViewById(R.id.b_fen_hong).performClick();
        Intent intent = TallyViewData.next(main);
        // Confirms that the home button routes to the dividend detail list before that activity is
        // built from the same intent.
        assertEquals(FenHongMXActivity.class.getName(), intent.getComponent().getClassName());
        FenHongMXActivity mx = Robolectric.buildActivity(FenHongMXActivity.class, intent).setup().get();
        // Total profit shows only the 800 income; it is awaited because the field fills from a
        // load that finishes after setup.
        Wait.until(() -> "800.00".equals(text(mx, R.id.tv_total_profit)));
        shadowOf(mx).clickMenuItem(R.id.action_add);
        // The add menu item starts the add form, and its intent is kept so that an OK result can
        // be delivered back for the same request.
        Intent addIntent = TallyViewData.next(mx);
        FenHongAddActivity add = Robolectric.buildActivity(FenHongAddActivity.class, addIntent).setup().get();
        // Undistributed profit on the form starts at the full 800 because nothing has been paid
        // out yet.
        Wait.until(() -> "800.00".equals(text(add, R.id.tv_weifenpei)));
        TallyViewData.pick(add, add.findViewById(R.id.miv_customer), TallyViewData.pickedPayee("张三", holder));
        ((SuperMenuItemView) add.findViewById(R.id.miv_amount)).setCenterLeftTextString("300");
        TallyViewData.pick(add, add.findViewById(R.id.miv_account), TallyViewData.pickedAccount("现金"));
        // The right button of the save bar stores the dividend; the form finishing is taken as the
        // sign that the save came back.
        add.findViewById(R.id.bw_two_save).findViewById(R.id.bw_btn_right).performClick();
        Wait.until(add::isFinishing);
        List<JsonObject> kept = TallyViewData.kept("/tally/dividend");
        assertEquals(1, kept.size());
        // subjectCr holds the credited account, so the dividend is paid out of cash.
        assertEquals(cash, kept.get(0).get("subjectCr").getAsString());
        // the dividend left the cash account: 1,000 + 800 - 300
        assertEquals(1500, TallyViewData.pickedAccount("现金").getBalance(), 0.001);

        // Handing the detail list an OK result for the add request makes it reload, which is why
        // the new row is awaited next.
        shadowOf(mx).receiveResult(addIntent, Activity.RESULT_OK, null);
        RecyclerView list = mx.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(list, "张三");
        assertTrue(TallyViewData.rowTexts(list).get(0).contains("300.00"));
        // Paid-out profit becomes 300, and what remains is 800 - 300 = 500.
        Wait.until(() -> "300.00".equals(text(mx, R.id.tv_allot_profit)));
        assertEquals("500.00", text(mx, R.id.tv_cur_unallot_profit));
    }

    /**
     * The profit figures the dividend screens rest on: opening profit, profit of the entries,
     * dividends paid, and what is left; a period shows the profit before it as its opening.
     */
    @Test
    public void profitFiguresForDividends() {
        TestSession.signInWithBook();
        String cash = TallyViewData.account("现金", 1, 0);
        String sales = TallyViewData.category("销售收入", "3");
        String rent = TallyViewData.category("房租", "4");
        String holder = TallyViewData.customer("张三", "1");
        MainActivity main = home();
        // opening retained profit through its own screen (记一笔 → 期初 → 初始利润)
        Intent beginIntent = TallyViewData.jiYiBi(main, main.getString(R.string.initial_data), main.getString(R.string.initial_profits));
        Activity begin = Robolectric.buildActivity(cn.selvolix.module_tally.ui.activity.begin.BeginLiRunAddActivity.class, beginIntent).setup().get();
        ((SuperMenuItemView) begin.findViewById(R.id.miv_amount)).setCenterLeftTextString("1000");
        begin.findViewById(R.id.bw_two_save).findViewById(R.id.bw_btn_right).performClick();
        Wait.until(begin::isFinishing);
        TallyViewData.income(cash, sales, 800, "", "");
        // A 200 expense whose last argument is 0 counts in full in this month.
        TallyViewData.expense(cash, rent, 200, "", "", 0);
        // spread over months: only this month's share is an expense so far
        TallyViewData.expense(cash, rent, 1200, "", "", 12);

        // Opens the add form directly through its index intent, without going through the detail
        // list.
        FenHongAddActivity add = Robolectric.buildActivity(FenHongAddActivity.class, FenHongAddActivity.newIndexIntent(main)).setup().get();
        // The figures trace as: opening 1000; profit of the entries 800 - 200 - 1200/12 = 500;
        // paid 0; left 1000 + 500 - 0 = 1500.
        Wait.until(() -> "1,000.00".equals(text(add, R.id.tv_chushi)));
        assertEquals("500.00", text(add, R.id.tv_leiji));
        assertEquals("0.00", text(add, R.id.tv_yifenpei));
        assertEquals("1,500.00", text(add, R.id.tv_weifenpei));
        TallyViewData.pick(add, add.findViewById(R.id.miv_customer), TallyViewData.pickedPayee("张三", holder));
        ((SuperMenuItemView) add.findViewById(R.id.miv_amount)).setCenterLeftTextString("2000");
        TallyViewData.pick(add, add.findViewById(R.id.miv_account), TallyViewData.pickedAccount("现金"));
        // The 2000 dividend exceeds the 1500 left, yet the save still goes through, as the wait
        // for the form to finish shows.
        add.findViewById(R.id.bw_two_save).findViewById(R.id.bw_btn_right).performClick();
        Wait.until(add::isFinishing);

        FenHongMXActivity mx = Robolectric.buildActivity(FenHongMXActivity.class, FenHongMXActivity.newIndexIntent(main)).setup().get();
        // Paid profit reads 2000 once the detail list has loaded, and this wait gates the other
        // assertions.
        Wait.until(() -> "2,000.00".equals(text(mx, R.id.tv_allot_profit)));
        // The period opening is the 1000 opening profit and the period's own profit is 500, so
        // what remains is 1000 + 500 - 2000 = -500.
        assertEquals("1,000.00", text(mx, R.id.tv_period_begin_profit));
        assertEquals("500.00", text(mx, R.id.tv_total_profit));
        // more paid out than earned: a negative balance left
        assertEquals("-500.00", text(mx, R.id.tv_cur_unallot_profit));
    }

    @Test
    public void recordCapitalIncreaseAndDecrease() {
        TestSession.signInWithBook();
        // A bank account of type 2 with a zero opening balance, so its balance reflects only the
        // capital moves.
        TallyViewData.account("工商银行", 2, 0);
        String holder = TallyViewData.customer("李四", "1");
        MainActivity main = home();
        main.findViewById(R.id.b_gu_ben).performClick();
        Intent intent = TallyViewData.next(main);
        // The capital button on home must open the equity detail list.
        assertEquals(EquityMXActivity.class.getName(), intent.getComponent().getClassName());
        EquityMXActivity mx = Robolectric.buildActivity(EquityMXActivity.class, intent).setup().get();
        RecyclerView list = mx.findViewById(R.id.recycler_view);
        // The opening-equity row is awaited as the sign that the first load has finished.
        TallyViewData.waitRow(list, mx.getString(R.string.initial_equity));

        shadowOf(mx).clickMenuItem(R.id.action_add);
        // The add menu offers a choice, and clicking the increase text picks the capital-increase
        // form.
        TallyViewData.clickDialogText(mx.getString(R.string.equity_plus));
        // This intent is kept because the OK result that reloads the list is later delivered under
        // it.
        Intent plusIntent = TallyViewData.next(mx);
        EquityPlusAddActivity plus = Robolectric.buildActivity(EquityPlusAddActivity.class, plusIntent).setup().get();
        TallyViewData.pick(plus, plus.findViewById(R.id.miv_customer), TallyViewData.pickedPayee("李四", holder));
        ((SuperMenuItemView) plus.findViewById(R.id.miv_amount)).setCenterLeftTextString("5000");
        TallyViewData.pick(plus, plus.findViewById(R.id.miv_account), TallyViewData.pickedAccount("工商银行"));
        // 5000 goes into the bank for the holder.
        plus.findViewById(R.id.bw_two_save).findViewById(R.id.bw_btn_right).performClick();
        Wait.until(plus::isFinishing);

        // taking out more than the holder put in is refused with the server's reason
        shadowOf(mx).clickMenuItem(R.id.action_add);
        TallyViewData.clickDialogText(mx.getString(R.string.equity_minus));
        // The decrease form is built from the intent that the dialog choice started; no result is
        // returned for it.
        EquityMinusAddActivity minus = Robolectric.buildActivity(EquityMinusAddActivity.class, TallyViewData.next(mx)).setup().get();
        TallyViewData.pick(minus, minus.findViewById(R.id.miv_customer), TallyViewData.pickedPayee("李四", holder));
        ((SuperMenuItemView) minus.findViewById(R.id.miv_amount)).setCenterLeftTextString("6000");
        TallyViewData.pick(minus, minus.findViewById(R.id.miv_account), TallyViewData.pickedAccount("工商银行"));
        minus.findViewById(R.id.bw_two_save).findViewById(R.id.bw_btn_right).performClick();
        // Asking for 6000 against 5000 paid in is refused with a toast naming the holder's 5000.00
        // capital, and the form stays open for another try.
        Wait.until(() -> "减资金额不能大于该股东的股本5000.00".equals(ShadowToast.getTextOfLatestToast()));
        ((SuperMenuItemView) minus.findViewById(R.id.miv_amount)).setCenterLeftTextString("1000");
        minus.findViewById(R.id.bw_two_save).findViewById(R.id.bw_btn_right).performClick();
        // 1000 is within the holder's capital, so this save finishes the form.
        Wait.until(minus::isFinishing);
        // Bank balance: 0 + 5000 - 1000 = 4000.
        assertEquals(4000, TallyViewData.pickedAccount("工商银行").getBalance(), 0.001);

        // One OK result reloads the list, which then shows both the increase row and the decrease
        // row.
        shadowOf(mx).receiveResult(plusIntent, Activity.RESULT_OK, null);
        TallyViewData.waitRow(list, "1,000.00");
        String rows = String.join("\n", TallyViewData.rowTexts(list));
        assertTrue(rows, rows.contains("李四|5,000.00") && rows.contains("李四|1,000.00"));
        // The header total is 5000 - 1000 = 4000.
        assertEquals("4,000.00", text(mx, R.id.tv_amount));
    }

    /** A second page of the capital list adds its own rows only; the opening rows stay once, also after a refresh. */
    @Test
    public void capitalListPagesWithTheOpeningRowsOnce() {
        TestSession.signInWithBook();
        String bank = TallyViewData.account("工商银行", 2, 0);
        String holder = TallyViewData.customer("李四", "1");
        // Twenty-one increases with amounts 101 to 121 are posted straight to the server, so each
        // row can be found by its own value.
        for (int i = 101; i <= 121; i++) {
            JsonObject plus = new JsonObject();
            plus.addProperty("tradeTime", TallyViewData.today());
            plus.addProperty("payeeId", holder);
            plus.addProperty("subjectDr", bank);
            plus.addProperty("amount", i);
            TallyViewData.webPost("/tally/capitalPlus", plus);
        }
        EquityMXActivity mx = Robolectric.buildActivity(EquityMXActivity.class, EquityMXActivity.newIndexIntent(home())).setup().get();
        RecyclerView list = mx.findViewById(R.id.recycler_view);
        // 121.00 is awaited on the first load, while 101.00 is awaited only after more rows are
        // loaded.
        TallyViewData.waitRow(list, "121.00");
        // The list lives in the activity's first fragment; its load-more and refresh handlers are
        // called directly with the fragment's RefreshLayout.
        EquityMXActivity.EquityMXFragment page = (EquityMXActivity.EquityMXFragment) mx.getSupportFragmentManager().getFragments().get(0);
        RefreshLayout refresh = page.getView().findViewById(R.id.refresh_layout);

        page.onLoadMore(refresh);
        TallyViewData.waitRow(list, "101.00");
        // Rows are counted by the opening-equity label followed by '|', so the second page must
        // not repeat the opening row.
        assertEquals(1, TallyViewData.rowTexts(list).stream().filter(r -> r.startsWith(mx.getString(R.string.initial_equity) + "|")).count());

        page.onRefresh(refresh);
        // After the refresh the 101.00 row drops out, which shows that the rows were replaced
        // rather than appended; the opening row must still appear once.
        Wait.until(() -> !String.join("\n", TallyViewData.rowTexts(list)).contains("101.00"));
        assertEquals(1, TallyViewData.rowTexts(list).stream().filter(r -> r.startsWith(mx.getString(R.string.initial_equity) + "|")).count());
    }

    /** The dividend check screen's presenter deletes the dividend: it is gone and the money is back. */
    @Test
    public void checkPresenterDeletesTheDividend() {
        TestSession.signInWithBook();
        String cash = TallyViewData.account("现金", 1, 1000);
        String holder = TallyViewData.customer("张三", "1");
        // The dividend is posted straight to the server, and its journalId is kept for the check
        // screen and the delete call.
        JsonObject dividend = new JsonObject();
        dividend.addProperty("tradeTime", TallyViewData.today());
        dividend.addProperty("payeeId", holder);
        dividend.addProperty("subjectCr", cash);
        dividend.addProperty("amount", 300);
        String journalId = TallyViewData.webPost("/tally/dividend", dividend).get("journalId").getAsString();
        // Cash is 1000 - 300 = 700 before the delete.
        assertEquals(700, TallyViewData.pickedAccount("现金").getBalance(), 0.001);
        FenHongCheckActivity check = Robolectric.buildActivity(FenHongCheckActivity.class,
                FenHongCheckActivity.newIndexIntent(home(), journalId)).setup().get();

        // A one-element array is used because the anonymous view can only capture effectively
        // final locals.
        final boolean[] deleted = new boolean[1];
        FenHongCheckContract.P p = new FenHongCheckContract.P();
        // The presenter is attached to the check activity with a view that records only the delete
        // callback.
        p.attachView(check, new FenHongCheckContract.View() {
            @Override public void onSuccess(FenHongCheckBean bean) { }
            @Override public void onDeleteSuccess() { deleted[0] = true; }
            @Override public void onLoadStart() { }
            @Override public void onLoadSuccess() { }
            @Override public void onLoadFail() { }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("journalId", journalId);
        // The delete is keyed by the dividend's journalId alone.
        p.delete(params);
        Wait.until(() -> deleted[0]);
        assertTrue(TallyViewData.kept("/tally/dividend").isEmpty());
        // Deleting removes the record and returns the 300: 700 + 300 = 1000.
        assertEquals(1000, TallyViewData.pickedAccount("现金").getBalance(), 0.001);
    }
}
