/*
 * Shows a product's opening stock read only: one row per warehouse with the sum of their
 * quantities, the opening cost price, and the opening amount. The id from the "podoId" extra goes
 * as the path placeholder to the presenter's load, and onRetrieveSuccess fills the header rows.
 * That callback also refills mList, which the adapter holds, and derives the total quantity and
 * the amount from it. The onLoad callbacks only switch the loading layout state.
 */
package cn.selvolix.module_scm.ui.activity.prod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.ProdCheckBean;
import cn.selvolix.module_scm.bean.ProductMgr;
import cn.selvolix.module_scm.contract.prod.ProdStockInitCheckContract;
import cn.selvolix.module_scm.ui.adapter.ProdStockInitAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品期初 查看 (bizType 314)
 * <p>
 * Opened from a journal row through route /scm/ProdStockInitCheckActivity with "podoId" and
 * "bizType". Shows the product's opening stock per warehouse and its opening cost price
 * (GET /scm/product/begin/{podoId}); read only.
 */
public class ProdStockInitCheckActivity extends BaseMvpActivity<ProdStockInitCheckContract.P>
        implements ProdStockInitCheckContract.View {

    private String mPodoId;
    private SuperMenuItemView mivProduct;
    private SuperMenuItemView mivBeginQuantity;
    private SuperMenuItemView mivBeginCostPrice;
    private SuperMenuItemView mivBeginAmount;
    private ProdStockInitAdapter mAdapter;
    /**
     * Handed to the adapter in initView and never reassigned; it is cleared and refilled in place,
     * so the adapter always reads the same list object.
     */
    private final ArrayList<WarehouseItem> mList = new ArrayList<>();

    /**
     * bizType is fixed to "314" here; this screen reads only "podoId".
     */
    public static Intent newIndexIntent(Context context, String podoId) {
        Intent intent = new Intent(context, ProdStockInitCheckActivity.class);
        intent.putExtra("podoId", podoId);
        intent.putExtra("bizType", "314");
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPodoId = getIntent().getStringExtra("podoId");
        setContent(R.layout.scm_activity_prod_stock_init_check);
        setTitle(getString(R.string.scm_prod_stock_init));
    }

    @Override
    protected void initView() {
        mivProduct = findViewById(R.id.miv_product);
        mivBeginQuantity = findViewById(R.id.miv_begin_quantity);
        mivBeginCostPrice = findViewById(R.id.miv_begin_cost_price);
        mivBeginAmount = findViewById(R.id.miv_begin_amount);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new ItemDecoration(mActivity));
        // The adapter starts on an empty list and shows rows only after onRetrieveSuccess fills it
        // and notifies.
        mAdapter = new ProdStockInitAdapter(mActivity, mList);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put(CloudApi.PLACE_HOLDER, mPodoId);
        mPresenter.loadData(params);
    }

    @Override
    public void onRetrieveSuccess(ProdCheckBean bean) {
        if (bean == null || bean.getProductInfo() == null) {
            return;
        }
        ProductMgr product = bean.getProductInfo();
        mivProduct.setTopLeftTextString(BizDataUtil.getProductName(product.getProductName(), product.getSpec()));
        // A null product code leaves an empty text after the label instead of "null".
        mivProduct.setCenterLeftTextString(getString(R.string.no) + "：" + (product.getProductCode() == null ? "" : product.getProductCode()));
        // The total is the sum over all warehouse rows, skipping null quantities; for example rows
        // of 3, null and 5 give 8, and with no rows it stays 0.
        double quantity = 0;
        // Cleared before adding so a second load does not duplicate the rows.
        mList.clear();
        if (bean.getPodoItemList() != null) {
            mList.addAll(bean.getPodoItemList());
            for (WarehouseItem item : mList) {
                if (item.getQuantity() != null) {
                    quantity += item.getQuantity();
                }
            }
        }
        // The unit is set before notifying, so the rebound rows already show it.
        mAdapter.setProdUnit(product.getUnit());
        mAdapter.notifyDataSetChanged();
        mivBeginQuantity.setCenterRightTextString(BizDataUtil.getProductNum(FmtUtil.fmtNum(quantity), product.getUnit()));
        // The cost price is passed on as it is, null included, while the amount below treats null
        // as 0.
        mivBeginCostPrice.setCenterRightTextString(FmtUtil.fmtCostPriceWithFuncs(product.getBeginCostPrice()));
        double costPrice = product.getBeginCostPrice() == null ? 0 : product.getBeginCostPrice();
        // Amount = opening cost price × total quantity; for example 2.5 × 8 gives 20, and a null
        // price gives 0.
        mivBeginAmount.setCenterRightTextString(FmtUtil.fmtAmountWithCostFuncs(costPrice * quantity));
    }

    @Override
    public void onLoadStart() {
        // Called by the presenter when the request starts.
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.LOADING);
        }
    }

    @Override
    public void onLoadSuccess() {
        // Called when the request returns; the rows are filled in onRetrieveSuccess.
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
    }

    @Override
    public void onLoadFail() {
        // Shows the error state; the list and rows keep their earlier content.
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.ERROR);
        }
    }
}
