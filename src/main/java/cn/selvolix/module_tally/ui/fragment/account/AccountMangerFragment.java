/*
 * Lists the user's accounts grouped by category under a grand-total header, and opens the check,
 * multi-currency or add-account screens. Each load goes through loadData, which adds "hasAuth" to
 * the shared request parameters before the base list fragment loads. The response arrives in
 * onSuccess, which flattens the categories into one list of rows and passes it to handleData to
 * fill mList, the list the adapter was given. Every child screen starts with request code 52; when
 * one returns RESULT_OK the list is refreshed and RESULT_OK is passed on to the host activity.
 */
package cn.selvolix.module_tally.ui.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.bean.BookFuncBean;
import cn.selvolix.customlib.helper.RefreshHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.TigerFuncsConfig;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.AccountMangerBean;
import cn.selvolix.module_tally.contract.AccountMangerContract;
import cn.selvolix.module_tally.ui.activity.account.AccountCheckActivity;
import cn.selvolix.module_tally.ui.activity.account.MultiCurrencyListActivity;
import cn.selvolix.module_tally.ui.activity.account.PickAccountTypeActivity;
import cn.selvolix.module_tally.ui.adapter.AccountMangerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AccountMangerFragment extends BaseMvpListFragment<AccountMangerContract.P>
        implements View.OnClickListener, CustomOnItemClickListener, AccountMangerContract.View {
    /**
     * This flat row list is handed to the adapter in getAdapter and filled by handleData in
     * onSuccess. It holds category header rows mixed with account rows.
     */
    private List<AccountMangerBean.ResultBean.AccountListBean.ListBean> mList = new ArrayList<>();
    private AccountMangerAdapter mAccountMangerAdapter;
    /**
     * Fixed at "1". It is sent as the "hasAuth" request parameter and also passed to the adapter.
     */
    private String mHasAuth = "1";

    public static AccountMangerFragment newInstance() {
        Bundle args = new Bundle();
        AccountMangerFragment fragment = new AccountMangerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tally_fragment_accountmanger;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View v) {
        initRvView();
        RefreshHelper.setStyleBgBlue(mRefreshLayout);
        v.findViewById(R.id.rl_add_account).setOnClickListener(this);
        // Starts the first load with load type 1, after initRvView has set up the list.
        loadData(1);
    }

    @Override
    protected void loadData(int loadType) {
        // The parameter is set on every call, so refreshes and later pages carry it too.
        mParams.put("hasAuth", mHasAuth);
        super.loadData(loadType);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is kept in a field because onSuccess calls setHead and notifyDataSetChanged
        // on it.
        mAccountMangerAdapter = new AccountMangerAdapter(mActivity, mList, mHasAuth, this);
        return mAccountMangerAdapter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_add_account) {// 新增账户
            // Request code 52 is the one onActivityResult treats as "account data changed".
            startActivityForResult(PickAccountTypeActivity.newIndexIntent(mActivity), 52);
        }
    }

    @Override
    public void onItemClick(int position, View view, int what) {
        AccountMangerBean.ResultBean.AccountListBean.ListBean listBean = mList.get(position);
        // String.valueOf turns the subject type into text so that the string switch below can
        // match it.
        String subjectType = String.valueOf(listBean.getSubjectType());
        // Some account types need a book package; show the purchase prompt instead when it is missing
        switch (subjectType) {
            case "32":
                // For example, a type-32 account without book package F018 looks up the no-access
                // entry "253". If that entry exists, its module name is set and the purchase
                // prompt is shown, and the method returns without opening any screen. If the entry
                // is absent, execution falls through to the normal navigation.
                if (UserManager.getInstance().isNoBookPackages("F018")) {
                    BookFuncBean bookFuncBean = UserManager.getInstance().getBookNoFuncsMap().get("253");
                    if (bookFuncBean != null) {
                        bookFuncBean.moduleName = TigerFuncsConfig.mBookPackageCodeName.get("F018");
                        UserManager.getInstance().isNoBookPackages(mActivity, "F018", bookFuncBean);
                        return;
                    }
                }
                break;
            case "2048":
                if (UserManager.getInstance().isNoBookPackages("F028")) {
                    BookFuncBean bookFuncBean = UserManager.getInstance().getBookNoFuncsMap().get("403");
                    if (bookFuncBean != null) {
                        bookFuncBean.moduleName = TigerFuncsConfig.mBookPackageCodeName.get("F028");
                        UserManager.getInstance().isNoBookPackages(mActivity, "F028", bookFuncBean);
                        return;
                    }
                }
                break;
            default:
                break;
        }
        // The what value picks the target: 0 opens the account check screen, 1 opens the
        // multi-currency list, and any other value opens nothing.
        switch (what) {
            case 0:
                startActivityForResult(AccountCheckActivity.newIndexIntent(mActivity, listBean), 52);
                break;
            case 1:// 多币别列表
                startActivityForResult(MultiCurrencyListActivity.newIndexIntent(mActivity, listBean), 52);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(AccountMangerBean response, int loadType, int currentPage) {
        // Flattens the categories. For example, two categories holding 3 and 2 accounts give 7
        // rows, each category's header (its name and amount) followed by its accounts.
        List<AccountMangerBean.ResultBean.AccountListBean.ListBean> newList = new ArrayList<>();
        for (int i = 0; i < response.getResult().getAccountList().size(); i++) {
            AccountMangerBean.ResultBean.AccountListBean data = response.getResult().getAccountList().get(i);
            AccountMangerBean.ResultBean.AccountListBean.ListBean categoryNameHead = new AccountMangerBean.ResultBean.AccountListBean.ListBean();
            categoryNameHead.setAmount(data.getAmount());
            categoryNameHead.setCategoryName(data.getCategoryName());
            List<AccountMangerBean.ResultBean.AccountListBean.ListBean> childList = data.getList();
            // Inserts the header into the response's own child list, so the response data itself
            // is changed before it is copied.
            childList.add(0, categoryNameHead);
            newList.addAll(childList);
        }
        // The grand total is set as the adapter head before the rows are merged.
        mAccountMangerAdapter.setHead(response.getResult().getAmount());
        handleData(mList, newList, loadType, true, 0);
        // Notifies the adapter explicitly after handleData so that the new head and rows are both
        // drawn.
        mAccountMangerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 52:
                        // Reloads the list and marks the host activity's result as OK, so the
                        // screen that opened it also sees the change.
                        this.onRefresh();
                        mActivity.setResult(Activity.RESULT_OK);
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
