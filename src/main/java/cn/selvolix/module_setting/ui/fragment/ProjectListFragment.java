/*
 * Shows a paged, searchable list of projects, filtered by the status string passed in its
 * arguments. Before the base class loads a page, loadData merges any advanced-search parameters
 * and the status into mParams. onSuccess merges each page into mList, the list the adapter draws
 * from, and refreshes it. Tapping a row or adding opens the project editor through the host
 * activity with request code 17. Adding is gated by a permission check.
 */
package cn.selvolix.module_setting.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.Project;
import cn.selvolix.commonbiz.bean.ProjectListBean;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.ProjectListContract;
import cn.selvolix.module_setting.ui.activity.ProjectAddEditActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ProjectListFragment extends BaseSearchListFragment<ProjectListContract.P> implements ProjectListContract.View, CustomOnItemClickListener {
    private BaseQuickAdapter mAdapter;
    private ArrayList<Project> mList;
    private String mStatus;

    public static ProjectListFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString("status", status);
        ProjectListFragment fragment = new ProjectListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to an empty status when the fragment was created without arguments.
        mStatus = getArguments() != null ? getArguments().getString("status") : "";
        // The adapter built in getAdapter wraps this same list instance, and onSuccess fills it in
        // place, so the list is created before initRvView and the first load.
        mList = new ArrayList<>();
        initRvView();
        loadData(1);
    }

    @Override
    protected void loadData(int loadFlag) {
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            // putAll overwrites keys already in mParams. Because "progressing" is put afterwards,
            // the fragment's status always wins over a search parameter with that key.
            if (params != null) mParams.putAll(params);
        }
        mParams.put("progressing", mStatus);
        super.loadData(loadFlag);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        mAdapter = new BaseQuickAdapter<Project>(mActivity, mList, this, R.layout.item_project) {
            @Override
            public void convert(ViewHolder holder, Project project, int position) {
                // Each row shows the project name on one ellipsized line, the date range as "start
                // ~ end" and the owner names, capped at 5 ems on one line.
                SuperMenuItemView view = (SuperMenuItemView) holder.getView(R.id.miv_item);
                view.setCenterLeftTextString(project.getProjectName());
                TextView tvCenterLeft = view.getTvCenterLeft();
                tvCenterLeft.setMaxLines(1);
                tvCenterLeft.setEllipsize(TextUtils.TruncateAt.END);

                view.setBottomLeftTextString(DateUtil.fmtDefaultDate(project.getStartTime()) + " ~ " + DateUtil.fmtDefaultDate(project.getEndTime()));
                view.setRightTextViewString(project.getOwnerNames());

                TextView rightTextView = view.getRightTextView();
                rightTextView.setMaxEms(5);
                rightTextView.setMaxLines(1);
                rightTextView.setEllipsize(TextUtils.TruncateAt.END);
                holder.setOnItemClickListener(mItemClickListener);
            }
        };
        return mAdapter;
    }

    @Override
    public void intoAdd() {
        // Returns true when the user lacks the 603_3 function or the VIP has expired, and in that
        // case the editor is not opened.
        boolean intercepted = UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "603_3");
        if (intercepted) return;
        // Uses the activity's startActivityForResult, so request 17 returns to the host activity,
        // not to this fragment. A null project opens the editor for a new project.
        mActivity.startActivityForResult(ProjectAddEditActivity.newIndexIntent(mActivity, null), 17);
    }

    @Override
    public void onSuccess(ProjectListBean response, int loadFlag, int currentPage) {
        // handleData is told whether this page was the last, from
        // pageInfo.loadFinish(currentPage), and the page size, and it merges the page into mList
        // according to loadFlag.
        handleData(mList, response.getProjectList(), loadFlag, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, View v, int what) {
        // position indexes mList directly, the same list the adapter renders.
        Project project = mList.get(position);
        mActivity.startActivityForResult(ProjectAddEditActivity.newIndexIntent(mActivity, project), 17);
    }

    @Override
    protected CharSequence getQueryHint() {
        return getString(R.string.setting_project_query_hint);
    }

    @Override
    protected void intoSuperSearch() {
        // Opens the advanced search with type 202 and the current search bean. Because the
        // fragment starts it, request 54 returns to this fragment.
        Intent intent = SearchMgrActivity.newIndexIntent(mActivity, 202, mItemSearchBean);
        startActivityForResult(intent, 54);
    }

}
