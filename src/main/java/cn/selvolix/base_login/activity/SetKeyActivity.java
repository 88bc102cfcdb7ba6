/*
 * Last step of sign-up. The user picks a nickname and password, and these are sent to the
 * presenter's doSetKey together with the phone number and code from the launch intent and push and
 * device identifiers. On onSuccess the activity logs in at once through a second presenter,
 * LoginPresenter, with itself as the ILoginView. The loading dialog shown on click stays up
 * through both requests. It is hidden by whichever callback ends the flow: set-key error, login
 * error, rand-code request, open success or failure, or book picking. On open success the main
 * activity starts in a fresh task, and both finishing paths set RESULT_OK before finish.
 */
package cn.selvolix.base_login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.selvolix.base_login.R;
import cn.selvolix.base_login.contract.SetKeyContract;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.contract.PushContract;
import cn.selvolix.customlib.helper.ImeiHelper;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.MD5;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.widget.LoginCommonEditItemView;
import cn.selvolix.customlib.widget.LoginPswItemView;
import cn.selvolix.lib_login_logic.presenter.LoginPresenter;
import cn.selvolix.lib_login_logic.view.ILoginView;

import java.util.HashMap;

public class SetKeyActivity extends BaseMvpActivity<SetKeyContract.P> implements View.OnClickListener, SetKeyContract.View, ILoginView {

    private LoginCommonEditItemView mLNickName;
    private LoginPswItemView mLPsw;
    private Button mBtnNext;
    private TextView mTvKeFuTel;
    private PermissionHelper mPermissionHelper;

    /**
     * Kept separate from mPresenter: mPresenter runs the set-key request, and this one runs the
     * login that follows it.
     */
    private LoginPresenter mLoginPresenter;

    /**
     * The "mobile" and "smsCode" keys must match the ones read in onClick and onSuccess.
     */
    public static Intent newIndexIntent(Context context, String mobile, String smsCode) {
        Intent intent = new Intent(context, SetKeyActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("smsCode", smsCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_set_key);
        setTitle("");

        EventUtil.onEvent(mActivity, "zw_enrollment3_show");
    }

    @Override
    protected void initView() {
        mLNickName = findViewById(R.id.l_nick_name);
        mLPsw = findViewById(R.id.l_psw);
        mBtnNext = (findViewById(R.id.btn_next));
        mBtnNext.setOnClickListener(this);

        mTvKeFuTel = findViewById(R.id.tv_ke_fu_tel);
        mTvKeFuTel.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        CustomTextWatcher textWatcher = new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String nickName = mLNickName.getTextString();
                String password = mLPsw.getTextString();
                // The nickname only has to be non-empty, while the password must pass
                // BizDataUtil.pswIsValid. Both fields share this watcher, so a change in either
                // re-checks both.
                if (!TextUtils.isEmpty(nickName) && BizDataUtil.pswIsValid(password)) {
                    mBtnNext.setEnabled(true);
                } else {
                    mBtnNext.setEnabled(false);
                }
            }
        };
        mLNickName.setCustomTextWatcher(textWatcher);
        mLPsw.setCustomTextWatcher(textWatcher);
    }

    @Override
    protected void initData() {
        // Created here and attached with this activity passed twice, so that the login callbacks
        // below arrive in this class.
        mLoginPresenter = new LoginPresenter();
        mLoginPresenter.attachView(this, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {

            EventUtil.onEvent(mActivity, "zw_enrollment3_click");

            HashMap<String, Object> params = new HashMap<>();
            params.put("nickname", mLNickName.getTextString());
            params.put("mobile", getIntent().getStringExtra("mobile"));
            params.put("password", MD5.getMD5(mLPsw.getTextString()));
            params.put("smsCode", getIntent().getStringExtra("smsCode"));

            // Push and device identifiers are sent with the sign-up request along with the account
            // fields.
            params.put("cid", PushContract.P.getGeTuiCid());
            params.put("deviceToken", PushContract.P.getDeviceToken());
            params.put("imei", ImeiHelper.getDeviceId());
            // onSuccess does not hide this dialog, so it stays visible through the login that
            // follows. It is hidden only by the error and end callbacks below.
            showDialog(getString(R.string.loading));
            mPresenter.doSetKey(params);

        } else if (id == R.id.tv_ke_fu_tel) {

            if (mPermissionHelper == null)
                mPermissionHelper = new PermissionHelper(this);
            SystemUtil.callMobile(mPermissionHelper, mActivity, getString(R.string.zhang_wang_tel));

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionHelper != null)
            mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        EventUtil.onEvent(mActivity, "zw_enrollment3_back");
        // Back is handed to DialogUtil.showIfCancel instead of the default close, after logging
        // the back event.
        DialogUtil.showIfCancel(mActivity);
    }

    @Override
    public void onSuccess() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("loginName", getIntent().getStringExtra("mobile"));
        // Logs in with the phone number as loginName, using the same MD5 hash sent to doSetKey,
        // recomputed from the field.
        params.put("password", MD5.getMD5(mLPsw.getTextString()));
        mLoginPresenter.doLogin(params);
    }

    @Override
    public void onSetKeyError() {
        hideDialog();
    }

    @Override
    public void onLoginError() {
        hideDialog();
    }

    @Override
    public void onNeedRandCode() {
        hideDialog();
    }

    @Override
    public void onOpenSuccess() {
        hideDialog();

        Intent intent = ARouterHub.Utils.getIntent(mActivity, "/app/MainActivity");

        // NEW_TASK together with CLEAR_TASK removes the existing activities in the task, including
        // the sign-up screens, before the main activity opens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(cn.selvolix.lib_login_logic.R.anim.screen_zoom_in,
                cn.selvolix.lib_login_logic.R.anim.screen_zoom_out);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onOpenFail() {
        hideDialog();
    }

    @Override
    public void onPickBook() {
        hideDialog();
        // The result is set before the book picker is started and this screen finishes.
        setResult(RESULT_OK);
        startActivity(ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/pick/PickBookActivity")));
        finish();
    }
}
