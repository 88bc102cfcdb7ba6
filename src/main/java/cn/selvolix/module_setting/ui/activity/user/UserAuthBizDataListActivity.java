/*
 * Lists one module's business data items for a user and returns which of them are picked. The
 * activity reads a UserAuthItem and a user id from its intent, titles itself with the module name
 * and hosts the nested list fragment, which gets the same two values through its arguments. The
 * fragment puts the module code and user id into the request params, starts loading and collects
 * the loaded items in mList. The center button returns the ids of items marked own together with
 * all ids; the pick-all menu action returns every id in both extras.
 */
package cn.selvolix.module_setting.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.UserAuthItem;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.AuthBizDataItem;
import cn.selvolix.module_setting.bean.BizDataListBean;
import cn.selvolix.module_setting.contract.user.UserAuthBizDataListContract;
import cn.selvolix.module_setting.ui.adapter.UserAuthBizDataAdapter;

import java.util.ArrayList;

/**
 * describe：账套业务权限标字简单列表
 */
public class UserAuthBizDataListActivity extends BaseShellContentActivity {

    /**
     * The extra keys "data" and "userId" must match the ones getFragment reads back.
     */
    public static Intent newIndexIntent(Context context, UserAuthItem mItem, String userId) {

        Intent intent = new Intent(context, UserAuthBizDataListActivity.class);
        intent.putExtra("data", mItem);
        intent.putExtra("userId", userId);
        return intent;
    }

    @Override
    public Fragment getFragment() {

        // The "data" extra is required, since the module name is read from it right away for the
        // title.
        UserAuthItem authItem = (UserAuthItem) getIntent().getSerializableExtra("data");
        String userId = getIntent().getStringExtra("userId");
        setTitle(authItem.getModuleName());
        return UserAuthBizDataListFragment.newInstance(authItem, userId);
    }

    /**
     * The fragment keeps its inputs in its arguments bundle and its loaded rows in mList, which
     * both the adapter and the result builders use.
     */
    public static class UserAuthBizDataListFragment extends
            BaseMvpListFragment<UserAuthBizDataListContract.P> implements
            CustomOnItemClickListener, UserAuthBizDataListContract.View, View.OnClickListener {

        /**
         * Kept as a field so onSuccess can refresh the adapter that getAdapter created.
         */
        private BaseQuickAdapter mAdapter;
        /**
         * The same list object is handed to the adapter, so it is filled in place and must not be
         * reassigned after the adapter exists.
         */
        private ArrayList<AuthBizDataItem> mList;
        private String mUserId;
        private UserAuthItem mUserAuthItem;

        public UserAuthBizDataListFragment() {
        }

        /**
         * Uses the same "userId" and "data" keys that onCreate reads back.
         */
        public static UserAuthBizDataListFragment newInstance(UserAuthItem item, String userId) {

            Bundle args = new Bundle();
            args.putString("userId", userId);
            args.putSerializable("data", item);
            UserAuthBizDataListFragment fragment = new UserAuthBizDataListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            //将数据集合保存
            Bundle bundle = getArguments();
            // Without arguments both fields stay null, and onViewCreated then fails when it reads
            // the module code.
            if (bundle != null) {
                mUserId = bundle.getString("userId");
                mUserAuthItem = (UserAuthItem) bundle.getSerializable("data");
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.setting_fragment_user_authbizdata_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setHasOptionsMenu(true);
            // Created before initRvView and loadData, because getAdapter passes this list to the
            // adapter and onSuccess adds to it.
            mList = new ArrayList<>();

            initRvView();
            // These two params scope the request to this module and this user.
            mParams.put("moduleCode", mUserAuthItem.getModuleCode());
            mParams.put("userId", mUserId);
            // Starts the load with argument 1; the response arrives in onSuccess.
            loadData(1);
        }

        @Override
        protected void initRvView() {

            // The divider is added before the base class sets up the list.
            mRecyclerView.addItemDecoration(new ItemDecoration(mActivity));
            super.initRvView();
            // The center button is looked up in the fragment's own content view and returns the
            // current selection.
            mContentView.findViewById(R.id.bw_btn_center).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.bw_btn_center) {
                intoAdd();
            }
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {

            mAdapter = new UserAuthBizDataAdapter(mActivity, mList, this);
            return mAdapter;
        }

        @Override
        public void onItemClick(int position, View view, int what) {
        }

        @Override
        public void onSuccess(BizDataListBean response, int what, int icon) {

            // Gives mList and the response's list to the base class's handleData, then refreshes
            // the adapter because mList is its backing list.
            handleData(mList, response.getList(), what, true, 1);
            mAdapter.notifyDataSetChanged();
        }

        private void intoAdd() {

            // With nothing loaded it returns without a result and the screen stays open.
            if (mList.isEmpty()) {
                return;
            }
            BizDataUtil.Builder ownBuild = new BizDataUtil.Builder(",");
            BizDataUtil.Builder allBuild = new BizDataUtil.Builder(",");
            // For ids 3 (own), 5 (not own) and 8 (own), the own builder gets 3 and 8 and the all
            // builder gets 3, 5 and 8, both with a comma separator.
            for (AuthBizDataItem item : mList) {

                if (item.isOwn()) {
                    // Concatenating with "" turns the id into the string the builder takes.
                    ownBuild.addValue(item.getDataId() + "");
                }
                allBuild.addValue(item.getDataId() + "");
            }

            Intent intent = new Intent();
            intent.putExtra("data", ownBuild.create().toString());
            intent.putExtra("allIds", allBuild.create().toString());
            // The result is set before finish so that the caller receives it.
            mActivity.setResult(RESULT_OK, intent);
            mActivity.finish();
        }

        @Override
        protected int getMenuResId() {
            return R.menu.menu_pick_all;
        }

        /**
         * Unlike intoAdd, this ignores isOwn and adds every id to both builders, so "data" and
         * "allIds" hold the same ids.
         */
        private void pickAll() {
            if (mList.isEmpty()) {
                return;
            }
            BizDataUtil.Builder ownBuild = new BizDataUtil.Builder(",");
            BizDataUtil.Builder allBuild = new BizDataUtil.Builder(",");
            for (AuthBizDataItem item : mList) {

                ownBuild.addValue(item.getDataId() + "");
                allBuild.addValue(item.getDataId() + "");
            }

            Intent intent = new Intent();
            intent.putExtra("data", ownBuild.create().toString());
            intent.putExtra("allIds", allBuild.create().toString());
            mActivity.setResult(RESULT_OK, intent);
            mActivity.finish();
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {

            int id = item.getItemId();
            // The action comes from menu_pick_all, which getMenuResId supplies.
            if (id == R.id.action_pick_all) {
                pickAll();
                return true;
            } else {
                return super.onOptionsItemSelected(item);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

            // Only an OK result with request code 52 is consumed here; every other result goes to
            // the base class.
            if (resultCode == RESULT_OK) {
                switch ((requestCode)) {
                    case 52:
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
