/*
 * Shows the app's name and version and offers an update check plus links to the service and
 * privacy pages. In initData the presenter receives mPermissionHelper, and a tap on the update row
 * asks the presenter for the version. Any permission answer that follows comes back through
 * onRequestPermissionsResult and is forwarded to that same helper, which lets the presenter's
 * update flow carry on.
 */
package cn.selvolix.module_setting.ui.activity.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.AbountUsContract;

/**
 * 关于我们：应用名称与版本号，检查更新（"/global/version"，有新版本时弹出更新对话框，否则提示已是最新版本），
 * 以及服务协议和隐私政策。
 */
public class AboutUsActivity extends BaseMvpActivity<AbountUsContract.P> implements AbountUsContract.View,
        View.OnClickListener {

    /**
     * Handed to the update dialog, which asks for the storage permission before downloading.
     */
    protected PermissionHelper mPermissionHelper = new PermissionHelper(this);

    /**
     * Carries no extras.
     */
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, AboutUsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.setting_activity_about_us);
        setTitle(getString(R.string.setting_about_us));
    }

    @Override
    protected void initView() {
        TextView tvAppName = findViewById(R.id.tv_app_name);
        // The application context is enough here, because it is only used to read the app's label.
        tvAppName.setText(AppUtil.getAppName(getApplicationContext()));
        TextView tvVersion = findViewById(R.id.tv_version);
        // The version name fills the placeholder in the string resource, so the wording lives in
        // resources and only the number comes from the package.
        tvVersion.setText(getString(R.string.setting_version_name, AppUtil.getVersionName(mActivity)));

        // All three rows share this activity as their listener and are told apart by id in
        // onClick.
        findViewById(R.id.miv_check_update).setOnClickListener(this);
        findViewById(R.id.miv_service_protocol).setOnClickListener(this);
        findViewById(R.id.miv_privacy_policy).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The helper is handed over here, before any click is possible, so it is already in place
        // whenever the presenter needs it.
        mPresenter.setHelper(mPermissionHelper);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_check_update) {
            // The presenter does the request and decides whether to show the update dialog or the
            // up-to-date notice.
            mPresenter.getAppVersion();
        } else if (id == R.id.miv_service_protocol) {
            ARouterHub.Utils.toServiceProtocolActivity(mActivity);
        } else if (id == R.id.miv_privacy_policy) {
            ARouterHub.Utils.toPrivacyPolicyActivity(mActivity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper is created along with the field; the null check only guards a call that could
        // arrive before that.
        if (mPermissionHelper != null) {
            mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
