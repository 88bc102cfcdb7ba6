/*
 * Hosts a paged, grouped list where the user ticks products of one warehouse and types their
 * counted quantities. The intent extras are copied into the fragment's arguments. The fragment
 * fills mSelectList with clones of the rows already on the document, and gives that list to the
 * adapter. The adapter reports ticks and typed counts through the callback methods, which keep
 * mSelectList and the selected-count label up to date. OK checks that every ticked product has a
 * count, then returns mSelectList under "data".
 */
package cn.selvolix.module_scm.ui.activity.taking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.PickProductBean;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.contract.PickStockTakingProductContract;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.ui.adapter.taking.StockTakingProductListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘点选择商品
 * <p>
 * Lists the products of one warehouse with their book quantities (GET /scm/stockTaking/unTakingItem),
 * grouped by product group. The user ticks a product and types its counted quantity; "OK" returns
 * the ticked products under "data" (ArrayList&lt;Product&gt; with realQuantity set).
 */
public class StockTakingPickProductActivity extends BaseShellContentActivity {

    /**
     * selectList holds the products already on the document, shown ticked with their counts.
     * stockTakingId is empty for a new document.
     */
    public static Intent newIndexIntent(Context context, WarehouseItem warehouseItem, String stockTakingId,
                                        ArrayList<Product> selectList) {
        Intent intent = new Intent(context, StockTakingPickProductActivity.class);
        intent.putExtra("warehouse", warehouseItem);
        intent.putExtra("stockTakingId", stockTakingId);
        intent.putExtra("list", selectList);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        setTitle(getString(R.string.scm_pick_stock_taking_prod));
        // Rebuilds the fragment from the extras written by newIndexIntent.
        return PickStockTakingProductFragment.newInstance(
                (WarehouseItem) getIntent().getSerializableExtra("warehouse"),
                getIntent().getStringExtra("stockTakingId"),
                (ArrayList<Product>) getIntent().getSerializableExtra("list"));
    }

    public static class PickStockTakingProductFragment extends BaseMvpListFragment<PickStockTakingProductContract.P>
            implements PickStockTakingProductContract.View, StockTakingProductListAdapter.CallBack, View.OnClickListener {

        private WarehouseItem mWarehouseItem;
        private String mStockTakingId;
        /**
         * Products ticked so far, each a copy carrying the typed count.
         */
        private ArrayList<Product> mSelectList = new ArrayList<>();
        /**
         * Every product loaded so far, across pages, before grouping.
         */
        private List<Product> mAllList = new ArrayList<>();
        private StockTakingProductListAdapter mAdapter;
        private TextView mTvSelected;

        public static PickStockTakingProductFragment newInstance(WarehouseItem warehouseItem, String stockTakingId,
                                                                 ArrayList<Product> selectList) {
            Bundle args = new Bundle();
            args.putSerializable("warehouse", warehouseItem);
            args.putString("stockTakingId", stockTakingId);
            args.putSerializable("list", selectList);
            PickStockTakingProductFragment fragment = new PickStockTakingProductFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            if (args != null) {
                mWarehouseItem = (WarehouseItem) args.getSerializable("warehouse");
                mStockTakingId = args.getString("stockTakingId");
                ArrayList<Product> list = (ArrayList<Product>) args.getSerializable("list");
                if (list != null) {
                    for (Product product : list) {
                        // Clones are stored rather than the passed objects.
                        mSelectList.add(product.clone());
                    }
                }
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.scm_fragment_stock_taking_pick_product;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            mTvSelected = view.findViewById(R.id.tv_selected);
            view.findViewById(R.id.bw_btn_center).setOnClickListener(this);
            initRvView();
            showSelectedCount();
            loadData(1);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            if (mAdapter == null) {
                // Created once and returned on later calls; the adapter is given mSelectList so it
                // can show the ticked products and their counts.
                mAdapter = new StockTakingProductListAdapter(mActivity, mSelectList, this);
            }
            return mAdapter;
        }

        @Override
        protected void loadData(int loadType) {
            // The filters are set before every load; a missing warehouse or document id is sent as
            // an empty string.
            mParams.put("warehouseId", mWarehouseItem == null ? "" : mWarehouseItem.getWarehouseId());
            mParams.put("stockTakingId", mStockTakingId == null ? "" : mStockTakingId);
            super.loadData(loadType);
        }

        @Override
        public void onSuccess(PickProductBean data, int loadType, int curPage) {
            // A null product list is treated as an empty page.
            List<Product> page = data.getProductList() == null ? new ArrayList<Product>() : data.getProductList();
            // handleData keeps the flat list per load type; the adapter then regroups all of it.
            handleData(mAllList, page, loadType, data.getPageInfo().loadFinish(curPage), data.getPageInfo().getPageSize());
            mAdapter.setDataIndex(mAllList);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onCheckedChanged(Product product, CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // The contains check, which relies on Product.equals, stops a product from being
                // added twice when it is ticked again.
                if (!mSelectList.contains(product)) {
                    mSelectList.add(product);
                }
            } else {
                mSelectList.remove(product);
            }
            showSelectedCount();
        }

        @Override
        public void afterTextChanged(Product selectItem) {
            // Replaces the stored entry with the object carrying the latest typed count; a product
            // that is not ticked is ignored.
            int index = mSelectList.indexOf(selectItem);
            if (index >= 0) {
                mSelectList.set(index, selectItem);
            }
        }

        private void showSelectedCount() {
            if (mTvSelected != null) {
                mTvSelected.setText(getString(R.string.scm_selected_prod_count, mSelectList.size()));
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.bw_btn_center) {
                SystemUtil.hideInputKey(mActivity);
                // The first ticked product without a count is named in the warning, and the screen
                // stays open.
                for (Product product : mSelectList) {
                    if (product.getRealQuantity() == null) {
                        ToastUtil.toastWarning(getString(R.string.scm_stock_taking_real_quantity_empty,
                                BizDataUtil.getProductName(product.getProductName(), product.getSpec())));
                        return;
                    }
                }
                Intent intent = new Intent();
                // Read by the stock-taking editor's onActivityResult under REQUEST_PICK_PRODUCT.
                intent.putExtra("data", mSelectList);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        }
    }
}
