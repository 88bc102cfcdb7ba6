/*
 * Lets the user create a department or edit one passed in the launching intent; the mode depends
 * only on whether that Department extra is present. Edit mode prefills the form and shows a
 * disable switch, while add mode shows only the save button. Save, edit and the toolbar confirm
 * all go through intoOperate, which checks a function code with UserManager, validates the name,
 * builds a parameter map and calls the presenter's create or update. Delete asks for confirmation
 * first, and onSuccess closes the screen with RESULT_OK. The use-range row opens
 * PickStaffActivity, and its result rewrites mAuthScope, which every save sends.
 */
package cn.selvolix.module_setting.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.commonbiz.bean.Department;
import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.ui.activity.pick.PickStaffActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.DeptAddEditContract;

import java.util.ArrayList;
import java.util.HashMap;

public class DepartmentAddEditActivity extends BaseMvpActivity<DeptAddEditContract.P> implements View.OnClickListener, DeptAddEditContract.View {


    private SuperMenuItemView mMivDeptName;
    private SuperMenuItemView mMivUseRange;

    /**
     * Staff from a single-person pick. It is set to null when a list result arrives, so only one
     * of this field and mRangeList reflects the latest pick.
     */
    private Staff mItemHeadStaff;
    private ArrayList<Staff> mRangeList;

    private ButtonWidget mBwSave;
    private ButtonWidget mBwEdit;
    private Department mEditData;
    // 7 = add, 1 = edit
    private int mOperateType = 7;
    /**
     * Scope sent as authScope on create and update. "0" is the default, and initEditData shows the
     * all-staff label for it.
     */
    private String mAuthScope = "0";
    private SuperMenuItemView mivDisable;

    /**
     * Passing null for data makes initData choose add mode, because the mode depends only on this
     * extra.
     */
    public static Intent newIndexIntent(Context context, Department data) {
        Intent intent = new Intent(context, DepartmentAddEditActivity.class);
        intent.putExtra("data", data);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_dept_add_edit);
    }


    @Override
    protected void initView() {
        mMivDeptName = findViewById(R.id.miv_dept_name);
        mMivUseRange = findViewById(R.id.miv_use_range);
        mMivUseRange.setOnClickListener(this);

        mivDisable = findViewById(R.id.miv_disable);

        mBwSave = findViewById(R.id.bw_save);
        mBwEdit = findViewById(R.id.bw_edit);

        findViewById(R.id.bw_btn_center).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mEditData = (Department) getIntent().getSerializableExtra("data");
        // No extra means add (7) and an extra means edit (1). The same value later picks the
        // action for the toolbar confirm.
        mOperateType = (mEditData == null ? 7 : 1);
        if (mOperateType == 1) {
            setTitle(getString(R.string.setting_department_edit));
            mBwEdit.setVisibility(View.VISIBLE);
            mivDisable.setVisibility(View.VISIBLE);
            initEditData();
        } else {
            setTitle(getString(R.string.setting_department_add));
            mBwSave.setVisibility(View.VISIBLE);
            mivDisable.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    /**
     * Runs only in edit mode, so mEditData is non-null. It copies the stored scope into mAuthScope
     * so that a save without re-picking sends it back unchanged. The row shows the all-staff label
     * for "0" and the stored scope names otherwise.
     */
    private void initEditData() {
        mMivDeptName.setCenterRightEditString(mEditData.getDeptName());
        // 使用范围
        if (TextUtils.equals("0", mEditData.getAuthScope())) {
            mAuthScope = "0";
            mMivUseRange.setCenterRightTextString(getString(R.string.all_staff));
        } else {
            mAuthScope = mEditData.getAuthScope();
            mMivUseRange.setCenterRightTextString(mEditData.getAuthScopeNames());
        }

        // The switch is on when status is "0". intoOperate uses the same mapping in reverse:
        // checked sends "0" and unchecked sends "1".
        mivDisable.getRightSwitch().setChecked(TextUtils.equals("0", mEditData.status));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bw_btn_center) {
            // 保存
            intoOperate(7);
        } else if (id == R.id.bw_btn_right) {
            // 编辑
            intoOperate(1);
        } else if (id == R.id.bw_btn_left) {
            // 删除
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "607_5")) {
                // A true result from the function-code check stops the delete before the dialog
                // appears.
                return;
            }
            // The request is built only when the user confirms. It identifies the department by
            // mEditData's id under CloudApi.PLACE_HOLDER.
            DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put(CloudApi.PLACE_HOLDER, mEditData.getDeptId());
                    mPresenter.delete(params);
                }
            });
        } else if (id == R.id.miv_use_range) {
            // 使用范围
            startActivityForResult(PickStaffActivity.newIndexIntent(mActivity, 2, true, mAuthScope, "1"), 18);
        }

    }


    /**
     * Type 7 checks one function code and calls create. Type 1 checks another, adds the switch
     * status and the department id, and calls update. Any other type skips the checks and, after
     * validation, sends nothing.
     */
    private void intoOperate(int type) {
        if (type == 7) {
            // 保存
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "607_3")) {
                return;
            }
        } else if (type == 1) {
            // 编辑
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "607_4")) {
                return;
            }
        }

        // textIsEmpty returns a warning message for the name field, and any non-empty message
        // stops the save before a request is built.
        String toastMessage = ViewUtil.textIsEmpty(mMivDeptName);
        if (!TextUtils.isEmpty(toastMessage)) {
            ToastUtil.toastWarning(toastMessage);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("deptName", mMivDeptName.getCenterRightEditString());
        params.put("authScope", mAuthScope);
        if (type == 7) {
            mPresenter.create(params);
        } else if (type == 1) {
            params.put("status", mivDisable.getRightSwitch().isChecked() ? "0" : "1");
            // Update identifies the department through the placeholder key, the same way delete
            // does.
            params.put(CloudApi.PLACE_HOLDER, mEditData.getDeptId());

            mPresenter.update(params);
        }
    }


    @Override
    public int getMenuResId() {
        return R.menu.menu_yes;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_yes) {
            // Reuses the mode fixed in initData, so the toolbar confirm creates in add mode and
            // updates in edit mode.
            intoOperate(mOperateType);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onSuccess() {
        // RESULT_OK tells the launching screen that the change went through.
        setResult(RESULT_OK);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results with request code 18, the code used when PickStaffActivity is opened,
        // are handled here; everything else goes to the base class.
        if (resultCode == RESULT_OK) {
            if (requestCode == 18) {
                mItemHeadStaff = (Staff) data.getSerializableExtra("data");
                // A single "data" staff means a one-person pick. Any earlier list is emptied, the
                // scope is reset to "0" and the row shows that staff member's name.
                if (mItemHeadStaff != null) {
                    // 单选
                    if (mRangeList != null) {
                        mRangeList.clear();
                    }
                    mAuthScope = "0";
                    mMivUseRange.setCenterRightTextString(mItemHeadStaff.getUserName());
                } else {
                    // 多选
                    mRangeList = (ArrayList<Staff>) data.getSerializableExtra("list");
                    // If the "list" extra is also absent, the scope and the label keep their
                    // previous values.
                    if (mRangeList != null) {
                        // getAuthScopes turns the list into a pair: element 0 becomes the scope
                        // value sent on save, and element 1 becomes the text shown on the row.
                        String[] authScopes = BizDataUtil.getAuthScopes(mRangeList);
                        mAuthScope = authScopes[0];
                        mMivUseRange.setCenterRightTextString(authScopes[1]);
                    }
                    mItemHeadStaff = null;
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


}
