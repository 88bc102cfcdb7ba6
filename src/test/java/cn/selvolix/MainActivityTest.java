/*
 * Robolectric tests that seed data through the app's own presenters and a test backend, then start
 * MainActivity and check the Home tab and the book drawer. Each test signs in, creates its data,
 * launches, and polls with Wait.until because the figures load asynchronously. The helpers read
 * TextViews by id, block on presenter calls with a done flag, and read the backend's stored
 * records and sessions.
 */
package cn.selvolix;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.contract.AccountAddContract;
import cn.selvolix.module_tally.contract.ExpendAddContract;
import cn.selvolix.module_tally.contract.IncomeAddContract;
import cn.selvolix.module_tally.ui.activity.fenhong.BuyAssetTest;
import cn.selvolix.module_tally.ui.activity.seezhang.asset.AssetTest;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import standin.Accounts;

/** The main screen's Home tab with the figures the server computed, and switching books in the drawer. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {

    /** Home shows the open book and this month's cash flow, profit and account balance as the server computes them. */
    @Test
    public void homeShowsTheBooksFiguresOfThisMonth() {
        LaunchFlow.toLoginScreen();
        TestSession.signInWithBook();
        String account = addCashAccount("现金", 500);
        // Both entries are dated today so that they fall into this month's figures.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        post(new IncomeAddContract.P(), entry("subjectDr", account, "1200", today));
        // Expected: cash flow 1200 − 450 = 750, and account balance 500 + 1200 − 450 = 1250.
        post(new ExpendAddContract.P(), entry("subjectCr", account, "450", today));

        // the app is started again, from its launcher: it signs in silently and opens the book
        UserInfo.clearUserInfo();
        Activity main = LaunchFlow.follow(LaunchFlow.startSplash(), MainActivity.class);
        // The first figure is polled. The rest of the same card are then read once, as loaded
        // together with it.
        Wait.until(() -> "750.00".equals(text(main, R.id.tv_cash)));
        assertEquals("测试账本", text(main, R.id.title_company));
        assertEquals("本月现金流(人民币)", text(main, R.id.tv_cash_title));
        assertEquals("1,200.00", text(main, R.id.tv_in));
        assertEquals("450.00", text(main, R.id.tv_out));
        // the profit block loads beside the cash flow
        Wait.until(() -> "750.00".equals(rightText(main, R.id.miv_profit)));
        assertEquals("1,200.00", rightText(main, R.id.miv_income));
        assertEquals("450.00", rightText(main, R.id.miv_expense));
        Wait.until(() -> "1,250.00".equals(rightText(main, R.id.miv_account_manger)));
        assertEquals("最近记账：" + today + " 支出 450.00", text(main, R.id.tv_h_account_recent));
        // No entry owes anything, so receivables stay at zero.
        assertEquals("0.00", ((TextView) main.findViewById(R.id.ll_ar).findViewById(R.id.tv_arap_value)).getText().toString());
    }

    /** Home's profit takes in the month's depreciation and what a disposal got over the asset's net value. */
    @Test
    public void homeProfitCountsDepreciationAndDisposals() {
        AssetTest.signInWithAssets();
        // Bought for 12000 from a cash account opening at 20000.
        String machine = BuyAssetTest.buy("12000", TallyData.account("现金", 1, 20000));
        // 190.00 a month from this one; sold for 690.00 over the net value of 11,810.00
        BuyAssetTest.complete(machine, "ZC201");
        BuyAssetTest.dispose(machine, "12500", "现金");

        Activity main = startMain();
        // Profit 500.00 is the disposal gain of 690.00 less the 190.00 of depreciation.
        Wait.until(() -> "500.00".equals(rightText(main, R.id.miv_profit)));
        assertEquals("690.00", rightText(main, R.id.miv_income));
        assertEquals("190.00", rightText(main, R.id.miv_expense));
        // the cash-flow card: the disposal's proceeds in, the purchase out
        Wait.until(() -> "12,500.00".equals(text(main, R.id.tv_in)));
        assertEquals("12,000.00", text(main, R.id.tv_out));
    }

    /** The drawer lists the user's books; picking another opens it (a member's book lock: StaffTest). */
    @Test
    public void drawerSwitchesBooks() {
        String mobile = TestSession.newMobile();
        TestSession.signIn(mobile);
        TestSession.createBook("甲店");
        // the free edition holds one book; switching needs two
        Backend.get().setBookLimits(Backend.get().bookIds(mobile).get(0), 2, 1, 100);
        TestSession.createBook("乙店");
        TestSession.openBook();
        // Index 0 is taken to be 甲店, the first book created.
        List<String> ids = Backend.get().bookIds(mobile);

        Activity main = startMain();
        // The book opened last is the one MainActivity starts on.
        assertEquals("乙店", text(main, R.id.title_company));

        main.findViewById(R.id.ib_select_book).performClick();
        // the drawer slides in on the next frames; its book list is there once it has loaded
        View drawer = main.findViewById(R.id.fl_drawer_content);
        Wait.until(() -> drawer.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) drawer.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 1);
        clickBook(drawer, "甲店");
        // The row opens a list, and this entry confirms the switch.
        LaunchFlow.pickFromList("切换账套");
        Wait.until(() -> "甲店".equals(text(main, R.id.title_company)));
        // The next intent the test sees after the switch starts MainActivity again.
        assertEquals(MainActivity.class.getName(), LaunchFlow.next(main).getComponent().getClassName());
        assertEquals(ids.get(0), UserInfo.getInstance().getBook().getBookId());
        // The switch is checked on the server session as well as on the client.
        assertEquals(ids.get(0), sessionBook(mobile));
    }

    private static Activity startMain() {
        return LaunchFlow.start(ARouterHub.Utils.getIntent(RuntimeEnvironment.getApplication(), "/app/MainActivity"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rightText(Activity activity, int id) {
        return ((TextView) activity.findViewById(id).findViewById(R.id.tv_h_menu_center_right)).getText().toString();
    }

    /**
     * Among the user's sessions that have a book, this returns the last one the map iteration
     * visits.
     */
    private static String sessionBook(String mobile) {
        String uUserId = Backend.get().user(mobile).uUserId;
        String bookId = null;
        for (Accounts.Session s : Backend.get().accounts().sessions.values()) {
            if (s.uUserId.equals(uUserId) && s.bookId != null) {
                bookId = s.bookId;
            }
        }
        return bookId;
    }

    private static void clickBook(View root, String name) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // Measured and laid out at 900 wide and at most 1920 high by hand, so the RecyclerView
        // creates its rows and one can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 900, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView bookName = row.findViewById(R.id.tv_book_name);
            if (bookName != null && name.equals(bookName.getText().toString())) {
                row.performClick();
                Wait.until(() -> true);
                return;
            }
        }
        // Fails the test when no row in the laid-out list shows the book's name.
        throw new AssertionError("no book " + name);
    }

    /** A money account (type 1) with an opening balance, added the way the account screen adds it; returns its id. */
    private static String addCashAccount(String name, double opening) {
        final boolean[] done = new boolean[1];
        AccountAddContract.P presenter = new AccountAddContract.P();
        // The view callback sets the flag, and Wait.until polls until the presenter has answered.
        presenter.attachView(RuntimeEnvironment.getApplication(), () -> done[0] = true);
        JsonArray begs = new JsonArray();
        JsonObject beg = new JsonObject();
        beg.addProperty("currencyId", "1");
        beg.addProperty("initBalance", opening);
        beg.addProperty("rate", "1");
        begs.add(beg);
        HashMap<String, Object> params = new HashMap<>();
        params.put("subjectName", name);
        params.put("subjectType", "1");
        params.put("isUse", "1");
        params.put("accountBegs", begs);
        presenter.add(params);
        Wait.until(() -> done[0]);
        // Accounts are stored per book, under this scope and the account path.
        String scope = "book:" + UserInfo.getInstance().getBook().getBookId();
        // the backend's records are of its own class loader: read them as text
        List<?> accounts = Backend.get().store().all(scope, "/account/account");
        // The account just added is taken to be the last record in the list.
        Object last = accounts.get(accounts.size() - 1);
        JsonObject record = JsonParser.parseString(last.toString()).getAsJsonObject();
        // The id may be under either key, so both are checked.
        return (record.has("subjectId") ? record.get("subjectId") : record.get("accountId")).getAsString();
    }

    /**
     * side is "subjectDr" for income and "subjectCr" for expense, as the calls above use it. All
     * entries are in currency 1 at rate 1.
     */
    private static HashMap<String, Object> entry(String side, String account, String amount, String day) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(side, account);
        params.put("amount", amount);
        params.put("currencyId", "1");
        params.put("rate", "1");
        params.put("tradeTime", day);
        return params;
    }

    /**
     * There are two overloads because the income and expense presenters are distinct types. Each
     * blocks until its add reports back.
     */
    private static void post(IncomeAddContract.P presenter, HashMap<String, Object> params) {
        final boolean[] done = new boolean[1];
        presenter.attachView(RuntimeEnvironment.getApplication(), bean -> done[0] = true);
        presenter.add(params);
        Wait.until(() -> done[0]);
    }

    private static void post(ExpendAddContract.P presenter, HashMap<String, Object> params) {
        final boolean[] done = new boolean[1];
        presenter.attachView(RuntimeEnvironment.getApplication(), bean -> done[0] = true);
        presenter.add(params);
        Wait.until(() -> done[0]);
    }
}
