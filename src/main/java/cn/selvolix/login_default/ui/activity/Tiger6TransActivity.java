package cn.selvolix.login_default.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.support.Tiger6TransHelper;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.login_default.R;
import cn.selvolix.login_default.ui.fragment.activate.Tiger6ActivateSubUserTipFragment;
import cn.selvolix.login_default.ui.fragment.activate.Tiger6ActivateTipFragment;
import cn.selvolix.login_default.ui.fragment.activate.Tiger6ActivatingFragment;
import cn.selvolix.login_default.ui.fragment.activate.Tiger6User2SkFragment;
import cn.selvolix.login_default.ui.fragment.trans.Tiger6TransFailFragment;
import cn.selvolix.login_default.ui.fragment.trans.Tiger6TransTipFragment;
import cn.selvolix.login_default.ui.fragment.trans.Tiger6TransingFragment;

/**
 * 数据激活/升级 (/login/Tiger6TransActivity)
 * <p>
 * Extras: "activeStatus" and "transferStatus" (values as in Tiger6TransHelper), "isMaster" true
 * when the data is the user's own. Activation comes first, because sealed data cannot be moved:
 * <ul>
 * <li>activeStatus "0": own data → activation tip (starts it); someone else's → ask the master</li>
 * <li>activeStatus "2": own data → activation running; someone else's → ask the master</li>
 * <li>transferStatus "1" → upgrade tip (starts it), "2" → upgrade running, "3" → upgrade failed
 * (start again)</li>
 * <li>anything else → the page that sends the user back to login</li>
 * </ul>
 * The login does not go on from here: back returns to the login screen.
 */
public class Tiger6TransActivity extends BaseActivity {

    /**
     * Reopens this screen for the user's own data with the new statuses (used after the
     * activation or the upgrade was started).
     */
    public static Intent newInstance(Context context, String activeStatus, String transferStatus) {
        Intent intent = new Intent(context, Tiger6TransActivity.class);
        intent.putExtra("activeStatus", activeStatus);
        intent.putExtra("transferStatus", transferStatus);
        // Always marked as the user's own data, so reopening shows the activation tip or progress
        // and never the ask-the-master page.
        intent.putExtra("isMaster", true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.login_activity_tiger6_trans);
        setNoneUpIndicator();
        setSwipeBackEnable(false);

        String activeStatus = getIntent().getStringExtra("activeStatus");
        String transferStatus = getIntent().getStringExtra("transferStatus");
        // A missing extra counts as the user's own data.
        boolean isMaster = getIntent().getBooleanExtra("isMaster", true);

        Fragment fragment;
        // Activation is checked first. transferStatus is only looked at when activeStatus is
        // neither waiting nor running.
        if (TextUtils.equals(Tiger6TransHelper.ACTIVE_WAIT, activeStatus)
                || TextUtils.equals(Tiger6TransHelper.ACTIVE_ING, activeStatus)) {
            setTitle(R.string.login_tiger6_active_title);
            // Someone else's data gets the ask-the-master page whether activation is waiting or
            // running.
            if (!isMaster) {
                fragment = Tiger6ActivateSubUserTipFragment.newInstance();
            } else if (TextUtils.equals(Tiger6TransHelper.ACTIVE_WAIT, activeStatus)) {
                fragment = Tiger6ActivateTipFragment.newInstance();
            } else {
                fragment = Tiger6ActivatingFragment.newInstance();
            }
        } else {
            setTitle(R.string.login_tiger6_trans_title);
            if (TextUtils.equals(Tiger6TransHelper.TRANSFER_WAIT, transferStatus)) {
                fragment = Tiger6TransTipFragment.newInstance();
            } else if (TextUtils.equals(Tiger6TransHelper.TRANSFER_ING, transferStatus)) {
                fragment = Tiger6TransingFragment.newInstance();
            } else if (TextUtils.equals(Tiger6TransHelper.TRANSFER_FAIL, transferStatus)) {
                fragment = Tiger6TransFailFragment.newInstance();
            } else {
                fragment = Tiger6User2SkFragment.newInstance();
            }
        }

        // The fragment is built every time but only added on first creation. After a restore, the
        // FragmentManager brings back the one already shown.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, fragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called: back always leaves for login instead of returning to the previous
        // screen.
        UserManager.getInstance().intoLogin(mActivity);
    }
}
