/*
 * Lists other stock-in ("313") or other stock-out ("312") documents for the chosen warehouse and
 * date range, loaded page by page. The activity takes bizType from its Intent, sets a title shared
 * with the add/edit screen, and hosts the fragment. The fragment gives the type to the presenter
 * before its first load, and each load writes warehouse and dates over any advanced-search
 * parameters. Rows are drawn by an inline adapter. A tap opens the check screen and the add action
 * opens the add screen, both under 52. A RESULT_OK from those screens refreshes the list, and the
 * "save and add another" answer also reopens the add screen.
 */
package cn.selvolix.module_scm.ui.activity.otherstock;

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
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.view.popup.PickWarehousePopupView;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.OtherStockListBean;
import cn.selvolix.module_scm.contract.otherstock.OtherStockListContract;

import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 其他入库单(313) / 其他出库单(312) 列表, filtered by warehouse and date range.
 */
public class OtherStockActivity extends BaseShellContentActivity {

    /**
     * Despite its name, this returns an Intent. The bizType extra is read back in getFragment.
     */
    public static Intent newInstance(Context context, String bizType) {
        Intent intent = new Intent(context, OtherStockActivity.class);
        intent.putExtra("bizType", bizType);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        String bizType = getIntent().getStringExtra("bizType");
        // The title comes from OtherStockAddEditActivity.getBizTitle, so the list and the add
        // screen name the type the same way.
        setTitle(OtherStockAddEditActivity.getBizTitle(bizType));
        return OtherStockListFragment.newInstance(bizType);
    }

    public static class OtherStockListFragment extends BaseSearchListFragment<OtherStockListContract.P>
            implements CustomOnItemClickListener, OtherStockListContract.View, CustomOnClickCallBack<WarehouseItem> {

        private String mBizType;
        /**
         * Created in onViewCreated rather than at declaration. getAdapter hands this list to the
         * adapter, so it must exist before initRvView.
         */
        private ArrayList<OtherStockListBean.OtherStockItem> mList;
        private BaseQuickAdapter mAdapter;
        private TextView mTvWarehouse;
        /**
         * Starts as new WarehouseItem(2). It is replaced by a popup pick or by a search result,
         * and its id goes into every load.
         */
        private WarehouseItem mWarehouseItem;
        /**
         * Built on the first tap on the warehouse label and reused, so later taps only toggle it.
         */
        private PickWarehousePopupView mPickWarehousePopupView;

        public OtherStockListFragment() {
            mWarehouseItem = new WarehouseItem(2);
        }

        public static OtherStockListFragment newInstance(String bizType) {
            Bundle bundle = new Bundle();
            bundle.putString("bizType", bizType);
            OtherStockListFragment fragment = new OtherStockListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Read here, before onViewCreated passes it to the presenter.
                mBizType = bundle.getString("bizType");
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.scm_fragment_other_stock_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setHasOptionsMenu(true);
            // Must come before initRvView, because the adapter built there takes this list.
            mList = new ArrayList<>();
            // Wires the warehouse label and the date view. This must happen before the first
            // loadData, which reads mDsv.
            initView(view);
            initRvView();
            // The path depends on the type, so it is set before the first request.
            mPresenter.setBizType(mBizType);
            loadData(1);
        }

        private void initView(View view) {
            mTvWarehouse = view.findViewById(R.id.tv_warehouse);
            mTvWarehouse.setOnClickListener(this);
            mDsv = view.findViewById(R.id.date_select_view);
            mDsv.setOnArrowClickListener(new CustomOnClickListener() {
                @Override
                public void onClick(View view, int requestCode) {
                    // A date arrow reloads with load type 2, and loadData picks up the new range
                    // from mDsv.
                    loadData(2);
                }
            });
        }

        @Override
        protected void loadData(int loadType) {
            // Search parameters are merged first, so warehouseId, dateFrom and dateTo written
            // after them replace any equal keys from the search.
            if (mItemSearchBean != null) {
                HashMap<String, Object> params = mItemSearchBean.getParams();
                if (params != null) {
                    mParams.putAll(params);
                }
            }
            mParams.put("warehouseId", mWarehouseItem.getWarehouseId());
            mParams.put("dateFrom", mDsv.getDateFromString());
            mParams.put("dateTo", mDsv.getDateToString());
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // A new adapter each call, stored in mAdapter for the notify in onSuccess. Each row
            // uses the scm_item_allocation layout.
            mAdapter = new BaseQuickAdapter<OtherStockListBean.OtherStockItem>(mActivity, mList, this, R.layout.scm_item_allocation) {
                @Override
                public void convert(ViewHolder holder, OtherStockListBean.OtherStockItem item, int position) {
                    SuperMenuItemView miv = holder.getView(R.id.miv_item);
                    // The top-left text joins the formatted trade date and the document number
                    // with two spaces, giving the date, two spaces, then the number.
                    miv.setTopLeftTextString(new BizDataUtil.Builder("  ")
                            .addValues(DateUtil.fmtDefaultDate(item.getTradeTime()), item.getPodoNo()).create());
                    // The amount is formatted through FmtUtil.fmtAmountWithCostFuncs, not shown
                    // raw.
                    miv.setTopRightTextString(FmtUtil.fmtAmountWithCostFuncs(item.getAmount()));
                    miv.setCenterLeftTextString(item.getPayeeName());
                    miv.setBottomLeftTextString(item.getRemark());
                    // The listener is set on every bind, so a recycled row always sends taps for
                    // the item it now shows.
                    holder.setOnItemClickListener(mItemClickListener);
                }
            };
            return mAdapter;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_warehouse) {
                // The popup is created once, anchored to the label, with this fragment as the
                // callback that receives the pick.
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
            // The pick replaces the warehouse and updates the label, then reloads with load type 5
            // so the new id is sent.
            mWarehouseItem = bean;
            mTvWarehouse.setText(bean.getWarehouseName());
            loadData(5);
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            // Opens the check screen for this row's podoId under 52, so changes there refresh the
            // list.
            OtherStockListBean.OtherStockItem item = mList.get(position);
            startActivityForResult(OtherStockCheckActivity.newIndexIntent(mActivity, mBizType, item.getPodoId()), 52);
        }

        @Override
        public void intoAdd() {
            // 415_3 adds an other stock-in, 417_3 an other stock-out.
            String code = "312".equals(mBizType) ? "417_3" : "415_3";
            // Any type other than "312", including null, is checked against the stock-in code. A
            // true result from the check stops here.
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, code)) {
                return;
            }
            startActivityForResult(OtherStockAddEditActivity.newIndexIntent(mActivity, mBizType, 7, null), 52);
        }

        @Override
        protected void doActionSearch() {
            // Created on the first search and filled with the current warehouse and dates, so the
            // search screen opens with what the list shows.
            if (mItemSearchBean == null) {
                mItemSearchBean = new ItemSearchBean();
            }
            mItemSearchBean.setWarehouseItem(mWarehouseItem);
            mItemSearchBean.setDateFrom(mDsv.getDateFromString());
            mItemSearchBean.setDateTo(mDsv.getDateToString());
            // 304 is the document search (warehouse, dates, customer, number, remark).
            startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 304, mItemSearchBean), 54);
        }

        @Override
        protected void superSearchCallBack() {
            super.superSearchCallBack();
            // A warehouse carried back by the search becomes the list's warehouse and the label,
            // keeping the next load in step with the search.
            if (mItemSearchBean != null && mItemSearchBean.getWarehouseItem() != null) {
                mWarehouseItem = mItemSearchBean.getWarehouseItem();
                mTvWarehouse.setText(mWarehouseItem.getWarehouseName());
            }
        }

        @Override
        public void onSuccess(OtherStockListBean bean, int loadType, int curPage) {
            // A null list becomes an empty one before handleData, and loadFinish(curPage) tells it
            // whether more pages remain.
            handleData(mList, bean.getList() == null ? new ArrayList<OtherStockListBean.OtherStockItem>() : bean.getList(),
                    loadType, bean.getPageInfo().loadFinish(curPage), bean.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // RESULT_OK for 52 reports the change to the caller and reloads the list. Other
            // results go to the base class.
            if (resultCode == Activity.RESULT_OK && requestCode == 52) {
                mActivity.setResult(Activity.RESULT_OK);
                onRefresh();
                // 9 comes back from "save and add another".
                if (data != null && data.getIntExtra("data", 1) == 9) {
                    // The list is refreshed before the add screen reopens. The extra defaults to
                    // 1, so a result without data never reopens the add screen.
                    intoAdd();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
