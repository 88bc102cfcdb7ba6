/*
 * Fills a paged list of ar/ap entries filtered by an age range. Each instance gets a report type
 * and a page number through its arguments. loadData turns the page into ageFrom and ageTo request
 * parameters, adds arapType from the report type, merges any search criteria, and then calls the
 * base class load. onSuccess pushes the totals to the adapter and merges the rows into mList.
 * Tapping a row opens the screen BizIntentUtil builds for that entry, and an OK return from it
 * reloads the list and marks the host activity's result OK.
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
import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.ArApZhangLingListBean;
import cn.selvolix.module_report.contract.ArApZhangLingListContract;
import cn.selvolix.module_report.ui.adapter.ArApZhangLingListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArApZhangLingListFragment extends BaseSearchListFragment<ArApZhangLingListContract.P> implements CustomOnItemClickListener, ArApZhangLingListContract.View {
    private int mReportType;
    /**
     * Selects the age range in loadData. Page 1 adds no range, 2 to 5 add ranges, and the default
     * 0 when no arguments are given also adds none.
     */
    private int mPage;
    private List<ArApZhangLingListBean.ArapsBean> mList = new ArrayList<>();
    private ArApZhangLingListAdapter mArApZhangLingListAdapter;

    /**
     * The values are stored as fragment arguments and read back in onCreate, so they survive the
     * system re-creating the fragment.
     */
    @SuppressWarnings("unused")
    public static ArApZhangLingListFragment newInstance(int reportType, int page) {
        Bundle args = new Bundle();
        args.putInt("reportType", reportType);
        args.putInt("page", page);
        ArApZhangLingListFragment fragment = new ArApZhangLingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mReportType = arguments.getInt("reportType");
            mPage = arguments.getInt("page");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.report_fragment_arapzhanglinglist;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        initRvView();
    }

    @Override
    protected void getLazyData() {
        loadData(1);
    }

    @Override
    protected void loadData(int loadType) {
        // 按账龄区间筛选
        switch (mPage) {
            // Ranges follow on without overlap, such as 0–30 and then 31–90, and page 5 sets only
            // a lower bound of 181.
            case 1:
                break;
            case 2:
                mParams.put("ageFrom", "0");
                mParams.put("ageTo", "30");
                break;
            case 3:
                mParams.put("ageFrom", "31");
                mParams.put("ageTo", "90");
                break;
            case 4:
                mParams.put("ageFrom", "91");
                mParams.put("ageTo", "180");
                break;
            case 5:
                mParams.put("ageFrom", "181");
                break;
        }
        if (mReportType == 104) {
            mParams.put("arapType", "1");
        } else {
            mParams.put("arapType", "2");
        }
        // Search criteria are merged last, so any key they share with the age range or arapType
        // replaces the value set above.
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
        // The adapter is built over mList itself, so rows merged into mList appear after
        // notifyDataSetChanged.
        mArApZhangLingListAdapter = new ArApZhangLingListAdapter(mActivity, mList, this);
        return mArApZhangLingListAdapter;
    }

    @Override
    public void onItemClick(int position, View view, int what) {
        ArApZhangLingListBean.ArapsBean arapsBean = mList.get(position);
        // BizIntentUtil builds the target from the entry's bizType, journal id and biz id; a null
        // intent means the tap does nothing.
        Intent intent = BizIntentUtil.getIntent(mActivity, arapsBean.getBizType(), arapsBean.getJournalId(), arapsBean.getBizId());
        if (intent != null) {
            // Request code 52 is matched in onActivityResult to refresh once the opened screen
            // returns OK.
            startActivityForResult(intent, 52);
        }
    }

    @Override
    public void onSuccess(ArApZhangLingListBean result, int loadType, int pageNo) {
        List<ArApZhangLingListBean.ArapsBean> dataList = result.getAraps();
        // The totals are set before the rows are merged, so the single notifyDataSetChanged below
        // redraws both.
        mArApZhangLingListAdapter.setTotalBean(result.getTotal(), mReportType);
        // handleData updates mList from dataList according to loadType, and is also given the page
        // info's loadFinish result for this page number and its page size.
        handleData(mList, dataList, loadType, result.getPageInfo().loadFinish(pageNo), result.getPageInfo().getPageSize());
        mArApZhangLingListAdapter.notifyDataSetChanged();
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
        // The first search creates an empty ItemSearchBean so the search screen, opened with index
        // 402, never receives null; its result under request 54 is left to the base class.
        startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 402, mItemSearchBean), 54);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
           // An OK return from the screen opened in onItemClick reloads this list and passes
           // RESULT_OK on to whatever started the host activity.
           if (requestCode == 52) {//刷新本页面
                onRefresh();
                mActivity.setResult(Activity.RESULT_OK);
            }else {
               super.onActivityResult(requestCode, resultCode, data);
           }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
