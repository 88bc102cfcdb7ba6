/*
 * Final step of a password reset. The user types a new password twice, and the activity sends it,
 * MD5-hashed, to the presenter's doResetKey together with the account and code from its launch
 * intent. A shared text watcher keeps the next button enabled only while both entries pass
 * BizDataUtil.pswIsValid; whether the two entries are equal is checked only on click. When the
 * presenter calls onSuccess, a one-button dialog returns RESULT_OK to the caller and closes the
 * screen. A second tap target starts a call through SystemUtil.callMobile, using a
 * PermissionHelper made on first use that also receives the permission results.
 */
package cn.selvolix.base_login.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.selvolix.base_login.R;
import cn.selvolix.base_login.contract.ResetKeyContract;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.MD5;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.LoginPswItemView;

import java.util.HashMap;

/**
 * 重置密码
 */
public class ForgetKeyResetActivity extends BaseMvpActivity<ResetKeyContract.P> implements View.OnClickListener, ResetKeyContract.View {

    private LoginPswItemView mLPsw;
    private LoginPswItemView mLPswAgain;
    private Button mBtnNext;
    private TextView mTvKeFuTel;

    /**
     * Stays null until the call link is first tapped. It is then kept so that
     * onRequestPermissionsResult can hand results back to the same helper.
     */
    private PermissionHelper mPermissionHelper;

    /**
     * The "mobileOrEmail" and "smsCode" keys written here must match the keys onClick reads back
     * from the intent.
     */
    public static Intent newIndexIntent(Context context, String mobileOrEmail, String smsCode, boolean mobile) {
        Intent intent = new Intent(context, ForgetKeyResetActivity.class);
        intent.putExtra("mobileOrEmail", mobileOrEmail);
        intent.putExtra("smsCode", smsCode);
        intent.putExtra("isMobile", mobile);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_reset_key);
    }

    @Override
    protected void initView() {
        mLPsw = findViewById(R.id.l_psw);
        mLPswAgain = findViewById(R.id.l_psw_again);
        mBtnNext = findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);

        mTvKeFuTel = findViewById(R.id.tv_ke_fu_tel);
        mTvKeFuTel.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        // One watcher is attached to both fields, so typing in either one re-checks both. Each
        // entry only has to be valid on its own here, so the button can be enabled while the two
        // differ.
        CustomTextWatcher customTextWatcher = new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String password = mLPsw.getTextString();
                String passwordAgain = mLPswAgain.getTextString();
                if (BizDataUtil.pswIsValid(passwordAgain) && BizDataUtil.pswIsValid(password)) {
                    mBtnNext.setEnabled(true);
                } else {
                    mBtnNext.setEnabled(false);
                }
            }
        };

        mLPsw.setCustomTextWatcher(customTextWatcher);
        mLPswAgain.setCustomTextWatcher(customTextWatcher);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {

            // On a mismatch a toast is shown and no request is built. TextUtils.equals also counts
            // two nulls as equal.
            if (!TextUtils.equals(mLPsw.getTextString(), mLPswAgain.getTextString())) {
                ToastUtil.toast(getString(R.string.login_psw_is_difference));
                return;
            }

            HashMap<String, Object> params = new HashMap<>();
            params.put("mobileOrEmail", getIntent().getStringExtra("mobileOrEmail"));
            // The password goes into the request as its MD5 hash, not as typed.
            params.put("password", MD5.getMD5(mLPsw.getTextString()));
            // The server key is "validCode", but the value comes from the "smsCode" extra set at
            // launch.
            params.put("validCode", getIntent().getStringExtra("smsCode"));
            mPresenter.doResetKey(params);

        } else if (id == R.id.tv_ke_fu_tel) {

            if (mPermissionHelper == null)
                mPermissionHelper = new PermissionHelper(this);
            SystemUtil.callMobile(mPermissionHelper, mActivity, getString(R.string.zhang_wang_tel));

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are forwarded only once the helper exists, which is after the call link was
        // tapped; before that they are ignored here.
        if (mPermissionHelper != null)
            mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSuccess() {
        DialogUtil.showOne(mActivity, getString(R.string.tips), getString(R.string.login_mobile_reset_key_success), getString(R.string.btn_back_login), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hands the launch intent back as result data with RESULT_OK, then closes the
                // screen.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
    }
}
