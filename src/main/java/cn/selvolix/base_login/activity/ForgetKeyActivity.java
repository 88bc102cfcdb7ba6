/*
 * Hosts two password-recovery screens, one by mobile number and one by email, stacked in the same
 * container and switched by hiding one and showing the other. The two intent factories pass either
 * an area and mobile number or an email plus a flag, and onCreate uses that flag to pick the first
 * screen. A text link toggles screens based on whether the mobile fragment is hidden. Another link
 * places a phone call through a lazily created permission helper, which also receives the
 * permission results.
 */
package cn.selvolix.base_login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.base_login.R;
import cn.selvolix.base_login.fragment.GetKeyWithEmailFragment;
import cn.selvolix.base_login.fragment.GetKeyWithMobileFragment;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.SystemUtil;

/**
 * 找回密码
 */
public class ForgetKeyActivity extends BaseActivity implements View.OnClickListener {

    private GetKeyWithMobileFragment mMobileFragment;    //  使用手机找回密码
    private GetKeyWithEmailFragment mEmailFragment;      //  使用邮箱找回密码

    TextView mTvKeFuTel;
    private TextView mTvChangeMethod;

    private PermissionHelper mPermissionHelper;

    /**
     * Sets no emailOrId extra, so onCreate opens the mobile screen.
     */
    public static Intent newIndexIntent(Context context, String area, String mobile) {
        Intent intent = new Intent(context, ForgetKeyActivity.class);
        intent.putExtra("area", area).putExtra("mobile", mobile);
        return intent;
    }

    public static Intent newIndexIntent(Context context, String email) {
        Intent intent = new Intent(context, ForgetKeyActivity.class);
        intent.putExtra("email", email);
        // Only the presence of this extra is checked, never its value.
        intent.putExtra("emailOrId", true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_forget_key);

        initView();
        String email = getIntent().getStringExtra("email");
        // The email reaches the email fragment only if it passes this check; otherwise the
        // fragment gets an empty string.
        boolean emailIsRight = RegularUtil.emailIsRight(email);

        // The tag lookup finds fragments the manager re-attached after the activity was recreated,
        // so they are not added a second time.
        mMobileFragment = (GetKeyWithMobileFragment) getSupportFragmentManager()
                .findFragmentByTag("GetKeyWithMobileFragment");
        mEmailFragment = (GetKeyWithEmailFragment) getSupportFragmentManager()
                .findFragmentByTag("GetKeyWithEmailFragment");

        // If either fragment is missing, both are rebuilt and added again.
        if (mMobileFragment == null || mEmailFragment == null) {
            mMobileFragment = GetKeyWithMobileFragment.newInstance(getIntent().getStringExtra("area"),
                    getIntent().getStringExtra("mobile"));
            mEmailFragment = GetKeyWithEmailFragment.newInstance(emailIsRight ? email : "");

            // Both fragments start hidden; the showEmail or showMobile call that follows decides
            // which one becomes visible.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_content, mEmailFragment, "GetKeyWithEmailFragment")
                    .hide(mEmailFragment)
                    .add(R.id.fl_content, mMobileFragment, "GetKeyWithMobileFragment")
                    .hide(mMobileFragment)
                    .commit();
        }

        if (getIntent().hasExtra("emailOrId")) {
            showEmail();
        } else {
            showMobile();
        }
    }

    private void initView() {
        mTvChangeMethod = findViewById(R.id.tv_change_method);
        mTvChangeMethod.setOnClickListener(this);

        mTvKeFuTel = findViewById(R.id.tv_ke_fu_tel);
        mTvKeFuTel.setOnClickListener(this);
    }

    private void showMobile() {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out)
                .hide(mEmailFragment)
                .show(mMobileFragment)
                .commit();
        // The link names the other method, the one a tap switches to.
        mTvChangeMethod.setText(getString(R.string.login_use_email_find_psw));
    }

    private void showEmail() {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out)
                .hide(mMobileFragment)
                .show(mEmailFragment)
                .commit();
        mTvChangeMethod.setText(getString(R.string.login_use_mobile_find_psw));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_change_method) {

            // The mobile fragment's hidden state is the only record of which screen is showing.
            if (mMobileFragment.isHidden()) {
                showMobile();
            } else {
                showEmail();
            }

        } else if (id == R.id.tv_ke_fu_tel) {

            // The helper is created on the first tap and kept, so onRequestPermissionsResult can
            // route results to the same instance.
            if (mPermissionHelper == null)
                mPermissionHelper = new PermissionHelper(this);
            SystemUtil.callMobile(mPermissionHelper, mActivity, getString(R.string.zhang_wang_tel));

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If no call was attempted, the helper is null and the results are ignored.
        if (mPermissionHelper != null)
            mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
