/*
 * Change-password form with old, new and confirm fields. The confirm button starts disabled, and
 * one shared watcher re-evaluates it after every edit: it is enabled only when the old field is
 * non-empty and both new fields pass LoginHelper.pswIsValid. A click then checks that the two new
 * entries match and sends MD5 hashes of the old and new passwords to presenter.commit.
 * commitSuccess shows a one-button dialog whose button logs the user out.
 */
package cn.selvolix.module_setting.ui.activity.more.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.selvolix.commonbiz.support.helper.LoginHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.MD5;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.LoginPswItemView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.account.ChangeKeyContract;

import java.util.HashMap;

/**
 * 修改密码页面
 */
public class ChangePswActivity extends BaseMvpActivity<ChangeKeyContract.P> implements ChangeKeyContract.View, View.OnClickListener {

    private LoginPswItemView mLOldPsw, mLNewPsw, mLNewPswConfirm;

    private Button mBtnConfirm;

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, ChangePswActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_change_psw);
    }

    @Override
    protected void initView() {
        mLOldPsw = (LoginPswItemView) findViewById(R.id.l_old_psw);
        mLNewPsw = (LoginPswItemView) findViewById(R.id.l_new_psw);
        mLNewPswConfirm = (LoginPswItemView) findViewById(R.id.l_new_psw_confirm);
        mBtnConfirm = (Button) findViewById(R.id.bw_btn_center);
        mBtnConfirm.setOnClickListener(this);
        // Stays disabled until the watcher sees all three fields in an acceptable state.
        mBtnConfirm.setEnabled(false);
    }

    @Override
    protected void initEvent() {
        // One watcher instance is attached to all three fields, so an edit in any field recomputes
        // the state from all of them.
        CustomTextWatcher watcher = new CustomTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Example: old "abc", a valid new password and an empty confirm field leaves the
                // button disabled, provided pswIsValid rejects an empty string. The watcher never
                // compares the two new entries.
                if (TextUtils.isEmpty(mLOldPsw.getTextString())
                        || !LoginHelper.pswIsValid((mLNewPsw.getTextString()))
                        || !LoginHelper.pswIsValid((mLNewPswConfirm.getTextString()))) {
                    mBtnConfirm.setEnabled(false);
                } else {
                    mBtnConfirm.setEnabled(true);
                }
            }
        };
        mLOldPsw.setCustomTextWatcher(watcher);
        mLNewPsw.setCustomTextWatcher(watcher);
        mLNewPswConfirm.setCustomTextWatcher(watcher);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bw_btn_center) {
            // The two new entries are compared only here. A mismatch shows a warning and sends
            // nothing.
            if (!TextUtils.equals(mLNewPswConfirm.getTextString(), mLNewPsw.getTextString())) {
                ToastUtil.toastWarning(getString(R.string.setting_psw_is_not_same));
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            // Both passwords are sent as MD5 hashes, and the confirm value is not sent.
            map.put("oldPassword", MD5.getMD5(mLOldPsw.getTextString()));
            map.put("password", MD5.getMD5(mLNewPsw.getTextString()));
            mPresenter.commit(map);
        }
    }

    @Override
    public void commitSuccess() {
        DialogUtil.showOne(mActivity, getString(R.string.tips), getString(R.string.setting_change_psw_success), getString(R.string.setting_logout_re_login),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Logging out happens from the dialog button, after the user acknowledges the
                // success message.
                UserManager.getInstance().logOut(mActivity);
            }
        });
    }
}
