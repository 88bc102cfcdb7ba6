package cn.selvolix.module_setting.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.LaunchFlow;
import cn.selvolix.MainActivity;
import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.ui.activity.pick.PickBookActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickBookActivityTest;
import cn.selvolix.commonbiz.ui.activity.pick.PickProjectActivity;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.MineTab;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.ui.activity.book.BookLockConfirmActivity;
import cn.selvolix.module_setting.ui.activity.customer.CustomerActivity;
import cn.selvolix.module_setting.ui.fragment.user.BookLockFragment;
import cn.selvolix.module_setting.ui.fragment.user.DataPermissionFragment;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.ui.activity.changyong.IncomeAddActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import com.bigkoo.pickerview.BasePickerView;
import com.bigkoo.pickerview.lib.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.Handler;
import standin.Packages;
import standin.SettingRoutes;

/** Mine tab → 人员授权: staff, their permissions, merging (M11–M13) and the rules they rest on. */
@RunWith(AppTestRunner.class)
public class StaffTest {

    private String mBookId;

    @Before
    public void signIn() {
        MineTab.signIn();
        mBookId = UserInfo.getInstance().getBook().getBookId();
    }

    /** M11: a staff member who signs in is added (on a package with room for users) and renamed. */
    @Test
    public void addAndEditStaff() {
        Backend.get().setBookPackage(mBookId, Packages.VIP_STANDARD);
        StaffListActivity list = openStaffList();
        String mobile = TestSession.newMobile();
        StaffAddActivity add = addStaff(list, "李会计", mobile);
        MineTab.pressAndFinish(add, R.id.bw_btn_right);
        MineTab.returnResult(list, add);
        MineTab.waitShows(list, "李会计");
        assertTrue(Backend.get().book(mBookId).memberIds.contains(Backend.get().user(mobile).uUserId));

        MineTab.clickRow(list, "李会计");
        StaffEditActivity edit = MineTab.follow(list, StaffEditActivity.class);
        MineTab.edit(edit, R.id.miv_staff_name, "李主管");
        MineTab.pressAndFinish(edit, R.id.bw_btn_right);
        MineTab.returnResult(list, edit);
        MineTab.waitSwap(list, "李主管", "李会计");
    }

    /**
     * M12: the member's permission to see customers is switched off in the operation permissions; once the member
     * opens the book, the Mine tab refuses 往来单位 with the app's message and opens nothing.
     */
    @Test
    public void setPermission() {
        Backend.get().setBookPackage(mBookId, Packages.VIP_STANDARD);
        StaffListActivity list = openStaffList();
        String mobile = TestSession.newMobile();
        StaffAddActivity add = addStaff(list, "出纳小王", mobile);
        MineTab.pressAndFinish(add, R.id.bw_btn_right);
        MineTab.returnResult(list, add);
        MineTab.waitShows(list, "出纳小王");

        MineTab.clickRow(list, "出纳小王");
        StaffEditActivity edit = MineTab.follow(list, StaffEditActivity.class);
        SetUserAuthActivity auth = MineTab.click(edit, R.id.miv_permission, SetUserAuthActivity.class);
        MineTab.waitShows(auth, "往来单位");
        MineTab.clickRow(auth, "往来单位");
        UserFuncsSelectActivity funcs = MineTab.follow(auth, UserFuncsSelectActivity.class);
        MineTab.relayout(funcs);
        rowSwitch(funcs, "查看").setChecked(false);
        MineTab.pressAndFinish(funcs, R.id.bw_btn_center);
        MineTab.returnResult(auth, funcs);
        MineTab.waitFor(() -> SettingRoutes.deniedFuncs(Backend.get(), mBookId, mobile).contains("601_2"));
        assertFalse(SettingRoutes.deniedFuncs(Backend.get(), mBookId, mobile).contains("601_3"));
        // the owner's screen reloads the permissions after the save; the member signs in once that is answered
        MineTab.waitShows(auth, "新增,修改,删除");

        TestSession.signIn(mobile);
        MineTab.openBook(mBookId);
        Activity host = MineTab.open();
        MineTab.clearStarted(host);
        host.findViewById(R.id.miv_payee).performClick();
        MineTab.idle();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(MineTab.shown(), MineTab.texts(MineTab.latestDialog().getWindow().getDecorView()).contains("您没有 查看往来单位  权限"));
    }

    /**
     * 人员授权 → 权限设置 → 数据权限: of two customers and two projects, the member is kept from one of each; once the
     * member opens the book, 往来单位 lists only the other customer, and an income form's project picker only the other
     * project.
     */
    @Test
    public void dataScopeOfAMember() {
        Backend.get().setBookPackage(mBookId, Packages.VIP_STANDARD);
        keepCustomer("华东五金");
        keepCustomer("城南建材");
        keepProject("门店装修");
        keepProject("年度审计");
        String mobile = TestSession.newMobile();
        SetUserAuthActivity auth = memberAuth("业务员小陈", mobile);
        ((ViewPager) auth.findViewById(R.id.view_pager)).setCurrentItem(1);
        View data = page(auth, DataPermissionFragment.class);
        keepFrom(auth, data, "往来单位", "城南建材", SetCustomerAuthActivity.class);
        keepFrom(auth, data, "项目", "年度审计", UserAuthBizDataListActivity.class);

        TestSession.signIn(mobile);
        MineTab.openBook(mBookId);
        CustomerActivity customers = MineTab.click(MineTab.open(), R.id.miv_payee, CustomerActivity.class);
        MineTab.waitShows(customers, "华东五金");
        assertFalse(MineTab.texts(customers).contains("城南建材"));
        IncomeAddActivity income = TallyData.start(IncomeAddActivity.class, TallyData.tapHub(TallyData.hub(), "常用", "收入"));
        income.findViewById(R.id.tv_project).performClick();
        income.findViewById(R.id.miv_project).performClick();
        Activity projects = TallyData.start(PickProjectActivity.class, TallyData.startedForResult(income));
        MineTab.waitShows(projects, "门店装修");
        assertFalse(MineTab.texts(projects).contains("年度审计"));
    }

    /**
     * 人员授权 → 权限设置 → 账套锁: the token picker offers only the token the book was given; with the lock on, the
     * member who logs in and opens the book is asked for the code the token shows: a wrong one is refused, the right
     * one opens the book.
     */
    @Test
    public void bookLockOfAMember() {
        Backend.get().setBookPackage(mBookId, Packages.VIP_STANDARD);
        Backend.get().addBookToken(mBookId, "SN7730451");
        String bookName = Backend.get().book(mBookId).name();
        String mobile = TestSession.newMobile();
        SetUserAuthActivity auth = memberAuth("业务员小陈", mobile);
        ((ViewPager) auth.findViewById(R.id.view_pager)).setCurrentItem(2);
        View lock = page(auth, BookLockFragment.class);
        // the tab's token list, then the member's lock state, come with a loading dialog
        Wait.untilLoaded();
        ((SuperMenuItemView) lock.findViewById(R.id.miv_is_use_book_lock)).getRightSwitch().setChecked(true);
        tap(lock, "令牌序列号");
        WheelView wheel = auth.getWindow().getDecorView().findViewWithTag(BasePickerView.TAG_WHEEL + 0);
        assertEquals(1, wheel.getItemsCount());
        assertTrue(String.valueOf(wheel.getItem(0)).contains("SN7730451"));
        auth.getWindow().getDecorView().findViewWithTag(BasePickerView.TAG_SUBMIT).performClick();
        MineTab.waitFor(() -> {
            MineTab.relayout(auth);
            return MineTab.texts(lock).contains("SN7730451");
        });

        Backend.get().setTokenCode(mBookId, "SN7730451", "583716");
        Activity login = LaunchFlow.toLoginScreen();
        LaunchFlow.smsLogin(login, mobile, true);
        Activity pick = LaunchFlow.follow(login, PickBookActivity.class);
        Wait.until(() -> LaunchFlow.texts(pick).contains(bookName));
        PickBookActivityTest.clickBook(pick, bookName);
        LaunchFlow.pickFromList("切换账套");
        Activity confirm = LaunchFlow.follow(pick, BookLockConfirmActivity.class);
        TextView code = LaunchFlow.firstEditText(confirm.findViewById(R.id.code_view));
        code.setText("583715");
        // refused: once the check has answered (its loading dialog is gone) the screen stays
        Dialog checking = ShadowDialog.getLatestDialog();
        Wait.until(() -> !checking.isShowing());
        assertFalse(confirm.isFinishing());
        code.setText("583716");
        Wait.until(confirm::isFinishing);
        LaunchFlow.returnResult(pick, confirm);
        assertEquals(MainActivity.class.getName(), LaunchFlow.next(pick).getComponent().getClassName());
        assertEquals(mBookId, UserInfo.getInstance().getBook().getBookId());
    }

    /** Adds a member who signs in and opens the member's 权限设置 screen. */
    private SetUserAuthActivity memberAuth(String name, String mobile) {
        StaffListActivity list = openStaffList();
        StaffAddActivity add = addStaff(list, name, mobile);
        MineTab.pressAndFinish(add, R.id.bw_btn_right);
        MineTab.returnResult(list, add);
        MineTab.waitShows(list, name);
        MineTab.clickRow(list, name);
        StaffEditActivity edit = MineTab.follow(list, StaffEditActivity.class);
        return MineTab.click(edit, R.id.miv_permission, SetUserAuthActivity.class);
    }

    /** On the 数据权限 page: keeps the member from one of a module's two records, through the module's screen. */
    private static void keepFrom(SetUserAuthActivity auth, View data, String module, String record, Class<? extends Activity> screen) {
        MineTab.waitFor(() -> {
            MineTab.relayout(auth);
            return MineTab.texts(data).contains(module + "|2个");
        });
        tap(data, module);
        Activity scope = MineTab.follow(auth, screen);
        MineTab.waitShows(scope, record);
        MineTab.clickRow(scope, record);
        MineTab.pressAndFinish(scope, R.id.bw_btn_center);
        MineTab.returnResult(auth, scope);
        MineTab.waitFor(() -> {
            MineTab.relayout(auth);
            return MineTab.texts(data).contains(module + "|1个");
        });
    }

    private void keepProject(String name) {
        Map<String, String> fields = new HashMap<>();
        fields.put("projectName", name);
        SettingRoutes.keep(Backend.get(), mBookId, "/setting/project", fields);
    }

    private void keepCustomer(String name) {
        Map<String, String> fields = new HashMap<>();
        fields.put("customerName", name);
        fields.put("customerType", "1");
        SettingRoutes.keep(Backend.get(), mBookId, "/setting/customer", fields);
    }

    /** The view of the permission screen's tab page of this class, once it has one. */
    private static View page(SetUserAuthActivity auth, Class<? extends Fragment> cls) {
        View[] page = new View[1];
        MineTab.waitFor(() -> {
            for (Fragment f : auth.getSupportFragmentManager().getFragments()) {
                page[0] = cls.isInstance(f) && f.getView() != null ? f.getView() : page[0];
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** Taps the row (or item) of {@code root} showing {@code text}. */
    private static void tap(View root, String text) {
        View row = MineTab.findText(root, text);
        assertNotNull("no " + text + " in " + MineTab.texts(root), row);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        MineTab.idle();
    }

    /** M13: 人员授权 → merge: a duplicate staff record is merged into the one kept and leaves the list. */
    @Test
    public void mergeStaff() {
        String duplicate = keepStaff("张三（旧）");
        String kept = keepStaff("张三");
        StaffListActivity list = openStaffList();
        MineTab.waitShows(list, "张三（旧）");
        list.findViewById(R.id.bw_btn_center).performClick();
        MineTab.waitStarted(list);
        StaffMergeActivity merge = MineTab.follow(list, StaffMergeActivity.class);
        merge.findViewById(R.id.miv_merge_staff).performClick();
        MineTab.answer(merge, Activity.RESULT_OK, new Intent().putExtra("data", new Staff("张三（旧）", duplicate)));
        merge.findViewById(R.id.miv_merge_to_staff).performClick();
        MineTab.answer(merge, Activity.RESULT_OK, new Intent().putExtra("data", new Staff("张三", kept)));
        merge.findViewById(R.id.bw_btn_center).performClick();
        MineTab.idle();
        MineTab.confirmDialog();
        MineTab.waitStarted(merge);
        UserMergingActivity merging = MineTab.follow(merge, UserMergingActivity.class);
        assertFalse(SettingRoutes.values(Backend.get(), mBookId, "/setting/user", "userName").contains("张三（旧）"));

        MineTab.pressAndFinish(merging, R.id.bw_btn_center);
        MineTab.returnResult(merge, merging);
        MineTab.waitFor(merge::isFinishing);
        MineTab.returnResult(list, merge);
        MineTab.waitSwap(list, "张三", "张三（旧）");
    }

    /**
     * M13: the merging screen, paused for a moment while the merge runs and then refused one check, polls on
     * and still sees the job finish.
     */
    @Test
    public void mergingScreenFollowsTheJobPastAPauseAndARefusedCheck() {
        String jobId = SettingRoutes.keepJob(Backend.get(), "1", 50);
        ActivityController<UserMergingActivity> screen = Robolectric.buildActivity(UserMergingActivity.class,
                UserMergingActivity.newInstance(RuntimeEnvironment.getApplication(), jobId, "张三（旧）")).setup();
        TextView progress = screen.get().findViewById(R.id.tv_progress);
        MineTab.waitFor(() -> "50%".equals(progress.getText().toString()));

        screen.pause().resume();
        Backend.refusing("GET", "/global/job/check", () -> {
            Handler refuse = Backend.get().handler("GET", "/global/job/check");
            AtomicBoolean refused = new AtomicBoolean();
            Backend.get().on("GET", "/global/job/check", c -> {
                refused.set(true);
                return refuse.handle(c);
            });
            MineTab.waitFor(refused::get);
        });
        SettingRoutes.setJobStatus(Backend.get(), jobId, "2");
        MineTab.waitFor(screen.get()::isFinishing);
        assertEquals("2", shadowOf(screen.get()).getResultIntent().getStringExtra("data"));
    }

    /**
     * The checks before a member is added: on the free edition (one user) a member who signs in meets the upgrade
     * prompt; a plain staff record (no sign-in) is added; a second member with the same name is refused.
     */
    @Test
    public void addStaffChecks() {
        StaffListActivity list = openStaffList();
        StaffAddActivity add = addStaff(list, "仓管老周", TestSession.newMobile());
        add.findViewById(R.id.bw_btn_right).performClick();
        MineTab.waitFor(() -> MineTab.texts(MineTab.latestDialog().getWindow().getDecorView()).contains("您的子用户数已经达到最大限制数"));
        assertFalse(add.isFinishing());

        ((SuperMenuItemView) add.findViewById(R.id.miv_can_login)).getRightSwitch().setChecked(false);
        MineTab.pressAndFinish(add, R.id.bw_btn_right);
        MineTab.returnResult(list, add);
        MineTab.waitShows(list, "仓管老周");

        StaffAddActivity again = addStaff(list, "仓管老周", "");
        ((SuperMenuItemView) again.findViewById(R.id.miv_can_login)).getRightSwitch().setChecked(false);
        again.findViewById(R.id.bw_btn_right).performClick();
        String refusal = again.getString(R.string.setting_user_name_exists, "仓管老周");
        MineTab.waitFor(() -> MineTab.texts(MineTab.latestDialog().getWindow().getDecorView()).contains(refusal));
        assertFalse(again.isFinishing());
    }

    private String keepStaff(String name) {
        Map<String, String> fields = new HashMap<>();
        fields.put("userName", name);
        fields.put("canLogin", "0");
        fields.put("status", "1");
        fields.put("isMaster", "0");
        fields.put("uuserId", "-1");
        return SettingRoutes.keep(Backend.get(), mBookId, "/setting/user", fields);
    }

    private static android.widget.CompoundButton rowSwitch(Activity activity, String label) {
        View v = MineTab.findText(activity.getWindow().getDecorView(), label);
        while (!(v instanceof SuperMenuItemView)) {
            v = (View) v.getParent();
        }
        return ((SuperMenuItemView) v).getRightSwitch();
    }

    private StaffListActivity openStaffList() {
        Activity host = MineTab.open();
        return MineTab.click(host, R.id.miv_user_permission, StaffListActivity.class);
    }

    /** Opens the add screen from the list's menu and fills name and mobile (the member signs in). */
    private StaffAddActivity addStaff(StaffListActivity list, String name, String mobile) {
        MineTab.menu(list, R.id.action_add);
        StaffAddActivity add = MineTab.follow(list, StaffAddActivity.class);
        MineTab.edit(add, R.id.miv_staff_name, name);
        MineTab.edit(add, R.id.miv_mobile, mobile);
        return add;
    }
}
