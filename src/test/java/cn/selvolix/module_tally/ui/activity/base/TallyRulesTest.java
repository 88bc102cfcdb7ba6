/*
 * Checks the rules shared by the tally add and check screens, using the income screens: the add
 * screen's refusals, the amount calculator, approving and revoking, sharing and printing, and an
 * expired book. Tests sign in and seed data through TallyData, open screens from the hub or by
 * journal id, and read outcomes from toasts, dialogs and what the backend stored. The keys helper
 * presses keys in the calculator dialog that tapping the amount field opens, so a test must open
 * that dialog first.
 */
package cn.selvolix.module_tally.ui.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.EditText;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.util.FileUtil;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.ui.activity.JiYiBiActivity;
import cn.selvolix.module_tally.ui.activity.changyong.IncomeAddActivity;
import cn.selvolix.module_tally.ui.activity.changyong.IncomeCheckActivity;
import cn.selvolix.module_tally.ui.activity.changyong.IncomeEditActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

/** The shared rules of the tally add and check screens (BaseTallyAddEditActivity, BaseTallyCheckActivity). */
@RunWith(AppTestRunner.class)
public class TallyRulesTest {

    @Test
    public void addScreenRefusesMissingAmountOrAccount() {
        TallyData.signIn();
        Account cash = TallyData.account("现金", 1, 0);
        IncomeAddActivity add = TallyData.start(IncomeAddActivity.class, TallyData.tapHub(TallyData.hub(), "常用", "收入"));

        // Each refusal here happens on the form, so its toast is read at once. A missing amount
        // and an amount of 0 give the same message, and the amount is checked before the account.
        TallyData.press(add, R.id.bw_two_save, R.id.bw_btn_right);
        assertEquals(add.getString(R.string.tally_please_input_amount), ShadowToast.getTextOfLatestToast());
        TallyData.amount(add, "0");
        TallyData.press(add, R.id.bw_two_save, R.id.bw_btn_right);
        assertEquals(add.getString(R.string.tally_please_input_amount), ShadowToast.getTextOfLatestToast());

        TallyData.amount(add, "88");
        TallyData.press(add, R.id.bw_two_save, R.id.bw_btn_right);
        assertEquals(add.getString(R.string.tally_please_pick_account), ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing() && TallyData.entries("/tally/income").isEmpty());

        TallyData.pick(add, add.findViewById(R.id.miv_account), cash);
        TallyData.press(add, R.id.bw_two_save, R.id.bw_btn_right);
        // With both amount and account set, the save goes through and exactly one income entry is
        // posted.
        Wait.until(add::isFinishing);
        assertEquals(1, TallyData.entries("/tally/income").size());
    }

    @Test
    public void calculatorGoesOnFromZeroAfterAResultTooLarge() {
        TallyData.signIn();
        IncomeAddActivity add = TallyData.start(IncomeAddActivity.class, TallyData.tapHub(TallyData.hub(), "常用", "收入"));
        // Tapping the amount field opens the calculator dialog, whose keys the keys helper then
        // presses.
        add.findViewById(R.id.miv_amount).performClick();

        // 100000000000 × 100 is over the limit: the calculator shows 0 ...
        keys(R.id.one_btn, R.id.zero_btn, R.id.zero_btn, R.id.zero_btn, R.id.zero_btn, R.id.zero_btn, R.id.zero_btn,
                R.id.zero_btn, R.id.zero_btn, R.id.zero_btn, R.id.zero_btn, R.id.zero_btn,
                R.id.multiply_btn, R.id.one_btn, R.id.zero_btn, R.id.zero_btn, R.id.equal_btn);
        // 10^11 × 100 = 10^13 trips the limit. The toast can be read straight away because keys
        // has already idled the main looper.
        assertEquals("输出结果过大，请重新输入！", ShadowToast.getTextOfLatestToast());
        // ... and goes on from 0
        keys(R.id.add_btn, R.id.five_btn, R.id.equal_btn);
        // The field shows 0 + 5 as 5.0, so the next sum started from 0 rather than from the
        // oversized result.
        assertEquals("5.0", ((SuperMenuItemView) add.findViewById(R.id.miv_amount)).getCenterLeftTextString());
    }

    @Test
    public void calculatorTakesAPercent() {
        TallyData.signIn();
        IncomeAddActivity add = TallyData.start(IncomeAddActivity.class, TallyData.tapHub(TallyData.hub(), "常用", "收入"));
        add.findViewById(R.id.miv_amount).performClick();

        // 20 % 300 is 20% of 300
        keys(R.id.two_btn, R.id.zero_btn, R.id.percent, R.id.three_btn, R.id.zero_btn, R.id.zero_btn, R.id.equal_btn);
        // The result shows with one decimal, 60.0, like the other calculator results.
        assertEquals("60.0", ((SuperMenuItemView) add.findViewById(R.id.miv_amount)).getCenterLeftTextString());
    }

    @Test
    public void approvedEntryKeepsItsFiguresUntilRevoked() {
        TallyData.signIn();
        Account cash = TallyData.account("现金", 1, 0);
        TallyData.income(cash, null, "120");
        IncomeCheckActivity check = TallyData.check(IncomeCheckActivity.class, "202", TallyData.lastJournalId("/tally/income"));

        TallyData.more(check, "审核通过");
        TallyData.confirmDialog();
        // The audit mark turning visible is the sign that the approval was saved.
        Wait.until(() -> check.findViewById(R.id.iv_audit_status).getVisibility() == android.view.View.VISIBLE);

        // an approved entry cannot be deleted ...
        TallyData.more(check, "删除");
        // The refusal comes as a dialog, not a toast.
        Wait.until(() -> TallyData.dialogText().contains("该单据因为已审核通过，无法删除"));
        // ... and its edit offers only the fields still open: the remark changes on its own
        TallyData.more(check, "编辑");
        Wait.until(() -> TallyData.dialogText().contains("单据已审核通过，只能修改以下内容"));
        // The amount is not among the fields offered, so only the remark can be changed.
        assertTrue(!TallyData.dialogText().contains("修改金额"));
        TallyData.tapDialog("修改备注");
        ((EditText) TallyData.dialogView(R.id.et_remark)).setText("已对账");
        TallyData.confirmDialog();
        Wait.until(() -> TallyData.shownText(check).contains("已对账"));
        // The remark edit leaves the figures alone: cash still holds the 120.
        assertEquals(120, TallyData.balance("现金"), 0.001);

        // revoked, it can go
        TallyData.more(check, "反审核");
        TallyData.confirmDialog();
        // Once the audit mark is gone the approval is withdrawn. Only then does delete go through,
        // and cash drops back to 0.
        Wait.until(() -> check.findViewById(R.id.iv_audit_status).getVisibility() == android.view.View.GONE);
        TallyData.more(check, "删除");
        TallyData.confirmDialog();
        Wait.until(check::isFinishing);
        assertEquals(0, TallyData.balance("现金"), 0.001);
    }

    @Test
    public void entryIsSharedAndPrinted() throws IOException {
        TallyData.signIn();
        Account cash = TallyData.account("现金", 1, 0);
        TallyData.income(cash, null, "66");
        // Both storage permissions are granted before the check screen opens, because the print
        // step writes a file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        IncomeCheckActivity check = TallyData.check(IncomeCheckActivity.class, "202", TallyData.lastJournalId("/tally/income"));

        TallyData.more(check, "分享");
        Wait.until(() -> TallyData.dialogView(R.id.tv_share_qq) != null);
        TallyData.dialogView(R.id.tv_share_qq).performClick();
        // The share target's app is not installed here, so tapping it only shows this toast.
        assertEquals("未安装此应用", ShadowToast.getTextOfLatestToast());

        // without print settings the user is sent to set them up first
        TallyData.more(check, "打印");
        Wait.until(() -> shadowOf(check).peekNextStartedActivity() != null);
        // The settings screen is started instead of printing, and only its class name is checked.
        assertTrue(shadowOf(check).getNextStartedActivity().getComponent().getClassName().endsWith("PrintSettingActivity"));

        // with printing set up (as the print settings screen leaves it) the entry is downloaded as
        // a PDF and handed to the printer
        SpUtil.setOpenPrintStyle();
        File pdf = new File(FileUtil.getLocalFileDir(), "bizPrint.pdf");
        // The old file is removed, so a non-empty file can only come from this print.
        pdf.delete();
        TallyData.more(check, "打印");
        Wait.until(() -> pdf.length() > 0);
        // The file is read as ASCII because only the PDF header, the journal number and the amount
        // text are looked for, and all three must be present.
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII);
        String journalNo = TallyData.entries("/tally/income").get(0).get("journalNo").getAsString();
        assertTrue(text, text.startsWith("%PDF") && text.contains(journalNo) && text.contains("amount: 66"));
    }

    @Test
    public void expiredFreeBookRefusesNewEntries() {
        String mobile = TallyData.signIn();
        Account cash = TallyData.account("现金", 1, 0);
        TallyData.income(cash, null, "50");
        String bookId = UserInfo.getInstance().getBook().getBookId();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The book's expiry is moved to yesterday on the backend, then the book is reopened so
        // that the app sees the new date.
        Backend.get().setBookExpire(bookId, yesterday.getTime());
        TallyData.openBook(bookId);
        // opening it leads to the renewal screen
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent()
                .getClassName().endsWith("BookOrderExpireActivity"));

        // the hub does not open the add screen: the expiry dialog shows instead
        JiYiBiActivity hub = TallyData.hub();
        TallyData.tapText(hub, "常用");
        TallyData.tapText(hub, "收入");
        // Drains every activity the hub started for result; none of them may be the income add
        // screen.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(hub).getNextStartedActivityForResult();
             started != null; started = shadowOf(hub).getNextStartedActivityForResult()) {
            assertTrue(!started.intent.getComponent().getClassName().equals(IncomeAddActivity.class.getName()));
        }
        assertTrue(TallyData.dialogText(), TallyData.dialogText().contains("您的套餐已经到期"));

        // an edit that gets through is refused by the server and nothing changes
        IncomeCheckActivity check = TallyData.check(IncomeCheckActivity.class, "202", TallyData.lastJournalId("/tally/income"));
        TallyData.more(check, "编辑");
        // Editing from the check screen still starts the edit screen. The refusal comes from the
        // server when saving.
        IncomeEditActivity edit = TallyData.start(IncomeEditActivity.class, TallyData.startedForResult(check));
        TallyData.amount(edit, "70");
        TallyData.press(edit, R.id.bw_save_delete, R.id.bw_btn_right);
        Wait.until(() -> "您的套餐已经到期，目前只能看账不能记账".equals(ShadowToast.getTextOfLatestToast()));
        // The stored amount stays at 50; the 70 typed in the edit screen was not kept.
        assertEquals(50, TallyData.entries("/tally/income").get(0).get("amount").getAsDouble(), 0.001);
    }

    /** Presses the calculator's keys, then lets its result show (it does 300 ms after "="). */
    private static void keys(int... ids) {
        // Each key is looked up in the current dialog, so the calculator must already be open.
        for (int id : ids) {
            TallyData.dialogView(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
