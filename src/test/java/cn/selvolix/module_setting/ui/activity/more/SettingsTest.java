/*
 * Robolectric tests for the Mine tab's 封账 (book closing) screens and the More settings screens.
 * Each test signs in, opens screens through MineTab, drives their views, and then checks the
 * result in two places: on screen, and in the records the Backend holds, read through
 * SettingRoutes. The Backend is scoped to the book id captured in the @Before step. closings(),
 * today() and draw() are shared helpers; closings() and today() both use the yyyy-MM-dd text form,
 * so their values compare directly.
 */
package cn.selvolix.module_setting.ui.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.util.FileUtil;
import cn.selvolix.customlib.util.MD5;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.MineTab;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.ui.activity.BusinessLogActivity;
import cn.selvolix.module_setting.ui.activity.more.lock.GestureSettingsActivity;
import cn.selvolix.module_setting.ui.activity.more.lock.GestureVerifyActivity;
import cn.selvolix.module_setting.ui.activity.more.lock.LockSettingActivity;
import cn.selvolix.module_setting.ui.activity.more.selfdom.PrintSettingActivity;
import cn.selvolix.module_setting.ui.activity.more.selfdom.PrintStyleSettingActivity;
import cn.selvolix.module_setting.ui.activity.more.selfdom.SelfdomSettingActivity;
import cn.selvolix.module_setting.ui.activity.more.selfdom.WeiShuSettingActivity;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;

import com.lib.lock.gesture.content.SPManager;
import com.lib.lock.gesture.widget.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import standin.SettingRoutes;

/** Mine tab → 封账 and More settings: rates, decimal places, operation log, app lock, about (M17, M19–M23). */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    /**
     * Book of the signed-in user, captured once per test; every Backend and SettingRoutes lookup
     * here is keyed on it.
     */
    private String mBookId;

    @Before
    public void signIn() {
        MineTab.signIn();
        // Must follow the sign-in, because the book is read from the session that sign-in sets up.
        mBookId = UserInfo.getInstance().getBook().getBookId();
    }

    /** M17: Mine → 封账: a closing date is required; the books are closed up to today, and the closing undone. */
    @Test
    public void closeAndUndo() {
        FengZhangActivity close = openClosing();
        close.findViewById(R.id.bw_btn_center).performClick();
        MineTab.idle();
        // Confirming with no date picked must show, as a toast, the end-time row's left text, and
        // that text must not be empty.
        assertEquals(MineTab.notEmpty(((SuperMenuItemView) close.findViewById(R.id.miv_end_time)).getCenterLeftTextString()), MineTab.toast());
        close.findViewById(R.id.miv_end_time).performClick();
        // The picker is submitted untouched; the assertion that the stored closing equals today()
        // shows that its preset date is today.
        MineTab.submitPicker(close);
        ((EditText) close.findViewById(R.id.et_remark)).setText("月底结账");
        MineTab.pressAndFinish(close, R.id.bw_btn_center);
        // closings() returns the sorted end dates stored for the book, so exactly one closing
        // dated today must exist.
        assertEquals(Collections.singletonList(today()), closings());

        FengZhangActivity again = openClosing();
        MineTab.menu(again, R.id.action_history);
        FengZhangHistoryActivity history = MineTab.follow(again, FengZhangHistoryActivity.class);
        MineTab.waitShows(history, "月底结账");
        // 撤销 followed by the confirm dialog undoes the closing; the test waits for the Backend
        // record to vanish before the screen row.
        history.findViewById(R.id.tv_cexiao).performClick();
        MineTab.confirmDialog();
        MineTab.waitFor(() -> closings().isEmpty());
        MineTab.waitGone(history, "月底结账");
    }

    /**
     * The closing rules: a new closing must be later than the latest one (the server refuses, the screen stays),
     * and only the latest closing offers 撤销 in the history.
     */
    @Test
    public void closingRules() {
        Map<String, String> older = new HashMap<>();
        older.put("endTime", "2020-01-31");
        older.put("writerName", "老王");
        older.put("remark", "一月结账");
        // An older closing is stored straight on the Backend before the screen opens, so the first
        // closing below is checked against it.
        SettingRoutes.keep(Backend.get(), mBookId, "/setting/accountClose", older);
        FengZhangActivity close = openClosing();
        close.findViewById(R.id.miv_end_time).performClick();
        MineTab.submitPicker(close);
        // Today is later than 2020-01-31, so this closing is accepted and the screen finishes.
        MineTab.pressAndFinish(close, R.id.bw_btn_center);

        FengZhangActivity same = openClosing();
        same.findViewById(R.id.miv_end_time).performClick();
        MineTab.submitPicker(same);
        // A second closing on the same day is not later than the latest one, so it is refused, the
        // screen stays open and nothing new is stored.
        same.findViewById(R.id.bw_btn_center).performClick();
        MineTab.waitFor(() -> MineTab.toast().startsWith("封账截止日期必须晚于上次封账日期"));
        assertFalse(same.isFinishing());
        // Lexical sort of yyyy-MM-dd strings matches date order, so the older closing comes first.
        assertEquals(Arrays.asList("2020-01-31", today()), closings());

        MineTab.menu(same, R.id.action_history);
        FengZhangHistoryActivity history = MineTab.follow(same, FengZhangHistoryActivity.class);
        MineTab.waitShows(history, "一月结账");
        androidx.recyclerview.widget.RecyclerView rows = history.findViewById(R.id.recycler_view);
        // Only the first history row keeps its 撤销 visible; the second row's is GONE.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_cexiao).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tv_cexiao).getVisibility());
    }

    /** M19: More settings → 汇率管理: a rate of the US dollar is added and listed; the book's own currency is refused. */
    @Test
    public void addExchangeRate() {
        RateManageActivity rates = MineTab.click(openMore(), R.id.miv_exchange, RateManageActivity.class);
        // the currencies to add come with an answer; until then a tap offers nothing (as a user would, tap again)
        MineTab.waitFor(() -> {
            rates.findViewById(R.id.atv_add).performClick();
            MineTab.idle();
            return MineTab.inDialog("人民币(CNY)") != null;
        });
        // Picking the book's own currency is refused with a toast and stores no rate.
        MineTab.pickInDialog("人民币(CNY)");
        ((EditText) MineTab.latestDialog().findViewById(R.id.et_rate_dialog)).setText("1");
        MineTab.confirmDialog();
        MineTab.waitFor(() -> "该币种是公司本币".equals(MineTab.toast()));

        rates.findViewById(R.id.atv_add).performClick();
        MineTab.idle();
        MineTab.pickInDialog("美元(USD)");
        ((EditText) MineTab.latestDialog().findViewById(R.id.et_rate_dialog)).setText("6.9");
        MineTab.confirmDialog();
        // The list shows full-width parentheses, "（USD）", while the picker dialog uses ASCII ones.
        MineTab.waitShows(rates, "美元（USD）");
        // Exactly one rate is stored, 6.9, which shows the refused CNY attempt left nothing
        // behind.
        assertEquals(Collections.singletonList("6.9"), SettingRoutes.values(Backend.get(), mBookId, "/setting/exchange", "rate"));
    }

    /** M20: More settings → 个性化设置 → 尾数设置: amounts get three decimals, in the book and on the screen. */
    @Test
    public void decimalPlaces() {
        SelfdomSettingActivity selfdom = MineTab.click(openMore(), R.id.miv_personality, SelfdomSettingActivity.class);
        WeiShuSettingActivity weishu = MineTab.click(selfdom, R.id.miv_weishu, WeiShuSettingActivity.class);
        weishu.findViewById(R.id.miv_money).performClick();
        MineTab.idle();
        MineTab.pickInDialog("3");
        // The change must reach three places: the Backend book, the row's right text and the
        // locally held book configs.
        MineTab.waitFor(() -> Backend.get().book(mBookId).amountPlaces == 3);
        MineTab.waitFor(() -> "3".equals(((SuperMenuItemView) weishu.findViewById(R.id.miv_money)).getCenterRightTextString()));
        assertEquals(3, UserInfo.getInstance().getBook().getBookConfigs().getAmount());
    }

    /** 个性化设置 → 打印设置: every document type shows its print style, A4 until another one is chosen. */
    @Test
    public void printSettings() {
        SelfdomSettingActivity selfdom = MineTab.click(openMore(), R.id.miv_personality, SelfdomSettingActivity.class);
        cn.selvolix.module_setting.ui.activity.more.selfdom.PrintSettingActivity print =
                MineTab.click(selfdom, R.id.miv_print, cn.selvolix.module_setting.ui.activity.more.selfdom.PrintSettingActivity.class);
        MineTab.waitShows(print, "A4");
        String shown = MineTab.texts(print);
        // MineTab.texts joins texts with a bar, so this string pins each document type right next
        // to the style it shows.
        assertTrue(shown, shown.contains("收入支出|A4|销售采购|A4|其他出入库|A4|盘点|A4"));
    }

    /** 打印设置 → 销售采购 → 打印预览: the preview is a PDF of the chosen template over the book's newest entry. */
    @Test
    public void printStylePreview() throws IOException {
        // An income of 88 on a cash account gives the book a newest entry for the preview to
        // print.
        TallyData.income(TallyData.account("现金", 1, 0), null, "88");
        // Storage permissions are granted up front so the preview can write its file without
        // waiting on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SelfdomSettingActivity selfdom = MineTab.click(openMore(), R.id.miv_personality, SelfdomSettingActivity.class);
        PrintSettingActivity print = MineTab.click(selfdom, R.id.miv_print, PrintSettingActivity.class);
        MineTab.waitShows(print, "A4");
        Activity style = MineTab.click(print, R.id.miv_xscg, PrintStyleSettingActivity.class);
        File pdf = new File(FileUtil.getLocalFileDir(), "bizPrintPreview.pdf");
        // The old file is removed first, so the length check below passes only once a new preview
        // has been written.
        pdf.delete();
        style.findViewById(R.id.sb_preview).performClick();
        MineTab.waitFor(() -> pdf.length() > 0);
        // The bytes are read as US-ASCII; the PDF header, the template name and the amount are
        // expected as plain text.
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII);
        assertTrue(text, text.startsWith("%PDF") && text.contains("template: salePurStyle") && text.contains("amount: 88"));
    }

    /** M21: More settings → 业务日志: the closing just made is listed with who made it. */
    @Test
    public void operationLog() {
        FengZhangActivity close = openClosing();
        close.findViewById(R.id.miv_end_time).performClick();
        MineTab.submitPicker(close);
        // This closing is what gives the business log an entry to list.
        MineTab.pressAndFinish(close, R.id.bw_btn_center);

        BusinessLogActivity log = MineTab.click(openMore(), R.id.miv_business_log, BusinessLogActivity.class);
        MineTab.waitShows(log, "封账");
        assertTrue(MineTab.texts(log), MineTab.texts(log).contains(today()));
        // The entry must show today's date and the signed-in user's nickname.
        assertTrue(MineTab.texts(log), MineTab.texts(log).contains(UserInfo.getInstance().getNickname()));
    }

    /**
     * M22: More settings → 锁屏设置 → gesture: a pattern drawn twice the same is saved; turning the lock off asks for
     * it, refuses a wrong one and clears the lock with the right one.
     */
    @Test
    public void gestureLock() {
        LockSettingActivity lock = MineTab.click(openMore(), R.id.miv_lock, LockSettingActivity.class);
        ((SuperMenuItemView) lock.findViewById(R.id.miv_gesture_lock)).getRightSwitch().setChecked(true);
        // Turning the switch on starts the pattern setup screen.
        GestureSettingsActivity set = MineTab.follow(lock, GestureSettingsActivity.class);
        // Dots 0, 1, 2, 5 are the whole top row and then the middle-right dot.
        draw(set, 0, 1, 2, 5);
        assertEquals(set.getString(R.string.setting_gesture_draw_again), ((TextView) set.findViewById(R.id.tv_tip)).getText().toString());
        // A second, identical drawing finishes the setup and stores the pattern.
        draw(set, 0, 1, 2, 5);
        assertTrue(set.isFinishing());
        assertTrue(SPManager.getInstance().hasPatternPSW());

        // A fresh screen is opened so the switch state is read back from the stored pattern.
        lock.finish();
        LockSettingActivity shown = MineTab.click(openMore(), R.id.miv_lock, LockSettingActivity.class);
        SuperMenuItemView gesture = shown.findViewById(R.id.miv_gesture_lock);
        assertTrue(gesture.getRightSwitch().isChecked());
        gesture.getRightSwitch().setChecked(false);
        GestureVerifyActivity verify = MineTab.follow(shown, GestureVerifyActivity.class);
        // Dots 0, 3, 6, 7 differ from the saved pattern, so the tip reports one try used out of
        // MAX_TIMES.
        draw(verify, 0, 3, 6, 7);
        assertFalse(verify.isFinishing());
        assertEquals(verify.getString(R.string.setting_gesture_error, GestureVerifyActivity.MAX_TIMES - 1),
                ((TextView) verify.findViewById(R.id.tv_tip)).getText().toString());
        // The right pattern closes the verify screen and clears the stored pattern.
        draw(verify, 0, 1, 2, 5);
        assertTrue(verify.isFinishing());
        assertFalse(SPManager.getInstance().hasPatternPSW());
    }

    /** M22: a forgotten gesture is cleared with the login password, which the check posts in its body. */
    @Test
    public void forgottenGestureClearedWithLoginPassword() {
        // The Backend holds the MD5 of the password, while the dialog is given the plain text.
        Backend.get().user(UserInfo.getInstance().getMobile()).password = MD5.getMD5("secret123");
        // The pattern is stored directly as the dot digits, the same form the draw of 0, 1, 2, 5
        // produces.
        SPManager.getInstance().setPattern("0125");
        LockSettingActivity shown = MineTab.click(openMore(), R.id.miv_lock, LockSettingActivity.class);
        ((SuperMenuItemView) shown.findViewById(R.id.miv_gesture_lock)).getRightSwitch().setChecked(false);
        GestureVerifyActivity verify = MineTab.follow(shown, GestureVerifyActivity.class);
        verify.findViewById(R.id.tv_forget).performClick();
        ((EditText) MineTab.latestDialog().findViewById(R.id.edit_text)).setText("secret123");
        MineTab.confirmDialog();
        // Success is judged by the verify screen finishing and the pattern being gone; the gesture
        // itself is never drawn.
        MineTab.waitFor(verify::isFinishing);
        assertFalse(SPManager.getInstance().hasPatternPSW());
    }

    /** M23: More settings → 关于我们: the version is shown, and checking for updates finds this one the latest. */
    @Test
    public void aboutUs() {
        AboutUsActivity about = MineTab.click(openMore(), R.id.miv_about_us, AboutUsActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString()
                .contains(cn.selvolix.customlib.util.AppUtil.getVersionName(about)));
        about.findViewById(R.id.miv_check_update).performClick();
        // The update check's answer must be the "already latest" toast.
        MineTab.waitFor(() -> "当前是最新版本".equals(MineTab.toast()));
    }

    private FengZhangActivity openClosing() {
        // A fresh Mine tab host is opened on each call, so repeated calls never reuse a finished
        // screen.
        return MineTab.click(MineTab.open(), R.id.miv_feng_zhang, FengZhangActivity.class);
    }

    private MoreSettingActivity openMore() {
        return MineTab.click(MineTab.open(), R.id.miv_more_setting, MoreSettingActivity.class);
    }

    private java.util.List<String> closings() {
        java.util.List<String> ends = SettingRoutes.values(Backend.get(), mBookId, "/setting/accountClose", "endTime");
        // Sorting makes the comparison independent of the order in which the Backend returns
        // records, e.g. 2020-01-31 before today.
        Collections.sort(ends);
        return ends;
    }

    private static String today() {
        // The format uses the JVM's default time zone, which matches the yyyy-MM-dd form of the
        // stored endTime values.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Draws a pattern on the screen's 3x3 grid through the dots numbered 0-8, row by row, with one touch. */
    private static void draw(Activity screen, int... dots) {
        // The grid is laid out first; without a size, every cell would be zero and all touches
        // would land at the origin.
        MineTab.relayout(screen);
        LockPatternView grid = screen.findViewById(R.id.lock_pattern_view);
        float cellW = grid.getWidth() / 3f;
        float cellH = grid.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Each dot maps to its cell centre: on a 300x300 grid the cells are 100 wide, so dot 5
            // (column 5%3=2, row 5/3=1) lands at x=250, y=150.
            float x = (dots[i] % 3 + 0.5f) * cellW;
            float y = (dots[i] / 3 + 0.5f) * cellH;
            // All events share the down time t and step by one millisecond; only the first event
            // is a DOWN, the rest are MOVEs.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        int last = dots[dots.length - 1];
        // The UP at the last dot's centre ends the gesture, which is what makes the view evaluate
        // the pattern.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + dots.length, MotionEvent.ACTION_UP,
                (last % 3 + 0.5f) * cellW, (last / 3 + 0.5f) * cellH, 0));
        // Idling lets the screen finish handling the pattern before the caller reads the tip or
        // the finishing state.
        MineTab.idle();
    }
}
