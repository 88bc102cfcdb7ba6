/*
 * Shows one account's balance per currency and lets the user recalculate the balances or open the
 * entries for a currency. The activity reads the serialized account from its intent, titles itself
 * with the account's name and hands the account to the fragment through its arguments. The
 * fragment adds subjectId to the shared request params on each load, regroups the response into
 * base and foreign sections with a header row each, and opens AccountCheckActivity for a tapped
 * row. When that screen returns RESULT_OK, or when a recalculation succeeds, the list reloads and
 * the activity's result is set to RESULT_OK.
 */
package cn.selvolix.module_tally.ui.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.AccountMangerBean;
import cn.selvolix.module_tally.bean.MultiCurrencyListBean;
import cn.selvolix.module_tally.contract.MultiCurrencyListContract;
import cn.selvolix.module_tally.ui.adapter.MultiCurrencyListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An account's balance in each of its currencies ("/account/currency/balances"), base currency
 * first, then foreign currencies. A currency row opens the account's entries in that currency;
 * the menu recalculates the balances ("/account/balance").
 * <p>
 * Extra "account": the AccountMangerBean row of the account.
 */
public class MultiCurrencyListActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context, AccountMangerBean.ResultBean.AccountListBean.ListBean account) {
        Intent intent = new Intent(context, MultiCurrencyListActivity.class);
        intent.putExtra("account", account);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // The extra can be null. The title is then left unset, and the fragment still opens, but
        // it sends no subjectId, ignores taps and skips recalculation.
        AccountMangerBean.ResultBean.AccountListBean.ListBean account =
                (AccountMangerBean.ResultBean.AccountListBean.ListBean) getIntent().getSerializableExtra("account");
        if (account != null) {
            setTitle(account.getSubjectName());
        }
        return MultiCurrencyListFragment.newInstance(account);
    }

    public static class MultiCurrencyListFragment extends BaseMvpListFragment<MultiCurrencyListContract.P>
            implements MultiCurrencyListContract.View, CustomOnItemClickListener {

        private AccountMangerBean.ResultBean.AccountListBean.ListBean mAccount;
        private List<MultiCurrencyListBean.ListBean> mList = new ArrayList<>();
        private MultiCurrencyListAdapter mAdapter;

        public static MultiCurrencyListFragment newInstance(AccountMangerBean.ResultBean.AccountListBean.ListBean account) {
            Bundle args = new Bundle();
            args.putSerializable("account", account);
            MultiCurrencyListFragment fragment = new MultiCurrencyListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.tally_fragment_multi_currency_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The arguments come from newInstance, which always sets them.
            mAccount = (AccountMangerBean.ResultBean.AccountListBean.ListBean) getArguments().getSerializable("account");
            initRvView();
            // initRvView runs before the first load because onSuccess calls
            // mAdapter.notifyDataSetChanged, so the adapter from getAdapter has to exist by then.
            loadData(1);
        }

        @Override
        protected void loadData(int loadType) {
            // mParams is reused by every load, including pull-to-refresh and the reload after a
            // return, so subjectId is put on each time.
            if (mAccount != null) {
                mParams.put("subjectId", mAccount.getSubjectId());
            }
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // The adapter is given mList itself, so onSuccess only has to refill mList and notify.
            mAdapter = new MultiCurrencyListAdapter(mActivity, mList, this);
            return mAdapter;
        }

        @Override
        public void onSuccess(MultiCurrencyListBean response, int loadType, int curPage) {
            // Rows are split by comparing currencyId with FmtUtil.getBenBiId(), and each group
            // keeps its server order. For example, [A, B, C] with B the base currency becomes
            // [base header, B, foreign header, A, C]. A group with no rows gets no header, and a
            // null response gives an empty list.
            List<MultiCurrencyListBean.ListBean> benBi = new ArrayList<>();
            List<MultiCurrencyListBean.ListBean> waiBi = new ArrayList<>();
            if (response != null && response.getList() != null) {
                for (MultiCurrencyListBean.ListBean bean : response.getList()) {
                    if (TextUtils.equals(bean.getCurrencyId(), FmtUtil.getBenBiId())) {
                        benBi.add(bean);
                    } else {
                        waiBi.add(bean);
                    }
                }
            }
            List<MultiCurrencyListBean.ListBean> rows = new ArrayList<>();
            if (!benBi.isEmpty()) {
                rows.add(new MultiCurrencyListBean.ListBean(getString(R.string.tally_ben_bi)));
                rows.addAll(benBi);
            }
            if (!waiBi.isEmpty()) {
                rows.add(new MultiCurrencyListBean.ListBean(getString(R.string.tally_wai_bi)));
                rows.addAll(waiBi);
            }
            handleData(mList, rows, loadType, true, 0);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            // Rows whose isTitle is "1" open nothing, and neither does any row when the account is
            // missing.
            MultiCurrencyListBean.ListBean bean = mList.get(position);
            if (mAccount == null || TextUtils.equals("1", bean.getIsTitle())) {
                return;
            }
            // Request code 52 is matched in onActivityResult below to reload the balances after
            // the entries screen changes them.
            startActivityForResult(AccountCheckActivity.newIndexIntent(mActivity, mAccount, bean.getCurrencyId()), 52);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.tally_menu_recalculate_balance, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Without an account there is no subjectId to send, so the item falls through to the
            // default handling.
            if (item.getItemId() == R.id.action_recalculate && mAccount != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("subjectId", mAccount.getSubjectId());
                mPresenter.refresh(params);
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onRefreshSuccess() {
            ToastUtil.toast(getString(R.string.tally_balance_recalculated));
            // The result is only set here, not finished, so the screen that opened this one learns
            // the balances changed whenever the user leaves.
            mActivity.setResult(Activity.RESULT_OK);
            onRefresh();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only RESULT_OK from the entries screen reloads; everything else goes to the default
            // handling.
            if (resultCode == Activity.RESULT_OK && requestCode == 52) {
                onRefresh();
                mActivity.setResult(Activity.RESULT_OK);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
