/*
 * Shows a paged per-product summary with total quantity and amount, and opens a per-product detail
 * list for a tapped row. The report type is read from the arguments in getLayoutId. onViewCreated
 * then finds the date picker and the two total views, gives the type to the presenter and loads
 * the first page. Each load sends saved search filters plus the picker's dates through the shared
 * mParams. Both the picker's arrow click and an OK return from the detail screen refresh the list.
 * onSuccess merges rows into mList, which the adapter shares, and writes the totals into the two
 * labels.
 */
package cn.selvolix.module_report.ui.fragment.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.ProductListBean;
import cn.selvolix.module_report.bean.SaleBillProductHZListBean;
import cn.selvolix.module_report.contract.SaleBillProductHZListContract;
import cn.selvolix.module_report.ui.activity.jingying.SaleBillProductHZMXListActivity;
import cn.selvolix.module_report.ui.adapter.SaleBillProductHZListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能:商品销售分析 销售明细报表 采购明细报表
 */

public class SaleBillProductHZListFragment extends BaseSearchListFragment<SaleBillProductHZListContract.P>
        implements CustomOnItemClickListener,
        SaleBillProductHZListContract.View {

    /**
     * Total quantity label, written only for report types 111 and 114.
     */
    TextView mTvTotalNum;
    TextView mTvTotalAmount;
    private int mReportType;

    private SaleBillProductHZListAdapter mSaleProductHZListAdapter;
    private List<ProductListBean> mList = new ArrayList<>();

    public static SaleBillProductHZListFragment newInstance(int reportType) {
        Bundle args = new Bundle();
        args.putInt("reportType", reportType);
        SaleBillProductHZListFragment fragment = new SaleBillProductHZListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        // The arguments are dereferenced without a null check, so the fragment must be created
        // through newInstance.
        mReportType = getArguments().getInt("reportType");
        return R.layout.report_fragment_salebill_producthzlist;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        initView(view);
        initEvent();
    }

    private void initView(View view) {
        // The picker must be found before loadData runs, because loadData reads its dates
        // unconditionally.
        mDsv = (DateSelectView) view.findViewById(R.id.dsv);
        mTvTotalNum = (TextView) view.findViewById(R.id.tv_total_num);
        mTvTotalAmount = (TextView) view.findViewById(R.id.tv_total_amount);
        initRvView();
        mPresenter.setUrl(mReportType);
        loadData(1);
    }

    @Override
    protected void loadData(int loadType) {
        if (mItemSearchBean != null) {
            HashMap<String, Object> params = mItemSearchBean.getParams();
            if (params != null) {
                mParams.putAll(params);
            }
        }
        // The dates are written after the search params, so the picker's range always wins over
        // date keys from the search bean.
        mParams.put("dateFrom", mDsv.getDateFromString());
        mParams.put("dateTo", mDsv.getDateToString());
        super.loadData(loadType);
    }

    private void initEvent() {
        // Each arrow click on the picker reloads the list from the first page through onRefresh.
        mDsv.setOnArrowClickListener(new CustomOnClickListener() {
            @Override
            public void onClick(View v, int viewId) {
                onRefresh();
            }
        });
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        mSaleProductHZListAdapter = new SaleBillProductHZListAdapter(mActivity, mList, mReportType, this);
        return mSaleProductHZListAdapter;
    }

    @Override
    public void onSuccess(SaleBillProductHZListBean response, int loadType, int mCurPage) {
        List<ProductListBean> items = response.getProductList();
        handleData(mList, items, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
        mSaleProductHZListAdapter.notifyDataSetChanged();
        SaleBillProductHZListBean.ProductTotalBean productTotal = response.getProductTotal();
        // Amount and quantity arrive as strings and are parsed with Double.valueOf, so a
        // non-numeric value throws NumberFormatException.
        mTvTotalAmount.setText(ViewUtil.getString(R.string.amount_total_m) + FmtUtil.fmtAmount(Double.valueOf(productTotal.getAmount())));
        // Type 111 formats the quantity with fmtNum and type 114 with
        // fmtNumWithPurchasePriceFuncs; any other type leaves the quantity label as it was.
        if (mReportType == 111) {
            //销售单明细
            mTvTotalNum.setText(ViewUtil.getString(R.string.num_total_m) + FmtUtil.fmtNum(Double.valueOf(productTotal.getQuantity())));
        } else if (mReportType == 114) {
            //采购单明细
            mTvTotalNum.setText(ViewUtil.getString(R.string.num_total_m) + FmtUtil.fmtNumWithPurchasePriceFuncs(Double.valueOf(productTotal.getQuantity())));
        }
    }

    @Override
    public void onItemClick(int position, View view, int what) {
        ProductListBean item = mList.get(position);
        HashMap<String, Object> hashMap = new HashMap<>();
        // productId is put before mParams is copied in, so a productId already in mParams replaces
        // the row's own id.
        hashMap.put("productId", item.getProductId());
        hashMap.putAll(mParams);
        // The tapped item is passed along with the merged filters.
        startActivityForResult(SaleBillProductHZMXListActivity.newIndexIntent(mActivity, mReportType, hashMap, item), 52);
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
        // Seeds the search screen with the current range; the result for request code 54 is
        // handled by the base class.
        mItemSearchBean.setDateFrom(mDsv.getDateFromString());
        mItemSearchBean.setDateTo(mDsv.getDateToString());
        startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 403, mItemSearchBean), 54);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // An OK from the detail list refreshes this list and passes OK on to the host
            // activity's caller.
            if (requestCode == 52) {
                onRefresh();
                mActivity.setResult(Activity.RESULT_OK);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
