/*
 * Edits one field of a saved document using the field code, business type and current value passed
 * in as arguments. Tapping the row starts the picker for that field code with REQUEST_PICK. A
 * picked value replaces mData and refreshes the row. Both the bottom button and the menu's yes
 * item save, which hands mData back to the hosting activity. mData is written to the saved state,
 * so a value picked earlier survives recreation.
 */
package cn.selvolix.commonbiz.ui.fragment.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.Department;
import cn.selvolix.commonbiz.bean.Project;
import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.ui.activity.pick.PickDepartmentActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickPayeesActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickProjectActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickStaffActivity;
import cn.selvolix.customlib.ui.fragment.BaseFragment;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import java.io.Serializable;

/**
 * 修改已保存单据的一个字段：部门（fieldType 3）、员工（4）、项目（5）或往来单位（9）。
 * 一行显示字段名和当前值，点它打开对应的选择界面；保存时把选中的对象（Department、Staff、
 * Project 或 Customer）放在 "data" 里以 RESULT_OK 返回。部门、员工、项目可以选“不选择”来清空。
 */
public class BizFieldsEditFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Lets onActivityResult tell picker results apart from any other request.
     */
    private static final int REQUEST_PICK = 11;

    private String mBizType;
    private int mFieldType;
    /**
     * showValue recognises four bean types. Any other type, or null, shows an empty value.
     */
    private Serializable mData;
    private SuperMenuItemView mMivField;

    /**
     * Values go into the arguments rather than fields, so they are still there when the fragment
     * is recreated.
     */
    public static BizFieldsEditFragment newInstance(String bizType, int fieldType, Serializable data) {
        Bundle args = new Bundle();
        args.putString("bizType", bizType);
        args.putInt("fieldType", fieldType);
        args.putSerializable("data", data);
        BizFieldsEditFragment fragment = new BizFieldsEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mBizType = args.getString("bizType");
            mFieldType = args.getInt("fieldType");
            mData = args.getSerializable("data");
        }
        // Saved state overrides the arguments, so after recreation the value picked by the user is
        // kept instead of the original one.
        if (savedInstanceState != null && savedInstanceState.containsKey("data")) {
            mData = savedInstanceState.getSerializable("data");
        }
        // Without this call onCreateOptionsMenu is never invoked and the yes item does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_fragment_biz_fields_edit;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMivField = (SuperMenuItemView) view.findViewById(R.id.miv_field);
        mMivField.setOnClickListener(this);
        view.findViewById(R.id.bw_btn_center).setOnClickListener(this);
        mMivField.setCenterLeftTextString(getFieldName());
        showValue();
    }

    private String getFieldName() {
        // An unknown field code gives an empty label, and intoPick then opens nothing for it.
        switch (mFieldType) {
            case 3:
                return getString(R.string.department);
            case 4:
                return getString(R.string.staff);
            case 5:
                return getString(R.string.project);
            case 9:
                return getString(R.string.payees);
            default:
                return "";
        }
    }

    private void showValue() {
        String value = null;
        if (mData instanceof Department) {
            value = ((Department) mData).getDeptName();
        } else if (mData instanceof Staff) {
            value = ((Staff) mData).getUserName();
        } else if (mData instanceof Project) {
            value = ((Project) mData).getProjectName();
        } else if (mData instanceof Customer) {
            value = ((Customer) mData).getPayeeName();
        }
        // A null name shows as an empty string rather than leaving the old text on the row.
        mMivField.setCenterRightTextString(value == null ? "" : value);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_field) {
            intoPick();
        } else if (id == R.id.bw_btn_center) {
            save();
        }
    }

    private void intoPick() {
        Intent intent;
        switch (mFieldType) {
            case 3:
                // Department, staff and project pickers all receive 1. The payees picker receives
                // the business type instead.
                intent = PickDepartmentActivity.newIndexIntent(mActivity, 1);
                break;
            case 4:
                intent = PickStaffActivity.newIndexIntent(mActivity, 1);
                break;
            case 5:
                intent = PickProjectActivity.newIndexIntent(mActivity, 1);
                break;
            case 9:
                intent = PickPayeesActivity.newIndexIntent(mActivity, mBizType);
                break;
            // For an unknown field code the tap is ignored and no activity is started.
            default:
                return;
        }
        startActivityForResult(intent, REQUEST_PICK);
    }

    private void save() {
        // Save is refused while nothing is chosen. For field code 4, for example, the toast is
        // tip_pick_field formatted with the staff label.
        if (mData == null) {
            ToastUtil.toast(getString(R.string.tip_pick_field, getFieldName()));
            return;
        }
        Intent intent = new Intent();
        // The caller reads the chosen bean back from the "data" extra of the hosting activity's
        // result.
        intent.putExtra("data", mData);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the yes item, which is a second way to reach save().
        inflater.inflate(R.menu.menu_yes, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_yes) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, cancellations and null intents fall through to super. A result
        // without a "data" extra keeps the old value.
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null) {
            Serializable picked = data.getSerializableExtra("data");
            if (picked != null) {
                mData = picked;
                showValue();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written even when null, so containsKey in onCreate is true after any save, and a null
        // value then replaces the argument.
        outState.putSerializable("data", mData);
    }
}
