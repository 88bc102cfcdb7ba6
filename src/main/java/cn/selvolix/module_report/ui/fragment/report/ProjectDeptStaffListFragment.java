/*
 * Shows a paged report list whose rows are projects, departments, staff or payees, chosen by the
 * report type, and opens a detail screen for a tapped row. newInstance stores the report type and
 * page type in the arguments, onCreate reads them back, and onViewCreated builds the list, passes
 * both types to the presenter and asks for the first page. Each load merges the host activity's
 * date range and any saved search filter into the shared mParams before the base class fetches.
 * onSuccess merges the rows into mList, which the adapter also holds. An OK return from the detail
 * screen refreshes the list and sets the host activity's result to OK.
 */
package cn.selvolix.module_report.ui.fragment.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.ProDptStaffListBean;
import cn.selvolix.module_report.bean.ProjectDeptStaffListBean;
import cn.selvolix.module_report.contract.ProjectDeptStaffListContract;
import cn.selvolix.module_report.ui.activity.shouzhi.ProjectDeptStaffDetailActivity;
import cn.selvolix.module_report.ui.activity.shouzhi.ProjectDeptStaffListActivity;
import cn.selvolix.module_report.ui.adapter.ProjectDeptStaffListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能: 人、部门、项目
 */

public class ProjectDeptStaffListFragment extends BaseSearchListFragment<ProjectDeptStaffListContract.P>
        implements CustomOnItemClickListener,
        ProjectDeptStaffListContract.View {


    /**
     * Report type code; onItemClick uses it to choose which id key and title go to the detail
     * screen, and it is also passed to the presenter and adapter.
     */
    private int mReportType;
    /**
     * Page type string, passed unchanged to the presenter, the adapter and the detail screen.
     */
    private String mPageType;



    private ProjectDeptStaffListAdapter mProjectDeptStaffListAdapter;
    /**
     * Shared by reference with the adapter; handleData fills it and onItemClick indexes it by
     * adapter position, so it must stay the same list object.
     */
    private List<ProDptStaffListBean> mList = new ArrayList<>();
    private DateSelectView mDsv;

    /**
     * The argument keys here must match the ones read in onCreate.
     */
    public static ProjectDeptStaffListFragment newInstance(int reportType,String pageType) {
        Bundle args = new Bundle();
        args.putInt("reportType", reportType);
        args.putString("pageType", pageType);
        ProjectDeptStaffListFragment fragment = new ProjectDeptStaffListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults, 0 and null.
        if (bundle != null) {
            mReportType = bundle.getInt("reportType");
            mPageType = bundle.getString("pageType");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.report_fragment_projectdeptstaff_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        initView();
    }

    private void initView() {
        initRvView();
        // The date picker belongs to the host activity, so this cast requires the fragment to be
        // hosted by ProjectDeptStaffListActivity.
        mDsv = ((ProjectDeptStaffListActivity) mActivity).mDsv;
        switch (mPageType) {
            case "byShoufu":
                break;
            case "byProfit":
                break;
        }
        // The presenter must have both types before the first load on the next line.
        mPresenter.setUrl(mReportType, mPageType);
        loadData(1);
    }

    /**
     * Called from outside this class when the date changes; the refresh goes back through
     * loadData, so the new range is sent.
     */
    public void mDsvCheck() {
        onRefresh();
    }


    @Override
    protected void loadData(int loadType) {
        // Dates are sent only while the picker is visible. Search params are merged after them, so
        // a dateFrom or dateTo key in the search bean overrides the picker's value.
        if (mDsv != null && mDsv.getVisibility() == View.VISIBLE) {
            mParams.put("dateFrom", mDsv.getDateFromString());
            mParams.put("dateTo", mDsv.getDateToString());
        }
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
        // The adapter gets mList itself, so rows merged by handleData show after
        // notifyDataSetChanged.
        mProjectDeptStaffListAdapter = new ProjectDeptStaffListAdapter(mActivity, mReportType, mPageType, mList, this);
        return mProjectDeptStaffListAdapter;
    }

    @Override
    public void onItemClick(int position, View view, int what) {
        ProDptStaffListBean item = mList.get(position);
        // A fresh copy keeps the row's id out of mParams, so later list loads are not filtered by
        // it.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.putAll(mParams);
        // Each known type adds its own id key and title; for example, type 101 adds deptId and the
        // department name. Any other type opens nothing.
        if (mReportType == 102) {
            hashMap.put("projectId", item.getProjectId());
            startActivityForResult(ProjectDeptStaffDetailActivity.newIndexIntent(mActivity, mReportType,mPageType,item.getProjectName(), hashMap), 52);
        } else if (mReportType == 101) {
            hashMap.put("deptId", item.getDeptId());
            startActivityForResult(ProjectDeptStaffDetailActivity.newIndexIntent(mActivity, mReportType,mPageType,item.getDeptName(), hashMap), 52);
        } else if (mReportType == 103) {
            hashMap.put("userId", item.getUserId());
            startActivityForResult(ProjectDeptStaffDetailActivity.newIndexIntent(mActivity, mReportType,mPageType,item.getUserName(), hashMap), 52);
        } else if (mReportType == 120) {
            hashMap.put("payeeId", item.getPayeeId());
            startActivityForResult(ProjectDeptStaffDetailActivity.newIndexIntent(mActivity, mReportType,mPageType,item.getPayeeName(), hashMap), 52);
        }
    }

    @Override
    public void onSuccess(ProjectDeptStaffListBean response, int loadType, int mCurPage) {
        List<ProDptStaffListBean> items = response.getList();
        // The overall total is handed to the adapter before the rows are merged.
        mProjectDeptStaffListAdapter.setTotal(response.getTotal());
        // loadFinish(mCurPage) tells handleData whether this was the last page; the page size
        // comes from the same page info.
        handleData(mList, items, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
        mProjectDeptStaffListAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_search_jump;
    }

    @Override
    protected void doActionSearch() {
        if (mItemSearchBean == null) {
            mItemSearchBean = new ItemSearchBean();
        }
        // Seeds the search screen with the current date range, but only while the picker is
        // visible.
        if (mDsv != null && mDsv.getVisibility() == View.VISIBLE) {
            mItemSearchBean.setDateFrom(mDsv.getDateFromString());
            mItemSearchBean.setDateTo(mDsv.getDateToString());
        }
        startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 407, mItemSearchBean), 54);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The detail screen is opened with code 52 and is handled here; every other result
            // goes to the base class.
            if (requestCode == 52) {
                onRefresh();
                // Setting the host's result to OK lets whoever opened the host see that the data
                // may have changed.
                mActivity.setResult(Activity.RESULT_OK);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
