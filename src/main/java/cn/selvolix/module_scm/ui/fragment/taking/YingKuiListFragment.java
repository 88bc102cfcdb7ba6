/*
 * Lists the products of one stock-taking tab for a warehouse, loaded page by page through the
 * presenter, and exposes the list and the latest deal status to its host. Setup is lazy: the list,
 * the RecyclerView and the first load all happen in getLazyData, and each load sends the tab index
 * and the warehouse id. A successful return from request 52 sets the host activity's result to OK
 * and reloads the list.
 */
package cn.selvolix.module_scm.ui.fragment.taking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.StockTakingListBean;
import cn.selvolix.module_scm.bean.YingKuiDetailBean;
import cn.selvolix.module_scm.contract.taking.YingKuiDetailContract;
import cn.selvolix.module_scm.ui.adapter.taking.StockTakingProductItemAdapter;

import java.util.ArrayList;


public class YingKuiListFragment extends BaseMvpListFragment<YingKuiDetailContract.P> implements YingKuiDetailContract.View {

    private String tabIndex;

    private ArrayList<Product> mList;

    private WarehouseItem mWarehouseItem;

    private StockTakingListBean.StockTakingItem mStockTakingItem;

    private StockTakingProductItemAdapter mAdapter;

    /**
     * Deal status from the latest response, read by the host through getDealStatus; it is an empty
     * string until a response arrives.
     */
    private String mDealStatus = "";


    public static YingKuiListFragment newInstance(String tabIndex, WarehouseItem warehouseItem, StockTakingListBean.StockTakingItem stockTakingItem) {
        Bundle args = new Bundle();
        args.putString("tabIndex", tabIndex);
        args.putSerializable("warehouseItem", warehouseItem);
        args.putSerializable("stockTakingItem", stockTakingItem);
        YingKuiListFragment fragment = new YingKuiListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mWarehouseItem = (WarehouseItem) arguments.getSerializable("warehouseItem");
            mStockTakingItem = (StockTakingListBean.StockTakingItem) arguments.getSerializable("stockTakingItem");
            tabIndex = arguments.getString("tabIndex");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scm_fragment_yk_list;
    }

    @Override
    protected void getLazyData() {
        // The list is created here rather than in onCreate, so getProdList returns null until
        // getLazyData has run.
        mList = new ArrayList<>();
        initRvView();
        loadData(1);
    }

    @Override
    protected void loadData(int loadType) {
        // Written into the shared mParams before each super.loadData, so first loads, refreshes
        // and later pages all carry the same tab and warehouse.
        mParams.put("tabType", tabIndex);
        // Needs a non-null warehouseItem argument; without one, this line throws a
        // NullPointerException.
        mParams.put("warehouseId", mWarehouseItem.getWarehouseId());
        super.loadData(loadType);
    }

    /**
     * 可以通过重写 getAdapter 方法来返回一个adapter
     */
    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Built with type 0 and a null listener, so this fragment handles no row clicks.
        mAdapter = new StockTakingProductItemAdapter(mActivity, 0, mList, null);
        return mAdapter;
    }

    @Override
    public void onSuccess(YingKuiDetailBean response, int loadType, int currentPage) {
        mDealStatus = response.getDealStatus();

        // The response's page info decides whether loading is finished for currentPage and which
        // page size applies.
        handleData(mList, response.getStockTakingItemList(), loadType, response.getPageInfo().loadFinish(currentPage),
                response.getPageInfo().getPageSize());

        //刷新界面
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (52 == requestCode) {

                // Marks the host result OK before reloading, so the host reports OK to whatever
                // started it once it finishes.
                mActivity.setResult(Activity.RESULT_OK);
                onRefresh();
            } else {
                // Any other OK result, and any non-OK result below, is left to the base class.
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public String getDealStatus() {
        return mDealStatus;
    }

    /**
     * Returns the same list instance the adapter shows, not a copy, so changes made by the caller
     * reach the adapter on its next notify.
     */
    public ArrayList<Product> getProdList() {
        return mList;
    }
}
