/*
 * Shows, for one product, the paged document lines that a summary screen selected, with amount and
 * quantity totals, and opens each line's own document. The activity unpacks the intent: the
 * product only sets the title, while reportType and the params map go into the fragment's
 * arguments. The fragment copies those params into mParams in onCreate, picks the endpoint from
 * the report type, and loads page one once its view exists. When an opened document comes back
 * with RESULT_OK, the list reloads and the activity's result becomes RESULT_OK, so an opener that
 * waits on that result, as the stock summary does, reloads too.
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

import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.bean.ProductListBean;
import cn.selvolix.module_report.bean.SaleBillProductHZMXListBean;
import cn.selvolix.module_report.contract.SaleBillProductHZMXListContract;
import cn.selvolix.module_report.ui.adapter.SaleBillProductHZMXListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The document lines behind one product row of a summary: sales (111), purchases (114), stock
 * out (115) or stock in (116). The summary's query (dates, filters, productId) comes in params
 * and is sent as it is.
 */
public class SaleBillProductHZMXListActivity extends BaseShellContentActivity {

    /**
     * params must hold only serializable values; it travels in the intent.
     */
    public static Intent newIndexIntent(Context context, int reportType, HashMap<String, Object> params, ProductListBean product) {
        Intent intent = new Intent(context, SaleBillProductHZMXListActivity.class);
        intent.putExtra("reportType", reportType);
        intent.putExtra("params", params);
        intent.putExtra("product", product);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        int reportType = getIntent().getIntExtra("reportType", -1);
        // Unchecked cast; a missing extra gives null, which newInstance stores and onCreate then
        // skips.
        HashMap<String, Object> params = (HashMap<String, Object>) getIntent().getSerializableExtra("params");
        ProductListBean product = (ProductListBean) getIntent().getSerializableExtra("product");
        // A missing product leaves the default title; the list still loads from params.
        if (product != null) {
            setTitle(BizDataUtil.getProductName("", product.getProductName(), product.getSpec()));
        }
        return SaleBillProductHZMXListFragment.newInstance(reportType, params);
    }

    public static class SaleBillProductHZMXListFragment extends BaseMvpListFragment<SaleBillProductHZMXListContract.P>
            implements CustomOnItemClickListener, SaleBillProductHZMXListContract.View {

        private int mReportType;
        private TextView mTvTotalAmount;
        private TextView mTvTotalNum;
        private SaleBillProductHZMXListAdapter mSaleBillProductHZMXListAdapter;
        /**
         * Rows shown by the adapter; handleData fills this list and onItemClick indexes it by
         * adapter position.
         */
        private List<SaleBillProductHZMXListBean.DetailListBean> mList = new ArrayList<>();

        /**
         * params goes into the Bundle with putSerializable, so every value in it must be
         * serializable; null is accepted.
         */
        public static SaleBillProductHZMXListFragment newInstance(int reportType, HashMap<String, Object> params) {
            Bundle args = new Bundle();
            args.putInt("reportType", reportType);
            args.putSerializable("params", params);
            SaleBillProductHZMXListFragment fragment = new SaleBillProductHZMXListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle arguments = getArguments();
            if (arguments != null) {
                mReportType = arguments.getInt("reportType");
                HashMap<String, Object> params = (HashMap<String, Object>) arguments.getSerializable("params");
                if (params != null) {
                    // This runs in onCreate, before onViewCreated issues the first request, so
                    // every key of the summary's query is in place for page one.
                    mParams.putAll(params);
                }
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.report_fragment_sale_bill_product_hzmx_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initView(view);
        }

        private void initView(View view) {
            mTvTotalAmount = (TextView) view.findViewById(R.id.tv_total_amount);
            mTvTotalNum = (TextView) view.findViewById(R.id.tv_total_num);
            initRvView();
            // The endpoint depends on the report type and must be set before loadData(1).
            mPresenter.setUrl(mReportType);
            loadData(1);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mSaleBillProductHZMXListAdapter = new SaleBillProductHZMXListAdapter(mActivity, mList, mReportType, this);
            return mSaleBillProductHZMXListAdapter;
        }

        @Override
        public void onSuccess(SaleBillProductHZMXListBean response, int loadType, int curPage) {
            List<SaleBillProductHZMXListBean.DetailListBean> items = response.getDetailList();
            // A null list becomes empty, so handleData still applies the page and its finish
            // state.
            if (items == null) {
                items = new ArrayList<>();
            }
            // handleData merges the page into mList according to loadType; the finish flag comes
            // from the page info for curPage.
            handleData(mList, items, loadType, response.getPageInfo().loadFinish(curPage), response.getPageInfo().getPageSize());
            mSaleBillProductHZMXListAdapter.notifyDataSetChanged();
            SaleBillProductHZMXListBean.DetailTotalBean total = response.getDetailTotal();
            // A missing total leaves the totals as they were.
            if (total != null) {
                mTvTotalAmount.setText(getString(R.string.amount_total_m) + FmtUtil.fmtAmount(total.getAmount()));
                // Purchase and stock-in quantities follow the purchase-price precision, as in the
                // adapter.
                if (mReportType == 114 || mReportType == 116) {
                    mTvTotalNum.setText(getString(R.string.num_total_m) + FmtUtil.fmtNumWithPurchasePriceFuncs(total.getQuantity()));
                } else {
                    mTvTotalNum.setText(getString(R.string.num_total_m) + FmtUtil.fmtNum(total.getQuantity()));
                }
            }
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            SaleBillProductHZMXListBean.DetailListBean bean = mList.get(position);
            // BizIntentUtil picks the document screen from the line's business type and ids; when
            // it returns null, the tap does nothing.
            Intent intent = BizIntentUtil.getIntent(mActivity, bean.getBizType(), bean.getJournalId(), bean.getBizId());
            if (intent != null) {
                // Request code 52 is matched in onActivityResult below.
                startActivityForResult(intent, 52);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == 52 && resultCode == Activity.RESULT_OK) {
                // A document changed: reload, and let the summary know so it reloads too.
                onRefresh();
                mActivity.setResult(Activity.RESULT_OK);
            } else {
                // Cancelled returns and other request codes go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
