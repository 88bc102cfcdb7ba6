/*
 * Edits which business data items of one permission module a user owns, shown as two expandable
 * category lists, income and expense. The activity reads a UserAuthItem and a user id from its
 * Intent, titles itself with the module name and hosts the fragment; if either value is missing it
 * returns no fragment. The fragment loads both lists through its presenter, using the module code
 * and user id. Taps on groups and children toggle each item's own status. Saving returns the ids
 * of all owned items as one string in the "data" extra with RESULT_OK.
 */
package cn.selvolix.module_setting.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.UserAuthItem;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.bean.SampleChildBean;
import cn.selvolix.customlib.bean.SampleGroupBean;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.AuthBizDataItem;
import cn.selvolix.module_setting.contract.user.UserAuthBizDataListContract;
import cn.selvolix.module_setting.ui.adapter.UserAuthCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserAuthBizDataCategoryListActivity extends BaseShellContentActivity {

    /**
     * The item and user id travel as extras "data" and "userId"; getFragment reads them back under
     * the same keys.
     */
    public static Intent newIndexIntent(Context context, UserAuthItem mItem, String userId) {
        Intent intent = new Intent(context, UserAuthBizDataCategoryListActivity.class);
        intent.putExtra("data", mItem);
        intent.putExtra("userId", userId);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        UserAuthItem serializableExtra = (UserAuthItem) getIntent().getSerializableExtra("data");
        String userId = getIntent().getStringExtra("userId");
        // Returns null when the item or the user id is missing, before any title is set.
        if (serializableExtra == null || TextUtils.isEmpty(userId)) {
            return null;
        }
        setTitle(serializableExtra.getModuleName());
        return UserAuthBizDataCategoryListFragment.newInstance(serializableExtra, userId);
    }

    public static class UserAuthBizDataCategoryListFragment extends BaseMvpListFragment<UserAuthBizDataListContract.P2> implements UserAuthBizDataListContract.View2, View.OnClickListener
            , UserAuthCategoryAdapter.CallBack {


        /**
         * Group rows for the income and expense lists, given to their adapters in initView and
         * filled by onSuccess.
         */
        private List<SampleGroupBean> mIncomeList = new ArrayList<>();
        private List<SampleGroupBean> mExpenseList = new ArrayList<>();
        private ArrayList<AuthBizDataItem> mList;
        private UserAuthCategoryAdapter mIncomeAdapter;
        private UserAuthCategoryAdapter mExpenseAdapter;
        private TextView mTvIncome;
        private TextView mTvExpense;
        private UserAuthItem mUserAuthItem;
        private RecyclerView mRvIncome;
        private RecyclerView mRvExpense;
        private String mUserId;

        public static UserAuthBizDataCategoryListFragment newInstance(UserAuthItem userAuthItem, String userId) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            bundle.putSerializable("data", userAuthItem);
            UserAuthBizDataCategoryListFragment fragment = new UserAuthBizDataCategoryListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Arguments are read here so mUserId and mUserAuthItem are set before onViewCreated uses
         * them for the request parameters.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle bundle = getArguments();
            if (bundle != null) {
                mUserId = bundle.getString("userId");
                mUserAuthItem = (UserAuthItem) bundle.getSerializable("data");
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_category_auth_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setHasOptionsMenu(true);
            initView(view);
            mList = new ArrayList<>();
            // The module code and user id choose what is loaded. mUserAuthItem must be non-null
            // here, and the host activity creates this fragment only when the item exists.
            mParams.put("moduleCode", mUserAuthItem.getModuleCode());
            mParams.put("userId", mUserId);
            loadData(1);
        }

        /**
         * Instead of calling the base loadData, this hands mParams to the presenter and asks it to
         * load directly.
         */
        @Override
        protected void loadData(int loadType) {
            mPresenter.setParams(mParams);
            mPresenter.loadData(loadType);
        }

        private void initView(View view) {
            mTvIncome = (TextView) view.findViewById(R.id.tv_income);
            mTvExpense = (TextView) view.findViewById(R.id.tv_Expense);

            mRvIncome = (RecyclerView) view.findViewById(R.id.rv_income);
            mRvIncome.setLayoutManager(new LinearLayoutManager(mActivity));
            // The values 3 and 4 given to the two adapters match the subject categories the click
            // handlers check to choose which adapter to refresh.
            mIncomeAdapter = new UserAuthCategoryAdapter(mIncomeList, 3, this);
            mRvIncome.setAdapter(mIncomeAdapter);

            mRvExpense = (RecyclerView) view.findViewById(R.id.rv_expense);
            mRvExpense.setLayoutManager(new LinearLayoutManager(mActivity));
            mExpenseAdapter = new UserAuthCategoryAdapter(mExpenseList, 4, this);
            mRvExpense.setAdapter(mExpenseAdapter);
        }


        @Override
        public void onClick(View v) {
            // The centre button saves the same way as the save menu item.
            if (v.getId() == R.id.bw_btn_center) {
                intoAdd();
            }
        }

        @Override
        public void onSuccess(List<SampleGroupBean> expend, List<SampleGroupBean> income, int loadType, int curPage) {
            // Both lists arrive in one response, so each is handed to handleData as finished, with
            // a page size of 1.
            handleData(mExpenseList, expend, loadType, true, 1);
            handleData(mIncomeList, income, loadType, true, 1);

            mIncomeAdapter.notifyDataSetChanged();
            mExpenseAdapter.notifyDataSetChanged();

            // Groups are expanded only after the adapters are notified, and only those marked
            // expandable, so their children show without a tap.
            for (SampleGroupBean sampleGroupBean : mExpenseList) {
                if (sampleGroupBean.isExpandable()) {
                    mExpenseAdapter.expandGroup(sampleGroupBean);
                }
            }
            for (SampleGroupBean sampleGroupBean : mIncomeList) {
                if (sampleGroupBean.isExpandable()) {
                    mIncomeAdapter.expandGroup(sampleGroupBean);
                }
            }

            // The empty view shows only when both lists are empty; one non-empty list is enough
            // for the success state.
            if (mExpenseList.isEmpty() && mIncomeList.isEmpty()) {
                mLoadingLayout.setStatus(LoadingLayout.EMPTY);
            } else {
                mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
        }

        /**
         * Collects the dataId of each owned item, income groups first and then expense, adding a
         * group's owned children before the group itself. Example: an owned income group 10 with
         * owned child 11 and unowned child 12 adds 11, then 10. The string from the builder made
         * with a comma separator is returned in the "data" extra with RESULT_OK, and the activity
         * closes.
         */
        private void intoAdd() {
            BizDataUtil.Builder builder = new BizDataUtil.Builder(",");
            for (SampleGroupBean sampleGroupBean : mIncomeList) {
                AuthBizDataItem groupData = (AuthBizDataItem) sampleGroupBean.getT();
                List<AuthBizDataItem> subList = groupData.getSubList();
                if (subList != null && !subList.isEmpty()) {
                    for (AuthBizDataItem authBizDataItem : subList) {
                        if (authBizDataItem.isOwn()) {
                            builder.addValue("" + authBizDataItem.getDataId());
                        }
                    }
                }
                if (groupData.isOwn()) {
                    builder.addValue("" + groupData.getDataId());
                }
            }
            for (SampleGroupBean sampleGroupBean : mExpenseList) {
                AuthBizDataItem groupData = (AuthBizDataItem) sampleGroupBean.getT();
                List<AuthBizDataItem> subList = groupData.getSubList();
                if (subList != null && !subList.isEmpty()) {
                    for (AuthBizDataItem authBizDataItem : subList) {
                        if (authBizDataItem.isOwn()) {
                            builder.addValue("" + authBizDataItem.getDataId());
                        }
                    }
                }
                if (groupData.isOwn()) {
                    builder.addValue("" + groupData.getDataId());
                }
            }
            Intent intent = new Intent();
            intent.putExtra("data", builder.create().toString());
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }

        @Override
        protected int getMenuResId() {
            return R.menu.menu_save;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.action_save) {
                intoAdd();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK for request code 52 is absorbed here; every other result goes to the
                // base class.
                if (requestCode != 52) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

        /**
         * Toggles one child. Clearing it also clears the group unless subListHasOtherItemSelect
         * reports another selected child, while selecting it always selects the group too. Only
         * the adapter for the child's subject category is refreshed, "3" for income and "4" for
         * expense; any other category refreshes neither.
         */
        @Override
        public void onChildClicked(SampleGroupBean groupItem, SampleChildBean sampleChildBean) {
            AuthBizDataItem childItem = (AuthBizDataItem) sampleChildBean.getT();
            AuthBizDataItem groupData = (AuthBizDataItem) groupItem.getT();
            if (childItem.isOwn()) {
                if (!subListHasOtherItemSelect(groupData.getSubList(), childItem)) {
                    groupData.setOwnStatus("0");
                }
                childItem.setOwnStatus("0");
            } else {
                childItem.setOwnStatus("1");
                groupData.setOwnStatus("1");
            }

            if (TextUtils.equals(childItem.getSubjectCate(), "3")) {
                mIncomeAdapter.notifyDataSetChanged();
            } else if (TextUtils.equals(childItem.getSubjectCate(), "4")) {
                mExpenseAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Toggles a whole group: an owned group is cleared with all its children, otherwise the
         * group and all its children become owned. The adapter is then chosen by subject category,
         * as for child clicks.
         */
        @Override
        public void onGroupClicked(SampleGroupBean groupItem) {
            AuthBizDataItem t = (AuthBizDataItem) groupItem.getT();
            if (t.isOwn()) {
                unSelectForList(t);
            } else {
                selectForList(t);
            }
            if (TextUtils.equals(t.getSubjectCate(), "3")) {
                mIncomeAdapter.notifyDataSetChanged();
            } else if (TextUtils.equals(t.getSubjectCate(), "4")) {
                mExpenseAdapter.notifyDataSetChanged();
            }
        }

        /**
         * The group is marked "1" even when it has no children; a null or empty subList only ends
         * the method early.
         */
        public void selectForList(AuthBizDataItem groupData) {
            List<AuthBizDataItem> subList = groupData.getSubList();
            groupData.setOwnStatus("1");
            if (subList == null || subList.isEmpty()) {
                return;
            }
            for (AuthBizDataItem childItem : subList) {
                childItem.setOwnStatus("1");
            }
        }

        /**
         * Mirror of selectForList, writing "0" to the group and then to each child.
         */
        public void unSelectForList(AuthBizDataItem groupData) {
            groupData.setOwnStatus("0");
            List<AuthBizDataItem> subList = groupData.getSubList();
            if (subList == null || subList.isEmpty()) {
                return;
            }
            for (AuthBizDataItem childItem : subList) {
                childItem.setOwnStatus("0");
            }
        }

        /**
         * Looks for an owned item in subList whose dataId differs from curItem's; a null or empty
         * list gives false.
         */
        private boolean subListHasOtherItemSelect(List<AuthBizDataItem> subList, AuthBizDataItem curItem) {
            if (subList == null || subList.isEmpty()) {
                return false;
            }
            if (subList.size() == 1) {
                return true;
            }
            for (AuthBizDataItem authBizDataItem : subList) {
                if (authBizDataItem.isOwn() && !TextUtils.equals(authBizDataItem.getDataId(), curItem.getDataId())) {
                    return true;
                }
            }
            return false;
        }
    }

}
