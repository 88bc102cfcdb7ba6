package cn.selvolix.module_tally.ui.activity.account;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.ui.fragment.account.AccountMangerFragment;

/**
 * 账户管理: the book's accounts grouped by category, with the asset totals above them
 * (AccountMangerFragment). Route /tally/AccountMangerActivity; no extras. Returns RESULT_OK when
 * an account was added, edited or deleted.
 */
public class AccountMangerActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, AccountMangerActivity.class);
    }

    @Override
    public Fragment getFragment() {
        // The title is set when the shell asks for its content. The fragment takes no arguments.
        setTitle(getString(R.string.tally_account_manger));
        return AccountMangerFragment.newInstance();
    }
}
