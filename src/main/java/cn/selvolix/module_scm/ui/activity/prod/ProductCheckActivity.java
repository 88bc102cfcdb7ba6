/*
 * Shows one product with its stock per warehouse and offers edit, enable or disable, and delete
 * from a menu. The id from the "productId" extra goes as the path placeholder to loadData, and
 * onRetrieveSuccess stores the loaded product in mProduct, fills the rows and refills the stock
 * list the adapter shares. The menu reads mProduct, so it does nothing before the first successful
 * load. Each change sets RESULT_OK for the caller: an edit returns through onActivityResult and a
 * status change through onChangeSuccess, and both reload the product, while a delete finishes the
 * screen through onSuccess.
 */
package cn.selvolix.module_scm.ui.activity.prod;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.ProdCheckBean;
import cn.selvolix.module_scm.bean.ProductMgr;
import cn.selvolix.module_scm.contract.prod.ProdCheckContract;
import cn.selvolix.module_scm.ui.adapter.ProdStockInitAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品详情
 * <p>
 * One product (GET /scm/product/{productId}) with its stock per warehouse. The "more" menu edits
 * it (ProductAddActivity), enables or disables it (PUT /scm/product/changeStatus) or deletes it.
 * Any change sets RESULT_OK.
 */
public class ProductCheckActivity extends BaseMvpActivity<ProdCheckContract.P> implements ProdCheckContract.View {

    private String mProductId;
    /**
     * Null until the first successful load and replaced on every reload, so the menu labels and
     * the status sent always follow the latest data.
     */
    private ProductMgr mProduct;

    private SuperMenuItemView mivProduct;
    private SuperMenuItemView mivGroup;
    private SuperMenuItemView mivUnit;
    private SuperMenuItemView mivBarcode;
    private SuperMenuItemView mivSalePrice;
    private SuperMenuItemView mivPurchasePrice;
    private SuperMenuItemView mivStockWarn;
    private SuperMenuItemView mivBegin;
    private SuperMenuItemView mivStatus;
    private SuperMenuItemView mivRemark;
    private RecyclerView mRvStock;
    private ProdStockInitAdapter mStockAdapter;
    /**
     * Shared with the adapter and never reassigned; each load clears and refills it in place.
     */
    private final ArrayList<WarehouseItem> mStockList = new ArrayList<>();

    public static Intent newIndexIntent(Context context, String productId) {
        Intent intent = new Intent(context, ProductCheckActivity.class);
        // Only "productId" is put; unlike the journal screens no bizType extra is set.
        intent.putExtra("productId", productId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProductId = getIntent().getStringExtra("productId");
        setContent(R.layout.scm_activity_product_check);
        setTitle(getString(R.string.scm_product_detail));
    }

    @Override
    protected void initView() {
        mivProduct = findViewById(R.id.miv_product);
        mivGroup = findViewById(R.id.miv_prod_group);
        mivUnit = findViewById(R.id.miv_prod_unit);
        mivBarcode = findViewById(R.id.miv_barcode);
        mivSalePrice = findViewById(R.id.miv_sale_price);
        mivPurchasePrice = findViewById(R.id.miv_purchase_price);
        mivStockWarn = findViewById(R.id.miv_stock_warn);
        mivBegin = findViewById(R.id.miv_begin_stock);
        mivStatus = findViewById(R.id.miv_status);
        mivRemark = findViewById(R.id.miv_remark);
        mRvStock = findViewById(R.id.recycler_view);
        mRvStock.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvStock.addItemDecoration(new ItemDecoration(mActivity));
        mStockAdapter = new ProdStockInitAdapter(mActivity, mStockList);
        mRvStock.setAdapter(mStockAdapter);
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Shared by initData, onChangeSuccess and the edit result, so every refresh sends the same
     * request.
     */
    private void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put(CloudApi.PLACE_HOLDER, mProductId);
        mPresenter.loadData(params);
    }

    @Override
    public void onRetrieveSuccess(ProdCheckBean bean) {
        // A null bean or product leaves mProduct as it was, so the menu keeps acting on the last
        // loaded product, or stays inert if none has loaded.
        if (bean == null || bean.getProductInfo() == null) {
            return;
        }
        mProduct = bean.getProductInfo();
        mivProduct.setTopLeftTextString(BizDataUtil.getProductName(mProduct.getProductName(), mProduct.getSpec()));
        // The code goes through emptyToDash, so a null or empty code shows "--" after the label.
        mivProduct.setCenterLeftTextString(getString(R.string.no) + "：" + emptyToDash(mProduct.getProductCode()));
        mivGroup.setCenterRightTextString(emptyToDash(mProduct.getProductGroupName()));
        mivUnit.setCenterRightTextString(emptyToDash(mProduct.getUnit()));
        mivBarcode.setCenterRightTextString(emptyToDash(mProduct.getBarcode()));
        mivSalePrice.setCenterRightTextString(FmtUtil.fmtPrice(mProduct.getSalePrice()));
        mivPurchasePrice.setCenterRightTextString(FmtUtil.fmtPurChaseWithFuncs(mProduct.getPurchasePrice()));
        // "--" only when both bounds are null; if just one is set, both are passed to
        // FmtUtil.fmtNum and joined by " ~ ", the missing one included.
        if (mProduct.getMinQuantity() == null && mProduct.getMaxQuantity() == null) {
            mivStockWarn.setCenterRightTextString("--");
        } else {
            mivStockWarn.setCenterRightTextString(FmtUtil.fmtNum(mProduct.getMinQuantity()) + " ~ "
                    + FmtUtil.fmtNum(mProduct.getMaxQuantity()));
        }
        // One row combines the opening quantity with its unit and the opening cost price,
        // separated by two spaces.
        mivBegin.setCenterRightTextString(BizDataUtil.getProductNum(FmtUtil.fmtNum(mProduct.getBeginQuantity()), mProduct.getUnit())
                + "  " + getString(R.string.scm_prod_cost_price) + "：" + FmtUtil.fmtCostPriceWithFuncs(mProduct.getBeginCostPrice()));
        // The label shows the current state, while the menu below offers its opposite.
        mivStatus.setCenterRightTextString(getString(mProduct.isDisabled() ? R.string.scm_disabled : R.string.scm_enabled));
        mivRemark.setCenterRightTextString(emptyToDash(mProduct.getRemark()));

        // The unit is set before the list is refilled and notified, so the new rows bind with it.
        mStockAdapter.setProdUnit(mProduct.getUnit());
        mStockList.clear();
        // A null item list leaves the stock list empty after the clear above.
        if (bean.getPodoItemList() != null) {
            mStockList.addAll(bean.getPodoItemList());
        }
        mStockAdapter.notifyDataSetChanged();
    }

    /**
     * Null or zero-length text becomes "--"; whitespace is kept as it is.
     */
    private String emptyToDash(String text) {
        return TextUtils.isEmpty(text) ? "--" : text;
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_more;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the "more" item is handled here; other items go to the base class.
        if (item.getItemId() == R.id.action_more) {
            intoMore();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void intoMore() {
        // Before the first successful load there is no product, so the menu click does nothing.
        if (mProduct == null) {
            return;
        }
        // The middle label is the opposite of the current state: a disabled product offers enable.
        String[] actions = {getString(R.string.edit),
                getString(mProduct.isDisabled() ? R.string.scm_enable : R.string.scm_disable),
                getString(R.string.delete)};
        DialogUtil.show(mActivity, actions, new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int what) {
                // Position 0 is edit and 1 is the status change; every other position falls into
                // the delete branch.
                if (position == 0) {
                    // Edit and status change are both checked with the code string "401_4", delete
                    // with "401_5"; a true result stops the action.
                    if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "401_4")) {
                        return;
                    }
                    // Request code 52 is the one onActivityResult checks for to reload.
                    startActivityForResult(ProductAddActivity.newIndexIntent(mActivity, mProduct), 52);
                } else if (position == 1) {
                    if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "401_4")) {
                        return;
                    }
                    HashMap<String, Object> params = new HashMap<>();
                    // The status change sends "productId" as a named parameter, unlike load and
                    // delete, which put the id in the path placeholder.
                    params.put("productId", mProduct.getProductId());
                    // "0" disables, "1" enables.
                    params.put("status", mProduct.isDisabled() ? "1" : "0");
                    mPresenter.changeStatus(params);
                } else {
                    if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "401_5")) {
                        return;
                    }
                    // Deletion waits for the confirmation; the presenter then calls onSuccess,
                    // which closes the screen.
                    DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put(CloudApi.PLACE_HOLDER, mProduct.getProductId());
                            mPresenter.delete(params);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onChangeSuccess() {
        // The result is set before reloading, so the caller refreshes even if the user stays on
        // this screen.
        setResult(RESULT_OK);
        loadData();
    }

    /**
     * The product was deleted.
     */
    @Override
    public void onSuccess() {
        // setResult comes before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLoadStart() {
        // Called by the presenter when a request starts, including the reload after a change.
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
        // Shows the error state; the rows and mProduct keep their last values.
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.ERROR);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the edit screen reloads; a cancelled edit or any other request
        // goes to the base class.
        if (resultCode == RESULT_OK && requestCode == 52) {
            setResult(RESULT_OK);
            loadData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
