/*
 * Tests the SCM tab of the main screen and the package check in front of its entries. Each test
 * first prepares a book through ScmTestSupport or Backend, then opens the tab's fragment inside
 * FragmentContainerActivity with openScmTab. It taps one view and checks what follows: the stock
 * balance text, a trial prompt dialog, a refused-save toast or the next started activity.
 * openScmTab and dialogText are package-visible so StockDocumentTest and StockLevelTest can reuse
 * them.
 */
package cn.selvolix.module_scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import cn.selvolix.commonbiz.ui.activity.FragmentContainerActivity;
import cn.selvolix.commonbiz.ui.activity.base.BaseFragmentContainerActivity;
import cn.selvolix.R;
import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.module_scm.ui.activity.sale.StockCommonAddEditActivity;
import cn.selvolix.module_scm.ui.activity.StockManagerActivity;
import cn.selvolix.module_scm.ui.fragment.ScmFragment;
import cn.selvolix.module_tally.ui.activity.newhands.NewHandsActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Packages;

/** The SCM tab of the main screen, and the package gate in front of its jobs. */
@RunWith(AppTestRunner.class)
public class ScmTabTest {

    /**
     * The SCM tab as MainActivity fills it: the fragment of route "/scm/ScmFragment", here in the
     * app's fragment container (the home tab beside it in MainActivity belongs to another part).
     */
    static ScmFragment openScmTab() {
        // The container activity receives the fragment's route under FRAGMENT_PATH, so it hosts
        // ScmFragment without MainActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra(BaseFragmentContainerActivity.FRAGMENT_PATH, "/scm/ScmFragment");
        // setup() drives the activity through create, start and resume, so the fragment can be
        // attached.
        FragmentActivity host = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        // The fragment and its view may appear after setup returns, so this waits for both;
        // callers call getView().findViewById right away and would get a NullPointerException
        // otherwise.
        Wait.until(() -> findScm(host) != null && findScm(host).getView() != null);
        return findScm(host);
    }

    /**
     * Scans only the activity's top-level fragments and returns the first ScmFragment, or null
     * while none has been added yet.
     */
    private static ScmFragment findScm(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScmFragment) {
                return (ScmFragment) f;
            }
        }
        return null;
    }

    /**
     * Joins the visible texts of the dialog's views depth-first, each followed by '|', so tests
     * can assert with contains; a title "A" and a button "B" give "A|B|".
     */
    static String dialogText(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Hidden or gone TextViews are skipped. Buttons are TextViews, so their labels are
        // included too.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    @Test
    public void dashboardShowsStockValueOfTheBook() {
        ScmTestSupport.signInWithScm();
        WarehouseItem wh = ScmTestSupport.addWarehouse("主仓");
        String pid = ScmTestSupport.addProduct("苹果", "箱", 20, 8);
        Account cash = ScmTestSupport.addCashAccount("现金");
        // A "304" document, the bizType the purchase form keeps, brings in 10 boxes at 8, so the
        // balance should show 8 × 10 = 80.
        ScmTestSupport.postDocument("304", wh, cash, ScmTestSupport.line(pid, "苹果", "箱", 8, 10));

        ScmFragment scm = openScmTab();
        TextView amount = scm.getView().findViewById(R.id.tv_bal_amount);
        // The amount may be filled after the view exists, so this waits. The contains check also
        // accepts a formatted value such as "80.00".
        Wait.until(() -> amount.getText().toString().contains("80"));
        TextView name = scm.getView().findViewById(R.id.tv_bal_name);
        assertTrue(name.getText().toString(), name.getText().toString().startsWith("库存余额"));
    }

    @Test
    public void freeBookMeetsTheTrialPromptAndOpensNothing() {
        ScmTestSupport.signIn(Packages.VIP_FREE);
        ScmFragment scm = openScmTab();

        // On a free book the sale icon must raise the trial prompt instead of opening the form.
        scm.getView().findViewById(R.id.iv_sale).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        String text = dialogText(ShadowDialog.getLatestDialog());
        assertTrue(text, text.contains("功能，是否切换到此版本并开通试用"));
        assertTrue(text, text.contains("切换版本"));
        // getNextStartedActivity returns null only when the tap started no activity.
        assertNull(shadowOf(scm.getActivity()).getNextStartedActivity());
    }

    /**
     * A book back on the free edition (its trial over) keeps its warehouse and products, and the
     * getting-started shortcut 开销售单 still opens the sale form; saving is refused with the
     * stand-in's message, and nothing is kept.
     */
    @Test
    public void saleFromTheShortcutOnAFreeBookIsRefused() {
        // The book id is kept so its package can be lowered after the warehouse, product and
        // account are made while SCM is still on.
        String bookId = ScmTestSupport.signInWithScm();
        WarehouseItem wh = ScmTestSupport.addWarehouse("门店仓");
        String pid = ScmTestSupport.addProduct("雨伞", "把", 35, 12);
        Account cash = ScmTestSupport.addCashAccount("备用金");
        Backend.get().setBookPackage(bookId, Packages.VIP_FREE);

        NewHandsActivity hands = Robolectric.buildActivity(NewHandsActivity.class).setup().get();
        // callBack("second") shows the second getting-started step. The loop keeps the last
        // fragment whose ll_second is visible; if none matches, second stays null and the click
        // below throws.
        hands.callBack("second");
        View second = null;
        for (Fragment f : hands.getSupportFragmentManager().getFragments()) {
            View v = f.getView();
            if (v != null && v.findViewById(R.id.ll_second).getVisibility() == View.VISIBLE) {
                second = v;
            }
        }
        second.findViewById(R.id.tv_invoice).performClick();
        StockCommonAddEditActivity form = ScmTestSupport.next(hands);
        ScmTestSupport.fillDocument(form, wh, cash, ScmTestSupport.line(pid, "雨伞", "把", 35, 2));
        ScmTestSupport.pressSave(form);
        // The refusal arrives as a toast after the save request, so the test waits for that exact
        // text.
        Wait.until(() -> "当前套餐没有库存功能，请升级套餐后再使用".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ScmTestSupport.kept("/scm/sale").isEmpty());
    }

    @Test
    public void stockManagerMenuOpensFromTheTab() {
        ScmTestSupport.signInWithScm();
        ScmFragment scm = openScmTab();
        scm.getView().findViewById(R.id.miv_stock_manager).performClick();
        // The menu item must start StockManagerActivity, compared by class name of the started
        // intent.
        assertEquals(StockManagerActivity.class.getName(),
                shadowOf(scm.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
