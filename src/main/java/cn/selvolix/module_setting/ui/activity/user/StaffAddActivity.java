package cn.selvolix.module_setting.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.ContactBooksBean;
import cn.selvolix.module_setting.contract.user.CheckUserContract;
import cn.selvolix.module_setting.contract.user.UserAddContract;

import java.util.HashMap;

/**
 * 新增成员：姓名必填；允许登录的成员（子用户）还须填手机号，不允许登录的是普通职员；邮箱、备注选填。
 * 可从通讯录（PickUserContactsActivity）带入姓名和手机号。
 * <p>
 * Saving first checks the fields with "/setting/user/checkUserParam" (CheckUserContract): a
 * refusal is shown and nothing is created, a notice is confirmed by the user first. Then the user
 * is created with POST "/setting/user". The result is RESULT_OK with int extra "data": 9 after
 * "保存并新增" (the caller opens this screen again), 7 after "保存".
 */
public class StaffAddActivity extends BaseMvpActivity<UserAddContract.P> implements UserAddContract.View,
        CheckUserContract.View, View.OnClickListener {

    private SuperMenuItemView mMivStaffName;
    private SuperMenuItemView mMivMobile;
    private SuperMenuItemView mMivCorpEmail;
    private SuperMenuItemView mMivRemark;
    private SuperMenuItemView mMivCanLogin;

    private CheckUserContract.P mCheckUserP;
    /**
     * The parameters being saved, kept between the check and the create.
     */
    private HashMap<String, Object> mParams;
    /**
     * 9 when the user asked to add another member after this one, else 7.
     */
    private int mSaveType = 7;

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, StaffAddActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.setting_activity_staff_add);
        setTitle(getString(R.string.setting_staff_add));
    }

    @Override
    protected void initView() {
        mMivStaffName = findViewById(R.id.miv_staff_name);
        mMivMobile = findViewById(R.id.miv_mobile);
        mMivCorpEmail = findViewById(R.id.miv_corp_email);
        mMivRemark = findViewById(R.id.miv_remark);
        mMivCanLogin = findViewById(R.id.miv_can_login);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.miv_contacts).setOnClickListener(this);
        ButtonWidget bwSave = findViewById(R.id.bw_save);
        bwSave.setBtLeftClickListener(R.id.bw_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                // The left button is "保存并新增". Result 9 tells the caller to open this screen again.
                intoSave(9);
            }
        });
        bwSave.setBtRightClickListener(R.id.bw_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                // The right button is "保存". Result 7 just closes.
                intoSave(7);
            }
        });
    }

    @Override
    protected void initData() {
        mCheckUserP = new CheckUserContract.P();
        mCheckUserP.attachView(mActivity, this);
        // A new member is a user who can sign in unless switched to a plain staff record.
        mMivCanLogin.getRightSwitch().setChecked(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.miv_contacts) {
            // Request code 19 is matched in onActivityResult.
            startActivityForResult(PickUserContactsActivity.newIndexIntent(mActivity), 19);
        }
    }

    /**
     * Checks the form, then asks the server whether the member may be added.
     */
    private void intoSave(int saveType) {
        boolean canLogin = mMivCanLogin.getRightSwitch().isChecked();
        // Only a member who signs in needs a mobile; a plain staff record may have none.
        String toastMessage = canLogin ? ViewUtil.textIsEmpty(mMivStaffName, mMivMobile) : ViewUtil.textIsEmpty(mMivStaffName);
        if (!TextUtils.isEmpty(toastMessage)) {
            ToastUtil.toastWarning(toastMessage);
            return;
        }
        // A mobile is format-checked whenever one is given, even for a member who cannot sign in.
        String mobile = mMivMobile.getCenterRightEditString().trim();
        if (!TextUtils.isEmpty(mobile) && !RegularUtil.mobileIsRight(mobile)) {
            ToastUtil.toastWarning(getString(R.string.setting_mobile_error));
            return;
        }
        String corpEmail = mMivCorpEmail.getCenterRightEditString().trim();
        if (!TextUtils.isEmpty(corpEmail) && !RegularUtil.emailIsRight(corpEmail)) {
            ToastUtil.toastWarning(getString(R.string.setting_email_error));
            return;
        }
        // Kept in fields because the create runs from a later callback and must send the same
        // values that were checked.
        mSaveType = saveType;
        mParams = new HashMap<>();
        mParams.put("userName", mMivStaffName.getCenterRightEditString().trim());
        mParams.put("mobile", mobile);
        mParams.put("corpEmail", corpEmail);
        mParams.put("remark", mMivRemark.getCenterRightEditString().trim());
        // canLogin goes to the server as the string "1" or "0".
        mParams.put("canLogin", canLogin ? "1" : "0");
        // This dialog stays up through the check. onDialogDisMiss, onError or onCreateSuccess
        // hides it.
        showDialog(getString(R.string.saving));
        mCheckUserP.preCheck(mParams);
    }

    @Override
    public void onCheckSuccess() {
        // The check passed without a notice, so the checked parameters are sent unchanged.
        mPresenter.create(mParams);
    }

    @Override
    public void onCheckTipSuccess() {
        // The user accepted the notice (for example the mobile already has an account).
        showDialog(getString(R.string.saving));
        mPresenter.create(mParams);
    }

    @Override
    public void onDialogDisMiss() {
        // Hides the saving dialog. No create follows from this callback.
        hideDialog();
    }

    @Override
    public void onCreateSuccess(Staff response) {
        hideDialog();
        ToastUtil.toast(getString(R.string.setting_staff_add_success));
        Intent intent = new Intent();
        // The caller reads 9 or 7 from "data" to decide whether to open a new add screen.
        intent.putExtra("data", mSaveType);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onError() {
        hideDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a request-19 result with data fills the form. Every other result goes to the base
        // class.
        if (resultCode == RESULT_OK && requestCode == 19 && data != null) {
            ContactBooksBean.ContactItem contact = (ContactBooksBean.ContactItem) data.getSerializableExtra("data");
            // A pick without a contact changes nothing.
            if (contact != null) {
                // The picked contact overwrites the name and mobile, even if they were already
                // typed.
                mMivStaffName.setCenterRightEditString(contact.getNickname());
                mMivMobile.setCenterRightEditString(contact.getMobile());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void detachView() {
        super.detachView();
        if (mCheckUserP != null) {
            mCheckUserP.detachView(mActivity);
        }
    }
}
