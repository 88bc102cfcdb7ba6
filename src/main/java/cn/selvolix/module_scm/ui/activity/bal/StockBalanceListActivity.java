/*
 * Shows a paged stock-balance list that can be filtered by warehouse, product group and a deadline
 * date, with a quantity and cost total above the rows. The activity hosts the fragment and passes
 * warehouse choices from its dialog into it. Before each load, the fragment merges the search
 * parameters, the warehouse id and the deadline into the shared mParams map, and the base
 * search-list fragment then runs the request. Tapping a row opens the per-product distribution
 * screen with request code 52, and an OK result from it refreshes the list. Search opens
 * SearchMgrActivity with request code 54, and superSearchCallBack applies the returned warehouse
 * and group.
 */
package cn.selvolix.module_scm.ui.activity.bal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.ProductGroupItem;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.contract.PickWarehouseContract;
import cn.selvolix.commonbiz.ui.activity.base.BaseTitleWithWHActivity;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.view.popup.PickProdGroupPopupView;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.StockBalanceBean;
import cn.selvolix.module_scm.contract.costsettle.StockBalanceContract;
import cn.selvolix.module_scm.ui.adapter.StockBalanceAdapter;

import com.bigkoo.pickerview.TimePickerView;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class StockBalanceListActivity extends BaseTitleWithWHActivity implements PickWarehouseContract.View, View.OnClickListener {

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, StockBalanceListActivity.class);
        return intent;
    }

    /**
     * Set only in onCreate, and dialogItemClick dereferences it, so a dialog pick before onCreate
     * finishes would fail.
     */
    private StockBalanceListFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.common_activity_sub_title_fragment_layout);
        initView();
        loadData();
        // A new fragment is created on every onCreate and replaces whatever fl_content held.
        mFragment = StockBalanceListFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mFragment).commit();
        setTitle(getString(R.string.scm_stock_bal));
    }

    @Override
    protected void dialogItemClick(BuildDialogItem buildDialogItem) {
        super.dialogItemClick(buildDialogItem);
        // Wraps the picked dialog item's display name and sId in a new WarehouseItem;
        // setWareHouseItem then reloads with loadType 2.
        mFragment.setWareHouseItem(new WarehouseItem(buildDialogItem.name.toString(), buildDialogItem.sId));
    }

    /**
     * Private, but the nested fragment calls it through a cast of its host activity once a search
     * result carries a warehouse.
     */
    private void setSubTitle(String content) {
        mTvSubTitle.setText(content);
    }

    /**
     * Owns all filter state (mWarehouseItem, the inherited mItemSearchBean and mParams) and
     * decides when to reload; paging, refresh and search result delivery come from
     * BaseSearchListFragment.
     */
    public static class StockBalanceListFragment extends BaseSearchListFragment<StockBalanceContract.StockBalancePresenterImpl> implements CustomOnItemClickListener, StockBalanceContract.View, View.OnClickListener, CustomOnClickCallBack<ProductGroupItem> {

        public static StockBalanceListFragment newInstance() {
            Bundle args = new Bundle();
            StockBalanceListFragment fragment = new StockBalanceListFragment();
            fragment.setArguments(args);
            return fragment;
        }


        private StockBalanceAdapter mAdapter;
        private ArrayList<StockBalanceBean.StockBalanceItem> mList;
        private TextView mTvDeadLine;
        private TextView mTvTotal;
        private TextView mTvGroup;
        /**
         * Starts from a WarehouseItem built with the constant 2 until a dialog pick or a search
         * result replaces it; its id goes out as warehouseId on every load.
         */
        private WarehouseItem mWarehouseItem = new WarehouseItem(2);
        private TimePickerView mPvDeadLine;
        private PickProdGroupPopupView mGroupListPopupView;

        @Override
        protected int getLayoutId() {
            return R.layout.scm_fragment_stock_balance;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setHasOptionsMenu(true);
            mList = new ArrayList<>();
            initView(view);
            initRvView();
            // The deadline defaults to today before the first request, so onItemClick always finds
            // a deadLineTime string in mParams.
            mParams.put("deadLineTime", DateUtil.getToday());
            // The initial load uses loadType 1; later reloads pass 2 for deadline or warehouse
            // changes and 5 for group changes.
            loadData(1);
        }

        private void initView(View view) {
            mTvDeadLine = (TextView) view.findViewById(R.id.tv_deadline);
            mTvTotal = (TextView) view.findViewById(R.id.tv_total);
            mTvDeadLine.setOnClickListener(this);
            mTvGroup = (TextView) view.findViewById(R.id.tv_group);
            mTvGroup.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_deadline) {
                // The picker range runs from the helper's default start date to the current
                // moment, so later dates cannot be picked.
                Calendar startDate = PickViewHelper.getDefaultStartDate();
                Calendar endDate = Calendar.getInstance();
                // The picker is built once; later taps reuse it through show(), and the callback
                // registered here keeps writing the label and mParams.
                if (mPvDeadLine == null) {
                    mPvDeadLine = PickViewHelper.showYearMonthDay(mActivity, startDate, endDate, new TimePickerView.OnTimeSelectListener() {

                        @Override
                        public void onTimeSelect(Date date, View v) {
                            mTvDeadLine.setText(DateUtil.fmtDate(date));
                            // The same formatted string is later forwarded to the distribution
                            // screen as its end time.
                            mParams.put("deadLineTime", DateUtil.fmtDate(date));
                            loadData(2);
                        }
                    });
                } else {
                    mPvDeadLine.show();
                }
            } else if (id == R.id.tv_group) {
                // Created lazily once, anchored to the tapped group label, with this fragment as
                // the callback; toggle opens or closes it.
                if (mGroupListPopupView == null) {
                    mGroupListPopupView = (PickProdGroupPopupView) new XPopup.Builder(mActivity)
                            .atView(v)
                            .asCustom(new PickProdGroupPopupView(mActivity, false,
                                    this));
                }
                mGroupListPopupView.toggle();
            }
        }

        @Override
        protected void loadData(int loadType) {
            // Search parameters are copied first and warehouseId is written after them, so the
            // current warehouse overrides any warehouseId the search bean holds. mParams only
            // receives putAll, so keys are added or overwritten but never removed. For example,
            // search params {productGroupId: 7, isCommon: "1"} with warehouse "W1" leave those
            // three keys in mParams alongside deadLineTime.
            HashMap<String, Object> params = new HashMap<>();
            if (mItemSearchBean != null && mItemSearchBean.getParams() != null) {
                params.putAll(mItemSearchBean.getParams());
            }
            params.put("warehouseId", mWarehouseItem.getWarehouseId());
            mParams.putAll(params);
            super.loadData(loadType);
        }

        @Override
        public void callBack(ProductGroupItem item) {
            mTvGroup.setText(item.getProductGroupName());
            if (mItemSearchBean == null) {
                mItemSearchBean = new ItemSearchBean();
                mItemSearchBean.setParams(new HashMap<String, Object>());
            }
            if (item.isPickCommon()) {
                mItemSearchBean.setProductGroupItem(item);
                mItemSearchBean.getParams().put("productGroupId", item.getProductGroupId());
                mItemSearchBean.getParams().put("isCommon", "1");
            } else {
                mItemSearchBean.setProductGroupItem(item);
                mItemSearchBean.getParams().put("productGroupId", item.getProductGroupId());
                mItemSearchBean.getParams().put("isCommon", "");
            }
            loadData(5);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // The adapter is given mList itself, so handleData changing that list followed by
            // notifyDataSetChanged updates the rows.
            mAdapter = new StockBalanceAdapter(mActivity, mList, this);
            return mAdapter;
        }

        @Override
        protected int getMenuResId() {
            return R.menu.menu_search_jump;
        }

        @Override
        public void onItemClick(int position, View v, int what) {
            // The position indexes mList directly, and the adapter is built on that same list. The
            // warehouse id falls back to an empty string when no item is set.
            StockBalanceBean.StockBalanceItem item = mList.get(position);
            Intent intent = StockFenBuActivity.newIndexIntent(mActivity, item.productId + "", mWarehouseItem != null ? mWarehouseItem.getWarehouseId() : "", (String) mParams.get("deadLineTime"));
            startActivityForResult(intent, 52);
        }

        @Override
        public void onSuccess(StockBalanceBean result, int loadType, int currentPage) {
            // handleData takes the finished flag from the page info for the current page plus the
            // page size, and the totals are rebuilt from each response.
            handleData(mList, result.productStockList, loadType, result.getPageInfo().loadFinish(currentPage), result.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
            StockBalanceBean.TotalStockBean total = result.productTotalStock;
            mTvTotal.setText(SpannableUtils.getBuilder(ViewUtil.getString(R.string.scm_stock_quantity_total)).append("：").append(FmtUtil.fmtNum(Double.valueOf(total.totalQuantity))).append("\n").append(ViewUtil.getString(R.string.scm_stock_amount_total)).append("：").append(FmtUtil.fmtAmountWithCostFuncs(Double.valueOf(total.totalCost))).create());
        }

        /**
         * Reloads with loadType 2 but leaves the subtitle unchanged; only superSearchCallBack
         * updates the subtitle.
         */
        public void setWareHouseItem(WarehouseItem warehouseItem) {
            mWarehouseItem = warehouseItem;
            loadData(2);
        }

        @Override
        protected void doActionSearch() {
            // The current warehouse is put into the search bean so the search screen opens with
            // it; the result comes back under request code 54.
            if (mItemSearchBean == null) {
                mItemSearchBean = new ItemSearchBean();
            }
            mItemSearchBean.setWarehouseItem(mWarehouseItem);
            Intent intent = SearchMgrActivity.newIndexIntent(mActivity, 303, mItemSearchBean);
            startActivityForResult(intent, 54);
        }

        @Override
        protected void superSearchCallBack() {
            super.superSearchCallBack();
            WarehouseItem warehouseItem = mItemSearchBean.getWarehouseItem();
            if (warehouseItem != null) {
                mWarehouseItem = warehouseItem;
                ((StockBalanceListActivity) mActivity).setSubTitle(warehouseItem.getWarehouseName());
            }
            ProductGroupItem productGroupItem = mItemSearchBean.getProductGroupItem();
            if (productGroupItem != null) {
                mTvGroup.setText(productGroupItem.getProductGroupName());
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 52:
                        onRefresh();
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
