/*
 * Lists product lines of sales or purchase documents over the date bar's range, as pages grouped
 * by day, with amount and quantity totals. Every request goes through loadData, which first merges
 * the conditions of the latest search and then writes the bar's dates into mParams. The bar's
 * arrows reload directly; tapping the bar opens a date picker (request 96), the toolbar search
 * opens the search form (request 54), and a tapped line opens its document (request 52). Results
 * for 52 and 96 are handled here and the rest by the base class.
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

import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.SearchDateItem;
import cn.selvolix.commonbiz.ui.activity.search.PickSearchDateActivity;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.SaleBillProductHZMXListBean;
import cn.selvolix.module_report.contract.SaleBillProductMXListContract;
import cn.selvolix.module_report.ui.adapter.SaleBillProductMXListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 销售商品明细 (110) / 采购商品明细 (113): every product line of the sales or purchase documents
 * (returns included, shown negative) in the chosen period, grouped by day.
 */
public class SaleBillProductMXListActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context, int reportType) {
        Intent intent = new Intent(context, SaleBillProductMXListActivity.class);
        intent.putExtra("reportType", reportType);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // A missing extra gives -1. Only 110 and 113 set a title, but any value is passed on.
        int reportType = getIntent().getIntExtra("reportType", -1);
        if (reportType == 110) {
            setTitle(getString(R.string.sales_product_mx));
        } else if (reportType == 113) {
            setTitle(getString(R.string.bill_product_mx));
        }
        return SaleBillProductMXListFragment.newInstance(reportType);
    }

    public static class SaleBillProductMXListFragment extends BaseSearchListFragment<SaleBillProductMXListContract.P>
            implements CustomOnItemClickListener, SaleBillProductMXListContract.View {

        /**
         * 110 or 113. It picks the endpoint and the quantity format and is handed to the adapter.
         */
        private int mReportType;
        private TextView mTvTotalAmount;
        private TextView mTvTotalNum;
        private SaleBillProductMXListAdapter mSaleBillProductMXListAdapter;
        private List<SaleBillProductHZMXListBean.DetailListBean> mList = new ArrayList<>();

        /**
         * Only the report type travels in the arguments; the date range comes from the bar and the
         * conditions come from the search.
         */
        public static SaleBillProductMXListFragment newInstance(int reportType) {
            Bundle args = new Bundle();
            args.putInt("reportType", reportType);
            SaleBillProductMXListFragment fragment = new SaleBillProductMXListFragment();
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
            return R.layout.report_fragment_sale_bill_product_mx_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initView(view);
            // initView must come first, since initEvent attaches listeners to the mDsv it assigns.
            initEvent();
        }

        private void initView(View view) {
            // mDsv is not declared in this class; it is assigned here, before initEvent and
            // loadData read it.
            mDsv = (DateSelectView) view.findViewById(R.id.dsv);
            mTvTotalAmount = (TextView) view.findViewById(R.id.tv_total_amount);
            mTvTotalNum = (TextView) view.findViewById(R.id.tv_total_num);
            initRvView();
            // The URL depends on the report type and must be set before the first request.
            mPresenter.setUrl(mReportType);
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
            // Search conditions first; the date bar's range always wins over a date among them.
            if (mItemSearchBean != null) {
                // The search bean stays null until a search is set. From then on its params are
                // merged before every page, the first and the later ones.
                HashMap<String, Object> params = mItemSearchBean.getParams();
                if (params != null) {
                    mParams.putAll(params);
                }
            }
            mParams.put("dateFrom", mDsv.getDateFromString());
            mParams.put("dateTo", mDsv.getDateToString());
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // The adapter gets mReportType and this fragment as its click listener, so taps land
            // in onItemClick.
            mSaleBillProductMXListAdapter = new SaleBillProductMXListAdapter(mActivity, mList, mReportType, this);
            return mSaleBillProductMXListAdapter;
        }

        @Override
        public void onSuccess(SaleBillProductHZMXListBean response, int loadType, int curPage) {
            List<SaleBillProductHZMXListBean.DetailListBean> items = response.getDetailList();
            // A null list becomes empty, so handleData still applies the page and its finish
            // state.
            if (items == null) {
                items = new ArrayList<>();
            }
            handleData(mList, items, loadType, response.getPageInfo().loadFinish(curPage), response.getPageInfo().getPageSize());
            // The day grouping depends on the whole list, so it is rebuilt after every page.
            mSaleBillProductMXListAdapter.showDay();
            mSaleBillProductMXListAdapter.notifyDataSetChanged();
            SaleBillProductHZMXListBean.DetailTotalBean total = response.getDetailTotal();
            // A missing total leaves the totals shown last.
            if (total != null) {
                mTvTotalAmount.setText(getString(R.string.amount_total_m) + FmtUtil.fmtAmount(total.getAmount()));
                // Purchase quantities (113) use the purchase-price precision; sales quantities
                // (110) use the plain number format.
                if (mReportType == 113) {
                    mTvTotalNum.setText(getString(R.string.num_total_m) + FmtUtil.fmtNumWithPurchasePriceFuncs(total.getQuantity()));
                } else {
                    mTvTotalNum.setText(getString(R.string.num_total_m) + FmtUtil.fmtNum(total.getQuantity()));
                }
            }
        }

        @Override
        protected int getMenuResId() {
            return R.menu.menu_search_jump;
        }

        @Override
        protected void doActionSearch() {
            // The bean is created on first use, so the search form always receives the bar's
            // current dates.
            if (mItemSearchBean == null) {
                mItemSearchBean = new ItemSearchBean();
            }
            mItemSearchBean.setDateFrom(mDsv.getDateFromString());
            mItemSearchBean.setDateTo(mDsv.getDateToString());
            // 405 is the search form of this report; the result comes back to the base class
            // under request code 54.
            startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 405, mItemSearchBean), 54);
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            SaleBillProductHZMXListBean.DetailListBean bean = mList.get(position);
            // BizIntentUtil picks the document screen from the line's business type and ids; when
            // it returns null, the tap does nothing.
            Intent intent = BizIntentUtil.getIntent(mActivity, bean.getBizType(), bean.getJournalId(), bean.getBizId());
            if (intent != null) {
                startActivityForResult(intent, 52);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 52) {
                    // A document was changed or deleted on its detail screen.
                    onRefresh();
                    // This passes RESULT_OK on to whatever started this activity, for when it
                    // finishes.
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
                    // Other OK results, such as the search form's 54, and a 96 without data go to
                    // the base class.
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                // Cancelled results of every request also go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
