/*
 * Shows the sales, sales-return, purchase or purchase-return document list, picked by the bizType
 * extra. getFragment reads bizType, sets the title and logs an analytics event, then hands bizType
 * to InvoiceListFragment through its arguments. The fragment passes bizType to its presenter
 * before the first load. Each loadData merges the search criteria and the date range from the date
 * selector into mParams before paging through the base class. Warehouse picks from the popup and
 * the search screen both go into mItemSearchBean. Results fill mList and a header total. Returning
 * from the detail or add screen with request 52 refreshes the list.
 */
package cn.selvolix.module_scm.ui.activity.sale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.view.popup.PickWarehousePopupView;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.InvoiceListBean;
import cn.selvolix.module_scm.contract.sale.InvoiceListContract;
import cn.selvolix.module_scm.ui.adapter.InvoiceListAdapter;

import com.lxj.xpopup.XPopup;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 销售单首页
 */
public class StockSaleListActivity extends BaseShellContentActivity {

    /**
     * Holds the raw bizType extra. initView switches on it to choose the title and the event.
     */
    private String mBizType;

    /**
     * Stores bizType under the "bizType" key, which getFragment reads back from the launching
     * intent.
     */
    public static Intent newIndexIntent(Context context, String bizType) {
        Intent intent = new Intent(context, StockSaleListActivity.class);
        intent.putExtra("bizType", bizType);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // Must be read before initView, because its switch uses the value. A missing extra yields
        // null, and a switch on a null String throws NullPointerException.
        mBizType = getIntent().getStringExtra("bizType");
        initView();
        return InvoiceListFragment.newInstance(mBizType);
    }

    private void initView() {
        String title = "";
        // Only "302" to "305" set a title and log an event. Any other value leaves the title empty
        // and logs nothing.
        switch (mBizType) {
            case "302":
                EventUtil.onEvent(mActivity, "zw_sales_show");
                title = getString(R.string.scm_sale);
                break;
            case "303":
                title = getString(R.string.scm_sale_return);
                EventUtil.onEvent(mActivity, "zw_salesreturns_show");
                break;
            case "304":
                EventUtil.onEvent(mActivity, "zw_purchase_show");
                title = getString(R.string.scm_purchase);
                break;
            case "305":
                EventUtil.onEvent(mActivity, "zw_purchasereturns_show");
                title = getString(R.string.scm_purchase_return);
                break;
            default:
                break;
        }
        setTitle(title);
    }


    /**
     * Paged list for one bizType. It acts as the presenter's view for results and as the warehouse
     * popup's callback target.
     */
    public static class InvoiceListFragment extends BaseSearchListFragment<InvoiceListContract.P> implements CustomOnItemClickListener, InvoiceListContract.View, CustomOnClickCallBack<WarehouseItem> {

        private String mBizType;
        private TextView mTvTotalAmount;
        private TextView mTvTotalName;
        /**
         * The warehouse the list is filtered by. It starts as the constructor's WarehouseItem(2)
         * and is replaced by the popup pick or by the search screen's choice.
         */
        private WarehouseItem mWarehouseItem;

        private TextView mTvWarehouse;
        /**
         * Created in onViewCreated before the adapter and the first load. onSuccess fills it
         * through handleData, and onItemClick reads it by position.
         */
        private ArrayList<InvoiceListBean.InvoiceItem> mList;
        /**
         * Built lazily on the first warehouse tap and reused for later taps.
         */
        private PickWarehousePopupView mPickWarehousePopupView;

        public InvoiceListFragment() {
            mWarehouseItem = new WarehouseItem(2);
        }

        /**
         * bizType travels in the arguments bundle, so onCreate can read it again when Android
         * recreates the fragment.
         */
        public static InvoiceListFragment newInstance(String bizType) {
            Bundle bundle = new Bundle();
            bundle.putString("bizType", bizType);
            InvoiceListFragment fragment = new InvoiceListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle bundle = getArguments();
            // Without arguments, mBizType stays null.
            if (bundle != null) {
                mBizType = bundle.getString("bizType");
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.scm_fragment_invoice_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            mList = new ArrayList<>();
            initView(view);
            initHeadFootRvView();
            // The presenter gets bizType before loadData(1) so that the first request already
            // carries it.
            mPresenter.setBizType(mBizType);
            loadData(1);
        }

        private void initView(View view) {
            mTvWarehouse = view.findViewById(R.id.tv_warehouse);
            mTvWarehouse.setOnClickListener(this);
            mDsv = view.findViewById(R.id.date_select_view);
            // Tapping a date arrow reloads with load type 2. loadData re-reads the selector's
            // range, so the new dates are sent.
            mDsv.setOnArrowClickListener(new CustomOnClickListener() {
                @Override
                public void onClick(View view, int requestCode) {
                    loadData(2);
                }
            });
        }

        @Override
        protected void loadData(int loadType) {
            // Merges the search criteria into mParams. putAll overwrites matching keys but never
            // removes any, so a key dropped from the search params stays in mParams.
            if (mItemSearchBean != null) {
                HashMap<String, Object> params = mItemSearchBean.getParams();
                if (params != null) {
                    mParams.putAll(params);
                }
            }
            // The date range is written after the merge, so the selector's dates always win over
            // any dateFrom or dateTo in the search params.
            mParams.put("dateFrom", mDsv.getDateFromString());
            mParams.put("dateTo", mDsv.getDateToString());
            super.loadData(loadType);
        }

        @Override
        protected void initHeadFootRvView() {
            super.initHeadFootRvView();
            // Adds a header row above the list. It holds the total label and amount, which
            // onSuccess fills.
            View headerView = ViewUtil.getContentView(mActivity, R.layout.scm_item_total_header_layout);
            mTvTotalAmount = headerView.findViewById(R.id.tv_total_amount);
            mTvTotalName = headerView.findViewById(R.id.tv_total_amount_key);
            mOuterAdapter.addHeaderView(headerView);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_warehouse) {
                // The popup is anchored to the tapped warehouse view. Later taps only toggle it
                // open or closed.
                if (mPickWarehousePopupView == null) {
                    mPickWarehousePopupView = (PickWarehousePopupView) new XPopup.Builder(mActivity)
                            .atView(v)
                            .asCustom(new PickWarehousePopupView(mActivity, this));
                }
                mPickWarehousePopupView.toggle();
            } else {
                super.onClick(v);
            }
        }

        @Override
        public void callBack(WarehouseItem bean) {
            // A warehouse pick is stored in the search bean and in its params map, so loadData's
            // merge sends warehouseId. Without a prior search, a bean with an empty map is created
            // first.
            mWarehouseItem = bean;
            if (mItemSearchBean == null) {
                mItemSearchBean = new ItemSearchBean();
                mItemSearchBean.setParams(new HashMap<String, Object>());
            }
            HashMap<String, Object> params = mItemSearchBean.getParams();
            mItemSearchBean.setWarehouseItem(mWarehouseItem);
            params.put("warehouseId", mWarehouseItem.getWarehouseId());
            loadData(5);
            // The label is updated only after the reload has been requested.
            mTvWarehouse.setText(bean.getWarehouseName());
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            return new InvoiceListAdapter(mActivity, mList, this);
        }

        @Override
        public void onItemClick(int position, View view, int requestCode) {
            // Opens the check screen for the tapped document's podoId under request 52, so an OK
            // result refreshes the list.
            InvoiceListBean.InvoiceItem item = mList.get(position);
            startActivityForResult(StockCommonCheckActivity.newIndexIntent(mActivity, mBizType, item.getPodoId()), 52);
        }

        @Override
        public void intoAdd() {
            // Each bizType checks its own permission key. When userFuncsAndVipExpiredJudge returns
            // true, the method returns and the add screen is not opened. An unknown bizType skips
            // the check.
            switch (mBizType) {
                case "302":
                    //销售单
                    if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "407_3")) {
                        return;
                    }
                    break;
                case "303":
                    //销售退货单
                    if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "409_3")) {
                        return;
                    }
                    break;
                case "304":
                    //采购单
                    if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "411_3")) {
                        return;
                    }
                    break;
                case "305":
                    //采购退货单
                    if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "413_3")) {
                        return;
                    }
                    break;
            }
            // Opens the add/edit screen with mode 7 and a null id, under request 52.
            startActivityForResult(StockCommonAddEditActivity.newIndexIntent(mActivity, mBizType, 7, null), 52);
        }

        @Override
        protected void doActionSearch() {
            // Copies the current warehouse and date range into the search bean before opening the
            // search screen. Its request 54 is left to super.onActivityResult.
            if (mItemSearchBean == null) {
                mItemSearchBean = new ItemSearchBean();
            }
            mItemSearchBean.setWarehouseItem(mWarehouseItem);
            mItemSearchBean.setDateFrom(mDsv.getDateFromString());
            mItemSearchBean.setDateTo(mDsv.getDateToString());
            startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 304, mItemSearchBean), 54);
        }

        @Override
        protected void superSearchCallBack() {
            // After the base handling, takes the warehouse chosen in the search screen. A null
            // choice keeps the previous warehouse and label.
            super.superSearchCallBack();
            if (mItemSearchBean != null) {
                WarehouseItem warehouseItem = mItemSearchBean.getWarehouseItem();
                if (null != warehouseItem) {
                    mWarehouseItem = warehouseItem;
                    mTvWarehouse.setText(warehouseItem.getWarehouseName());
                }
            }
        }

        @Override
        public void onSuccess(InvoiceListBean response, int totalPage, int currentPage) {
            // handleData receives the target list, the new page, the total page count, whether
            // paging is finished, and the page size. The outer adapter is then redrawn.
            handleData(mList, response.getList(), totalPage, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
            mOuterAdapter.notifyDataSetChanged();
            InvoiceListBean.TotalMapBean total = response.getTotal();
            // The label joins the short type name with the heji string, for example the scm_xs
            // text followed by heji.
            mTvTotalName.setText(MessageFormat.format("{0}{1}", getTitleName(), ViewUtil.getString(R.string.heji)));
            // totalAmount is parsed with Double.valueOf, so a null or non-numeric value throws
            // instead of showing.
            mTvTotalAmount.setText(FmtUtil.fmtAmount(Double.valueOf(total.getTotalAmount())));
        }

        /**
         * Short names for the total label. For "302" and "304" these differ from the activity
         * title strings, and an unknown type gives "".
         */
        private String getTitleName() {
            String title = "";
            switch (mBizType) {
                case "302":
                    title = ViewUtil.getString(R.string.scm_xs);
                    break;
                case "303":
                    title = ViewUtil.getString(R.string.scm_sale_return);
                    break;
                case "304":
                    title = ViewUtil.getString(R.string.scm_cg);
                    break;
                case "305":
                    title = ViewUtil.getString(R.string.scm_purchase_return);
                    break;
                default:
                    break;
            }
            return title;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only an OK result for request 52 is handled here. It refreshes the list, and when
            // the "data" extra (default 1) equals 9 it runs intoAdd again, including its
            // permission check. Everything else goes to the base class.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 52) {
                    onRefresh();
                    if (data != null) {
                        int result = data.getIntExtra("data", 1);
                        if (result == 9) {
                            intoAdd();
                        }
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
