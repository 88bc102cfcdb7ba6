/*
 * Drives the audit screen end to end under Robolectric. Entries are created through the test data
 * helpers, and the screen is opened from the Home card or directly. Rows are then ticked and an
 * audit bar button pressed. Each result is checked twice: in the stored auditStatus, and in which
 * of the three tabs lists the entry. The helpers share one pattern: show a tab, act through its
 * bar and the confirm dialog, then wait, because loading and saving finish asynchronously.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.audit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.MainActivity;
import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.module_scm.ScmTestSupport;
import cn.selvolix.module_scm.ui.activity.sale.StockCommonAddEditActivity;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.TallyViewData;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Audit entries from the Home account card. */
@RunWith(AppTestRunner.class)
public class AuditTest {

    /** The root view of tab {@code index} (0 to audit, 1 passed, 2 rejected). */
    private static View tab(AuditActivity a, int index) {
        // Selecting the page first makes the pager create the fragment. The fragment manager's
        // list is then indexed by the same position, so this relies on fragments being added in
        // tab order. The wait covers a view that is not yet inflated.
        ViewPager vp = a.findViewById(R.id.view_pager);
        vp.setCurrentItem(index);
        Fragment f = a.getSupportFragmentManager().getFragments().get(index);
        Wait.until(() -> f.getView() != null);
        return f.getView();
    }

    private static String status(String path) {
        // Reads only the first kept record at the path, so each test creates a single record
        // there. In these tests, approving yields "1", rejecting "2" and undoing "0".
        return TallyViewData.kept(path).get(0).get("auditStatus").getAsString();
    }

    /** Presses a button of the audit bar and answers the remark dialog. */
    private static void audit(View tab, int bar, int button, String remark) {
        tab.findViewById(bar).findViewById(button).performClick();
        // A null remark skips the typing, so the dialog is confirmed empty, as the undo from the
        // rejected tab needs.
        if (remark != null) {
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_remark)).setText(remark);
        }
        TallyViewData.clickDialogText("确定");
    }

    /** An entry and a sale (a document, listed under its podoId) approved together. */
    @Test
    public void approveAnEntryAndASale() {
        ScmTestSupport.signInWithScm();
        Account cash = TallyData.account("现金", 1, 0);
        String sales = TallyViewData.category("销售收入", "3");
        TallyViewData.income(cash.getSubjectId(), sales, 99, "", "待审收入");
        // The sale goes through the stock form, so it is stored under /scm/sale, yet it appears in
        // the same pending list as the tally income.
        StockCommonAddEditActivity form = ScmTestSupport.start(StockCommonAddEditActivity.newIndexIntent(
                RuntimeEnvironment.getApplication(), "302", 7, null));
        ScmTestSupport.fillDocument(form, ScmTestSupport.addWarehouse("主仓"), cash,
                ScmTestSupport.line(ScmTestSupport.addProduct("苹果", "箱", 20, 8), "苹果", "箱", 20, 3));
        ScmTestSupport.pressSave(form);
        Wait.until(form::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home builds its cards asynchronously, so the audit card may not exist right after setup.
        Wait.until(() -> main.findViewById(R.id.dcv_shen_he) != null);
        main.findViewById(R.id.dcv_shen_he).performClick();
        Intent intent = TallyViewData.next(main);
        assertEquals(AuditActivity.class.getName(), intent.getComponent().getClassName());
        AuditActivity a = Robolectric.buildActivity(AuditActivity.class, intent).setup().get();
        View pending = tab(a, 0);
        RecyclerView rv = pending.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(rv, "待审收入");
        // The sale row's 60.00 matches the 20 and 3 of its single line multiplied together.
        TallyViewData.waitRow(rv, "60.00|销售出货 - 现金|");
        assertTrue(String.join("\n", TallyViewData.rowTexts(rv)).contains("99.00|收入 - 现金|"));
        TallyViewData.clickRow(rv, "待审收入", R.id.cb);
        TallyViewData.clickRow(rv, "销售出货", R.id.cb);
        // The left button of the two-button bar audits both ticked rows in one action with a
        // single remark.
        audit(pending, R.id.bw_two_save, R.id.bw_btn_left, "核对无误");
        Wait.until(() -> "1".equals(status("/tally/income")) && "1".equals(status("/scm/sale")));
        // Audited rows leave the pending list only when it reloads, hence a wait rather than a
        // direct check.
        Wait.until(() -> TallyViewData.rowTexts(rv).isEmpty());
        RecyclerView passed = tab(a, 1).findViewById(R.id.recycler_view);
        TallyViewData.waitRow(passed, "待审收入");
        TallyViewData.waitRow(passed, "销售出货");
    }

    /** The status switch: rejected needs a reason, shows it, and can go back to pending. */
    @Test
    public void rejectNeedsReasonAndCanBeUndone() {
        TestSession.signInWithBook();
        String cash = TallyViewData.account("现金", 1, 0);
        String rent = TallyViewData.category("房租", "4");
        TallyViewData.expense(cash, rent, 45, "", "可疑支出", 0);
        AuditActivity a = Robolectric.buildActivity(AuditActivity.class,
                AuditActivity.newIndexIntent(RuntimeEnvironment.getApplication())).setup().get();
        View pending = tab(a, 0);
        RecyclerView rv = pending.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(rv, "可疑支出");
        // nothing ticked
        pending.findViewById(R.id.bw_two_save).findViewById(R.id.bw_btn_left).performClick();
        TallyViewData.clickDialogText("确定");
        // With nothing ticked, the confirm is refused with a toast. The dialog is dismissed by
        // hand so the next getLatestDialog finds the new one.
        assertEquals(a.getString(R.string.only_one_account_to_select), ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();

        TallyViewData.clickRow(rv, "可疑支出", R.id.cb);
        pending.findViewById(R.id.bw_two_save).findViewById(R.id.bw_btn_right).performClick();
        TallyViewData.clickDialogText("确定");
        // Rejecting with an empty remark is refused and the dialog stays open, which is why the
        // reason is then typed into that same dialog.
        assertEquals("请填写审核意见", ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_remark)).setText("没有发票");
        TallyViewData.clickDialogText("确定");
        Wait.until(() -> "2".equals(status("/tally/expense")));
        View rejectedTab = tab(a, 2);
        RecyclerView rejected = rejectedTab.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(rejected, "没有发票");

        TallyViewData.clickRow(rejected, "没有发票", R.id.cb);
        audit(rejectedTab, R.id.bw_save, R.id.bw_btn_center, null);
        Wait.until(() -> "0".equals(status("/tally/expense")));
        // the rejected tab reloads on the answer and marks the others; the pending one reloads when shown again
        Wait.until(() -> TallyViewData.rowTexts(rejected).isEmpty());
        tab(a, 0);
        // Waiting on the same pending list object proves the entry returned once its tab was shown
        // again.
        TallyViewData.waitRow(rv, "可疑支出");
    }
}
