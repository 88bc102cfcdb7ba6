/*
 * Hosts a paged list fragment that shows one account's three header figures and its entries. The
 * activity reads the account and the optional currency from its intent, sets the title, and builds
 * the fragment with the same two values as arguments. The fragment picks its endpoint, its header
 * labels and the response fields it reads by the account's subjectType code, so those three
 * switches must stay in step. Paging goes through BaseMvpListFragment: loadData adds subjectId and
 * currencyId to mParams, and onSuccess merges each page into mList through handleData.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.AccountCheckBean;
import cn.selvolix.module_tally.bean.AccountMangerBean;
import cn.selvolix.module_tally.bean.AccountMxListBean;
import cn.selvolix.module_tally.contract.AccountCheckContract;
import cn.selvolix.module_tally.ui.adapter.AccountItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One account's balance and its entries, newest first, paged. Where the entries come from depends
 * on the account type: money, receivable/payable and stock accounts read "/account/account/detail",
 * fixed assets "/tally/asset/detail/list", deferred expenses "/tally/deferred/detail/list",
 * paid-in capital "/tally/capital/detail/list", undistributed profit
 * "/tally/dividend/detail/list" and wages payable "/tally/payroll/details". Each sends subjectId
 * and curPage, and currencyId when the screen was opened for one currency.
 * <p>
 * Accounts the user created (cash to other liability) have an edit item that opens
 * AccountEditActivity. An entry opens its own check screen.
 * <p>
 * Extras: "account" (the AccountMangerBean row) and optional "currencyId".
 */
public class AccountCheckActivity extends BaseShellContentActivity {

    /**
     * Opens the screen for all currencies: a null currencyId means no currency filter and a plain
     * title.
     */
    public static Intent newIndexIntent(Context context, AccountMangerBean.ResultBean.AccountListBean.ListBean account) {
        return newIndexIntent(context, account, null);
    }

    /**
     * currencyId is stored even when null; getFragment treats null and empty alike.
     */
    public static Intent newIndexIntent(Context context, AccountMangerBean.ResultBean.AccountListBean.ListBean account, String currencyId) {
        Intent intent = new Intent(context, AccountCheckActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("currencyId", currencyId);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // Read each time the fragment is built; with no account the title is left unchanged and
        // the fragment still receives a null account.
        AccountMangerBean.ResultBean.AccountListBean.ListBean account =
                (AccountMangerBean.ResultBean.AccountListBean.ListBean) getIntent().getSerializableExtra("account");
        String currencyId = getIntent().getStringExtra("currencyId");
        if (account != null) {
            if (TextUtils.isEmpty(currencyId)) {
                setTitle(account.getSubjectName());
            } else {
                // With a currency, the title is the account name followed by the formatted
                // currency code in full-width brackets.
                setTitle(account.getSubjectName() + "（" + FmtUtil.fmtCode(currencyId) + "）");
            }
        }
        return AccountCheckFragment.newInstance(account, currencyId);
    }

    public static class AccountCheckFragment extends BaseMvpListFragment<AccountCheckContract.P>
            implements AccountCheckContract.View, CustomOnItemClickListener {

        /**
         * Null when the screen was opened without an account; then no subjectId is sent and no
         * edit item is offered.
         */
        private AccountMangerBean.ResultBean.AccountListBean.ListBean mAccount;
        private String mCurrencyId;
        /**
         * Defaults to empty so the string switches never receive null, which would throw. An empty
         * code falls to every default branch: the general account endpoint, the balance/in/out
         * labels and no edit item.
         */
        private String mSubjectType = "";
        /**
         * Backing list shared with the adapter; handleData fills it and onItemClick indexes into
         * it, so it must stay the same instance the adapter holds.
         */
        private List<AccountMxListBean> mList = new ArrayList<>();
        private AccountItemAdapter mAdapter;

        private TextView mTvTotalName, mTvTotalAmount, mTvInName, mTvInAmount, mTvOutName, mTvOutAmount;

        public static AccountCheckFragment newInstance(AccountMangerBean.ResultBean.AccountListBean.ListBean account, String currencyId) {
            Bundle args = new Bundle();
            args.putSerializable("account", account);
            args.putString("currencyId", currencyId);
            AccountCheckFragment fragment = new AccountCheckFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Read from the arguments rather than from the intent, so the values survive the
            // fragment being recreated.
            mAccount = (AccountMangerBean.ResultBean.AccountListBean.ListBean) getArguments().getSerializable("account");
            mCurrencyId = getArguments().getString("currencyId");
            if (mAccount != null && mAccount.getSubjectType() != null) {
                mSubjectType = mAccount.getSubjectType();
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.tally_fragment_account_check;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            mTvTotalName = view.findViewById(R.id.tv_total_name);
            mTvTotalAmount = view.findViewById(R.id.tv_total_amount);
            mTvInName = view.findViewById(R.id.tv_in_name);
            mTvInAmount = view.findViewById(R.id.tv_in_amount);
            mTvOutName = view.findViewById(R.id.tv_out_name);
            mTvOutAmount = view.findViewById(R.id.tv_out_amount);
            // Labels need the text views found above, and setUrl runs before loadData(1) so that
            // the first request already knows its endpoint.
            setHeadNames();
            mPresenter.setUrl(getUrl());
            initRvView();
            loadData(1);
        }

        /**
         * Endpoint of the account's entries, by account type.
         */
        private String getUrl() {
            // Keys are the account's subjectType codes; any code not listed, including empty, uses
            // the general account detail endpoint.
            switch (mSubjectType) {
                case "32":
                    return "/tally/asset/detail/list";
                case "4096":
                    return "/tally/deferred/detail/list";
                case "8192":
                    return "/tally/capital/detail/list";
                case "16384":
                    return "/tally/dividend/detail/list";
                case "32768":
                    return "/tally/payroll/details";
                default:
                    return "/account/account/detail";
            }
        }

        private void setHeadNames() {
            // The labels here must match the figures onSuccess puts under them for the same code.
            // The codes 64 to 2048 listed below keep a balance but call their movements increase
            // and decrease instead of in and out.
            switch (mSubjectType) {
                case "32":
                    setNames(R.string.tally_asset_original_value, R.string.tally_lbl_increase, R.string.tally_lbl_decrease);
                    break;
                case "4096":
                    setNames(R.string.tally_deferred_balance, R.string.tally_lbl_increase, R.string.tally_amortized);
                    break;
                case "8192":
                    setNames(R.string.tally_paid_in_capital, R.string.tally_capital_plus, R.string.tally_capital_minus);
                    break;
                case "16384":
                    setNames(R.string.tally_undistributed_profit, R.string.tally_accumulated_profit, R.string.tally_distributed_profit);
                    break;
                case "32768":
                    setNames(R.string.tally_wages_payable_balance, R.string.withdrawing, R.string.grant);
                    break;
                case "64":
                case "128":
                case "256":
                case "512":
                case "2048":
                    setNames(R.string.tally_lbl_balance, R.string.tally_lbl_increase, R.string.tally_lbl_decrease);
                    break;
                default:
                    setNames(R.string.tally_lbl_balance, R.string.tally_flow_in, R.string.tally_flow_out);
                    break;
            }
        }

        private void setNames(int total, int in, int out) {
            mTvTotalName.setText(total);
            mTvInName.setText(in);
            mTvOutName.setText(out);
        }

        private void setHeadAmounts(double total, double in, double out) {
            // When the user may not see account amounts, all three figures show *** and the
            // response values are ignored.
            if (UserManager.getInstance().isNoSeeAccountAmount()) {
                mTvTotalAmount.setText("***");
                mTvInAmount.setText("***");
                mTvOutAmount.setText("***");
                return;
            }
            mTvTotalAmount.setText(FmtUtil.fmtAmount(total));
            mTvInAmount.setText(FmtUtil.fmtAmount(in));
            mTvOutAmount.setText(FmtUtil.fmtAmount(out));
        }

        @Override
        protected void loadData(int loadType) {
            // Put on every load, whether first page or a later one, so a refresh and the next page
            // both carry the same filter.
            if (mAccount != null) {
                mParams.put("subjectId", mAccount.getSubjectId());
            }
            // A null or empty currency sends no currencyId, so entries of all currencies are
            // listed.
            if (!TextUtils.isEmpty(mCurrencyId)) {
                mParams.put("currencyId", mCurrencyId);
            }
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // The adapter also receives mSubjectType, so rows can be drawn per account type, and
            // this fragment as its click listener.
            mAdapter = new AccountItemAdapter(mActivity, mList, this, mSubjectType);
            return mAdapter;
        }

        @Override
        public void onSuccess(AccountCheckBean response, int loadType, int curPage) {
            // Each account type answers in its own shape, so the header figures and the entry list
            // sit in different fields, chosen by the same codes as getUrl. A missing summary part
            // leaves the header figures as they were.
            List<AccountMxListBean> list = null;
            switch (mSubjectType) {
                case "32":
                    if (response.totalAmount != null) {
                        setHeadAmounts(response.totalAmount.getTotalAmount(), response.totalAmount.getAddAmount(),
                                response.totalAmount.getReduceAmount());
                    }
                    list = response.list;
                    break;
                case "4096":
                    if (response.deferredSummary != null && response.deferredSummary.getAmountAll() != null) {
                        AccountCheckBean.DeferredSummaryBean.AmountAllBeanX all = response.deferredSummary.getAmountAll();
                        setHeadAmounts(all.getTotalAmount(), all.getTotalInAmount(), all.getTotalOutAmount());
                    }
                    if (response.deferredDetail != null) {
                        list = response.deferredDetail.getList();
                    }
                    break;
                case "8192":
                    if (response.capitalSummary != null && response.capitalSummary.getAmountAll() != null) {
                        AccountCheckBean.CapitalSummaryBean.AmountAllBean all = response.capitalSummary.getAmountAll();
                        setHeadAmounts(all.getTotalAmount(), all.getPlusAmount(), all.getMinusAmount());
                    }
                    if (response.capital != null) {
                        list = response.capital.getCapitalDetail();
                    }
                    break;
                case "16384":
                    if (response.profitSummary != null && response.profitSummary.getAmountAll() != null) {
                        AccountCheckBean.ProfitSummaryBean.AmountAllBean all = response.profitSummary.getAmountAll();
                        // Here the header order is undistributed, accumulated and distributed
                        // profit, matching the labels set for code 16384.
                        setHeadAmounts(all.getUnAllotProfit(), all.getTotalProfit(), all.getAllotProfit());
                    }
                    list = response.dividendList;
                    break;
                case "32768":
                    if (response.total != null) {
                        setHeadAmounts(response.total.getTotalAmount(), response.total.getTotalIn(), response.total.getTotalOut());
                    }
                    list = response.list;
                    break;
                default:
                    if (response.accountDetail != null) {
                        if (response.accountDetail.amountMap != null) {
                            setHeadAmounts(response.accountDetail.amountMap.getTotalAmount(),
                                    response.accountDetail.amountMap.getTotalInAmount(),
                                    response.accountDetail.amountMap.getTotalOutAmount());
                        }
                        list = response.accountDetail.list;
                    }
                    break;
            }
            // Ensures handleData always gets a list; an absent list counts as an empty page.
            if (list == null) {
                list = new ArrayList<>();
            }
            // With no page info the load counts as complete and a page size of 0 is passed;
            // otherwise loadFinish decides from curPage.
            boolean loadAll = response.getPageInfo() == null || response.getPageInfo().loadFinish(curPage);
            int pageSize = response.getPageInfo() == null ? 0 : response.getPageInfo().getPageSize();
            handleData(mList, list, loadType, loadAll, pageSize);
            // notifyDataSetChanged redraws all rows, since handleData changed mList in place.
            mAdapter.showDevide();
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            AccountMxListBean bean = mList.get(position);
            // BizIntentUtil picks the screen from the entry's business type; when it returns null,
            // the tap does nothing.
            Intent intent = BizIntentUtil.getIntent(mActivity, bean.getBizType(), bean.getJournalId(), bean.getBizId());
            if (intent != null) {
                // Request code 52 marks an entry screen; onActivityResult refreshes when it
                // returns RESULT_OK.
                startActivityForResult(intent, 52);
            }
        }

        /**
         * Only the accounts a user adds himself can be edited; the others belong to the book.
         */
        private boolean isEditable() {
            // Codes not listed, among them 32, 2048 and everything from 4096 up, return false.
            switch (mSubjectType) {
                case "1":
                case "2":
                case "4":
                case "8":
                case "16":
                case "64":
                case "128":
                case "256":
                case "512":
                case "1024":
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            // Inflated only for editable types, so action_edit never appears for the others.
            if (isEditable()) {
                inflater.inflate(R.menu.tally_menu_account_edit, menu);
            }
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.action_edit && mAccount != null) {
                // A true result stops the edit here and still consumes the tap.
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "301_3")) {
                    return true;
                }
                // The item only appears for the listed numeric codes, so mSubjectType parses here;
                // an empty value would give -1.
                int subjectType = TextUtils.isEmpty(mSubjectType) ? -1 : Integer.parseInt(mSubjectType);
                startActivityForResult(AccountEditActivity.newIndexIntent(mActivity, mAccount.getSubjectId(), subjectType), 53);
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // This screen finishes instead of reloading an account that is gone, and passes
            // RESULT_OK to its caller.
            if (requestCode == 53 && resultCode == 92) {
                // The account was deleted.
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            } else if ((requestCode == 52 || requestCode == 53) && resultCode == Activity.RESULT_OK) {
                // An entry or edit screen reported a change: reload the list and pass RESULT_OK up
                // so the caller refreshes too.
                onRefresh();
                mActivity.setResult(Activity.RESULT_OK);
            } else {
                // Any other result goes to the base fragment unchanged.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
