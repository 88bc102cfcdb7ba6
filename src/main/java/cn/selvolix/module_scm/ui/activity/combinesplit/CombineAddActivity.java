/*
 * Builds a new document that takes component products out of a warehouse and puts one finished
 * product in, then saves it as a normal document or hands it to template saving. Component rows
 * live in the inherited mProductList, and the finished product is held in mChengPinProduct and
 * shown on mivChengpin inside mEsm. save validates both, appends an outgoing array for the
 * components and an incoming array for the finished product to the base params, and adds mTotal. A
 * warehouse change or the delete button clears mChengPinProduct, so save refuses until a finished
 * product is picked again.
 */
package cn.selvolix.module_scm.ui.activity.combinesplit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.support.listener.ProductInputCallBack;
import cn.selvolix.commonbiz.ui.activity.pick.PickCategoryActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickProductActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.view.popup.input.ZzCpProdInputPopupView;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.contract.combinesplit.CombineAddContract;
import cn.selvolix.module_scm.ui.activity.base.BaseCombineSplitAddActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新增组装单
 */
public class CombineAddActivity extends BaseCombineSplitAddActivity<CombineAddContract.P> implements CombineAddContract.View {

    /**
     * Sets only the operateType extra; mBizType is fixed in onCreate rather than read from the
     * intent.
     */
    public static Intent newIndexIntent(Context context, int operateType) {
        Intent intent = new Intent(context, CombineAddActivity.class);
        intent.putExtra("operateType", operateType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type code is assigned before setContent runs.
        mBizType = "308";
        setContent(R.layout.scm_activity_combine_add);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // The right button saves a normal document and the left one routes to template saving;
        // both go through the same checks in save.
        findViewById(R.id.bw_btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(false);
            }
        });
        findViewById(R.id.bw_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(true);
            }
        });

        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the finished-product card, shows the add prompt again and clears isMuban,
                // so later finished-product edits no longer call changeZJQuantity.
                mEsm.resetStatus();
                mEsm.setVisibility(View.GONE);
                mTvAddChengpin.setVisibility(View.VISIBLE);
                mChengPinProduct = null;
                isMuban = false;
            }
        });

        mProdInputPopupView.setInputCallBack(new ProductInputCallBack() {
            @Override
            public void add(Product product) {
                // calculateAmount runs before the adapter refresh, so the list redraws after the
                // total has been updated.
                mProdInputPopupView.dismiss();
                calculateAmount();
                mBaseProdAdapter.notifyDataSetChanged();
            }

            @Override
            public void pickCategory() {
                // Both popups use request code 14 for category picking; this class does not handle
                // 14 itself, so it falls through to the parent.
                startActivityForResult(PickCategoryActivity.newIndexIntent(mActivity, BizTypeUtil.getCategoryType(mBizType)), 14);
            }
        });

        mChengpinPopupView.setInputCallBack(new ProductInputCallBack() {
            @Override
            public void add(Product product) {
                // Stores the edited finished product and redraws its card, with amount and price
                // shown through the cost-function formatter.
                mChengPinProduct = product;
                mivChengpin.setTopLeftTextString(BizDataUtil.getProductName(product.getProductCode(), product.getProductName(), product.getSpec()));
                mivChengpin.setTopRightTextString(FmtUtil.fmtAmountWithCostFuncs(product.getAmount()));
                mivChengpin.setCenterLeftTextString(product.getDescription());
                mivChengpin.setCenterRightTextString(FmtUtil.fmtAmountWithCostFuncs(product.getPrice()) + "*" + BizDataUtil.getProductNum(FmtUtil.fmtNum(product.getQuantity()), product.getUnit()));
                // Only when isMuban is set does a finished-product edit adjust component
                // quantities and refresh the list.
                if (isMuban) {
                    changeZJQuantity();
                    mBaseProdAdapter.notifyDataSetChanged();
                }
                mChengpinPopupView.toggle();
            }

            @Override
            public void pickCategory() {
                startActivityForResult(PickCategoryActivity.newIndexIntent(mActivity, BizTypeUtil.getCategoryType(mBizType)), 14);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_add_product) {
            // A non-empty return is treated as an error message: it is toasted and the pick is
            // blocked, so a warehouse must be chosen before components.
            String warehouseId = ViewUtil.textIsEmpty(mivWarehouse);
            if (!TextUtils.isEmpty(warehouseId)) {
                ToastUtil.toast(warehouseId);
                return;
            }
            // Components are picked with filter "1" and the current list; the result comes back
            // under code 24, which this class passes to the parent.
            startActivityForResult(PickProductActivity.newIndexIntent(mActivity, mBizType, "1", mWarehouseItem, mProductList, 0.00), 24);
        } else if (i == R.id.tv_add_cp) {
            // A finished product can be picked only once at least one component exists; that
            // picker gets filter "0", an empty list and the component total mTotal.
            if (mProductList.size() == 0) {
                ToastUtil.toast(getString(R.string.please_select_zujian));
                return;
            }
            startActivityForResult(PickProductActivity.newIndexIntent(mActivity, mBizType, "0", mWarehouseItem, new ArrayList<Product>(), this.mTotal), 99);
        } else if (i == R.id.miv_chengpin) {
            // Before the finished-product popup opens, the ZzCp variant receives the current
            // component total.
            if (mChengpinPopupView instanceof ZzCpProdInputPopupView) {
                ((ZzCpProdInputPopupView) mChengpinPopupView).setZjTotalAmount(mTotal);
            }
            mChengpinPopupView.toggle();
        } else {
            super.onClick(v);
        }
    }

    private void save(boolean isSaveMuBan) {
        // Checks run in order: finished product, then components, then the base params, where a
        // null result aborts without a message.
        if (mChengPinProduct == null) {
            ToastUtil.toast(getString(R.string.please_select_chengpin));
            return;
        }
        if (mProductList.size() == 0) {
            ToastUtil.toast(getString(R.string.please_select_zujian));
            return;
        }
        HashMap<String, Object> params = super.getParamsMap();
        if (params == null) {
            return;
        }
        JsonArray itemList = new JsonArray();
        for (int i = 0; i < mProductList.size(); i++) {
            JsonObject record = new JsonObject();
            Product product = mProductList.get(i);
            record.addProperty("productId", product.getProductId());
            record.addProperty("amount", FmtUtil.fmtAmountNoTs(product.getAmount()));
            record.addProperty("quantity", product.getQuantity());
            // The unit price is derived as amount divided by quantity, not read from the product;
            // for example amount 30 with quantity 4 gives 7.5 before formatting.
            record.addProperty("price", FmtUtil.fmtPriceNoTs(product.getAmount() / product.getQuantity()));
            record.addProperty("description", product.getDescription());
            // A component with no cost price stops the whole save with a toast, even after earlier
            // rows were built, so nothing is sent.
            if (product.getCostPrice() == null) {
                ToastUtil.customToast("请核算成本价");
                return;
            }
            itemList.add(record);
        }

        params.put("podoItemOutList", itemList);

        JsonArray podoItemInList = new JsonArray();
        JsonObject record = new JsonObject();
        record.addProperty("productId", mChengPinProduct.getProductId());
        record.addProperty("amount", FmtUtil.fmtAmountNoTs(mChengPinProduct.getAmount()));
        record.addProperty("quantity", mChengPinProduct.getQuantity());
        // Unlike the components, the finished product's price is its cost price, not amount over
        // quantity.
        record.addProperty("price", FmtUtil.fmtPriceNoTs(mChengPinProduct.getCostPrice()));
        record.addProperty("description", mChengPinProduct.getDescription());
        podoItemInList.add(record);

        params.put("podoItemInList", podoItemInList);
        // The document amount is mTotal.
        params.put("amount", FmtUtil.fmtAmountNoTs(mTotal));

        // The template path stores params in a static holder for SaveTemplateActivity and keeps
        // this screen open; the normal path passes them to the presenter.
        if (isSaveMuBan) {//保存模版
            MapUtil.params = params;
            startActivity(SaveTemplateActivity.newIndexIntent(mActivity, mBizType));
        } else {//普通新增
            mPresenter.add(params, isSaveMuBan);
        }
    }

    @Override
    public void onAddSuccess(HashMap<String, Object> params, boolean isSaveMuBan) {
        // Closes the screen with RESULT_OK so the caller can refresh.
        setResult(RESULT_OK);
        this.finish();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely, without calling super.
        if (resultCode == RESULT_OK) {
            if (requestCode == 99) {
                // Code 99 returns the picked finished product; only the first entry is used, and
                // its card replaces the add prompt.
                ArrayList<Product> productList = (ArrayList<Product>) data.getSerializableExtra("data");
                if (productList != null && productList.size() > 0) {
                    mChengPinProduct = productList.get(0);
                    mEsm.setVisibility(View.VISIBLE);
                    mTvAddChengpin.setVisibility(View.GONE);
                    calculateAmount();
                }
            } else if (requestCode == 56) {
                if (data == null) {
                    return;
                }
                WarehouseItem selectedWarehouse = (WarehouseItem) data.getSerializableExtra("data");
                // The finished product is cleared only when an earlier warehouse exists and the
                // new id differs; a first pick or the same warehouse keeps it.
                if (mWarehouseItem != null && !TextUtils.equals(selectedWarehouse.getWarehouseId(), mWarehouseItem.getWarehouseId())) {
                    warehouseChange();
                    mEsm.setVisibility(View.GONE);
                    mTvAddChengpin.setVisibility(View.VISIBLE);
                    mChengPinProduct = null;
                }
                mWarehouseItem = selectedWarehouse;
                mivWarehouse.setCenterLeftTextString(mWarehouseItem.getWarehouseName());
                // The chosen warehouse is cached under mBizType.
                CacheManager.getInstance().setCache(mBizType, selectedWarehouse);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
