/*
 * Screen that builds a disassembly document on top of the shared combine/split base activity,
 * which owns the warehouse, product list, popups and totals. The user chooses a warehouse, then
 * the finished product (request 99), then its parts (request 24, handled by the base). Each is
 * edited in a popup that recalculates amounts. save checks the finished product, its cost price
 * and every part, then either posts the document through the presenter or hands the same map to
 * the template-saving screen. Deleting the finished product clears the parts, and a change of
 * warehouse drops the finished product.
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
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.contract.combinesplit.SplitAddContract;
import cn.selvolix.module_scm.ui.activity.base.BaseCombineSplitAddActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新增拆卸单
 * <p>
 * A disassembly (bizType 309) takes one finished product out of stock (podoItemOutList) and puts
 * its parts into stock (podoItemInList). The finished product is picked first and its cost price
 * comes from the input popup; the parts get their share of that cost.
 */
public class SplitAddActivity extends BaseCombineSplitAddActivity<SplitAddContract.P> implements SplitAddContract.View {

    /**
     * operateType is only put on the intent here; this class does not read it.
     */
    public static Intent newIndexIntent(Context context, int operateType) {
        Intent intent = new Intent(context, SplitAddActivity.class);
        intent.putExtra("operateType", operateType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate; the pickers, category type and warehouse cache below all
        // use this value.
        mBizType = "309";
        setContent(R.layout.scm_activity_split_add);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.add) + getString(R.string.scm_split));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The right button saves the document and the left one saves it as a template; both run
        // the same checks in save.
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
                // Without the finished product the parts have no cost to share, so they go too.
                mEsm.resetStatus();
                mEsm.setVisibility(View.GONE);
                mTvAddChengpin.setVisibility(View.VISIBLE);
                mChengPinProduct = null;
                // Clearing isMuban stops later finished-product edits from rescaling the parts.
                isMuban = false;
                mProductList.clear();
                mBaseProdAdapter.notifyDataSetChanged();
                calculateAmount();
            }
        });

        mProdInputPopupView.setInputCallBack(new ProductInputCallBack() {
            // The product argument is ignored here; the popup is closed, totals are recalculated
            // and the rows are redrawn.
            @Override
            public void add(Product product) {
                mProdInputPopupView.dismiss();
                calculateAmount();
                mBaseProdAdapter.notifyDataSetChanged();
            }

            @Override
            public void pickCategory() {
                // Request 14 is not handled in this class, so its result goes to the base
                // onActivityResult.
                startActivityForResult(PickCategoryActivity.newIndexIntent(mActivity, BizTypeUtil.getCategoryType(mBizType)), 14);
            }
        });

        mChengpinPopupView.setInputCallBack(new ProductInputCallBack() {
            @Override
            public void add(Product product) {
                // The popup's product replaces the finished product outright.
                mChengPinProduct = product;
                // With a template loaded, a new finished quantity rescales the parts.
                if (isMuban) {
                    changeZJQuantity();
                    mBaseProdAdapter.notifyDataSetChanged();
                }
                calculateAmount();
                mChengpinPopupView.dismiss();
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
        if (i == R.id.tv_add_cp) {
            String warehouseError = ViewUtil.textIsEmpty(mivWarehouse);
            if (!TextUtils.isEmpty(warehouseError)) {
                ToastUtil.toast(warehouseError);
                return;
            }
            // Mode "0" with an empty selection and zero amount; only the first product returned
            // under request 99 is used.
            startActivityForResult(PickProductActivity.newIndexIntent(mActivity, mBizType, "0", mWarehouseItem,
                    new ArrayList<Product>(), 0.00), 99);
        } else if (i == R.id.tv_add_product) {
            String warehouseError = ViewUtil.textIsEmpty(mivWarehouse);
            if (!TextUtils.isEmpty(warehouseError)) {
                ToastUtil.toast(warehouseError);
                return;
            }
            // The parts share the finished product's cost, so it must be chosen first.
            if (mChengPinProduct == null) {
                ToastUtil.toast(getString(R.string.please_select_chengpin));
                return;
            }
            Double chengPinAmount = mChengPinProduct.getAmount();
            // Mode "1" gets the current parts and the finished product's amount, with a null
            // amount sent as 0.00.
            startActivityForResult(PickProductActivity.newIndexIntent(mActivity, mBizType, "1", mWarehouseItem,
                    mProductList, chengPinAmount == null ? 0.00 : chengPinAmount), 24);
        } else if (i == R.id.miv_chengpin) {
            mChengpinPopupView.toggle();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and stops. The order is:
     * finished product, its cost price, at least one part, the base fields from getParamsMap, then
     * each part's amount and quantity.
     */
    private void save(boolean isSaveMuBan) {
        if (mChengPinProduct == null) {
            ToastUtil.toast(getString(R.string.please_select_chengpin));
            return;
        }
        if (mChengPinProduct.getCostPrice() == null) {
            ToastUtil.toast(getString(R.string.please_calculate_cost_price));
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

        JsonArray podoItemInList = new JsonArray();
        for (Product product : mProductList) {
            // One part missing its amount or quantity aborts the whole save, even if earlier parts
            // were already added to the array.
            if (product.getAmount() == null || product.getQuantity() == null) {
                ToastUtil.toast(getString(R.string.scm_split_part_amount_empty));
                return;
            }
            JsonObject record = new JsonObject();
            record.addProperty("productId", product.getProductId());
            record.addProperty("amount", FmtUtil.fmtAmountNoTs(product.getAmount()));
            record.addProperty("quantity", product.getQuantity());
            // Unit price is amount over quantity, so 30 over 4 gives 7.5. A quantity of 0 gives
            // price 0 instead of an infinite or NaN value.
            record.addProperty("price", FmtUtil.fmtPriceNoTs(product.getQuantity() == 0 ? 0 : product.getAmount() / product.getQuantity()));
            record.addProperty("description", product.getDescription());
            podoItemInList.add(record);
        }
        params.put("podoItemInList", podoItemInList);

        JsonArray podoItemOutList = new JsonArray();
        // The out list always holds exactly one record, the finished product.
        JsonObject record = new JsonObject();
        record.addProperty("productId", mChengPinProduct.getProductId());
        record.addProperty("amount", FmtUtil.fmtAmountNoTs(mChengPinProduct.getAmount()));
        record.addProperty("quantity", mChengPinProduct.getQuantity());
        // Its price is the cost price checked above, not amount divided by quantity as for the
        // parts.
        record.addProperty("price", FmtUtil.fmtPriceNoTs(mChengPinProduct.getCostPrice()));
        record.addProperty("description", mChengPinProduct.getDescription());
        podoItemOutList.add(record);
        params.put("podoItemOutList", podoItemOutList);
        // The document is worth what the finished product taken apart cost.
        params.put("amount", FmtUtil.fmtAmountNoTs(mChengPinProduct.getAmount()));

        if (isSaveMuBan) {
            // The map goes to the template screen through the static MapUtil.params, not through
            // the intent, and this screen stays open.
            MapUtil.params = params;
            startActivity(SaveTemplateActivity.newIndexIntent(mActivity, mBizType));
        } else {
            // The false flag is passed to the presenter, and its success arrives in onSuccess
            // below.
            mPresenter.add(params, false);
        }
    }

    /**
     * Closes the screen with RESULT_OK after the base onSaveSuccess runs.
     */
    @Override
    public void onSuccess(HashMap<String, Object> params, boolean isSaveMuBan) {
        onSaveSuccess();
        setResult(RESULT_OK);
        finish();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; any other result, for any request code, never
        // reaches the base class.
        if (resultCode == RESULT_OK) {
            if (requestCode == 99) {
                if (data == null) {
                    return;
                }
                ArrayList<Product> productList = (ArrayList<Product>) data.getSerializableExtra("data");
                if (productList != null && productList.size() > 0) {
                    // Only the first product of the returned list becomes the finished product; an
                    // empty or missing list keeps the previous one.
                    mChengPinProduct = productList.get(0);
                    mEsm.setVisibility(View.VISIBLE);
                    mTvAddChengpin.setVisibility(View.GONE);
                    calculateAmount();
                }
            } else if (requestCode == 56) {
                if (data == null) {
                    return;
                }
                // On the first pick mWarehouseItem is null, so nothing is cleared; choosing the
                // same warehouse again also keeps everything.
                WarehouseItem selectedWarehouse = (WarehouseItem) data.getSerializableExtra("data");
                // Stock belongs to a warehouse, so a new warehouse clears both sides.
                if (mWarehouseItem != null && !TextUtils.equals(selectedWarehouse.getWarehouseId(), mWarehouseItem.getWarehouseId())) {
                    mChengPinProduct = null;
                    mEsm.setVisibility(View.GONE);
                    mTvAddChengpin.setVisibility(View.VISIBLE);
                    warehouseChange();
                }
                mWarehouseItem = selectedWarehouse;
                mivWarehouse.setCenterLeftTextString(mWarehouseItem.getWarehouseName());
                // Stored under the bizType key through CacheManager.
                CacheManager.getInstance().setCache(mBizType, selectedWarehouse);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
