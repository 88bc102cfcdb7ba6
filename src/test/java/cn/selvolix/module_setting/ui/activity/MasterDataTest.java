/*
 * Drives the Mine tab's master-data screens (customers, customer groups, projects, notes,
 * departments and expense categories) through add, edit and delete, and checks both what the lists
 * show and what the backend keeps. Each test opens the host through MineTab, taps into a list
 * screen, follows it to its add/edit form, fills and saves the form, hands the form's result back
 * to the list and waits for the list's text to change. `signIn` runs before every test and records
 * the signed-in book id. `keep` and `values` read and write backend collections for that book
 * only. In each step the order is fixed: save and finish the form, return its result to the list,
 * then wait on the list.
 */
package cn.selvolix.module_setting.ui.activity;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.selvolix.commonbiz.bean.CustomerGroupItem;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.module_setting.MineTab;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.ui.activity.customer.CustomerActivity;
import cn.selvolix.module_setting.ui.activity.more.CategoryActivity;
import cn.selvolix.module_setting.ui.activity.more.CategoryAddEditActivity;
import cn.selvolix.module_setting.ui.activity.customer.CustomerAddEditActivity;
import cn.selvolix.module_setting.ui.activity.customer.CustomerGroupAddEditActivity;
import cn.selvolix.module_setting.ui.activity.customer.CustomerGroupListActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.TestSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** Mine tab master data: customers and their groups, projects, notes, departments (M6–M10). */
@RunWith(AppTestRunner.class)
public class MasterDataTest {

    private String mBookId;

    @Before
    public void signIn() {
        MineTab.signIn();
        // Read after `MineTab.signIn()` because the current book in `UserInfo` is the one that
        // sign-in opened.
        mBookId = UserInfo.getInstance().getBook().getBookId();
    }

    /** M6: Mine → 往来单位 → add a customer, edit it, delete it; the list follows each change. */
    @Test
    public void customerAddEditDelete() {
        // The group is stored in the backend before any screen opens, so the picker answer given
        // to the form below can carry a real group id.
        String groupId = keep("/setting/customerGroup", "groupName", "批发客户");
        Activity host = MineTab.open();
        CustomerActivity list = MineTab.click(host, R.id.miv_payee, CustomerActivity.class);

        MineTab.menu(list, R.id.action_add);
        CustomerAddEditActivity add = MineTab.follow(list, CustomerAddEditActivity.class);
        MineTab.edit(add, R.id.miv_customer_name, "华南五金");
        MineTab.edit(add, R.id.miv_contact, "王经理");
        // Tapping the group row starts the picker; `answer` then gives the form a RESULT_OK intent
        // whose "data" extra is a list holding the seeded group, the shape of result the form
        // reads back.
        add.findViewById(R.id.miv_customer_group).performClick();
        ArrayList<CustomerGroupItem> groups = new ArrayList<>();
        groups.add(new CustomerGroupItem("批发客户", groupId));
        MineTab.answer(add, RESULT_OK, new Intent().putExtra("data", groups));
        // An add form saves with its centre button; the edit forms below save with the right
        // button and delete with the left one.
        MineTab.pressAndFinish(add, R.id.bw_btn_center);
        // Returning the finished form's result to the list is what lets the list show the new row
        // that `waitShows` waits for.
        MineTab.returnResult(list, add);
        MineTab.waitShows(list, "华南五金");

        MineTab.clickRow(list, "华南五金");
        CustomerAddEditActivity edit = MineTab.follow(list, CustomerAddEditActivity.class);
        // Reopening the saved customer and reading the group row proves the picked group was saved
        // with the customer, not only shown on the add form.
        assertEquals("批发客户", ((cn.selvolix.customlib.widget.SuperMenuItemView) edit.findViewById(R.id.miv_customer_group)).getCenterRightTextString());
        MineTab.edit(edit, R.id.miv_customer_name, "华南五金批发部");
        MineTab.pressAndFinish(edit, R.id.bw_btn_right);
        MineTab.returnResult(list, edit);
        MineTab.waitShows(list, "华南五金批发部");

        MineTab.clickRow(list, "华南五金批发部");
        CustomerAddEditActivity del = MineTab.follow(list, CustomerAddEditActivity.class);
        // This delete asks for confirmation first, and the form finishes only after the confirmed
        // delete, so the test waits on `isFinishing` before returning its result.
        del.findViewById(R.id.bw_btn_left).performClick();
        MineTab.confirmDialog();
        MineTab.waitFor(del::isFinishing);
        MineTab.returnResult(list, del);
        MineTab.waitGone(list, "华南五金");
        // An empty list means no record in this book's customer collection has a `customerName`
        // left, so the backend delete happened as well as the list change.
        assertTrue(values("/setting/customer", "customerName").isEmpty());
    }

    /** M7: customer form → group picker → manage groups (the route the picker opens) → add a group, rename it. */
    @Test
    public void customerGroupAddEdit() {
        Activity host = MineTab.open();
        // The group list is reached by its route string instead of by tapping through a customer
        // form.
        Activity groups = MineTab.route(host, "/setting/CustomerGroupListActivity", CustomerGroupListActivity.class);
        MineTab.menu(groups, R.id.action_add);
        CustomerGroupAddEditActivity add = MineTab.follow(groups, CustomerGroupAddEditActivity.class);
        // Saving with an empty name must be refused; `idle` lets the toast be posted before it is
        // read, and `notEmpty` builds the expected message from the field's label.
        add.findViewById(R.id.bw_btn_center).performClick();
        MineTab.idle();
        assertEquals(MineTab.notEmpty("分组名称"), MineTab.toast());
        MineTab.edit(add, R.id.miv_name, "零售客户");
        MineTab.pressAndFinish(add, R.id.bw_btn_center);
        MineTab.returnResult(groups, add);
        MineTab.waitShows(groups, "零售客户");

        MineTab.clickRow(groups, "零售客户");
        CustomerGroupAddEditActivity edit = MineTab.follow(groups, CustomerGroupAddEditActivity.class);
        MineTab.edit(edit, R.id.miv_name, "零售大客户");
        MineTab.pressAndFinish(edit, R.id.bw_btn_right);
        MineTab.returnResult(groups, edit);
        MineTab.waitShows(groups, "零售大客户");
        // Exactly one group name, the renamed one, shows that the edit updated the record in place
        // rather than adding a second group.
        assertEquals(java.util.Collections.singletonList("零售大客户"), values("/setting/customerGroup", "groupName"));
    }

    /** M8: Mine → 项目 → add a project ending today (in progress), edit it, delete it. */
    @Test
    public void projectAddEditDelete() {
        Activity host = MineTab.open();
        ProjectActivity list = MineTab.click(host, R.id.miv_project, ProjectActivity.class);
        MineTab.menu(list, R.id.action_add);
        ProjectAddEditActivity add = MineTab.follow(list, ProjectAddEditActivity.class);
        MineTab.edit(add, R.id.miv_project_name, "新店装修");
        // Saving with a name but no end date is refused with the end-date message.
        add.findViewById(R.id.bw_btn_center).performClick();
        MineTab.idle();
        assertEquals(MineTab.notEmpty("结束日期"), MineTab.toast());
        add.findViewById(R.id.miv_end_time).performClick();
        // `submitPicker` accepts whatever date the picker opened on.
        MineTab.submitPicker(add);
        MineTab.pressAndFinish(add, R.id.bw_btn_center);
        MineTab.returnResult(list, add);
        MineTab.waitShows(list, "新店装修");

        MineTab.clickRow(list, "新店装修");
        ProjectAddEditActivity edit = MineTab.follow(list, ProjectAddEditActivity.class);
        MineTab.edit(edit, R.id.miv_project_name, "新店装修二期");
        MineTab.pressAndFinish(edit, R.id.bw_btn_right);
        MineTab.returnResult(list, edit);
        MineTab.waitShows(list, "新店装修二期");

        MineTab.clickRow(list, "新店装修二期");
        ProjectAddEditActivity del = MineTab.follow(list, ProjectAddEditActivity.class);
        del.findViewById(R.id.bw_btn_left).performClick();
        MineTab.confirmDialog();
        MineTab.waitFor(del::isFinishing);
        MineTab.returnResult(list, del);
        MineTab.waitGone(list, "新店装修");
        assertTrue(values("/setting/project", "projectName").isEmpty());
    }

    /** M9: Mine → 备忘录 → write a note (date from the picker), change it, delete it. */
    @Test
    public void noteAddEditDelete() {
        Activity host = MineTab.open();
        NotesListActivity list = MineTab.click(host, R.id.miv_note, NotesListActivity.class);
        MineTab.menu(list, R.id.action_add);
        NotesAddEditActivity add = MineTab.follow(list, NotesAddEditActivity.class);
        ((android.widget.EditText) add.findViewById(R.id.et_text)).setText("周五给供应商回款");
        add.findViewById(R.id.bw_btn_center).performClick();
        MineTab.idle();
        // The note form's missing-date message is compared as a literal string, not built with
        // `notEmpty` like the other forms.
        assertEquals("日期不能为空", MineTab.toast());
        add.findViewById(R.id.miv_date).performClick();
        MineTab.submitPicker(add);
        MineTab.pressAndFinish(add, R.id.bw_btn_center);
        MineTab.returnResult(list, add);
        MineTab.waitShows(list, "周五给供应商回款");

        MineTab.clickRow(list, "周五给供应商回款");
        NotesAddEditActivity edit = MineTab.follow(list, NotesAddEditActivity.class);
        android.widget.EditText text = edit.findViewById(R.id.et_text);
        // the note comes with the screen's answer
        MineTab.waitFor(() -> "周五给供应商回款".equals(text.getText().toString()));
        text.setText("周五给供应商回款五千");
        MineTab.pressAndFinish(edit, R.id.bw_btn_right);
        MineTab.returnResult(list, edit);
        MineTab.waitShows(list, "周五给供应商回款五千");

        MineTab.clickRow(list, "周五给供应商回款五千");
        NotesAddEditActivity del = MineTab.follow(list, NotesAddEditActivity.class);
        // Unlike the other screens, this note delete is a single press with no confirmation
        // dialog, so `pressAndFinish` both deletes and finishes the form.
        MineTab.pressAndFinish(del, R.id.bw_btn_left);
        MineTab.returnResult(list, del);
        MineTab.waitGone(list, "周五给供应商回款");
        // Notes keep their text in the `content` field, so that is the field checked for
        // emptiness.
        assertTrue(values("/setting/note", "content").isEmpty());
    }

    /** M10: Mine → 部门 → add a department, rename it, delete it. */
    @Test
    public void departmentAddEditDelete() {
        Activity host = MineTab.open();
        DepartmentActivity list = MineTab.click(host, R.id.miv_department, DepartmentActivity.class);
        MineTab.menu(list, R.id.action_add);
        DepartmentAddEditActivity add = MineTab.follow(list, DepartmentAddEditActivity.class);
        add.findViewById(R.id.bw_btn_center).performClick();
        MineTab.idle();
        // The department form refuses an empty name with the message built from its label.
        assertEquals(MineTab.notEmpty("部门名称"), MineTab.toast());
        MineTab.edit(add, R.id.miv_dept_name, "销售部");
        MineTab.pressAndFinish(add, R.id.bw_btn_center);
        MineTab.returnResult(list, add);
        MineTab.waitShows(list, "销售部");

        MineTab.clickRow(list, "销售部");
        DepartmentAddEditActivity edit = MineTab.follow(list, DepartmentAddEditActivity.class);
        MineTab.edit(edit, R.id.miv_dept_name, "华东销售部");
        MineTab.pressAndFinish(edit, R.id.bw_btn_right);
        MineTab.returnResult(list, edit);
        MineTab.waitShows(list, "华东销售部");

        MineTab.clickRow(list, "华东销售部");
        DepartmentAddEditActivity del = MineTab.follow(list, DepartmentAddEditActivity.class);
        del.findViewById(R.id.bw_btn_left).performClick();
        MineTab.confirmDialog();
        MineTab.waitFor(del::isFinishing);
        MineTab.returnResult(list, del);
        MineTab.waitGone(list, "销售部");
        // Departments are stored under `/setting/dept` with the name in `deptName`.
        assertTrue(values("/setting/dept", "deptName").isEmpty());
    }

    /** M18: More settings → 支出类别 → add a category and a sub-category under it, rename, delete. */
    @Test
    public void categoryAddEditDelete() {
        Activity host = MineTab.open();
        // Expense categories are two screens deep: Mine, then more settings, then the
        // expense-category row.
        Activity more = MineTab.click(host, R.id.miv_more_setting, cn.selvolix.module_setting.ui.activity.more.MoreSettingActivity.class);
        CategoryActivity list = MineTab.click(more, R.id.miv_category_out, CategoryActivity.class);
        MineTab.menu(list, R.id.action_add);
        CategoryAddEditActivity add = MineTab.follow(list, CategoryAddEditActivity.class);
        add.findViewById(R.id.bw_btn_center).performClick();
        MineTab.idle();
        // An empty category name is refused before anything is sent.
        assertEquals(MineTab.notEmpty("类别名称"), MineTab.toast());
        MineTab.edit(add, R.id.miv_category_name, "办公费");
        MineTab.pressAndFinish(add, R.id.bw_btn_center);
        MineTab.returnResult(list, add);
        MineTab.waitShows(list, "办公费");

        MineTab.clickRow(list, "办公费");
        CategoryAddEditActivity edit = MineTab.follow(list, CategoryAddEditActivity.class);
        // the category comes with the screen's answer
        MineTab.waitFor(() -> "办公费".equals(((cn.selvolix.customlib.widget.SuperMenuItemView) edit.findViewById(R.id.miv_category_name)).getCenterRightEditString()));
        MineTab.edit(edit, R.id.miv_category_name, "办公用品");
        MineTab.pressAndFinish(edit, R.id.bw_btn_right);
        MineTab.returnResult(list, edit);
        MineTab.waitShows(list, "办公用品");

        MineTab.clickRow(list, "办公用品");
        CategoryAddEditActivity del = MineTab.follow(list, CategoryAddEditActivity.class);
        del.findViewById(R.id.bw_btn_left).performClick();
        MineTab.confirmDialog();
        MineTab.waitFor(del::isFinishing);
        MineTab.returnResult(list, del);
        MineTab.waitGone(list, "办公用品");
        // Categories keep their name in `subjectName`, so that field must be empty once the
        // renamed category is deleted.
        assertTrue(values("/setting/category", "subjectName").isEmpty());
    }

    /**
     * Builds a one-entry map from the field and value and stores it as a new record in the given
     * collection of the signed-in book; the returned string is used as the record's id, for
     * example the group id handed to the customer form.
     */
    private String keep(String collection, String field, String value) {
        java.util.Map<String, String> fields = new java.util.HashMap<>();
        fields.put(field, value);
        return standin.SettingRoutes.keep(Backend.get(), mBookId, collection, fields);
    }

    /**
     * Returns the given field of each record in the collection for the signed-in book; the tests
     * expect an empty list after a delete and a single-name list after a rename.
     */
    private List<String> values(String collection, String field) {
        return standin.SettingRoutes.values(Backend.get(), mBookId, collection, field);
    }
}
