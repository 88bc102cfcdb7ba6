/*
 * Hosts the rate management screen. The shell base activity shows the RateManageFragment returned
 * by getFragment. The exchange item in the more-settings menu opens it through newIndexIntent.
 */
package cn.selvolix.module_setting.ui.activity.more;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.module_setting.ui.fragment.RateManageFragment;

/**
 * 汇率管理
 */

public class RateManageActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, RateManageActivity.class);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        return RateManageFragment.newInstance();
    }

}
