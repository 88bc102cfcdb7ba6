/*
 * Shows products that hit a stock warning line, filtered by warning type, warehouse and search
 * criteria. The activity only sets the title and hosts StockWarnListFragment. The fragment loads
 * the warehouse options asynchronously into mWarehouseItems. Two lazily built dialogs set the
 * "type" param or the selected warehouse and then reload. loadData merges the search params and
 * then always writes warehouseId. Tapping a row opens the stock distribution screen for that
 * product.
 */
package cn.selvolix.module_scm.ui.activity.stockwarn;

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
import cn.selvolix.commonbiz.support.helper.WarehousePopupHelper;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.StockBalanceBean;
import cn.selvolix.module_scm.bean.StockWarnsBean;
import cn.selvolix.module_scm.contract.costsettle.StockWarnContract;
import cn.selvolix.module_scm.ui.activity.bal.StockFenBuActivity;
import cn.selvolix.module_scm.ui.adapter.StockBalanceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 库存预警
 */
public class StockWarnListActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, StockWarnListActivity.class);
    }

    @Override
    public Fragment getFragment() {
        setTitle(getString(R.string.scm_stock_warn));
        return StockWarnListFragment.newInstance();
    }


    /**
     * 库存预警
     */
    public static class StockWarnListFragment extends BaseSearchListFragment<StockWarnContract.StockWarnPresenterImpl> implements CustomOnItemClickListener, StockWarnContract.View, View.OnClickListener {

        /**
         * Labels that show the current warning type and warehouse choices. Both views are also
         * click targets for their dialogs.
         */
        private TextView mTvWarnType;
        private TextView mTvWarehouse;

        /**
         * Kept so onSuccess can call notifyDataSetChanged on the same adapter that getAdapter
         * returned.
         */
        private StockBalanceAdapter mAdapter;
        /**
         * Starts as the constructor's WarehouseItem(2). setWareHouseItem and superSearchCallBack
         * replace it.
         */
        private WarehouseItem mWarehouseItem;
        private ArrayList<StockBalanceBean.StockBalanceItem> mList;
        /**
         * Warning-type options. getWarnTypes refills this list, and the dialog's click handler
         * indexes into it, so positions match the options shown.
         */
        private final ArrayList<BuildDialogItem> items = new ArrayList<>();
        private BuilderDialog mDialog;
        /**
         * Warehouse options filled by the helper's callback. They are replaced in place with clear
         * and addAll, so the list object handed to the dialog stays the same.
         */
        protected List<BuildDialogItem> mWarehouseItems = new ArrayList<>();


        private BuilderDialog mWarnTypeDialog;

        public StockWarnListFragment() {
            mWarehouseItem = new WarehouseItem(2);
        }

        public static StockWarnListFragment newInstance() {
            Bundle bundle = new Bundle();
            StockWarnListFragment fragment = new StockWarnListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.scm_fragment_stock_warn;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Enables the options menu, which uses getMenuResId's search menu.
            setHasOptionsMenu(true);
            mList = new ArrayList<>();
            initView(view);
            initRvView();
            initEvent();
            loadData(1);
        }

        private void initEvent() {
            // Options arrive through the callback. Until it runs, mWarehouseItems is empty.
            WarehousePopupHelper.newInstance().init(mActivity, new WarehousePopupHelper.CallBack() {
                @Override
                public void callBack(List<BuildDialogItem> items) {
                    mWarehouseItems.clear();
                    mWarehouseItems.addAll(items);
                }
            });
        }

        private void initView(View view) {
            mTvWarnType = view.findViewById(R.id.tv_warn_type);
            mTvWarehouse = view.findViewById(R.id.tv_warehouse);
            mTvWarnType.setOnClickListener(this);
            mTvWarehouse.setOnClickListener(this);
            // Default empty-state text. onSuccess may replace it when the user lacks warehouse
            // permission.
            mLoadingLayout.setEmptyText("您的库存情况很健康，\n暂无产品达到预警线");
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_warn_type) {
                // The dialog is built once from getWarnTypes and reshown on later taps. Picking an
                // option puts its sId ("", "2" or "1") under "type" and refreshes.
                if (null == mWarnTypeDialog) {
                    mWarnTypeDialog = DialogUtil.show(mActivity, getWarnTypes(), new CustomOnItemClickListener() {
                        @Override
                        public void onItemClick(int position, View view, int requestCode) {
                            BuildDialogItem item = items.get(position);
                            mParams.put("type", item.sId);
                            onRefresh();
                            mTvWarnType.setText(item.name);
                        }
                    });
                } else {
                    mWarnTypeDialog.show();
                }
            } else if (i == R.id.tv_warehouse) {
                if (mDialog == null) {
                    // A pick wraps the option's name and sId in a new WarehouseItem.
                    // setWareHouseItem then reloads, and the label follows.
                    mDialog = DialogUtil.show(mActivity, mWarehouseItems, new CustomOnItemClickListener() {
                        @Override
                        public void onItemClick(int position, View view, int requestCode) {
                            BuildDialogItem item = mWarehouseItems.get(position);
                            setWareHouseItem(new WarehouseItem(item.name.toString(), item.sId));
                            mTvWarehouse.setText(item.name);
                        }
                    });
                } else {
                    mDialog.show();
                }
            }
        }

        /**
         * The order here is the order of the dialog's positions, because the click handler reads
         * items by index.
         */
        private List<BuildDialogItem> getWarnTypes() {
            items.clear();
            items.add(new BuildDialogItem("全部", ""));
            items.add(new BuildDialogItem("高库存预警", "2"));
            items.add(new BuildDialogItem("低库存预警 ", "1"));
            return items;
        }

        @Override
        protected void loadData(int loadType) {
            if (mItemSearchBean != null) {
                HashMap<String, Object> params = mItemSearchBean.getParams();
                if (params != null) {
                    mParams.putAll(params);
                }
            }
            // warehouseId is written after the merge, so the dialog's warehouse always overrides a
            // warehouseId coming from the search params.
            mParams.put("warehouseId", mWarehouseItem.getWarehouseId());
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mAdapter = new StockBalanceAdapter(mActivity, mList, this);
            return mAdapter;
        }

        @Override
        protected int getMenuResId() {
            return R.menu.menu_search_jump;
        }

        @Override
        public void onItemClick(int position, View view, int requestCode) {
            StockBalanceBean.StockBalanceItem item = mList.get(position);
            Activity activity = mActivity;
            String productId = item.productId;
            WarehouseItem bean = mWarehouseItem;
            // Passes the product id, the warehouse id ("" when mWarehouseItem is null) and
            // "deadLineTime" from mParams. That last value is null if the key was never set.
            startActivityForResult(StockFenBuActivity.newIndexIntent(activity, productId, bean == null ? "" : bean.getWarehouseId(), (String) mParams.get("deadLineTime")), 52);
        }

        @Override
        protected void doActionSearch() {
            if (mItemSearchBean == null) {
                mItemSearchBean = new ItemSearchBean();
            }
            // Seeds the search screen (type 309) with the current warehouse. Its request 54 is
            // left to the base class.
            mItemSearchBean.setWarehouseItem(mWarehouseItem);
            startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 309, mItemSearchBean), 54);
        }

        @Override
        public void onSuccess(StockWarnsBean response, int totalPage, int currentPage) {
            handleData(mList, response.stockWarnList, totalPage, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
            // The permission text replaces the default empty text. No shown code restores the
            // default, so later empty results keep the permission text.
            if (!response.havePermission()) {
                mLoadingLayout.setEmptyText("您没有全部仓库的使用权限，\n暂无权限查看库存预警");
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only an OK result for request 52 refreshes here. Everything else goes to the base
            // class.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 52) {
                    onRefresh();
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

        /**
         * Stores the warehouse and reloads at once with load type 2.
         */
        public void setWareHouseItem(WarehouseItem item) {
            mWarehouseItem = item;
            loadData(2);
        }

        @Override
        protected void superSearchCallBack() {
            super.superSearchCallBack();
            // Relies on mItemSearchBean being set, which doActionSearch does before opening the
            // search screen. A null warehouse keeps the current one.
            WarehouseItem warehouseItem = mItemSearchBean.getWarehouseItem();
            if (null != warehouseItem) {
                mWarehouseItem = warehouseItem;
                mTvWarehouse.setText(warehouseItem.getWarehouseName());
            }
        }
    }
}
