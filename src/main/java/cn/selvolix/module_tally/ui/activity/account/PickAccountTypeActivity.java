package cn.selvolix.module_tally.ui.activity.account;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.ui.fragment.account.PickAccountTypeFragment;

/**
 * First step of adding an account: pick its type (PickAccountTypeFragment), which opens
 * AccountAddActivity for that type. No extras; returns RESULT_OK after an account was added.
 */
public class PickAccountTypeActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, PickAccountTypeActivity.class);
    }

    @Override
    public Fragment getFragment() {
        // The title is set when the shell asks for its content. The fragment takes no arguments.
        setTitle(getString(R.string.tally_pick_account_type));
        return PickAccountTypeFragment.newInstance();
    }
}
