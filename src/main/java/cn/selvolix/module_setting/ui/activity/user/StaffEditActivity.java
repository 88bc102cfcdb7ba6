/*
 * Fills a form from the Staff passed in the intent, validates it, and sends either an update or a
 * delete through the presenter, both keyed by that staff member's userId. The intent extra is
 * required; without it, onCreate calls finish() before setting the content. Validation runs in
 * order: required fields, then mobile format, then email format, stopping at the first failure
 * with a warning. Update and delete share onSuccess and onError, so either one finishes with
 * RESULT_OK. The permission screen's RESULT_OK, matched by request code 52, is recorded without
 * closing this screen.
 */
package cn.selvolix.module_setting.ui.activity.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.user.UserEditContract;

import java.util.HashMap;

/**
 * 编辑成员（非主账号）：修改姓名、手机号、邮箱、备注、在职与允许登录，删除成员，或进入权限设置。
 * <p>
 * Extra "data": the Staff to edit. Saves with PUT "/setting/user" and deletes with DELETE
 * "/setting/user", both keyed by userId. RESULT_OK after a save, a delete, or a change made in
 * the permission screen.
 */
public class StaffEditActivity extends BaseMvpActivity<UserEditContract.P> implements UserEditContract.View,
        View.OnClickListener {

    private SuperMenuItemView mMivStaffName;
    private SuperMenuItemView mMivMobile;
    private SuperMenuItemView mMivCorpEmail;
    private SuperMenuItemView mMivRemark;
    private SuperMenuItemView mMivOnJob;
    private SuperMenuItemView mMivCanLogin;

    /**
     * Set from the intent in onCreate. The form starts from its values and it supplies userId for
     * both requests; edits are never written back into it.
     */
    private Staff mStaff;

    public static Intent newIndexIntent(Context context, Staff staff) {
        Intent intent = new Intent(context, StaffEditActivity.class);
        intent.putExtra("data", staff);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStaff = (Staff) getIntent().getSerializableExtra("data");
        if (mStaff == null) {
            finish();
            return;
        }
        setContent(R.layout.setting_activity_staff_edit);
        setTitle(getString(R.string.setting_staff_edit));
    }

    @Override
    protected void initView() {
        mMivStaffName = findViewById(R.id.miv_staff_name);
        mMivMobile = findViewById(R.id.miv_mobile);
        mMivCorpEmail = findViewById(R.id.miv_corp_email);
        mMivRemark = findViewById(R.id.miv_remark);
        mMivOnJob = findViewById(R.id.miv_on_job);
        mMivCanLogin = findViewById(R.id.miv_can_login);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.miv_permission).setOnClickListener(this);
        ButtonWidget bwEdit = findViewById(R.id.bw_edit);
        bwEdit.setBtLeftClickListener(R.id.bw_edit, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                intoDelete();
            }
        });
        bwEdit.setBtRightClickListener(R.id.bw_edit, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                intoSave();
            }
        });
    }

    @Override
    protected void initData() {
        // The Staff values are copied into the rows once; from here on the rows, not mStaff, hold
        // what is saved.
        mMivStaffName.setCenterRightEditString(mStaff.getUserName());
        mMivMobile.setCenterRightEditString(mStaff.getMobile());
        mMivCorpEmail.setCenterRightEditString(mStaff.getCorpEmail());
        mMivRemark.setCenterRightEditString(mStaff.getRemark());
        mMivOnJob.getRightSwitch().setChecked(mStaff.isOnJob());
        mMivCanLogin.getRightSwitch().setChecked(mStaff.isAllowLogin());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.miv_permission) {
            // The permission screen gets the same Staff from the intent, not one rebuilt from the
            // form, so unsaved edits are not reflected there.
            startActivityForResult(SetUserAuthActivity.newIndexIntent(mActivity, mStaff), 52);
        }
    }

    private void intoSave() {
        boolean canLogin = mMivCanLogin.getRightSwitch().isChecked();
        // Only a member who signs in needs a mobile.
        String toastMessage = canLogin ? ViewUtil.textIsEmpty(mMivStaffName, mMivMobile) : ViewUtil.textIsEmpty(mMivStaffName);
        // A non-empty message is the warning to show; empty text means the required rows are
        // filled.
        if (!TextUtils.isEmpty(toastMessage)) {
            ToastUtil.toastWarning(toastMessage);
            return;
        }
        String mobile = mMivMobile.getCenterRightEditString().trim();
        // The mobile format is checked only when a mobile is given. With login off and the mobile
        // blank, this check passes; with login on and the mobile blank, the required-field check
        // above has already stopped the save.
        if (!TextUtils.isEmpty(mobile) && !RegularUtil.mobileIsRight(mobile)) {
            ToastUtil.toastWarning(getString(R.string.setting_mobile_error));
            return;
        }
        String corpEmail = mMivCorpEmail.getCenterRightEditString().trim();
        // Email is optional; a non-empty value must pass the format check.
        if (!TextUtils.isEmpty(corpEmail) && !RegularUtil.emailIsRight(corpEmail)) {
            ToastUtil.toastWarning(getString(R.string.setting_email_error));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", mStaff.getUserId());
        params.put("userName", mMivStaffName.getCenterRightEditString().trim());
        params.put("mobile", mobile);
        params.put("corpEmail", corpEmail);
        params.put("remark", mMivRemark.getCenterRightEditString().trim());
        // The on-job switch is sent as status "1" or "0", the same encoding as canLogin.
        params.put("status", mMivOnJob.getRightSwitch().isChecked() ? "1" : "0");
        params.put("canLogin", canLogin ? "1" : "0");
        // The loading dialog is hidden in onSuccess or onError.
        showDialog(getString(R.string.saving));
        mPresenter.update(params);
    }

    private void intoDelete() {
        // The delete request is built and sent only after the user confirms in the dialog.
        DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("userId", mStaff.getUserId());
                // No loading dialog is shown for a delete, unlike a save; onSuccess and onError
                // still call hideDialog.
                mPresenter.delete(params);
            }
        });
    }

    @Override
    public void onSuccess() {
        hideDialog();
        // Update and delete end the same way, so the caller cannot tell from the result which one
        // happened.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError() {
        hideDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 52) {
            // Only the result is recorded and this screen stays open, so leaving it later with
            // Back still returns RESULT_OK.
            setResult(RESULT_OK);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
