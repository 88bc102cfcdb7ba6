/*
 * Drives the money-account screens under Robolectric and checks what they show and what the
 * backend kept. Each test signs in first and seeds accounts, entries or documents through
 * TallyViewData, TallyData or ScmTestSupport. It then walks the screens one at a time. Robolectric
 * only records an activity that is started, so every step reads the last started intent with
 * TallyViewData.next and builds the next activity from that intent. openManager is the entry
 * point: openAdd and openDetail carry on from the manager it returns, and document saves a sale or
 * purchase form. Outcomes are checked both in the row texts on screen and in the posted records
 * that TallyViewData.kept returns.
 */
package cn.selvolix.module_tally.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.MainActivity;
import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.widget.cn.Contact;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.ScmTestSupport;
import cn.selvolix.module_scm.ui.activity.sale.StockCommonAddEditActivity;
import cn.selvolix.module_setting.MineTab;
import cn.selvolix.module_setting.ui.activity.more.RateManageActivity;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.TallyViewData;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Manage money accounts from the Home account card. */
@RunWith(AppTestRunner.class)
public class AccountManageTest {

    /**
     * Starts at the home screen and waits until the account item exists before tapping it. It
     * asserts that the started intent targets AccountMangerActivity, then builds the manager from
     * that same intent, so whatever extras the home screen adds still reach it.
     */
    private static AccountMangerActivity openManager() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> main.findViewById(R.id.miv_account_manger) != null);
        main.findViewById(R.id.miv_account_manger).performClick();
        Intent intent = TallyViewData.next(main);
        assertEquals(AccountMangerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AccountMangerActivity.class, intent).setup().get();
    }

    /**
     * Goes through the type picker that the add button starts. The picker row labelled with type
     * is tapped, and the add screen is built from the intent the picker then starts, so the chosen
     * type reaches the form only through that intent. Expects a manager that openManager has fully
     * set up.
     */
    private static AccountAddActivity openAdd(AccountMangerActivity manager, String type) {
        manager.findViewById(R.id.rl_add_account).performClick();
        Intent pickIntent = TallyViewData.next(manager);
        PickAccountTypeActivity pick = Robolectric.buildActivity(PickAccountTypeActivity.class, pickIntent).setup().get();
        RecyclerView types = pick.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(types, type);
        TallyViewData.clickRow(types, type, R.id.ll_bg);
        return Robolectric.buildActivity(AccountAddActivity.class, TallyViewData.next(pick)).setup().get();
    }

    /** Opens 账户管理, waits for the row showing {@code row} and opens the account's detail from it. */
    private static AccountCheckActivity openDetail(String row) {
        AccountMangerActivity manager = openManager();
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        // The list fills only after the screen is set up, so the row is awaited before it is
        // clicked.
        TallyViewData.waitRow(list, row);
        TallyViewData.clickRow(list, row, R.id.ll_bg);
        return Robolectric.buildActivity(AccountCheckActivity.class, TallyViewData.next(manager)).setup().get();
    }

    /** A sale or purchase form, opened as the SCM tab opens it, saved with {@code paid} paid now. */
    private static void document(String bizType, WarehouseItem warehouse, Account account, Product line, String paid) {
        StockCommonAddEditActivity form = ScmTestSupport.start(
                StockCommonAddEditActivity.newIndexIntent(RuntimeEnvironment.getApplication(), bizType, 7, null));
        ScmTestSupport.fillDocument(form, warehouse, account, line);
        ((SuperMenuItemView) form.findViewById(cn.selvolix.module_scm.R.id.miv_account_amount)).setCenterLeftEditString(paid);
        // Only a finished form counts as saved here. The paid amount set above, not the document
        // total, is what later moves the account.
        ScmTestSupport.pressSave(form);
        Wait.until(form::isFinishing);
    }

    @Test
    public void addViewAndEditAnAccount() {
        TestSession.signInWithBook();
        AccountMangerActivity manager = openManager();
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        // 固定资产 is awaited as the sign that the list has loaded, because this same list must later
        // show the new account.
        TallyViewData.waitRow(list, "固定资产");

        AccountAddActivity add = openAdd(manager, "银行");
        ((SuperMenuItemView) add.findViewById(R.id.miv_account)).setCenterLeftEditString("工商银行");
        ((EditText) add.findViewById(R.id.et_initbalance)).setText("1200");
        add.findViewById(R.id.bw_btn_center).performClick();
        Wait.until(add::isFinishing);
        // Only the one new account is expected among the kept /account/account records, and the 银行
        // type picked in openAdd must arrive as subjectType 2.
        List<JsonObject> kept = TallyViewData.kept("/account/account");
        assertEquals(1, kept.size());
        assertEquals(2, kept.get(0).get("subjectType").getAsInt());

        // back on the list (the picker passes OK up): the account with its opening balance
        shadowOf(manager).receiveResult(new Intent(manager, PickAccountTypeActivity.class), Activity.RESULT_OK, null);
        TallyViewData.waitRow(list, "工商银行");
        // Row texts separate a row's pieces with "|", so this match pins both the name and the
        // balance in grouped two-decimal form: 1200 shows as 1,200.00.
        assertTrue(String.join("\n", TallyViewData.rowTexts(list)).contains("工商银行|1,200.00|"));

        // Tapping the row starts the detail screen, and building it from that intent opens this
        // account.
        TallyViewData.clickRow(list, "工商银行", R.id.ll_bg);
        Intent checkIntent = TallyViewData.next(manager);
        AccountCheckActivity check = Robolectric.buildActivity(AccountCheckActivity.class, checkIntent).setup().get();
        TextView balance = check.findViewById(R.id.tv_total_amount);
        // The total fills in after loading, so it is awaited rather than read at once. The title
        // equal to the account name shows that the right account opened.
        Wait.until(() -> "1,200.00".contentEquals(balance.getText()));
        assertEquals("工商银行", check.getTitle().toString());

        shadowOf(check).clickMenuItem(R.id.action_edit);
        AccountEditActivity edit = Robolectric.buildActivity(AccountEditActivity.class, TallyViewData.next(check)).setup().get();
        SuperMenuItemView name = edit.findViewById(R.id.miv_account);
        // The rename is typed only after the stored name has shown, so it replaces the loaded data
        // instead of racing it.
        Wait.until(() -> "工商银行".equals(name.getCenterLeftEditString()));
        name.setCenterLeftEditString("工商银行基本户");
        // Save is the right button of the save/delete bar; the left one deletes, as
        // accountRulesAndTotals uses it.
        edit.findViewById(R.id.bw_save_delete).findViewById(R.id.bw_btn_right).performClick();
        Wait.until(edit::isFinishing);
        // Still a single kept account, now carrying the new subjectName.
        assertEquals("工商银行基本户", TallyViewData.kept("/account/account").get(0).get("subjectName").getAsString());
    }

    /**
     * A foreign currency added to a new account takes the book's rate (汇率管理) and its balance
     * counts at it; a foreign balance without a rate is refused.
     */
    @Test
    public void foreignCurrencyAtTheBooksRate() {
        TestSession.signInWithBook();
        RateManageActivity rates = Robolectric.buildActivity(RateManageActivity.class).setup().get();
        // the currencies to add come with an answer; until then a tap offers nothing (as a user would, tap again)
        MineTab.waitFor(() -> {
            rates.findViewById(R.id.atv_add).performClick();
            MineTab.idle();
            return MineTab.inDialog("美元(USD)") != null;
        });
        // USD gets a rate of 6.8, and EUR is left without one so that the refusal below can
        // happen.
        MineTab.pickInDialog("美元(USD)");
        ((EditText) MineTab.latestDialog().findViewById(R.id.et_rate_dialog)).setText("6.8");
        MineTab.confirmDialog();
        // The rate list writes the currency with full-width brackets, unlike the dialog, so the
        // two strings differ.
        MineTab.waitShows(rates, "美元（USD）");

        AccountMangerActivity manager = openManager();
        AccountAddActivity add = openAdd(manager, "银行");
        ((SuperMenuItemView) add.findViewById(R.id.miv_account)).setCenterLeftEditString("中行外币户");
        // Each picked currency adds a row to ll_currency. Child 1 is the first one added here
        // (USD) and child 2 the second (EUR).
        TallyViewData.pick(add, add.findViewById(R.id.miv_currency), new Contact("美元", "USD", "2", "$"));
        ViewGroup rows = add.findViewById(R.id.ll_currency);
        // The USD row shows the book's rate written to eight decimals, which shows that the rate
        // was taken over from 汇率管理.
        Wait.until(() -> TallyViewData.texts(rows).contains("1USD=6.80000000CNY"));
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_initbalance)).setText("100");
        TallyViewData.pick(add, add.findViewById(R.id.miv_currency), new Contact("欧元", "EUR", "3", "€"));
        ((EditText) rows.getChildAt(2).findViewById(R.id.et_initbalance)).setText("50");
        add.findViewById(R.id.bw_btn_center).performClick();
        // A 50 EUR balance with no EUR rate is refused. Setting EUR back to 0 leaves nothing to
        // convert, and the save then goes through.
        Wait.until(() -> "请先在汇率管理中设置欧元的汇率".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) rows.getChildAt(2).findViewById(R.id.et_initbalance)).setText("0");
        add.findViewById(R.id.bw_btn_center).performClick();
        Wait.until(add::isFinishing);

        shadowOf(manager).receiveResult(new Intent(manager, PickAccountTypeActivity.class), Activity.RESULT_OK, null);
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        // 680.00 is 100 USD × 6.8, with EUR at 0 and no CNY balance typed. The currency codes
        // follow CNY in the order they were added.
        TallyViewData.waitRow(list, "中行外币户|CNY,USD,EUR|680.00|");
    }

    /** An account's detail lists its income and expense under their day. */
    @Test
    public void detailListsTheEntries() {
        TestSession.signInWithBook();
        String cash = TallyViewData.account("零钱", 1, 300);
        TallyViewData.income(cash, TallyViewData.category("劳务收入", "3"), 85, "", "");
        TallyViewData.expense(cash, TallyViewData.category("办公用品", "4"), 37.5, "", "", 0);
        // 347.50 is the opening 300 + 85 income − 37.5 expense. Waiting for this exact row means
        // both entries are counted before the detail opens.
        AccountCheckActivity check = openDetail("零钱|347.50|");
        RecyclerView rows = check.findViewById(R.id.recycler_view);
        // Each entry row shows its amount and its kind: 收入 for income, 支出 for expense.
        TallyViewData.waitRow(rows, "85.00|收入");
        TallyViewData.waitRow(rows, "37.50|支出");
    }

    /** The paid-in capital's detail lists an increase dated as the form sends it, day only. */
    @Test
    public void capitalDetailListsAnIncrease() {
        TestSession.signInWithBook();
        // The increase is posted straight to the backend with today's date, a customer as payee,
        // the new bank account as subjectDr and 5000 as amount. This keeps the test to how the
        // detail lists it.
        JsonObject plus = new JsonObject();
        plus.addProperty("tradeTime", TallyViewData.today());
        plus.addProperty("payeeId", TallyViewData.customer("李四", "1"));
        plus.addProperty("subjectDr", TallyViewData.account("工商银行", 2, 0));
        plus.addProperty("amount", 5000);
        TallyViewData.webPost("/tally/capitalPlus", plus);
        // The paid-in capital row shows the whole increase, 5,000.00.
        AccountCheckActivity check = openDetail("实收资本|5,000.00|");
        TallyViewData.waitRow(check.findViewById(R.id.recycler_view), "5,000.00|");
    }

    /** A purchase part paid from the bank and a sale part received into it move it, in the list and the detail. */
    @Test
    public void salesAndPurchasesMoveTheAccount() {
        ScmTestSupport.signInWithScm();
        WarehouseItem warehouse = ScmTestSupport.addWarehouse("门店仓");
        String tea = ScmTestSupport.addProduct("绿茶", "盒", 65, 37);
        // The bank starts at 4000. The purchase pays 800 out and the sale brings 500 in, so the
        // row awaited below shows 4000 − 800 + 500 = 3,700.00.
        Account bank = TallyData.account("招行一般户", 2, 4000);
        // 1,110 bought, 800 paid; 780 sold, 500 received
        document("304", warehouse, bank, ScmTestSupport.line(tea, "绿茶", "盒", 37, 30), "800");
        // Only the paid parts move the account: the documents total 1,110 and 780, yet the balance
        // changes by 800 and 500.
        document("302", warehouse, bank, ScmTestSupport.line(tea, "绿茶", "盒", 65, 12), "500");
        AccountCheckActivity check = openDetail("招行一般户|3,700.00|");
        RecyclerView rows = check.findViewById(R.id.recycler_view);
        // Each movement is named in the detail by its document kind, 采购进货 or 销售出货.
        TallyViewData.waitRow(rows, "800.00|采购进货");
        TallyViewData.waitRow(rows, "500.00|销售出货");
    }

    /** The add form's own checks, the server's refusals, deleting, and the totals above the list. */
    @Test
    public void accountRulesAndTotals() {
        TestSession.signInWithBook();
        // Three accounts are seeded: cash with 500 plus 300 of income, an empty 备用金, and the 短期借款
        // account at 200 under type 1024.
        String cash = TallyViewData.account("现金", 1, 500);
        TallyViewData.account("备用金", 1, 0);
        String loan = TallyViewData.account("短期借款", 1024, 200);
        String sales = TallyViewData.category("销售收入", "3");
        TallyViewData.income(cash, sales, 300, "", "");

        AccountMangerActivity manager = openManager();
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(list, "短期借款");
        // assets 800 (cash 500 + 300), liabilities 200: net assets 600, money 800
        String head = TallyViewData.rowTexts(list).get(0);
        // Row 0 is the totals header above the accounts, and both figures are matched as text in
        // it.
        assertTrue(head, head.contains("600.00") && head.contains("800.00"));

        AccountAddActivity add = openAdd(manager, "现金");
        // An empty name is refused on the form itself, so the toast is read at once without
        // waiting.
        add.findViewById(R.id.bw_btn_center).performClick();
        assertEquals(add.getString(R.string.tally_please_input_account_name), ShadowToast.getTextOfLatestToast());
        ((SuperMenuItemView) add.findViewById(R.id.miv_account)).setCenterLeftEditString("现金");
        add.findViewById(R.id.bw_btn_center).performClick();
        // The duplicate name comes back from the server as a refusal, so that toast is awaited.
        // The kept count stays at the three seeded accounts.
        Wait.until(() -> "您的账户名重复,请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, TallyViewData.kept("/account/account").size());

        // an account with entries can't go; an unused one can
        AccountEditActivity used = Robolectric.buildActivity(AccountEditActivity.class,
                AccountEditActivity.newIndexIntent(manager, cash, 1)).setup().get();
        // The edit screen is opened straight from newIndexIntent with the cash id. Cash has an
        // opening balance and an income entry, so its delete is refused.
        used.findViewById(R.id.bw_save_delete).findViewById(R.id.bw_btn_left).performClick();
        TallyViewData.clickDialogText("确定");
        Wait.until(() -> "该账户已有初始或已被使用,无法被删除".equals(ShadowToast.getTextOfLatestToast()));
        // Takes the subjectId of the second kept account, relying on it having neither balance nor
        // entries.
        String spare = TallyViewData.kept("/account/account").get(1).get("subjectId").getAsString();
        AccountEditActivity unused = Robolectric.buildActivity(AccountEditActivity.class,
                AccountEditActivity.newIndexIntent(manager, spare, 1)).setup().get();
        unused.findViewById(R.id.bw_save_delete).findViewById(R.id.bw_btn_left).performClick();
        TallyViewData.clickDialogText("确定");
        Wait.until(unused::isFinishing);
        // A successful delete finishes with result code 92, and the kept accounts drop from three
        // to two.
        assertEquals(92, shadowOf(unused).getResultCode());
        assertEquals(2, TallyViewData.kept("/account/account").size());
        // The loan id is not used otherwise; this only checks that seeding it returned a value.
        assertTrue(loan.length() > 0);
    }
}
