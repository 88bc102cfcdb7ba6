/*
 * Extends the date search form with customer, project, department and staff rows plus an editable
 * remark. Tapping a picker row opens a pick activity under its own request code, and
 * onActivityResult stores the returned object in the shared mItemSearchBean and shows its name on
 * the row. initData repaints the rows from the bean when the view is built. After the parent
 * classes have filled the date keys, intoSubmit writes payeeId, projectId, deptId, userId and
 * remark into the bean's params map. Clicks and results this class does not handle fall through to
 * BaseDateSearchFragment.
 */
package cn.selvolix.commonbiz.ui.fragment.search.base;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.Department;
import cn.selvolix.commonbiz.bean.Project;
import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.ui.activity.pick.PickDepartmentActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickPayeesActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickProjectActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickStaffActivity;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 列表界面的基础信息
 */
public class BaseCommonListSearchFragment extends BaseDateSearchFragment implements View.OnClickListener {


    /**
     * Row views are looked up in initView and stay null when the layout lacks that id; only the
     * remark row is typed into rather than picked.
     */
    protected SuperMenuItemView mivCustomer;
    protected SuperMenuItemView mivProject;
    protected SuperMenuItemView mivDepartment;
    protected SuperMenuItemView mivStaff;
    protected SuperMenuItemView mivRemark;

    @Override
    protected void initView(View view) {
        // The parent runs first, so the date row and the submit button are wired before these
        // rows.
        super.initView(view);

        mivCustomer = (SuperMenuItemView) view.findViewById(R.id.miv_customer);
        if (null != mivCustomer)
            mivCustomer.setOnClickListener(this);

        mivProject = (SuperMenuItemView) view.findViewById(R.id.miv_project);
        if (null != mivProject)
            mivProject.setOnClickListener(this);

        mivDepartment = (SuperMenuItemView) view.findViewById(R.id.miv_department);
        if (null != mivDepartment)
            mivDepartment.setOnClickListener(this);
        mivStaff = (SuperMenuItemView) view.findViewById(R.id.miv_staff);
        if (null != mivStaff)
            mivStaff.setOnClickListener(this);

        // The remark row gets no click listener; its text is typed in place and read back in
        // intoSubmit.
        mivRemark = (SuperMenuItemView) view.findViewById(R.id.miv_remark);
    }

    @Override
    protected void initData() {
        // The parent shows the date range first. The bean is then read for any selections passed
        // in through the arguments, so reopening the form shows the previous filter.
        super.initData();

        if (null != mItemSearchBean.getCustomer()) {
            mivCustomer.setCenterRightTextString(mItemSearchBean.getCustomer().getPayeeName());
        }

        if (null != mItemSearchBean.getProject()) {
            mivProject.setCenterRightTextString(mItemSearchBean.getProject().getProjectName());
        }


        if (null != mItemSearchBean.getDepartment()) {
            mivDepartment.setCenterRightTextString(mItemSearchBean.getDepartment().getDeptName());
        }

        if (null != mItemSearchBean.getStaff()) {
            mivStaff.setCenterRightTextString(mItemSearchBean.getStaff().getUserName());
        }

        if (null != mivRemark) {
            mivRemark.setCenterRightEditString(mItemSearchBean.getRemark());
        }


    }

    @Override
    protected void intoSubmit() {
        // The parent chain leaves params as a non-null map already holding dateFrom and dateTo, so
        // the puts below can add to it directly.
        super.intoSubmit();

        // 参数
        HashMap<String, Object> params = mItemSearchBean.getParams();


        // 客户
        if (null != mItemSearchBean.getCustomer()) {
            params.put("payeeId", mItemSearchBean.getCustomer().getPayeeId());
        } else {
            // An unset selection is sent as an empty string rather than left out, so a value from
            // an earlier submit in the same map is overwritten.
            params.put("payeeId", "");
        }

        // 项目
        if (null != mItemSearchBean.getProject()) {
            params.put("projectId", mItemSearchBean.getProject().getProjectId());
        } else {
            params.put("projectId", "");
        }


        // 部门
        if (null != mItemSearchBean.getDepartment()) {
            params.put("deptId", mItemSearchBean.getDepartment().getDeptId());
        } else {
            params.put("deptId", "");
        }


        // 员工
        if (null != mItemSearchBean.getStaff()) {
            params.put("userId", mItemSearchBean.getStaff().getUserId());
        } else {
            params.put("userId", "");
        }


        // 摘要
        if (null != mivRemark) {
            // The typed remark is copied into the bean first, so it is kept with the other
            // selections and the empty check below sees the current text.
            mItemSearchBean.setRemark(mivRemark.getCenterRightEditString());
        }
        if (!TextUtils.isEmpty(mItemSearchBean.getRemark())) {
            params.put("remark", mItemSearchBean.getRemark());
        } else {
            params.put("remark", "");
        }


        mItemSearchBean.setParams(params);

    }

    @Override
    public void onClick(View v) {


        // Each picker gets its own request code, which onActivityResult uses to tell the returned
        // object apart; ids not matched here, such as the date row and the submit button, go to
        // the parent.
        int id = v.getId();
        if (id == R.id.miv_customer) {
            startActivityForResult(PickPayeesActivity.newIndexIntent(
                    mActivity, 2), 23);
        } else if (id == R.id.miv_project) {
            startActivityForResult(PickProjectActivity.newIndexIntent(
                    mActivity, 2), 17);
        } else if (id == R.id.miv_department) {
            startActivityForResult(PickDepartmentActivity.newIndexIntent(
                    mActivity, 2), 28);
        } else if (id == R.id.miv_staff) {
            startActivityForResult(PickStaffActivity.newIndexIntent(
                    mActivity, 2), 18);
        } else {
            super.onClick(v);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The picked object comes back under the "data" extra; the instanceof check in each
            // case skips the update when the extra is missing or of another type.
            Serializable serializable = data.getSerializableExtra("data");
            switch (requestCode) {
                case 23:// 客户
                    if (serializable instanceof Customer) {
                        Customer customer = (Customer) serializable;
                        mivCustomer.setCenterRightTextString(customer.getPayeeName());
                        // Both the row text and the bean change, so the choice shows at once and
                        // is sent on the next intoSubmit.
                        mItemSearchBean.setCustomer(customer);
                    }
                    break;
                case 17:// 项目
                    if (serializable instanceof Project) {
                        Project project = (Project) serializable;
                        mivProject.setCenterRightTextString(project.getProjectName());
                        mItemSearchBean.setProject(project);
                    }
                    break;
                case 28:// 部门
                    if (serializable instanceof Department) {
                        Department department = (Department) serializable;
                        mivDepartment.setCenterRightTextString(department.getDeptName());
                        mItemSearchBean.setDepartment(department);
                    }
                    break;
                case 18:// 员工
                    if (serializable instanceof Staff) {
                        Staff staff = (Staff) serializable;
                        mivStaff.setCenterRightTextString(staff.getUserName());
                        mItemSearchBean.setStaff(staff);
                    }
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            // Results that are not RESULT_OK are handed to the parent unchanged.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
