/*
 * Adds or edits a warehouse, with the mode decided in initData by whether a WarehouseItem came
 * under "data". The save and edit buttons go to intoOperate, which checks the permission code,
 * requires a name, and then calls create or update. Delete asks for confirmation before calling
 * the presenter. The disable switch sends a status change at once; a permission denial or a failed
 * change flips it back, with mIsRevertingSwitch stopping that flip from sending again. The staff
 * picker result updates mAuthScope, which is sent as authScope.
 */
package cn.selvolix.module_scm.ui.activity.warehouse;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.ui.activity.pick.PickStaffActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.contract.costsettle.WarehouseAddEditContract;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 仓库 新增 / 编辑
 * <p>
 * Adds a warehouse when started without a "data" extra, edits the WarehouseItem passed under
 * "data" otherwise. Fields: name (required), number, the staff allowed to use it ("0" = all) and,
 * when editing, a disable switch that takes effect at once (PUT /scm/warehouse/status).
 */
public class WarehouseAddEditActivity extends BaseMvpActivity<WarehouseAddEditContract.WarehouseAddEditPresenterImpl>
        implements WarehouseAddEditContract.View, View.OnClickListener {

    private SuperMenuItemView mivName;
    private SuperMenuItemView mivSn;
    private SuperMenuItemView mivUseRange;
    private SuperMenuItemView mivDisable;
    private View mBwSave;
    private View mBwEdit;

    private WarehouseItem mEditData;
    /**
     * 7 adds, 1 edits.
     */
    private int mOperateType = 7;
    /**
     * "0" stands for all staff; otherwise it holds the first value from BizDataUtil.getAuthScopes
     * for the picked staff.
     */
    private String mAuthScope = "0";
    /**
     * Set while the switch is put back after a failed status change, so that does not send again.
     */
    private boolean mIsRevertingSwitch;

    public static Intent newIndexIntent(Context context, WarehouseItem data) {
        Intent intent = new Intent(context, WarehouseAddEditActivity.class);
        intent.putExtra("data", data);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.scm_activity_warehouse_add_edit);
    }

    @Override
    protected void initView() {
        mivName = findViewById(R.id.miv_warehouse_name);
        mivSn = findViewById(R.id.miv_warehouse_sn);
        mivUseRange = findViewById(R.id.miv_use_range);
        mivUseRange.setOnClickListener(this);
        mivDisable = findViewById(R.id.miv_disable);
        mBwSave = findViewById(R.id.bw_save);
        mBwEdit = findViewById(R.id.bw_edit);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
        findViewById(R.id.bw_btn_left).setOnClickListener(this);
        findViewById(R.id.bw_btn_right).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mEditData = (WarehouseItem) getIntent().getSerializableExtra("data");
        // The presence of the extra alone decides the mode: none means add (7), a WarehouseItem
        // means edit (1).
        mOperateType = mEditData == null ? 7 : 1;
        if (mOperateType == 1) {
            setTitle(getString(R.string.edit) + getString(R.string.scm_warehouse));
            mBwEdit.setVisibility(View.VISIBLE);
            mBwSave.setVisibility(View.GONE);
            mivDisable.setVisibility(View.VISIBLE);
            mivName.setCenterRightEditString(mEditData.getWarehouseName());
            mivSn.setCenterRightEditString(mEditData.getSn());
            // An empty or "0" scope is shown as all staff; any other scope shows the stored scope
            // names.
            if (TextUtils.isEmpty(mEditData.getAuthScope()) || TextUtils.equals("0", mEditData.getAuthScope())) {
                mAuthScope = "0";
                mivUseRange.setCenterRightTextString(getString(R.string.scm_all_staff));
            } else {
                mAuthScope = mEditData.getAuthScope();
                mivUseRange.setCenterRightTextString(mEditData.getAuthScopeNames());
            }
            mivDisable.getRightSwitch().setChecked(mEditData.disEnable());
        } else {
            setTitle(getString(R.string.add) + getString(R.string.scm_warehouse));
            mBwSave.setVisibility(View.VISIBLE);
            mBwEdit.setVisibility(View.GONE);
            mivDisable.setVisibility(View.GONE);
            mivUseRange.setCenterRightTextString(getString(R.string.scm_all_staff));
        }
    }

    @Override
    protected void initEvent() {
        mivDisable.getRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reverts in progress are skipped, as are changes made in add mode, where there is
                // no warehouse to update.
                if (mIsRevertingSwitch || mEditData == null) {
                    return;
                }
                // The status change is checked against the same permission code as an edit; if it
                // is refused, the switch returns to its previous state.
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "429_4")) {
                    revertSwitch();
                    return;
                }
                // "0" disables, "1" enables.
                mPresenter.changeStatus(isChecked ? "0" : "1", mEditData.getWarehouseId());
            }
        });
    }

    private void revertSwitch() {
        // CompoundButton.setChecked calls the listener, so the flag is raised around it to make
        // the listener return early.
        mIsRevertingSwitch = true;
        mivDisable.getRightSwitch().setChecked(!mivDisable.getRightSwitch().isChecked());
        mIsRevertingSwitch = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bw_btn_center) {
            // The center button saves a new warehouse, the right button updates, and the left
            // button deletes.
            intoOperate(7);
        } else if (id == R.id.bw_btn_right) {
            intoOperate(1);
        } else if (id == R.id.bw_btn_left) {
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "429_5")) {
                return;
            }
            DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HashMap<String, Object> params = new HashMap<>();
                    // The warehouse id goes in under CloudApi.PLACE_HOLDER.
                    params.put(CloudApi.PLACE_HOLDER, mEditData.getWarehouseId());
                    mPresenter.delete(params);
                }
            });
        } else if (id == R.id.miv_use_range) {
            // Multi-select of the staff allowed to use the warehouse; the current scope is ticked.
            startActivityForResult(PickStaffActivity.newIndexIntent(mActivity, 2, true, mAuthScope, "1"), 18);
        }
    }

    private void intoOperate(int operateType) {
        // Creating checks permission 429_3, updating checks 429_4.
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, operateType == 7 ? "429_3" : "429_4")) {
            return;
        }
        String emptyTip = ViewUtil.textIsEmpty(mivName);
        if (!TextUtils.isEmpty(emptyTip)) {
            ToastUtil.toastWarning(emptyTip);
            return;
        }
        SystemUtil.hideInputKey(mActivity);
        HashMap<String, Object> params = new HashMap<>();
        params.put("warehouseName", mivName.getCenterRightEditString());
        params.put("sn", mivSn.getCenterRightEditString());
        params.put("authScope", mAuthScope);
        if (operateType == 7) {
            params.put("status", "1");
            mPresenter.create(params);
        } else {
            // An update also sends the status from the switch: checked sends "0" (disabled),
            // unchecked sends "1".
            params.put("status", mivDisable.getRightSwitch().isChecked() ? "0" : "1");
            params.put(CloudApi.PLACE_HOLDER, mEditData.getWarehouseId());
            mPresenter.update(params);
        }
    }

    @Override
    public void onSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onChangeStatusSuccess() {
        // The list behind must show the new status.
        setResult(RESULT_OK);
        // The message follows the switch state that was just saved.
        ToastUtil.toast(getString(mivDisable.getRightSwitch().isChecked()
                ? R.string.scm_warehouse_disabled : R.string.scm_warehouse_enabled));
    }

    @Override
    public void changeStatusFail() {
        revertSwitch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 18 && data != null) {
            // A single Staff under "data" means the all-staff row; otherwise "list" holds the
            // picked staff. authScopes[0] becomes the scope and authScopes[1] the label, with an
            // empty result falling back to "0" and the all-staff text.
            Staff staff = (Staff) data.getSerializableExtra("data");
            if (staff != null) {
                // The "all staff" head row was picked.
                mAuthScope = "0";
                mivUseRange.setCenterRightTextString(staff.getUserName());
            } else {
                ArrayList<Staff> rangeList = (ArrayList<Staff>) data.getSerializableExtra("list");
                if (rangeList != null) {
                    String[] authScopes = BizDataUtil.getAuthScopes(rangeList);
                    mAuthScope = TextUtils.isEmpty(authScopes[0]) ? "0" : authScopes[0];
                    mivUseRange.setCenterRightTextString(TextUtils.isEmpty(authScopes[1])
                            ? getString(R.string.scm_all_staff) : authScopes[1]);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
