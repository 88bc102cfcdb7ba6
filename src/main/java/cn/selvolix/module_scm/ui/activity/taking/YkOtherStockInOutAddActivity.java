/*
 * Creates a stock in/out document, with type string "312" or "313", from the quantity differences
 * of a stock taking. The caller starts it through newIndexIntent with the product list and the
 * stock-taking record, and onCreate reads those extras. initData then fills default categories and
 * the warehouse, and the adapter shows each product either as its difference or as its cost line.
 * Products change through the input popup, the view's LiveData or activity results, and each path
 * redraws the list and calls calculateAmount. The center button builds the request for the
 * presenter's create, and onSuccess either fetches stock-taking items or returns the deal status
 * to the caller.
 */
package cn.selvolix.module_scm.ui.activity.taking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.support.listener.ProductInputCallBack;
import cn.selvolix.commonbiz.ui.activity.pick.PickCategoryActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.view.popup.input.BaseProdInputPopupView;
import cn.selvolix.commonbiz.view.popup.input.ProdInputFactory;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.StockTakingListBean;
import cn.selvolix.module_scm.bean.YingKuiChuRuKuBean;
import cn.selvolix.module_scm.bean.YingKuiDetailBean;
import cn.selvolix.module_scm.contract.taking.YingKuiChuRuKuContract;
import cn.selvolix.module_scm.ui.activity.base.BaseStockAddEditActivity;
import cn.selvolix.module_scm.ui.adapter.BaseProdAdapter;
import cn.selvolix.module_scm.widget.ItemOneKeyHeSuanView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 盈亏中添加出入库
 */
public class YkOtherStockInOutAddActivity extends BaseStockAddEditActivity<YingKuiChuRuKuContract.P> implements YingKuiChuRuKuContract.View {


    /**
     * Stock-taking record from the caller; when present it supplies the warehouse and the names
     * shown in mivInfo, and onSuccess reads the warehouse id it sets.
     */
    private StockTakingListBean.StockTakingItem mStockTakingItem;
    /**  dealStatus 2盘存完成 4.审核通过 -> 获取盘存单商品item 并返回*/
    private String mDealStatus;

    /**
     * Compared with "312" and "313" to choose the title, the fallback category source, the popup
     * variant and the category type; it is also sent as bizType on save.
     */
    private String mStockInOutType;

    private SuperMenuItemView mivInfo;
    /**
     * Gets the same product list instance in initEvent; when its LiveData emits, the list is
     * redrawn and the total recomputed.
     */
    private ItemOneKeyHeSuanView mItemOneKeyHeSuan;

    /**
     * The extra keys must match those read in onCreate; the record and list travel as Serializable
     * extras.
     */
    public static Intent newIndexIntent(Context context, String bizType, String stockInOutType, ArrayList<Product> productList, StockTakingListBean.StockTakingItem stockTakingItem) {
        Intent intent = new Intent(context, YkOtherStockInOutAddActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("stockInOutType", stockInOutType);
        intent.putExtra("stockTakingItem", stockTakingItem);
        intent.putExtra("list", productList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStockTakingItem = (StockTakingListBean.StockTakingItem) getIntent().getSerializableExtra("stockTakingItem");
        // Cast unchecked from the extra; it is null when the caller passed no list, which initData
        // replaces with an empty list.
        mProductList = (ArrayList<Product>) getIntent().getSerializableExtra("list");
        mStockInOutType = getIntent().getStringExtra("stockInOutType");
        setContent(R.layout.scm_activity_pan_ying_stock_in);
    }

    @Override
    protected void baseInitView() {
        super.baseInitView();
        mivInfo = findViewById(R.id.miv_info);
        mItemOneKeyHeSuan = findViewById(R.id.item_one_key_he_suan);
        // The center button is relabelled and routed to this activity's onClick, where it starts
        // the save.
        Button whiteButton = findViewById(R.id.bw_btn_center);
        whiteButton.setText("保存，并下一步");
        whiteButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // A type-specific label is appended only for "312" and "313"; any other type leaves just
        // the add prefix.
        setTitle(getString(R.string.add) + (TextUtils.equals(mStockInOutType, "312") ? getString(R.string.scm_pk_ck) : (TextUtils.equals(mStockInOutType, "313") ? getString(R.string.scm_py_rk) : "")));
        //这里只使用盘存单的仓库
        if (mStockTakingItem != null) {
            // When a record is given, the warehouse comes from it rather than from a user pick, so
            // the saved document and the later item query both use its id.
            mWarehouseItem = new WarehouseItem(mStockTakingItem.getWarehouseName(), mStockTakingItem.getWarehouseId());
            mivInfo.setCenterLeftTextString(mStockTakingItem.getWarehouseName()); //同时显示所选仓库
            mivInfo.setBottomLeftTextString(mStockTakingItem.getUserName()); //同时显示所选人员
        }
        if (mProductList == null) {
            mProductList = new ArrayList<>();
        } else {
            // Only products with an empty category name get a default: expense category for "312",
            // income category for "313". Existing categories are kept, and other types get no
            // default.
            if(TextUtils.equals(mStockInOutType, "312")) {
                for (Product product : mProductList) {
                    if (TextUtils.isEmpty(product.getCategoryName())) {
                        product.setCategoryName(product.getExpenseCategoryName());
                        product.setCategoryId(product.getExpenseCategoryId());
                    }
                }
            }else if(TextUtils.equals(mStockInOutType, "313")) {
                for (Product product : mProductList) {
                    if (TextUtils.isEmpty(product.getCategoryName())) {
                        product.setCategoryName(product.getIncomeCategoryName());
                        product.setCategoryId(product.getIncomeCategoryId());
                    }
                }
            }
        }
        // Redraw so the filled-in category names appear.
        mBaseProdAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Receives the current list and business type so its bulk changes act on the same products
        // the adapter shows.
        mItemOneKeyHeSuan.setProductList(mProductList, mBizType);
        mItemOneKeyHeSuan.mLiveData.observe(this, new Observer<List<Product>>() {
            @Override
            public void onChanged(List<Product> products) {
                mBaseProdAdapter.notifyDataSetChanged();
                calculateAmount();
            }
        });
    }

    @Override
    protected void initInputPopupView() {
        // Without a business type no popup is built and mProdInputPopupView stays unset.
        if (TextUtils.isEmpty(mBizType)) {
            return;
        }
        mProdInputPopupView = (BaseProdInputPopupView) new XPopup.Builder(mActivity)
                .autoOpenSoftInput(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        // Every time the popup shows, it is loaded with mEditProduct, so that
                        // product must be set before the popup opens.
                        mProdInputPopupView.setProduct(mEditProduct, 1);
                    }
                })
                .asCustom(ProdInputFactory.getProdInputView(mActivity, mBizType, mStockInOutType));

        mProdInputPopupView.setInputCallBack(new ProductInputCallBack() {

            @Override
            public void add(Product product) {
                // add does not insert the product into the list; it only closes the popup,
                // recomputes the total and redraws.
                mProdInputPopupView.dismiss();
                calculateAmount();
                mBaseProdAdapter.notifyDataSetChanged();
            }

            @Override
            public void pickCategory() {
                // Request code 14 is answered in onActivityResult, which passes the chosen
                // category back to this popup.
                startActivityForResult(PickCategoryActivity.newIndexIntent(mActivity, BizTypeUtil.getCategoryType(mStockInOutType)), 14);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bw_btn_center) {
            intoOperate();
        } else {
            super.onClick(v);
        }
    }

    private void intoOperate() {
        HashMap<String, Object> map = getParamsMap();
        // When the base parameters come back null, the save stops here with no message of its own.
        if (map == null) {
            return;
        }

        Object itemListJson = getItemListJson();
        // A null item list means at least one product has no cost price, so the toast asks for
        // category and cost price.
        if (itemListJson == null) {
            ToastUtil.toast(getString(R.string.scm_category_and_costPrice_not_set));
            return;
        }

        // tags and payeeId are dropped, and bizType is overwritten with the in/out type. amount
        // uses mTotal from the last calculateAmount call, so that total must be current.
        map.remove("tags");
        map.remove("payeeId");
        map.put("bizType", mStockInOutType);
        map.put("amount", FmtUtil.fmtAmountNoTs(mTotal));
        map.put("stockTakingPodoItemParamList", itemListJson);

        mPresenter.create(map);
    }

    /**
     * 如果设置过类别和成本价的商品列表的json
     */
    @Override
    public Object getItemListJson() {
        // Returns null as soon as any product lacks a cost price, discarding the partial array; an
        // empty list yields an empty array.
        JsonArray array = new JsonArray();
        for (Product product : mProductList) {
            if (product.getCostPrice() == null) {
                return null;
            }
            JsonObject object = new JsonObject();
            object.addProperty("productId", product.getProductId());
            object.addProperty("categoryId", product.getCategoryId());
            object.addProperty("costPrice", product.getCostPrice());
            // Quantity is sent as the absolute difference in string form, e.g. -3.0 becomes "3.0",
            // or as an empty string when the difference is null.
            object.addProperty("quantity", product.getQuantityDiff() == null ? "" : Math.abs(product.getQuantityDiff()) + "");
            object.addProperty("description", product.getDescription());

            array.add(object);
        }

        return array;
    }

    @Override
    public void onSuccess(YingKuiChuRuKuBean result) {
        //dealStatus 2盘存完成 4.审核通过 -> 获取盘存单商品item 并返回
        mDealStatus = result.getDealStatus();
        HashMap<String, Object> map = new HashMap<>();

        // Statuses "2" and "4" both query the warehouse's stock-taking items, with tabType 1 and 2
        // respectively, and finish in onItemsSuccess; any other status returns at once with only
        // the status.
        if (TextUtils.equals("2", mDealStatus)) { //出入库 盘存完成
            map.put("tabType", 1);
            map.put("warehouseId", mWarehouseItem.getWarehouseId());
            mPresenter.getProdItems(map);
        } else if(TextUtils.equals("4", mDealStatus)){ //出入库 审核通过
            map.put("tabType", 2);
            map.put("warehouseId", mWarehouseItem.getWarehouseId());
            mPresenter.getProdItems(map);
        } else {
            Intent intent = new Intent();
            intent.putExtra("data", mDealStatus);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemsSuccess(YingKuiDetailBean resp) {
        // Returns the status saved in onSuccess plus the fetched items under "list", the same key
        // used for the incoming list.
        Intent intent = new Intent();
        intent.putExtra("data", mDealStatus);
        intent.putExtra("list", resp.getStockTakingItemList());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected RecyclerView.Adapter getProdItemAdapter() {
        // Passes this activity as the listener; the three overrides choose row text by whether the
        // product has both the cost flag and a category name.
        mBaseProdAdapter = new BaseProdAdapter(mActivity, mProductList, 0, this) {
            @Override
            protected CharSequence getItemAmountTR(Product product) {
                // The amount appears only when both are set: the absolute value of difference
                // times cost price, e.g. -2 × 5.0 shows 10.0 formatted.
                if (product.isHsCostPrice() && !TextUtils.isEmpty(product.getCategoryName())) {
                    return FmtUtil.fmtAmountWithCostFuncs(Math.abs(product.getQuantityDiff() * product.getCostPrice()));
                } else {
                    return "";
                }
            }

            @Override
            protected CharSequence getCategoryNameCL(Product product) {
                // Until both are set, the row shows the difference: a positive value in red with
                // one label, a negative one in green with the other. A zero difference falls
                // through to the category name, which may be empty.
                if (!product.isHsCostPrice() || TextUtils.isEmpty(product.getCategoryName())) {
                    Double quantityDiff = product.getQuantityDiff();
                    if (quantityDiff > 0) {
                        return SpannableUtils.getBuilder(getString(R.string.scm_py)).
                                setForegroundColor(ViewUtil.getColor(R.color.amount_red))
                                .append(BizDataUtil.getProductNum(FmtUtil.fmtNum(quantityDiff), product.getUnit()))
                                .setForegroundColor(ViewUtil.getColor(R.color.amount_red))
                                .create();
                    } else if (quantityDiff < 0) {
                        return SpannableUtils.getBuilder(getString(R.string.scm_pk)).
                                setForegroundColor(ViewUtil.getColor(R.color.amount_green))
                                .append(BizDataUtil.getProductNum(FmtUtil.fmtNum(quantityDiff), product.getUnit()))
                                .setForegroundColor(ViewUtil.getColor(R.color.amount_green))
                                .create();
                    }
                }
                return SpannableUtils.getBuilder(product.getCategoryName()).
                        setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text))
                        .create();
            }

            @Override
            protected CharSequence getItemCenterRight(Product product) {
                // Once both are set, shows cost price times the absolute difference with its unit;
                // otherwise shows a prompt to set category and cost price.
                if (product.isHsCostPrice() && !TextUtils.isEmpty(product.getCategoryName())) {
                    return SpannableUtils.getBuilder(FmtUtil.fmtCostPriceWithFuncs(product.getCostPrice()) + "*"
                            + BizDataUtil.getProductNum(FmtUtil.fmtNum(Math.abs(product.getQuantityDiff())), product.getUnit()))
                            .setSize(13).setForegroundColor(ViewUtil.getColor(R.color.tv_color_aux_text)).create();
                } else {
                    return SpannableUtils.getBuilder(getString(R.string.scm_set_category_and_costPrice)).
                            setSize(14).setForegroundColor(ViewUtil.getColor(R.color.colorPrimary)).create();
                }
            }
        };
        return mBaseProdAdapter;
    }

    @Override
    protected void calculateAmount() {
        // Rebuilt from zero on each call; products without a cost price add nothing to the total.
        mTotal = 0;
        for (Product product : mProductList) {
            if (product.getCostPrice() != null) {
                // Each line amount is formatted and re-parsed before it is summed, so the total
                // matches the rounded per-line amounts shown in the list. For example, with two
                // lines of 1.005, each would round first to two places before adding. Absolute
                // values are used here, matching the amounts used for display and upload.
                mTotal = MathUtil.add(mTotal, Math.abs(FmtUtil.parseDouble(FmtUtil.fmtAmount(MathUtil.mul(product.getCostPrice(), product.getQuantityDiff())))));
            }
        }
        // The displayed total is the same mTotal that intoOperate sends as amount.
        mivTotal.setCenterRightTextString(FmtUtil.fmtNumWithCostPriceFuncs(mTotal));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Request 24 returns an edited product, which replaces the entry found by indexOf, so
            // this relies on Product equality matching the original list entry.
            if (requestCode == 24) {
                if (data == null) {
                    return;
                }
                Product product = (Product) data.getSerializableExtra("data");
                int index = mProductList.indexOf(product);
                mProductList.set(index, product);

                mBaseProdAdapter.notifyDataSetChanged();
                calculateAmount();
            } else if (requestCode == 14) {
                // The chosen category goes into the open input popup, not directly into a product.
                Category category = (Category) data.getSerializableExtra("data");
                mProdInputPopupView.setCategory(category);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            // Results that are not OK are passed to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
