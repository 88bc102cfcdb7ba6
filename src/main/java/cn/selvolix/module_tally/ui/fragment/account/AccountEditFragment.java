/*
 * Binds the same add/edit account layout as the add screen, but takes no arguments, and puts a
 * confirm item in the options menu. The currency and opening-balance rows send their taps to
 * onClick, which tells them apart by view id.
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

public class AccountEditFragment extends BaseMvpFragment implements View.OnClickListener {
    SuperMenuItemView mivAccount;
    SuperMenuItemView mivCurrency;
    SuperMenuItemView mivYuE;
    SuperMenuItemView mivRemark;
    SuperMenuItemView mivUse;
    SuperMenuItemView mivRang;

    /**
     * The bundle stays empty; nothing in this fragment reads its arguments.
     */
    public static AccountEditFragment newInstance() {
        Bundle args = new Bundle();
        AccountEditFragment fragment = new AccountEditFragment();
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
        // Needed so that onCreateOptionsMenu runs and the confirm item is added.
        setHasOptionsMenu(true);
        initView(view);
    }

    private void initView(View view) {
        mivAccount = view.findViewById(R.id.miv_account);
        mivCurrency = view.findViewById(R.id.miv_currency);
        // Registers this fragment as the click listener so that taps on the currency row reach
        // onClick.
        mivCurrency.setOnClickListener(this);
        mivYuE = view.findViewById(R.id.miv_yue);
        mivRemark = view.findViewById(R.id.miv_remark);
        mivUse = view.findViewById(R.id.miv_use);
        mivRang = view.findViewById(R.id.miv_rang);
        // The opening-balance row shares the same listener; onClick branches on its id.
        mivRang.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.miv_currency) {// 币别
        } else if (v.getId() == R.id.miv_rang) {// 期初
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the confirm menu into the host's menu first, then lets the superclass add its
        // own entries.
        inflater.inflate(R.menu.menu_yes, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The confirm item is consumed here; other items fall through to super.
        if (item.getItemId() == R.id.action_yes) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
