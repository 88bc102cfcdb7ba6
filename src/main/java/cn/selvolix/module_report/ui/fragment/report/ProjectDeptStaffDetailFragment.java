/*
 * Shows a paged list of detail records for one page type and opens the matching business detail
 * screen when a row is tapped. newInstance stores the page type and a parameter map, and
 * onViewCreated reads them back before initView sets the presenter URL and loads page 1. Before
 * each load, loadData writes an rpType value derived from the page type. onSuccess gives the total
 * to the adapter and merges the page into mList, the list handed to the adapter. An OK result from
 * a detail screen refreshes the list and sets the host activity's result to OK.
 */
package cn.selvolix.module_report.ui.fragment.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.ProjectDeptStaffDetailBean;
import cn.selvolix.module_report.contract.ProjectDeptStaffDetailContract;
import cn.selvolix.module_report.ui.adapter.ProjectDeptStaffDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class ProjectDeptStaffDetailFragment extends BaseMvpListFragment<ProjectDeptStaffDetailContract.P> implements CustomOnItemClickListener, ProjectDeptStaffDetailContract.View {
    /**
     * Page type string: passed to setUrl and the adapter, and mapped to rpType in loadData.
     */
    private String mPageType;
    /**
     * List given to the adapter in getAdapter; onItemClick looks rows up in it by position.
     */
    private List<ProjectDeptStaffDetailBean.ListBean> mList = new ArrayList<>();
    private ProjectDeptStaffDetailAdapter mProjectDeptStaffDetailAdapter;
    TextView mTvAllAmount,mTvHeJi;

    public ProjectDeptStaffDetailFragment() {
        // Required empty public constructor
    }

    public static ProjectDeptStaffDetailFragment newInstance(String pageType,HashMap<String, Object> params) {
        Bundle args = new Bundle();
        args.putString("pageType", pageType);
        // The map is stored as a Serializable so it can be read back from the arguments in
        // onViewCreated.
        args.putSerializable("params", params);
        ProjectDeptStaffDetailFragment fragment = new ProjectDeptStaffDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.report_fragment_projectdeptstaff_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Expects the fragment to come from newInstance, which sets both keys.
        mPageType = arguments.getString("pageType");
        mParams = (HashMap<String, Object>) arguments.getSerializable("params");
        initView(view);
    }

    private void initView(View view) {
        mTvAllAmount = view.findViewById(R.id.tv_total_amount);
        mTvHeJi = view.findViewById(R.id.tv_heji_name);
        initRvView();
        // setUrl runs before loadData so the first page request already targets the page type's
        // endpoint.
        mPresenter.setUrl(mPageType);
        loadData(1);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        mProjectDeptStaffDetailAdapter = new ProjectDeptStaffDetailAdapter(mActivity, mPageType, mList, this);
        return mProjectDeptStaffDetailAdapter;
    }

    @Override
    protected void loadData(int loadType) {
        // Page types "1" and "3" send rpType "1", and "2" and "4" send "2"; any other type leaves
        // rpType as it was in the map.
        switch (mPageType) {
            case "1":
            case "3":
                mParams.put("rpType","1");
                break;
            case "2":
            case "4":
                mParams.put("rpType","2");
                break;
        }
        super.loadData(loadType);
    }

    @Override
    public void onItemClick(int position, View v, int what) {
        ProjectDeptStaffDetailBean.ListBean listBean = mList.get(position);
        // getIntent may return null when a business type has no detail screen; the row tap then
        // does nothing.
        Intent intent = BizIntentUtil.getIntent(mActivity, listBean.getBizType(), listBean.getJournalId(), listBean.getBizId());
        if (intent != null) {
            // Detail screens are opened with request code 2, which onActivityResult refreshes
            // on.
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onSuccess(ProjectDeptStaffDetailBean projectDeptStaffDetailBean, int loadType, int mCurPage) {
        List<ProjectDeptStaffDetailBean.ListBean> list = projectDeptStaffDetailBean.getList();
        // handleData receives whether paging is finished for the current page and the page size,
        // then notifyDataSetChanged redraws the rows and total.
        mProjectDeptStaffDetailAdapter.setTotal(projectDeptStaffDetailBean.getTotal());
        handleData(mList, list, loadType, projectDeptStaffDetailBean.getPageInfo().loadFinish(mCurPage), projectDeptStaffDetailBean.getPageInfo().getPageSize());
        mProjectDeptStaffDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // Reloads the list, then sets RESULT_OK on the host activity so the screen
                    // that opened it can also see that data changed.
                    onRefresh();
                    mActivity.setResult(Activity.RESULT_OK);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
