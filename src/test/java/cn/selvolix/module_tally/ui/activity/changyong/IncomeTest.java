/*
 * Covers the income add, check and edit screens. One test follows an entry from the hub through
 * save, check, edit and delete while tracking the cash balance. The others check that a picked tag
 * survives the screen being rebuilt, and that removing a product recomputes the amount. The last
 * checks that generating a matching expense from a product-booked income leaves the income's
 * stored categories unchanged. Entries are made through the screens or, in the last test, through
 * the add contract's presenter, and are read back from what is kept under the income path.
 */
package cn.selvolix.module_tally.ui.activity.changyong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.TagsBean;
import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.TallyViewData;
import cn.selvolix.module_tally.contract.IncomeAddContract;
import cn.selvolix.module_tally.ui.activity.JiYiBiActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;

/** Record an income from the 记一笔 hub, see it on its check screen, edit it, delete it. */
@RunWith(AppTestRunner.class)
public class IncomeTest {

    @Test
    public void recordCheckEditDeleteIncome() {
        TallyData.signIn();
        Account cash = TallyData.account("现金", 1, 100);
        Category sales = TallyData.category("销售收入", "3");

        JiYiBiActivity hub = TallyData.hub();
        IncomeAddActivity add = TallyData.start(IncomeAddActivity.class, TallyData.tapHub(hub, "常用", "收入"));
        ((SuperMenuItemView) add.findViewById(R.id.miv_amount)).setCenterLeftTextString("250");
        TallyData.pick(add, add.findViewById(R.id.miv_account), cash);
        TallyData.pick(add, add.findViewById(R.id.miv_type), sales);
        TallyData.press(add, R.id.bw_two_save, R.id.bw_btn_right);
        Wait.until(add::isFinishing);
        // The income adds to cash: 100 + 250 = 350.
        assertEquals(350, TallyData.balance("现金"), 0.001);

        // The journal id comes from the only kept income entry, and the check screen is opened
        // with an intent built from it and the hub.
        String journalId = TallyData.entries("/tally/income").get(0).get("journalId").getAsString();
        IncomeCheckActivity check = TallyData.start(IncomeCheckActivity.class,
                BizIntentUtil.getIntent(hub, "202", journalId, ""));
        Wait.until(() -> TallyData.shownText(check).contains("250.00"));
        TallyData.layout(check);
        String shown = TallyData.shownText(check);
        assertTrue(shown, shown.contains("现金"));
        assertTrue(shown, shown.contains("销售收入"));

        // edit: more → 编辑 opens the edit screen with the entry; the amount changes to 300
        shadowOf(check).clickMenuItem(R.id.action_more);
        TallyData.tapDialog("编辑");
        // The pending for-result intent is peeked, not taken, so it is still there when the next
        // line reads it.
        Wait.until(() -> shadowOf(check).peekNextStartedActivityForResult() != null);
        IncomeEditActivity edit = TallyData.start(IncomeEditActivity.class,
                shadowOf(check).peekNextStartedActivityForResult().intent);
        ((SuperMenuItemView) edit.findViewById(R.id.miv_amount)).setCenterLeftTextString("300");
        TallyData.press(edit, R.id.bw_save_delete, R.id.bw_btn_right);
        Wait.until(edit::isFinishing);
        TallyData.returnResult(check, edit);
        Wait.until(() -> TallyData.shownText(check).contains("300.00"));
        // The edit replaces the 250 instead of adding to it: 100 + 300 = 400.
        assertEquals(400, TallyData.balance("现金"), 0.001);

        // delete: more → 删除 → confirm; the check screen closes and the money goes back
        shadowOf(check).clickMenuItem(R.id.action_more);
        TallyData.tapDialog("删除");
        TallyData.confirmDialog();
        Wait.until(check::isFinishing);
        assertEquals(0, TallyData.entries("/tally/income").size());
        // Deleting takes the 300 back out, leaving the starting 100.
        assertEquals(100, TallyData.balance("现金"), 0.001);
    }

    @Test
    public void pickedTagIsStillShownAfterTheScreenIsRecreated() {
        TallyData.signIn();
        JiYiBiActivity hub = TallyData.hub();
        // The controller is kept so the same screen can be recreated after the tag is picked.
        ActivityController<IncomeAddActivity> screen = Robolectric.buildActivity(IncomeAddActivity.class,
                TallyData.tapHub(hub, "常用", "收入")).setup();
        IncomeAddActivity add = screen.get();
        add.findViewById(R.id.atv_add_lable).performClick();
        // Clicking the add-tag view starts a picker for result; its intent is taken so the result
        // can be delivered against it.
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        ArrayList<TagsBean> picked = new ArrayList<>();
        picked.add(new TagsBean("1", "加急"));
        // The picker's answer is imitated as a list of one tag under the isPickedList extra.
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("isPickedList", picked));
        // Idling the main looper lets the screen apply the delivered tag before it is rebuilt.
        shadowOf(Looper.getMainLooper()).idle();

        // rotation or a process restore builds the screen again from its saved state
        ViewGroup tags = screen.recreate().get().findViewById(R.id.ll_lable);
        // Exactly one tag view must come back, so a lost tag and a duplicated tag both fail.
        assertEquals(1, tags.getChildCount());
        assertEquals("加急", ((TextView) tags.getChildAt(0)).getText().toString());
    }

    /** Deleting one of two picked products leaves the other's amount as the income's amount. */
    @Test
    public void deletingAProductRecalculatesTheAmount() {
        TallyData.signIn();
        IncomeAddActivity add = TallyData.start(IncomeAddActivity.class, TallyData.tapHub(TallyData.hub(), "常用", "收入"));
        ArrayList<Product> products = new ArrayList<>();
        // Two products are built with only their amounts set, 100 and 50.
        for (double amount : new double[]{100, 50}) {
            Product product = new Product();
            product.setAmount(amount);
            products.add(product);
        }
        add.findViewById(R.id.tv_add_product).performClick();
        // The product picker's result is answered with both products.
        TallyData.answer(add, TallyData.startedForResult(add), products);
        SuperMenuItemView miv = add.findViewById(R.id.miv_amount);
        // The income amount is the sum of the products: 100 + 50 = 150.00.
        assertEquals("150.00", miv.getCenterLeftTextString());

        ((ViewGroup) add.findViewById(R.id.ll_product)).getChildAt(0).findViewById(R.id.tv_delete).performClick();
        assertEquals("50.00", miv.getCenterLeftTextString());
    }

    /** 生成对应支出 from an income booked by product leaves the income's categories: an edit saved next keeps them. */
    @Test
    public void generatedExpenseLeavesTheIncomeCategories() {
        TallyData.signIn();
        Account cash = TallyData.account("现金", 1, 0);
        Category sales = TallyData.category("销售收入", "3");
        JsonObject line = new JsonObject();
        line.addProperty("productId", "1");
        line.addProperty("productName", "打印纸");
        line.addProperty("categoryId", sales.getSubjectId());
        line.addProperty("categoryName", "销售收入");
        // A single product line carries the sales category, and its 250 matches the income's total
        // amount.
        line.addProperty("amount", 250);
        JsonArray items = new JsonArray();
        items.add(line);
        HashMap<String, Object> params = new HashMap<>();
        params.put("tradeTime", TallyViewData.today());
        params.put("currencyId", "1");
        params.put("rate", "1");
        params.put("amount", "250");
        params.put("productMode", "2");
        // The income is booked in product mode, with the line under exinItems and cash's subject
        // id under subjectDr.
        params.put("exinItems", items);
        params.put("subjectDr", cash.getSubjectId());
        // A one-element array lets the callback lambda set the flag, since a local captured by a
        // lambda must be effectively final.
        final boolean[] done = new boolean[1];
        IncomeAddContract.P p = new IncomeAddContract.P();
        // The presenter is attached to the application context with a view callback that marks
        // completion; add sends the request and the test waits for that callback.
        p.attachView(RuntimeEnvironment.getApplication(), bean -> done[0] = true);
        p.add(params);
        Wait.until(() -> done[0]);

        IncomeCheckActivity check = TallyData.check(IncomeCheckActivity.class, "202", TallyData.lastJournalId("/tally/income"));
        TallyData.more(check, "生成对应支出");
        // Choosing 生成对应支出 must start the expense edit screen for result.
        assertEquals(ExpendEditActivity.class.getName(), TallyData.startedForResult(check).getComponent().getClassName());
        // The income is then edited and saved unchanged, and its first stored line must still
        // carry the sales category id.
        TallyData.more(check, "编辑");
        IncomeEditActivity edit = TallyData.start(IncomeEditActivity.class, TallyData.startedForResult(check));
        TallyData.press(edit, R.id.bw_save_delete, R.id.bw_btn_right);
        Wait.until(edit::isFinishing);
        JsonObject saved = TallyData.entries("/tally/income").get(0).getAsJsonArray("exinItems").get(0).getAsJsonObject();
        assertEquals(sales.getSubjectId(), saved.get("categoryId").getAsString());
    }
}
