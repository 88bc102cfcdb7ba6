/*
 * Lists account types grouped by category; choosing one opens the add-account screen for that
 * type. initView sets up the list and then loads with type 1. The response reaches onSuccess,
 * which flattens it into mList through handleData. A RESULT_OK from the add screen, which was
 * started with request code 52, refreshes the list, reports OK to the host activity and closes it.
 */
package cn.selvolix.module_tally.ui.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.PickAccountTypeBean;
import cn.selvolix.module_tally.contract.PickAccountTypeContract;
import cn.selvolix.module_tally.ui.activity.account.AccountAddActivity;
import cn.selvolix.module_tally.ui.adapter.PickAccountTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class PickAccountTypeFragment extends BaseMvpListFragment<PickAccountTypeContract.P>
        implements PickAccountTypeContract.View, CustomOnItemClickListener {

    /**
     * This flat list of header and type rows is shared with the adapter built in getAdapter.
     */
    private List<PickAccountTypeBean.AccountTypeListBean.ListBean> mList = new ArrayList<>();
    private PickAccountTypeAdapter mPickAccountTypeAdapter;

    public static PickAccountTypeFragment newInstance() {
        Bundle args = new Bundle();
        PickAccountTypeFragment fragment = new PickAccountTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pick_account_type;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        initView();

    }

    private void initView() {
        initRvView();
        // The load must come after initRvView, which sets up the list that the results fill.
        loadData(1);
    }

    @Override
    protected void loadData(int loadType) {
        super.loadData(loadType);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        mPickAccountTypeAdapter = new PickAccountTypeAdapter(mActivity, mList, this);
        return mPickAccountTypeAdapter;
    }

    @Override
    public void onSuccess(PickAccountTypeBean response, int loadType) {
        // Each category becomes one header row, which carries only the category name, followed by
        // that category's types. For example, categories holding 4 and 3 types give 9 rows.
        List<PickAccountTypeBean.AccountTypeListBean> list = response.getAccountTypeList();
        List<PickAccountTypeBean.AccountTypeListBean.ListBean> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String categoryName = list.get(i).getCategoryName();
            PickAccountTypeBean.AccountTypeListBean.ListBean categoryNameHead = new PickAccountTypeBean.AccountTypeListBean.ListBean();
            categoryNameHead.setCategoryName(categoryName);
            List<PickAccountTypeBean.AccountTypeListBean.ListBean> childList = list.get(i).getList();
            // Inserting at index 0 changes the response's own list before it is copied into
            // newList.
            childList.add(0, categoryNameHead);
            newList.addAll(childList);
        }
        handleData(mList, newList, loadType, true, 1);
    }

    @Override
    public void onItemClick(int position, View view, int what) {
        // The "301_3" check receives the activity; a true result stops here, so the add screen is
        // not opened.
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "301_3")) {
            return;
        }
        // The clicked row's value4 is passed to the add screen as its account type, and code 52
        // ties the result back to onActivityResult.
        startActivityForResult(AccountAddActivity.newIndexIntent(mActivity, mList.get(position).getValue4()), 52);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 52:
                        this.onRefresh();
                        mActivity.setResult(Activity.RESULT_OK);
                        // The host is finished after its result is set, so the picker closes and
                        // whatever started that activity receives RESULT_OK.
                        mActivity.finish();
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
