/*
 * A camera scan screen whose response to a decoded barcode depends on scanType from the launch
 * intent. Type 0 returns the raw code. Type 1 looks the product up and returns it. Type 2 looks it
 * up and adds it to a list. Type 3 adds a product holding only the code, unless that code is
 * already listed. Lookups go through the presenter with the barcode and an optional warehouseId,
 * and onSuccess handles the reply. For type 2, a product missing the data its bizType needs opens
 * an input popup, and the popup's add callback and the category picker (request 14) feed back into
 * the same list. intoOver returns the collected list, and each addition restarts the camera
 * preview.
 */
package cn.selvolix.commonbiz.ui.activity.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.ProductScanBean;
import cn.selvolix.commonbiz.contract.capture.CaptureAddContract;
import cn.selvolix.commonbiz.support.listener.ProductInputCallBack;
import cn.selvolix.commonbiz.ui.activity.pick.PickCategoryActivity;
import cn.selvolix.commonbiz.ui.adapter.ScanProductAddAdapter;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.view.popup.input.BaseProdInputPopupView;
import cn.selvolix.commonbiz.view.popup.input.ProdInputFactory;
import cn.selvolix.customlib.util.zxing.activity.BaseCaptureActivity;
import cn.selvolix.customlib.widget.layoutmanger.ScrollLinearLayoutManager;

import com.google.zxing.Result;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Describe 扫描商品条码, 并显示商品信息
 */
public final class ProductCaptureActivity extends BaseCaptureActivity<CaptureAddContract.P> implements CaptureAddContract.View {
    protected BaseProdInputPopupView mProdInputPopupView;
    protected RecyclerView mRvProduct;


    /**
     * One result intent shared by every return path, so extras added earlier stay in it.
     */
    private Intent mIntent = new Intent();
    private ScanProductAddAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private ArrayList<Product> mList;
    /**
     * 根据不同类型的操作扫描条码，可通过扫描条码获得指定类型的数据
     */
    private int mScanType;
    private String mWarehouseId;
    private String mBizType;
    /**
     * The product from the latest lookup, which popup onShow and the add callback both read.
     */
    private Product mClickProduct;

    /**
     * A reused request map that is cleared before each lookup.
     */
    private HashMap<String, Object> params = new HashMap<>();

    public static Intent newIndexIntent(Context context, String billType, String warehouseId, int scanType) {
        Intent intent = new Intent(context, ProductCaptureActivity.class);
        intent.putExtra("scanType", scanType);
        intent.putExtra("warehouseId", warehouseId);
        intent.putExtra("bizType", billType);
        return intent;
    }

    public static Intent newIndexIntent(Context context, int scanType) {
        // An empty bizType makes initEvent return early, so no input popup is built.
        return newIndexIntent(context, "", "", scanType);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // If the extra is missing, scanType defaults to 1, which looks the product up and returns
        // it.
        mScanType = getIntent().getIntExtra("scanType", 1);
        mWarehouseId = getIntent().getStringExtra("warehouseId");
        mBizType = getIntent().getStringExtra("bizType");
        setContent(R.layout.common_activity_capture);

    }

    @Override
    protected void initView() {
        super.initView();
        mRvProduct = (RecyclerView) findViewById(R.id.recycler_view_product);
    }


    @Override
    protected void initData() {
        super.initData();
        mList = new ArrayList<>();
        mLayoutManager = new ScrollLinearLayoutManager(mActivity);
        mRvProduct.setLayoutManager(mLayoutManager);
        mAdapter = new ScanProductAddAdapter(mActivity, mBizType, mScanType, mList);
        mRvProduct.setAdapter(mAdapter);
    }


    @Override
    protected void initEvent() {
        super.initEvent();

        // With no bizType, mProdInputPopupView is never assigned.
        if (TextUtils.isEmpty(mBizType)) {
            return;
        }

        mProdInputPopupView = (BaseProdInputPopupView) new XPopup.Builder(mActivity).autoOpenSoftInput(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        // Each time the popup opens, it receives the product from the most recent
                        // lookup.
                        mProdInputPopupView.setProduct(mClickProduct, 7);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // Closing the popup resumes scanning.
                        restartPreviewAfterDelay();
                    }
                })
                .asCustom(ProdInputFactory.getProdInputView(mActivity, mBizType));

        mProdInputPopupView.setInputCallBack(new ProductInputCallBack() {
            @Override
            public void add(Product p) {
                // The list receives mClickProduct, the object handed to the popup in onShow, and
                // not the argument p.
                addProductToList(mClickProduct);
                mProdInputPopupView.dismiss();
            }

            @Override
            public void pickCategory() {
                // Request code 14 is matched in onActivityResult, which passes the chosen category
                // back into the popup.
                startActivityForResult(PickCategoryActivity.newIndexIntent(mActivity, BizTypeUtil.getCategoryType(mBizType)), 14);
            }
        });
    }


    private void loadData(String productCode) {
        params.clear();
        params.put("barcode", productCode);
        // The warehouse filter is sent only when a non-empty warehouse id was supplied.
        if (!TextUtils.isEmpty(mWarehouseId)) {
            params.put("warehouseId", mWarehouseId);
        }
        mPresenter.loadData(params);
    }

    @Override
    protected void onDecodeSuccess(Result rawResult, Bundle components) {
        String result = rawResult.getText();
        // Any scanType other than 0 to 3 ignores the result.
        switch (mScanType) {
            case 0:// 直接获取商品码并返回
                mIntent.putExtra("productCode", result);
                setResult(Activity.RESULT_OK, mIntent);
                finish();
                break;
            case 1:
            case 2:
                loadData(result);
                break;
            case 3:
                boolean isContain = false;
                // A code counts as a duplicate when TextUtils.equals matches it with a listed
                // product's code.
                for (Product product : mList) {
                    if (TextUtils.equals(product.getProductCode(), result)) {
                        isContain = true;
                        break;
                    }
                }

                if (!isContain) {
                    // 列表中没有此条码，新建商品加入列表
                    Product tmp = new Product();
                    tmp.setProductCode(result);
                    addProductToList(tmp);
                } else {
                    // A duplicate is not added, and scanning simply resumes.
                    restartPreviewAfterDelay();
                }
                break;
        }
    }

    @Override
    public void onSuccess(ProductScanBean response) {
        mClickProduct = response.product;

        // 只考虑单个商品展示的情况
        if (mScanType == 1) {// 扫描商品信息
            mIntent.putExtra("data", mClickProduct);
            setResult(Activity.RESULT_OK, mIntent);
            finish();
        } else if (mScanType == 2) {// 扫描商品并添加到列表中
            // Types 302 and 303 price from the sale price, and 304 and 305 price from the purchase
            // price. For example, a sale price of 12.5 gives quantity 1.0, a price of 12.5 passed
            // through fmtPriceNoTs and parsed back, and an amount of price × 1 passed through
            // fmtAmount and parsed back.
            switch (mBizType) {
                case "302":
                case "303":
                    Double salePrice = mClickProduct.getSalePrice();
                    // A product needs both an income category name and a non-null, non-zero sale
                    // price to be added directly, otherwise the popup opens for manual entry.
                    if (TextUtils.isEmpty(mClickProduct.getIncomeCategoryName())
                            || salePrice == null || salePrice == 0) {
                        mProdInputPopupView.toggle();
                    } else {
                        // The income category is copied into the generic category fields that the
                        // list uses.
                        mClickProduct.setCategoryName(mClickProduct.getIncomeCategoryName());
                        mClickProduct.setCategoryId(mClickProduct.getIncomeCategoryId());
                        mClickProduct.setQuantity(1.0);
                        mClickProduct.setPrice(FmtUtil.parseDouble(FmtUtil.fmtPriceNoTs(salePrice)));
                        mClickProduct.setAmount(FmtUtil.parseDouble(FmtUtil.fmtAmount(mClickProduct.getPrice() * mClickProduct.getQuantity())));
                        addProductToList(mClickProduct);
                    }
                    break;
                case "304":
                case "305":
                    // Here only the purchase price is checked, and no category is required.
                    Double purchasePrice = mClickProduct.getPurchasePrice();
                    if (purchasePrice == null || purchasePrice == 0) {
                        mProdInputPopupView.toggle();
                    } else {
                        mClickProduct.setQuantity(1.0);
                        mClickProduct.setPrice(FmtUtil.parseDouble(FmtUtil.fmtPriceNoTs(purchasePrice)));
                        mClickProduct.setAmount(FmtUtil.parseDouble(FmtUtil.fmtAmount(mClickProduct.getPrice() * mClickProduct.getQuantity())));
                        addProductToList(mClickProduct);
                    }
                    break;
            }
        }
    }

    private void addProductToList(Product product) {
        mList.add(product);
        mAdapter.notifyDataSetChanged();
        // Scrolls to the last row, which is the product just added.
        mRvProduct.smoothScrollToPosition(mAdapter.getItemCount() - 1);
        restartPreviewAfterDelay();
    }

    @Override
    protected void intoOver() {
        // Whatever the scan type, the code after the switch still stores mList under "list" and
        // sets RESULT_OK before finishing.
        switch (mScanType) {
            case 0:
                finish();
                break;
            case 1:
                finish();
                break;
            default:
                break;
        }
        mIntent.putExtra("list", mList);
        setResult(Activity.RESULT_OK, mIntent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 14 is handled here, and everything else goes to the
        // superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 14:
                    // Expects the picked Category as a serializable extra under "data".
                    Category category = (Category) data.getSerializableExtra("data");
                    mProdInputPopupView.setCategory(category);
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


}
