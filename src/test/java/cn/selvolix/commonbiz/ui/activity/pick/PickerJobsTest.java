/*
 * Tests the shared picker screens against the records the backend keeps for the open book. Each
 * test first seeds records through the same presenters the add screens use, blocking on a
 * one-element done flag until the callback fires. It then builds the picker from the Intent its
 * factory returns, waits for the list to leave its loading state, and compares the row texts read
 * by CommonSteps.rows. Finally it taps a row and reads the result Intent the picker finished with.
 * setUp gives every test a new user and book, and the book id scopes the backend records that
 * stored and storedId read, so returned ids are checked against what the backend assigned.
 */
package cn.selvolix.commonbiz.ui.activity.pick;

import static cn.selvolix.commonbiz.CommonSteps.rows;
import static cn.selvolix.commonbiz.CommonSteps.tapRow;
import static cn.selvolix.commonbiz.CommonSteps.waitListLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.CommonSteps;
import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.Department;
import cn.selvolix.commonbiz.bean.PickCurrencyBean;
import cn.selvolix.commonbiz.bean.Project;
import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.bean.TagsBean;
import cn.selvolix.commonbiz.contract.PickCurrencyContract;
import cn.selvolix.commonbiz.support.helper.CurrencyHelper;
import cn.selvolix.commonbiz.ui.activity.pick.lable.LableAddEditActivity;
import cn.selvolix.commonbiz.ui.fragment.pick.PickPayeesFragment;
import cn.selvolix.commonbiz.view.popup.PickPayeesGroupPopupView;
import cn.selvolix.commonbiz.widget.cn.Contact;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.module_setting.bean.CategoryBean;
import cn.selvolix.module_setting.contract.CategoryAddEditContract;
import cn.selvolix.module_setting.contract.CustomerAddEditContract;
import cn.selvolix.module_setting.contract.CustomerGroupAddEditContract;
import cn.selvolix.module_setting.contract.DeptAddEditContract;
import cn.selvolix.module_setting.contract.ProjectAddEditContract;
import cn.selvolix.module_setting.contract.user.UserAddContract;
import cn.selvolix.module_tally.contract.AccountAddContract;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.PickerRoutes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The shared pickers, each opened with the Intent its real callers build: the list shows what the
 * stand-in backend keeps for the open book and the tapped item goes back to the caller as the
 * picker's result.
 */
@RunWith(AppTestRunner.class)
public class PickerJobsTest {

    /**
     * Context handed to every presenter and Intent factory below.
     */
    private Application mApp;
    /**
     * Set anew in setUp; its id builds scope(), the key under which the backend keeps this book's
     * records.
     */
    private BookInfo mBook;

    /**
     * Runs before each test, so no test sees records seeded by another.
     */
    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        mBook = CommonSteps.signInWithOpenBook();
    }

    @Test
    public void accountPickerListsCashAndPayableAccountsAndReturnsTheTappedOne() {
        // Four accounts go in, but the expected rows hold only three of them; "现结" and "挂账" are
        // not seeded here, and the type-64 account "应收账款" must not show for the "304" argument.
        addAccount("现金", 1);
        addAccount("银行卡", 2);
        addAccount("应付账款", 256);
        addAccount("应收账款", 64);

        // the purchase screen (StockCommonAddEditActivity, bizType 304) picks its paying account so
        Activity picker = open(PickAccountActivity.newIndexIntent(mApp, "304"));
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // Compares exact order and count, so a missing or extra row fails here.
        assertEquals(Arrays.asList("现结", "现金", "银行卡", "挂账", "应付账款"), rows(list));

        tapRow(list, "银行卡");
        // result fails unless the tap finished the picker with RESULT_OK.
        Account chosen = (Account) result(picker).getSerializableExtra("data");
        assertEquals("银行卡", chosen.getSubjectName());
        // The id must be the one the backend assigned, looked up by name, not merely a matching
        // name.
        assertEquals(storedId("/account/account", "subjectName", "银行卡", "subjectId"), chosen.getSubjectId());
    }

    @Test
    public void categoryPickerOpensAParentAndReturnsTheTappedSubCategory() {
        // The first category must be stored before the second line runs, since its backend id
        // becomes the second one's pid; storedId throws if it is not there yet.
        addCategory("办公费", 4, "");
        addCategory("文具", 4, storedId("/setting/category", "subjectName", "办公费", "subjectId"));
        addCategory("差旅费", 4, "");
        addCategory("销售收入", 3, "");

        // the document screens (BaseStockAddEditActivity) pick an expense category so
        Activity picker = open(PickCategoryActivity.newIndexIntent(mApp, 4));
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // Only top-level rows of type 4 appear: the child "文具" and the type-3 "销售收入" are both
        // absent.
        assertEquals(Arrays.asList("办公费", "差旅费"), rows(list));

        // a parent with sub-categories opens instead of being picked
        tapRow(list, "办公费");
        // Tapping a parent that has children keeps the picker open and expands the list in place,
        // with the child listed right after its parent.
        assertFalse(picker.isFinishing());
        assertEquals(Arrays.asList("办公费", "文具", "差旅费"), rows(list));

        tapRow(list, "文具");
        Category chosen = (Category) result(picker).getSerializableExtra("data");
        assertEquals("文具", chosen.getSubjectName());
        assertEquals(storedId("/setting/category", "subjectName", "文具", "subjectId"), chosen.getSubjectId());
    }

    @Test
    public void payeePickerShowsCustomersVendorsAndStaffOnTheirTabsAndReturnsTheTappedOne() {
        // The group goes in first because the first customer is linked to it by the group's stored
        // id; the other two pass "" so addCustomer leaves the group key out.
        addGroup("批发");
        addCustomer("甲公司", "1", storedId("/setting/customerGroup", "groupName", "批发", "customerGroupId"));
        addCustomer("乙供应商", "2", "");
        addCustomer("丙商行", "3", "");

        // an expense entry (BaseTigerAddEditActivity, bizType 201) opens on the vendor tab
        PickPayeesActivity picker = (PickPayeesActivity) open(PickPayeesActivity.newIndexIntent(mApp, "201"));
        // With bizType "201" the pager opens on page 1, the tab holding payee type "2".
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) picker.findViewById(R.id.view_pager)).getCurrentItem());
        RecyclerView vendors = payeeList(picker, "2");
        assertEquals(Arrays.asList("乙供应商", "丙商行"), rows(vendors));
        // "丙商行", stored with type "3", is expected on both the type "1" and the type "2" tabs.
        assertEquals(Arrays.asList("甲公司", "丙商行"), rows(payeeList(picker, "1")));
        // Tab "4" must hold exactly one row although this test seeds no payee of that type.
        assertEquals(1, rows(payeeList(picker, "4")).size());

        // the group button of a tab narrows it to one customer group
        View customerTab = payeeTab(picker, "1");
        RecyclerView customers = customerTab.findViewById(R.id.recycler_view);
        customerTab.findViewById(R.id.tv_group).performClick();
        // The group popup is found by its class anywhere in the activity's decor view, then waited
        // on like any list.
        PickPayeesGroupPopupView popup = find(picker.getWindow().getDecorView(), PickPayeesGroupPopupView.class);
        waitListLoaded(popup);
        RecyclerView groups = popup.findViewById(R.id.recycler_view);
        // Only "批发" is seeded here; the first two rows are expected without being seeded by this
        // test.
        assertEquals(Arrays.asList("全部分组", "常用", "批发"), rows(groups));
        tapRow(groups, "批发");
        // Picking a group reloads the customer tab, so its rows are read only after that load
        // ends.
        waitListLoaded(customerTab);
        assertEquals("批发", ((TextView) customerTab.findViewById(R.id.tv_group)).getText().toString());
        assertEquals(Collections.singletonList("甲公司"), rows(customers));

        // The vendor list fetched earlier is still attached, so a tap there finishes the picker
        // even after the group popup was used.
        tapRow(vendors, "乙供应商");
        Customer chosen = (Customer) result(picker).getSerializableExtra("data");
        assertEquals("乙供应商", chosen.getPayeeName());
        assertEquals(storedId("/setting/customer", "customerName", "乙供应商", "customerId"), chosen.getPayeeId());
    }

    @Test
    public void projectStaffAndDepartmentPickersListTheBooksOwnAndReturnTheTappedOne() {
        addProject("装修工程");
        addProject("年度审计");
        addDepartment("销售部");
        addDepartment("财务部");
        addStaff("张三");

        // the entry screens (BaseTigerAddEditActivity) open them with a "不选择" row on top
        Activity projects = open(PickProjectActivity.newIndexIntent(mApp, 1));
        RecyclerView list = projects.findViewById(R.id.recycler_view);
        // With argument 1 each of these pickers puts a "不选择" row first, ahead of the stored
        // records.
        assertEquals(Arrays.asList("不选择", "装修工程", "年度审计"), rows(list));
        tapRow(list, "年度审计");
        assertEquals("年度审计", ((Project) result(projects).getSerializableExtra("data")).getProjectName());

        Activity departments = open(PickDepartmentActivity.newIndexIntent(mApp, 1));
        list = departments.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("不选择", "销售部", "财务部"), rows(list));
        tapRow(list, "销售部");
        Department dept = (Department) result(departments).getSerializableExtra("data");
        // Checks the returned department's id against the backend record rather than its name.
        assertEquals(storedId("/setting/dept", "deptName", "销售部", "deptId"), dept.getDeptId());

        Activity staff = open(PickStaffActivity.newIndexIntent(mApp, 1));
        list = staff.findViewById(R.id.recycler_view);
        // The staff list is checked by containment and size, not order: three rows means "不选择",
        // "张三" and one more row this test does not add.
        List<String> names = rows(list);
        assertEquals("不选择", names.get(0));
        assertTrue(names.toString(), names.contains("张三"));
        assertEquals(3, names.size());
        tapRow(list, "张三");
        assertEquals("张三", ((Staff) result(staff).getSerializableExtra("data")).getUserName());
    }

    @Test
    public void labelPickerAddsAndEditsLabelsAndReturnsTheCheckedOnes() {
        // an entry screen (BaseTigerAddEditActivity) or the tag editor opens it with the tags it has
        Activity picker = open(PickLabelActivity.newIndexIntent(mApp, new ArrayList<TagsBean>()));
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        assertEquals(Collections.emptyList(), rows(list));

        // The add button starts the label screen for a result; saveLabel drives that screen and
        // expects an empty name field.
        picker.findViewById(R.id.atv_add).performClick();
        saveLabel(picker, "", "加急");
        assertEquals(Collections.singletonList("加急"), rows(list));

        // the pen of a row opens the edit/delete menu
        CommonSteps.layout(list);
        list.getChildAt(0).findViewById(R.id.iv_pen).performClick();
        // The pen shows its menu in a dialog; "编辑" starts the label screen again, which saveLabel
        // expects prefilled with the old name.
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        tapRow(menu, "编辑");
        saveLabel(picker, "加急", "特急");
        assertEquals(Collections.singletonList("特急"), rows(list));
        // Besides the row text, the rename must reach the backend's stored record.
        assertEquals("特急", stored("/common/tag").get(0).get("tagName").getAsString());

        // The row is tapped to check it; the picker returns through bw_btn_center, and the checked
        // tags arrive under "isPickedList".
        tapRow(list, "特急");
        picker.findViewById(R.id.bw_btn_center).performClick();
        // Unchecked cast: the extra comes back as a Serializable.
        List<TagsBean> picked = (List<TagsBean>) result(picker).getSerializableExtra("isPickedList");
        assertEquals(1, picked.size());
        assertEquals("特急", picked.get(0).getTagName());
        assertEquals(storedId("/common/tag", "tagName", "特急", "tagId"), picked.get(0).getTagId());
    }

    @Test
    public void currencyPickerListsEveryCurrencyTheAppKnowsAndReturnsTheTappedOne() {
        seedCurrency("1", "人民币", "CNY", "¥");
        seedCurrency("2", "美元", "USD", "$");
        seedCurrency("4", "港币", "HKD", "HK$");
        // the currencies the app loads at start-up (SplashContract) are the server's list
        final boolean[] loaded = new boolean[1];
        // Loads the server's currency list into CurrencyHelper the way start-up does; both
        // callbacks set the flag so a failed load still ends the wait.
        PickCurrencyContract.P2 all = new PickCurrencyContract.P2();
        all.setCallBack(new PickCurrencyContract.P2.CallBack() {
            @Override
            public void onSuccess() {
                loaded[0] = true;
            }

            @Override
            public void onFail() {
                loaded[0] = true;
            }
        });
        all.loadData(2);
        Wait.until(() -> loaded[0]);
        List<String> known = new ArrayList<>();
        // The expected codes are whatever CurrencyHelper now holds, which may be more than the
        // three seeded above.
        for (PickCurrencyBean.ListBean c : CurrencyHelper.getInstance().getCurrencyMap().values()) {
            known.add(c.getCode());
        }

        // the add-book screen (BookAddActivity) picks the book's currency so
        Activity picker = open(PickCurrencyActivity.newIndexIntent(mApp));
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        List<String> shown = new ArrayList<>();
        // Each row joins its texts with "|" and the part after the first "|" is compared with the
        // codes; for a row "A|USD", indexOf gives 1 and substring(2) gives "USD", while a row with
        // no "|" is kept whole since indexOf returns -1.
        for (String row : rows(list)) {
            shown.add(row.substring(row.indexOf('|') + 1));
        }
        // Both lists are sorted because the map's order and the list's row order need not match.
        Collections.sort(shown);
        Collections.sort(known);
        assertEquals(known, shown);

        tapRow(list, "美元");
        Contact chosen = (Contact) result(picker).getSerializableExtra("data");
        assertEquals("USD", chosen.code);
        // The id is the one this test seeded for "USD", so the picker hands back the server's own
        // id.
        assertEquals("2", chosen.currencyId);
    }

    // ---- steps ----

    private Activity open(Intent intent) {
        // setup() runs the activity through create, start and resume; waitListLoaded then fails if
        // the screen has no loading_layout.
        Activity activity = (Activity) Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        waitListLoaded(activity);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // A component naming no class fails the test as an AssertionError instead of a checked
            // exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The picker finished with RESULT_OK; its result Intent. */
    private static Intent result(Activity picker) {
        // Checks that the picker is finishing, its result code and a non-null result Intent, in
        // that order, so the first message tells which step failed.
        assertTrue("the picker is still open", picker.isFinishing());
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertNotNull(shadow.getResultIntent());
        return shadow.getResultIntent();
    }

    private static RecyclerView payeeList(PickPayeesActivity picker, String payeeType) {
        return payeeTab(picker, payeeType).findViewById(R.id.recycler_view);
    }

    /** The page of the payee type's tab, its list loaded. */
    private static View payeeTab(PickPayeesActivity picker, String payeeType) {
        // Picks the payee fragment whose "payeeType" argument matches and waits for its own list
        // to load before returning its view.
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof PickPayeesFragment && payeeType.equals(f.getArguments().getString("payeeType"))) {
                waitListLoaded(f.getView());
                return f.getView();
            }
        }
        // Reached when no fragment of the pager carries the requested payee type.
        throw new AssertionError("no tab of payee type " + payeeType);
    }

    /** The first view of {@code type} under {@code root}. */
    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search: the root is checked before its children, and the first match in
        // child order wins.
        T found = findOrNull(root, type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " shown");
        }
        return found;
    }

    private static <T extends View> T findOrNull(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findOrNull(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Fills the label screen the picker opened and hands its result back to the picker. */
    private static void saveLabel(Activity picker, String oldName, String name) {
        // Takes the next activity the picker started for a result; each call consumes one, so
        // every add or edit needs its own saveLabel.
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(LableAddEditActivity.class.getName(), started.intent.getComponent().getClassName());
        // The started label screen is not launched on its own here, so it is built from the
        // picker's own Intent to get the same extras.
        LableAddEditActivity screen = Robolectric.buildActivity(LableAddEditActivity.class, started.intent).setup().get();
        EditText name2 = screen.findViewById(R.id.et_name);
        // An add passes "" and an edit passes the current name, checking what the screen
        // prefilled.
        assertEquals(oldName, name2.getText().toString());
        name2.setText(name);
        screen.findViewById(R.id.bw_btn_center).performClick();
        // Saving posts to the backend; the result code and Intent are read only after the screen
        // finishes.
        Wait.until(screen::isFinishing);
        // Hands the screen's result back to the picker as if it had returned, then waits for the
        // picker's list to reload.
        shadowOf(picker).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        waitListLoaded(picker);
    }

    private String scope() {
        return "book:" + mBook.getBookId();
    }

    /** The id the backend gave the record of {@code collection} whose {@code field} is {@code value}. */
    private String storedId(String collection, String field, String value, String idField) {
        // Records lacking the field are skipped and the first record whose field matches gives the
        // id.
        for (JsonObject o : stored(collection)) {
            if (o.has(field) && value.equals(o.get(field).getAsString())) {
                return o.get(idField).getAsString();
            }
        }
        throw new AssertionError("the backend keeps no " + value + " under " + collection);
    }

    /** The records the backend keeps for the open book under {@code collection}, as JSON. */
    private List<JsonObject> stored(String collection) {
        List<JsonObject> records = new ArrayList<>();
        // under the backend's lock: a late request may be writing the same records
        synchronized (Backend.get()) {
            // Each stored object is turned into text and parsed, so this depends on its toString
            // giving a JSON object.
            for (Object o : (List<?>) Backend.get().store().all(scope(), collection)) {
                records.add(JsonParser.parseString(o.toString()).getAsJsonObject());
            }
        }
        return records;
    }

    // ---- seeding, the way the app's add screens post ----

    private void addAccount(String name, int subjectType) {
        // Only the success callback sets the flag, so the wait below ends once the account is
        // stored.
        final boolean[] done = new boolean[1];
        AccountAddContract.P p = new AccountAddContract.P();
        p.attachView(mApp, () -> done[0] = true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("subjectName", name);
        params.put("subjectType", subjectType);
        params.put("remark", "");
        params.put("isUse", "1");
        params.put("authScope", "0");
        // the account screen always sends at least one currency
        JsonObject beg = new JsonObject();
        // A single balance row for currency id "1", starting at zero.
        beg.addProperty("currencyId", "1");
        beg.addProperty("initBalance", 0);
        JsonArray begs = new JsonArray();
        begs.add(beg);
        params.put("accountBegs", begs);
        p.add(params);
        Wait.until(() -> done[0]);
    }

    private void addCategory(String name, int categoryType, String pid) {
        final boolean[] done = new boolean[1];
        CategoryAddEditContract.P p = new CategoryAddEditContract.P();
        p.attachView(mApp, new CategoryAddEditContract.View() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onRetrieveSuccess(CategoryBean response) {
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("subjectName", name);
        params.put("subjectCate", categoryType);
        // An empty pid makes a top-level category; a stored category id makes it that category's
        // child.
        params.put("pid", pid);
        p.create(params);
        Wait.until(() -> done[0]);
    }

    private void addCustomer(String name, String customerType, String groupIds) {
        final boolean[] done = new boolean[1];
        CustomerAddEditContract.P p = new CustomerAddEditContract.P();
        p.attachView(mApp, () -> done[0] = true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("customerName", name);
        params.put("customerType", customerType);
        // An empty id leaves the key out rather than sending an empty group list.
        if (!groupIds.isEmpty()) {
            params.put("customerGroupIds", groupIds);
        }
        params.put("isCommon", "0");
        params.put("authScope", "0");
        p.create(params);
        Wait.until(() -> done[0]);
    }

    private void addGroup(String name) {
        final boolean[] done = new boolean[1];
        CustomerGroupAddEditContract.P p = new CustomerGroupAddEditContract.P();
        p.attachView(mApp, () -> done[0] = true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupName", name);
        p.create(params);
        Wait.until(() -> done[0]);
    }

    private void addProject(String name) {
        final boolean[] done = new boolean[1];
        ProjectAddEditContract.P p = new ProjectAddEditContract.P();
        p.attachView(mApp, () -> done[0] = true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("projectName", name);
        params.put("isCommon", "0");
        p.create(params);
        Wait.until(() -> done[0]);
    }

    private void addDepartment(String name) {
        final boolean[] done = new boolean[1];
        DeptAddEditContract.P p = new DeptAddEditContract.P();
        p.attachView(mApp, () -> done[0] = true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deptName", name);
        params.put("authScope", "0");
        p.create(params);
        Wait.until(() -> done[0]);
    }

    private void addStaff(String name) {
        final boolean[] done = new boolean[1];
        UserAddContract.P p = new UserAddContract.P();
        p.attachView(mApp, new UserAddContract.View() {
            @Override
            public void onCreateSuccess(Staff response) {
                done[0] = true;
            }

            @Override
            public void onError() {
                done[0] = true;
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", name);
        params.put("mobile", "");
        params.put("corpEmail", "");
        params.put("remark", "");
        params.put("canLogin", "0");
        p.create(params);
        Wait.until(() -> done[0]);
    }

    /** The currencies the server knows are its reference data; no screen creates them. */
    private static void seedCurrency(String id, String name, String code, String symbol) {
        // Written straight into the backend through PickerRoutes, with no presenter and no book
        // scope from this class.
        PickerRoutes.addCurrency(Backend.get(), id, name, code, symbol);
    }
}
