/*
 * Shows a cash inflow and outflow table for a chosen date range, with a radio choice between a
 * detailed view and a top-level view. The date view supplies dateFrom and dateTo on every load;
 * its arrows, the date picker result and the radio group each trigger onRefresh. onSuccess
 * flattens the response into one list: an inflow heading row, the inflow items, an outflow heading
 * row and then the outflow items. When mIsExpense is true, sub-items are inserted after their
 * parent. The adapter also receives the net total, inflow minus outflow.
 */
package cn.selvolix.module_report.ui.fragment.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.SearchDateItem;
import cn.selvolix.commonbiz.ui.activity.search.PickSearchDateActivity;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.CashFlowsListBean;
import cn.selvolix.module_report.contract.CashFlowsListContract;
import cn.selvolix.module_report.ui.adapter.CashFlowsListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 现金流入流出表
 */
public class CashFlowsListFragment extends BaseMvpListFragment<CashFlowsListContract.P> implements CustomOnItemClickListener, CashFlowsListContract.View {
    /**
     * Flat row list shared with the adapter; heading rows carry title type 1 and inserted
     * sub-items carry title type 2.
     */
    private List<CashFlowsListBean.InOutListBean> mList = new ArrayList<>();
    private int mReportType;
    private CashFlowsListAdapter mCashFlowsListAdapter;
    private DateSelectView mDsv;
    private RadioGroup mRg;
    private RadioButton mRbBig;
    private RadioButton mRbSmall;
    /**
     * True for rb_big, which expands sub-items, and false for rb_small, which shows only top-level
     * rows; it starts true to match the first button checked in initView.
     */
    private boolean mIsExpense = true;

    public static CashFlowsListFragment newInstance(int reportType) {
        Bundle args = new Bundle();
        args.putInt("reportType", reportType);
        CashFlowsListFragment fragment = new CashFlowsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no default given, a missing argument reads as 0.
            mReportType = bundle.getInt("reportType");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.report_fragment_cash_flows_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        initView(view);
        initEvent();
    }

    private void initView(View view) {
        mDsv = view.findViewById(R.id.dsv);
        mRbBig = view.findViewById(R.id.rb_big);
        mRbSmall = view.findViewById(R.id.rb_small);
        mRg = view.findViewById(R.id.rg);
        // The first button is checked here, before initEvent attaches the listener, so this adds
        // no extra refresh on top of loadData(1).
        RadioButton rb = (RadioButton) mRg.getChildAt(0);
        rb.setChecked(true);
        initRvView();
        loadData(1);
    }

    private void initEvent() {
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_big) {
                    mIsExpense = true;
                } else if (checkedId == R.id.rb_small) {
                    mIsExpense = false;
                }
                onRefresh();
            }
        });
        mDsv.setOnArrowClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View view, int what) {
                onRefresh();
            }
        });
        mDsv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 96 is matched in onActivityResult; the current range is passed so
                // the picker opens on it.
                startActivityForResult(PickSearchDateActivity.newIndexIntent(mActivity, new SearchDateItem(mDsv.getDateFromString(), mDsv.getDateToString())), 96);
            }
        });
    }

    @Override
    protected void loadData(int loadType) {
        // Dates are read from the date view on each load, so a change to it takes effect on the
        // next refresh.
        mParams.put("dateFrom", mDsv.getDateFromString());
        mParams.put("dateTo", mDsv.getDateToString());
        super.loadData(loadType);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return mCashFlowsListAdapter = new CashFlowsListAdapter(mActivity, mList, this);
    }

    @Override
    public void onSuccess(CashFlowsListBean response, int loadType, int mCurPage) {
        List<CashFlowsListBean.InOutListBean> tempList = new ArrayList<>();
        List<CashFlowsListBean.InOutListBean> inList = response.getInList();
        List<CashFlowsListBean.InOutListBean> outList = response.getOutList();

        // Net total for the adapter, e.g. inflow 500 and outflow 200 give 300.
        mCashFlowsListAdapter.setTotal(response.getInTotal() - response.getOutTotal());
        // A heading row with the inflow total and title type 1 is inserted at the front of the
        // response's own inflow list.
        inList.add(0, new CashFlowsListBean.InOutListBean("现金流入", response.getInTotal(), 1));
        // In detailed mode each parent row is followed by its subs, each re-tagged with title type
        // 2; in top-level mode the parent rows are added as they are.
        if (mIsExpense) {
            for (int i = 0; i < inList.size(); i++) {
                tempList.add(inList.get(i));
                List<CashFlowsListBean.InOutListBean> subs = inList.get(i).getSubs();
                if (subs != null) {
                    for (int j = 0; j < subs.size(); j++) {
                        CashFlowsListBean.InOutListBean itemBean = subs.get(j);
                        itemBean.setTitleType(2);
                        tempList.add(itemBean);
                    }
                }
            }
        } else {
            tempList.addAll(inList);
        }

        // Outflow rows follow the inflow rows in the same way, after their own heading.
        outList.add(0, new CashFlowsListBean.InOutListBean("现金流出", response.getOutTotal(), 1));
        if (mIsExpense) {
            for (int j = 0; j < outList.size(); j++) {
                tempList.add(outList.get(j));
                List<CashFlowsListBean.InOutListBean> subs = outList.get(j).getSubs();
                if (subs != null) {
                    for (int k = 0; k < subs.size(); k++) {
                        CashFlowsListBean.InOutListBean itemBean = subs.get(k);
                        itemBean.setTitleType(2);
                        tempList.add(itemBean);
                    }
                }
            }
        } else {
            tempList.addAll(outList);
        }

        // A size of two means only the two headings were added, because both lists came back
        // empty, so the list is emptied instead of showing bare headings.
        if (tempList.size() == 2) {
            tempList.clear();
        }
        handleData(mList, tempList, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
        mCashFlowsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, View view, int what) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Request code 2 reloads the list and reports RESULT_OK to the host activity.
            if (requestCode == 2) {
                onRefresh();
                mActivity.setResult(Activity.RESULT_OK);
            } else if (requestCode == 96) {
                // Date picker result: the new range is written to the date view, which loadData
                // reads, before reloading.
                SearchDateItem item = (SearchDateItem) data.getSerializableExtra("data");
                mDsv.setDateFrom(item.getDateFrom());
                mDsv.setDateTo(item.getDateTo());
                mDsv.setDateTextString(item.getDateFrom(), item.getDateTo());
                onRefresh();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
