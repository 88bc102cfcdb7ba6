/*
 * Shows the shared add/edit account layout for an account type passed in as a fragment argument,
 * binds its six menu-item rows, and adds a confirm action to the options menu. newInstance stores
 * the type under "accountType", and onViewCreated reads it back before initView runs, because
 * initView's switch depends on it.
 */
package cn.selvolix.module_tally.ui.fragment.account;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import cn.selvolix.customlib.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;

public class AccountAddFragment extends BaseMvpFragment implements View.OnClickListener {
    private String mAccountType;
    SuperMenuItemView mivAccount;
    SuperMenuItemView mivCurrency;
    SuperMenuItemView mivYuE;
    SuperMenuItemView mivRemark;
    SuperMenuItemView mivUse;
    SuperMenuItemView mivRang;

    /**
     * Puts the account type in the arguments bundle so that it survives fragment re-creation and
     * can be read back in onViewCreated.
     */
    public static AccountAddFragment newInstance(String accountType) {
        Bundle args = new Bundle();
        args.putString("accountType", accountType);
        AccountAddFragment fragment = new AccountAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tally_activity_account_add_edit;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must run before initView, whose switch reads the value. A missing value would reach
        // that switch as null, and a Java switch on a null String throws NullPointerException.
        mAccountType = getArguments().getString("accountType");
        // Without this call the fragment's onCreateOptionsMenu is never invoked, so the confirm
        // item would not appear.
        setHasOptionsMenu(true);
        initView(view);
    }

    private void initView(View view) {
        mivAccount = view.findViewById(R.id.miv_account);
        mivCurrency = view.findViewById(R.id.miv_currency);
        mivYuE = view.findViewById(R.id.miv_yue);
        mivRemark = view.findViewById(R.id.miv_remark);
        mivUse = view.findViewById(R.id.miv_use);
        mivRang = view.findViewById(R.id.miv_rang);
        switch (mAccountType) {
            case "yufukuan":

                break;
            case "yingshoukuan":

                break;
            case "yingfukuan":

                break;
            case "yushoukuan":

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.miv_currency) {// 币别
        } else if (v.getId() == R.id.miv_rang) {// 期初
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_yes, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true to consume the confirm item; any other item is handed to the superclass.
        if (item.getItemId() == R.id.action_yes) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
