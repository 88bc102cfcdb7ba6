/*
 * Lets the user pick one project and hands it back to the caller. The activity reads an int pick
 * type from its launch intent and passes it to the nested fragment through its arguments. The
 * fragment adds an optional head row, asks its search-list base class to load pages, and merges
 * each response into mList before refreshing the outer adapter. Tapping a row returns that Project
 * under "data" with RESULT_OK and finishes the activity. The add action opens a project editor
 * with request code 17, and an OK result from it reloads the list.
 */
package cn.selvolix.commonbiz.ui.activity.pick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Project;
import cn.selvolix.commonbiz.bean.ProjectListBean;
import cn.selvolix.commonbiz.contract.PickProjectListContract;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.commonbiz.util.BizViewUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class PickProjectActivity extends BaseShellContentActivity {

    private int mPickType;

    public static Intent newIndexIntent(Context context, int pickType) {
        Intent intent = new Intent(context, PickProjectActivity.class);
        intent.putExtra("pickType", pickType);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // A missing extra gives 0, and with 0 the fragment adds no head row.
        mPickType = getIntent().getIntExtra("pickType", 0);
        return PickProjectFragment.newInstance(mPickType);
    }

    /**
     * Searchable project list. The pick type arrives as the "pickType" argument and decides only
     * the head row.
     */
    public static class PickProjectFragment extends BaseSearchListFragment<PickProjectListContract.P> implements
            PickProjectListContract.View,
            CustomOnItemClickListener {

        /**
         * Backing list for the inner adapter. handleData fills it in onSuccess, and onItemClick
         * indexes it directly.
         */
        private ArrayList<Project> mList;
        private BaseQuickAdapter mInnerAdapter;
        private int mPickType;

        public static PickProjectFragment newInstance(int pickType) {
            Bundle args = new Bundle();
            PickProjectFragment fragment = new PickProjectFragment();
            args.putInt("pickType", pickType);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            if (args != null) {
                mPickType = args.getInt("pickType");
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_list_view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Needed so that clicks on the add action reach onOptionsItemSelected.
            setHasOptionsMenu(true);
            // The list is assigned before the header setup and the first load, because onSuccess
            // passes it to handleData.
            mList = new ArrayList<>();
            initHeadFootRvView();
            loadData(1);
        }

        @Override
        protected void initHeadFootRvView() {
            super.initHeadFootRvView();
            addHeader();
        }

        private void addHeader() {
            // Pick type 0 means no head row at all.
            if (mPickType == 0) {
                return;
            }
            String projectName = "";
            String projectId = "";
            // Type 1 gives the literal label with id "-11", and type 2 gives the localized all
            // label with id "-12". Any other nonzero type leaves both empty but still builds and
            // passes a head item.
            switch (mPickType) {
                case 1:
                    projectName = "不选择";
                    projectId = "-11";
                    break;
                case 2:
                    projectName = getString(R.string.all);
                    projectId = "-12";
                    break;
                default:
                    break;
            }

            Project item = new Project(projectName, projectId);
            // The head item goes to the outer adapter, together with the pick type and the all
            // label.
            BizViewUtil.addPickHead(mActivity, mOuterAdapter, mPickType, item, getString(R.string.all));
        }

        @Override
        protected void loadData(int loadType) {
            // Saved advanced-search parameters are merged into mParams before the base load, and
            // keys of the same name are overwritten. A null bean or a null map adds nothing.
            if (mItemSearchBean != null) {
                HashMap<String, Object> params = mItemSearchBean.getParams();
                if (params != null) {
                    mParams.putAll(params);
                }
            }
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // Each row shows the project name. A tap is forwarded to mItemClickListener with what
            // = 0 and is ignored when that listener is null.
            mInnerAdapter = new BaseQuickAdapter<Project>(mActivity, mList, this, R.layout.item_miv_center_tv_pick) {

                @Override
                public void convert(ViewHolder holder, final Project item, int position) {
                    ((SuperMenuItemView) holder.getView(R.id.miv_item)).setCenterLeftTextString(item.getProjectName());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(position, v, 0);
                            }
                        }
                    });
                }
            };
            return mInnerAdapter;
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            // position is the value the inner adapter passed to convert, and it is used as an
            // index into mList.
            Project project = mList.get(position);
            Intent intent = new Intent();
            intent.putExtra("data", project);
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.action_add) {
                // onActivityResult matches request code 17 and reloads the list once a project has
                // been added.
                startActivityForResult(ARouterHub.Utils.getIntent(mActivity,
                        ARouterHub.Utils.getPostcard("/setting/ProjectAddEditActivity")), 17);
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onSuccess(ProjectListBean response, int loadType, int currentPage) {
            // The page info tells handleData whether currentPage was the last page, and gives the
            // page size used for paging.
            handleData(mList, response.getProjectList(), loadType,
                    response.getPageInfo().loadFinish(currentPage),
                    response.getPageInfo().getPageSize());
            // The outer adapter is notified because the head row was added to it.
            mOuterAdapter.notifyDataSetChanged();
        }

        @Override
        protected CharSequence getQueryHint() {
            return getString(R.string.setting_project_query_hint);
        }

        @Override
        protected void intoSuperSearch() {
            // Opens the search manager with 202 and the current search bean. Request 54 has no
            // case below, so its result goes to the base class.
            Intent intent = SearchMgrActivity.newIndexIntent(mActivity, 202, mItemSearchBean);
            startActivityForResult(intent, 54);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only an OK result for request 17 calls onRefresh. Every other request code, and any
            // result that is not OK, falls through to the base handler.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 17:
                        onRefresh();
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
