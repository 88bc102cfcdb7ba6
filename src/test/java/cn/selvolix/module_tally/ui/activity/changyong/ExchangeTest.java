package cn.selvolix.module_tally.ui.activity.changyong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.TallyViewData;
import cn.selvolix.module_tally.ui.activity.JiYiBiActivity;
import cn.selvolix.module_tally.ui.activity.account.AccountMangerActivity;
import cn.selvolix.module_tally.ui.activity.account.MultiCurrencyListActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Exchange foreign currency held in an account into the book currency, see it, edit it, delete it. */
@RunWith(AppTestRunner.class)
public class ExchangeTest {

    @Test
    public void exchangeCheckEditDelete() {
        ExchangeAddEditActivity add = openWithAccount();
        // sell currency 2: the second currency of the account in the "out" list; the book currency comes in
        add.findViewById(R.id.ll_currency_out).performClick();
        TallyData.tapDialogItem(1);
        SuperMenuItemView rate = add.findViewById(R.id.miv_rate);
        // today's rate as the server knows it comes first; the user then types the deal's rate
        Wait.until(() -> !rate.getCenterLeftTextString().isEmpty());
        rate.setCenterLeftTextString("7");
        ((android.widget.EditText) add.findViewById(R.id.et_currency_out)).setText("100");
        assertEquals("700.00", ((android.widget.EditText) add.findViewById(R.id.et_currency_in)).getText().toString());
        TallyData.press(add, R.id.bw_two_save, R.id.bw_btn_right);
        Wait.until(add::isFinishing);

        // 账户管理 → the account's currencies: 700 of the book currency came in, 100 of currency 2 went out
        AccountMangerActivity manager = Robolectric.buildActivity(AccountMangerActivity.class).setup().get();
        RecyclerView accounts = manager.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(accounts, "外币户");
        TallyViewData.clickRow(accounts, "外币户", R.id.ll_amount);
        MultiCurrencyListActivity currencies = TallyData.start(MultiCurrencyListActivity.class, TallyData.startedForResult(manager));
        RecyclerView rows = currencies.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(rows, "美元|-100.00|");
        assertTrue(String.join("\n", TallyViewData.rowTexts(rows)).contains("人民币|700.00|"));

        String id = TallyData.lastJournalId("/tally/exchange");
        ExchangeCheckActivity check = TallyData.check(ExchangeCheckActivity.class, "233", id);
        String shown = TallyData.shownText(check);
        assertTrue(shown, shown.contains("外币户") && shown.contains("700.00"));

        TallyData.more(check, "编辑");
        ExchangeAddEditActivity edit = TallyData.start(ExchangeAddEditActivity.class, TallyData.startedForResult(check));
        ((android.widget.EditText) edit.findViewById(R.id.et_currency_out)).setText("200");
        TallyData.press(edit, R.id.bw_save_delete, R.id.bw_btn_right);
        Wait.until(edit::isFinishing);
        TallyData.returnResult(check, edit);
        Wait.until(() -> TallyData.shownText(check).contains("1,400.00"));

        TallyData.more(check, "删除");
        TallyData.confirmDialog();
        Wait.until(check::isFinishing);
        assertEquals(0, TallyData.entries("/tally/exchange").size());
    }

    /** The rate the user set stays while the out amount is typed digit by digit; the in amount follows it. */
    @Test
    public void typedOutAmountKeepsTheRate() {
        ExchangeAddEditActivity add = openWithAccount();
        add.findViewById(R.id.ll_currency_out).performClick();
        TallyData.tapDialogItem(1);
        SuperMenuItemView rate = add.findViewById(R.id.miv_rate);
        Wait.until(() -> !rate.getCenterLeftTextString().isEmpty());
        rate.setCenterLeftTextString("6.54321");
        android.widget.EditText out = add.findViewById(R.id.et_currency_out);
        out.setText("1");
        out.setText("12");
        assertEquals("6.54321", rate.getCenterLeftTextString());
        // 12 × 6.54321 = 78.51852
        assertEquals("78.52", ((android.widget.EditText) add.findViewById(R.id.et_currency_in)).getText().toString());
    }

    /** Buying currency 2: tapping the book currency afterwards in the "in" list leaves currency 2 in place. */
    @Test
    public void bookCurrencyTappedAsInKeepsTheShownCurrency() {
        ExchangeAddEditActivity add = openWithAccount();
        add.findViewById(R.id.ll_currency_out).performClick();
        TallyData.tapDialogItem(0);
        add.findViewById(R.id.ll_currency_in).performClick();
        TallyData.tapDialogItem(1);
        SuperMenuItemView rate = add.findViewById(R.id.miv_rate);
        Wait.until(() -> !rate.getCenterLeftTextString().isEmpty());
        add.findViewById(R.id.ll_currency_in).performClick();
        TallyData.tapDialogItem(0);
        rate.setCenterLeftTextString("7");
        ((android.widget.EditText) add.findViewById(R.id.et_currency_out)).setText("700");
        assertEquals("100.00", ((android.widget.EditText) add.findViewById(R.id.et_currency_in)).getText().toString());
        TallyData.press(add, R.id.bw_two_save, R.id.bw_btn_right);
        Wait.until(add::isFinishing);
        assertEquals("2", TallyData.entries("/tally/exchange").get(0).get("currencyIdDr").getAsString());
    }

    /** 外币户 holds currencies 1 (the book's) and 2; 货币兑换 is opened and that account picked. */
    private static ExchangeAddEditActivity openWithAccount() {
        TallyData.signIn();
        Account fx = TallyData.account("外币户", 2, 0, "1", "2");

        JiYiBiActivity hub = TallyData.hub();
        ExchangeAddEditActivity add = TallyData.start(ExchangeAddEditActivity.class, TallyData.tapHub(hub, "常用", "货币兑换"));
        TallyData.pick(add, add.findViewById(R.id.miv_account), fx);
        return add;
    }
}
