/*
 * Lists the gross-profit rows of sales documents over the date bar's range, in pages, with total
 * amount, cost and profit above them. It is built like the product-line report beside it: loadData
 * merges the latest search conditions and then the bar's dates into mParams. The bar and the
 * toolbar search open the date picker (96) and the search form (54), and a row opens its document
 * (52). Unlike that report, the fragment takes no report type and sets no endpoint before loading.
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
import cn.selvolix.module_report.bean.SaleMaoLiReportBean;
import cn.selvolix.module_report.contract.SaleMaoLiReportContract;
import cn.selvolix.module_report.ui.adapter.SaleMaoLiReportAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 销售单毛利 (112, route /report/SaleMaoLiReportActivity): per sales document of the period its
 * amount, cost and gross profit, with the totals above the list.
 */
public class SaleMaoLiReportActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context, int reportType) {
        Intent intent = new Intent(context, SaleMaoLiReportActivity.class);
        intent.putExtra("reportType", reportType);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // The title is the same for every launch.
        setTitle(getString(R.string.sale_mao_li));
        return SaleMaoLiReportFragment.newInstance();
    }

    public static class SaleMaoLiReportFragment extends BaseSearchListFragment<SaleMaoLiReportContract.P>
            implements CustomOnItemClickListener, SaleMaoLiReportContract.View {

        private TextView mTvTotalAmount;
        private TextView mTvTotalCost;
        private TextView mTvTotalProfit;
        private SaleMaoLiReportAdapter mSaleMaoLiReportAdapter;
        /**
         * Rows shown by the adapter; handleData fills this list and onItemClick indexes it by
         * adapter position.
         */
        private List<SaleMaoLiReportBean.GossProfitListBean> mList = new ArrayList<>();

        public static SaleMaoLiReportFragment newInstance() {
            // No arguments are needed: the date range comes from the bar and the conditions come
            // from the search.
            Bundle args = new Bundle();
            SaleMaoLiReportFragment fragment = new SaleMaoLiReportFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.report_fragment_sale_mao_li;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initView(view);
            initEvent();
        }

        private void initView(View view) {
            // mDsv is not declared in this class; it is assigned here, before initEvent and
            // loadData read it.
            mDsv = (DateSelectView) view.findViewById(R.id.dsv);
            mTvTotalAmount = (TextView) view.findViewById(R.id.tv_total_amount);
            mTvTotalCost = (TextView) view.findViewById(R.id.tv_total_cost);
            mTvTotalProfit = (TextView) view.findViewById(R.id.tv_total_profit);
            initRvView();
            // Page one loads right after the views are found, with whatever range the bar starts
            // with.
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
            // This fragment is the adapter's click listener, so taps land in onItemClick.
            mSaleMaoLiReportAdapter = new SaleMaoLiReportAdapter(mActivity, mList, this);
            return mSaleMaoLiReportAdapter;
        }

        @Override
        public void onSuccess(SaleMaoLiReportBean response, int loadType, int curPage) {
            List<SaleMaoLiReportBean.GossProfitListBean> items = response.getGossProfitList();
            // A null list becomes empty, so handleData still applies the page and its finish
            // state.
            if (items == null) {
                items = new ArrayList<>();
            }
            handleData(mList, items, loadType, response.getPageInfo().loadFinish(curPage), response.getPageInfo().getPageSize());
            mSaleMaoLiReportAdapter.notifyDataSetChanged();
            SaleMaoLiReportBean.GossProfitTotalBean total = response.getGossProfitTotal();
            // A missing total leaves the totals shown last.
            if (total != null) {
                mTvTotalAmount.setText(getString(R.string.amount_m) + FmtUtil.fmtAmount(total.getAmount()));
                // Cost is formatted with the cost-price format, while amount and profit use the
                // amount format.
                mTvTotalCost.setText(getString(R.string.cost_m) + FmtUtil.fmtCostPriceWithFuncs(total.getCost()));
                mTvTotalProfit.setText(getString(R.string.report_mao_li_m) + FmtUtil.fmtAmount(total.getGossProfit()));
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
            // 404 is the search form of this report; the result comes back to the base class
            // under request code 54.
            startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 404, mItemSearchBean), 54);
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            SaleMaoLiReportBean.GossProfitListBean bean = mList.get(position);
            // BizIntentUtil picks the document screen from the row's business type and ids; when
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
                    // Reload the rows and totals, then set this activity's result to OK so its
                    // opener can reload too.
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
