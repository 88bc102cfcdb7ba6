/*
 * Shows per-product stock totals, in or out depending on the report type, over a date range held
 * by the fragment's own date bar, with total amount and quantity. initView fixes the endpoint and
 * the inOutType parameter once, and loadData rewrites the dates in mParams before every request,
 * so mParams carries the list's query when a row is tapped. A row hands a copy of that query, plus
 * the row's productId, to SaleBillProductHZMXListActivity under request 52. A RESULT_OK from there
 * reloads this list and is passed on to this activity's opener.
 */
package cn.selvolix.module_report.ui.activity.jingying;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.SearchDateItem;
import cn.selvolix.commonbiz.ui.activity.search.PickSearchDateActivity;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.ProductListBean;
import cn.selvolix.module_report.bean.StockInOutProductHzListBean;
import cn.selvolix.module_report.contract.StockInOutProductHzListContract;
import cn.selvolix.module_report.ui.adapter.StockInOutProductHzListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 入库商品汇总 (116) / 出库商品汇总 (115): per product, the quantity and amount that went into (or
 * out of) stock in the period over every kind of stock document; a row opens the product's
 * document lines.
 */
public class StockInOutProductHzListActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context, int reportType) {
        Intent intent = new Intent(context, StockInOutProductHzListActivity.class);
        intent.putExtra("reportType", reportType);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // A missing extra gives -1. Only 116 and 115 set a title, but any value is passed on.
        int reportType = getIntent().getIntExtra("reportType", -1);
        if (reportType == 116) {
            setTitle(getString(R.string.summary_incoming_products));
        } else if (reportType == 115) {
            setTitle(getString(R.string.outbound_product_summary_table));
        }
        return StockInOutProductHzListFragment.newInstance(reportType);
    }

    public static class StockInOutProductHzListFragment extends BaseMvpListFragment<StockInOutProductHzListContract.P>
            implements CustomOnItemClickListener, StockInOutProductHzListContract.View {

        private int mReportType;
        /**
         * This fragment's own date bar; its range is the only date source for the query.
         */
        private DateSelectView mDsv;
        private TextView mTvTotalAmount;
        private TextView mTvTotalNum;
        private StockInOutProductHzListAdapter mStockInOutProductHzListAdapter;
        /**
         * Rows shown by the adapter; handleData fills this list and onItemClick indexes it by
         * adapter position.
         */
        private List<ProductListBean> mList = new ArrayList<>();

        public static StockInOutProductHzListFragment newInstance(int reportType) {
            Bundle args = new Bundle();
            args.putInt("reportType", reportType);
            StockInOutProductHzListFragment fragment = new StockInOutProductHzListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle arguments = getArguments();
            if (arguments != null) {
                mReportType = arguments.getInt("reportType");
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.report_fragment_stock_in_out_product_hz_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initView(view);
            initEvent();
        }

        private void initView(View view) {
            mDsv = (DateSelectView) view.findViewById(R.id.dsv);
            mTvTotalAmount = (TextView) view.findViewById(R.id.tv_total_amount);
            mTvTotalNum = (TextView) view.findViewById(R.id.tv_total_num);
            initRvView();
            // The endpoint depends on the report type and must be set before the first load.
            mPresenter.setUrl(mReportType);
            // The summary details endpoint is shared by in and out, so the direction travels as a
            // parameter (1 in, 2 out); the detail screen gets it with the rest of mParams.
            mParams.put("inOutType", mReportType == 116 ? "1" : "2");
            // By now mParams holds inOutType; loadData adds the dates.
            loadData(1);
        }

        private void initEvent() {
            mDsv.setOnArrowClickListener(new CustomOnClickListener() {
                @Override
                public void onClick(View v, int what) {
                    // An arrow step has already moved the bar's range; onRefresh reloads the list
                    // with it.
                    onRefresh();
                }
            });
            mDsv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens on the bar's current range, and its answer arrives under
                    // 96.
                    startActivityForResult(PickSearchDateActivity.newIndexIntent(mActivity,
                            new SearchDateItem(mDsv.getDateFromString(), mDsv.getDateToString())), 96);
                }
            });
        }

        @Override
        protected void loadData(int loadType) {
            // The dates are written before every page, so paging and refreshing both query the
            // range the bar shows at that moment.
            mParams.put("dateFrom", mDsv.getDateFromString());
            mParams.put("dateTo", mDsv.getDateToString());
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // The adapter gets mReportType and this fragment as its click listener, so taps land
            // in onItemClick.
            mStockInOutProductHzListAdapter = new StockInOutProductHzListAdapter(mActivity, mList, mReportType, this);
            return mStockInOutProductHzListAdapter;
        }

        @Override
        public void onSuccess(StockInOutProductHzListBean response, int loadType, int curPage) {
            List<ProductListBean> items = response.getProductList();
            // A null list becomes empty, so handleData still applies the page and its finish
            // state.
            if (items == null) {
                items = new ArrayList<>();
            }
            handleData(mList, items, loadType, response.getPageInfo().loadFinish(curPage), response.getPageInfo().getPageSize());
            mStockInOutProductHzListAdapter.notifyDataSetChanged();
            StockInOutProductHzListBean.ProductTotalBean total = response.getProductTotal();
            // A missing total leaves the totals shown last.
            if (total != null) {
                mTvTotalAmount.setText(getString(R.string.amount_total_m) + FmtUtil.fmtAmount(total.getAmount()));
                // 116 (in) uses the purchase-price precision; 115 (out) uses the plain number
                // format.
                if (mReportType == 116) {
                    mTvTotalNum.setText(getString(R.string.num_total_m) + FmtUtil.fmtNumWithPurchasePriceFuncs(total.getQuantity()));
                } else {
                    mTvTotalNum.setText(getString(R.string.num_total_m) + FmtUtil.fmtNum(total.getQuantity()));
                }
            }
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            ProductListBean item = mList.get(position);
            // A fresh map, so productId never lands in this list's own mParams.
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.putAll(mParams);
            // Example: with report 115, the detail query is this list's dateFrom, dateTo and
            // inOutType "2" plus the row's productId, and the detail screen opens with reportType
            // 115.
            hashMap.put("productId", item.getProductId());
            // The row itself goes along only for the detail screen's title.
            startActivityForResult(SaleBillProductHZMXListActivity.newIndexIntent(mActivity, mReportType, hashMap, item), 52);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 52) {
                    // The detail screen returned RESULT_OK after one of its documents changed;
                    // reload, and pass the result on.
                    onRefresh();
                    mActivity.setResult(Activity.RESULT_OK);
                } else if (requestCode == 96 && data != null) {
                    SearchDateItem dateItem = (SearchDateItem) data.getSerializableExtra("data");
                    if (dateItem != null) {
                        // The bar must hold the new range before onRefresh, since loadData reads
                        // the dates from it.
                        mDsv.setDateFrom(dateItem.getDateFrom());
                        mDsv.setDateTo(dateItem.getDateTo());
                        mDsv.setDateTextString(dateItem.getDateFrom(), dateItem.getDateTo());
                        onRefresh();
                    }
                } else {
                    // Other OK results and a 96 without data go to the base class.
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                // Cancelled results of every request also go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
