/*
 * Builds the shared add/edit screen for stock-taking documents on top of the generic stock
 * document screen: it fixes the document type and replaces how product rows are added, edited,
 * totalled and sent. Products come back through onActivityResult from the picker or the scanner
 * and go through mergeProducts. Every change to the list (merge, swipe delete, dialog confirm)
 * runs calculateAmount, so each row's difference and the product count label stay current.
 * getParamsMap builds no request while any row lacks a counted quantity; otherwise it adds the
 * document number and the item array from getItemListJson. The row edit dialog is built once and
 * reused, with mDialogProduct pointing at the row being edited.
 */
package cn.selvolix.module_scm.ui.activity.taking;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.ui.adapter.taking.StockTakingProductItemAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 盘点单 新增/编辑 父类
 * <p>
 * A stock-taking document (bizType 311) lists, for one warehouse, the book quantity of each
 * product and the counted quantity (realQuantity); the difference is the gain or loss. Products
 * come from the uncounted-product picker (tv_add_product) or the barcode scanner (iv_scan); a row
 * is edited through a dialog and removed by swiping.
 */
public class BaseStockTakingAddEditActivity<P extends BasePresenter> extends cn.selvolix.module_scm.ui.activity.base.BaseStockAddEditActivity<P> {

    /**
     * Request codes for the two product sources; onActivityResult uses them to choose the extra to
     * read: "data" from the picker, "list" from the scanner.
     */
    protected static final int REQUEST_PICK_PRODUCT = 24;
    protected static final int REQUEST_SCAN_PRODUCT = 25;

    /**
     * Built on the first showEditDialog call and kept for later calls; mDialogProduct is the row
     * that the confirm button writes the quantity and remark into.
     */
    private BuilderDialog mEditDialog;
    private TextView mTvDialogProductName;
    private TextView mTvDialogProductCode;
    private TextView mTvDialogUnit;
    private EditTextWithDel mEtDialogNum;
    private EditTextWithDel mEtDialogRemark;
    private Product mDialogProduct;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stock taking has one document type, whatever the caller passed.
        mBizType = "311";
    }

    @Override
    protected void baseInitView() {
        super.baseInitView();
        // The scan button is optional in the layout, so a missing view is skipped rather than
        // dereferenced.
        View ivScan = findViewById(R.id.iv_scan);
        if (ivScan != null) {
            ivScan.setOnClickListener(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        if (mivStaff != null) {
            mivStaff.setTopLeftTextString(getString(R.string.scm_stock_taking_user_label));
        }
    }

    /**
     * Counted quantities are typed in the picker or the row dialog, so no product input popup is
     * built here.
     */
    @Override
    protected void initInputPopupView() {
    }

    @Override
    protected RecyclerView.Adapter getProdItemAdapter() {
        mBaseProdAdapter = new StockTakingProductItemAdapter(mActivity, mProductList, this);
        return mBaseProdAdapter;
    }

    @Override
    public void onItemClick(int position, View view, int type) {
        // Positions outside the current list are ignored, for example a click delivered after rows
        // were removed.
        if (position < 0 || position >= mProductList.size()) {
            return;
        }
        // 6 is the swiped delete, 7 the swiped edit.
        if (type == 6) {
            // Removing a row changes the count label (3 rows become 2), so totals are recalculated
            // after the adapter is told.
            mProductList.remove(position);
            mBaseProdAdapter.notifyDataSetChanged();
            calculateAmount();
        } else {
            showEditDialog(mProductList.get(position));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add_product) {
            // Both entry points need a warehouse, because the picker lists that warehouse's
            // products and the scanner is given its id. textIsEmpty yields a message when the
            // field is blank; if the field has text but mWarehouseItem is null, the generic
            // pick_warehouse prompt is shown instead.
            String warehouseError = ViewUtil.textIsEmpty(mivWarehouse);
            if (!TextUtils.isEmpty(warehouseError) || mWarehouseItem == null) {
                ToastUtil.toast(TextUtils.isEmpty(warehouseError) ? getString(R.string.pick_warehouse) : warehouseError);
                return;
            }
            // The current rows are passed so the picker shows them ticked with their counts;
            // mBizId lets it look up products for this document.
            startActivityForResult(StockTakingPickProductActivity.newIndexIntent(mActivity, mWarehouseItem,
                    mBizId, mProductList), REQUEST_PICK_PRODUCT);
        } else if (id == R.id.iv_scan) {
            String warehouseError = ViewUtil.textIsEmpty(mivWarehouse);
            if (!TextUtils.isEmpty(warehouseError) || mWarehouseItem == null) {
                ToastUtil.toast(TextUtils.isEmpty(warehouseError) ? getString(R.string.pick_warehouse) : warehouseError);
                return;
            }
            // Scan type 2: every scanned product opens a dialog for its counted quantity.
            startActivityForResult(StockTakingCaptureActivity.newIndexIntent(mActivity, mBizType,
                    mWarehouseItem.getWarehouseId(), 2), REQUEST_SCAN_PRODUCT);
        } else {
            super.onClick(v);
        }
    }

    private void showEditDialog(Product product) {
        mDialogProduct = product;
        // The content view and listeners are created only once; later calls only refill the fields
        // below.
        if (mEditDialog == null) {
            View contentView = ViewUtil.getContentView(mActivity, R.layout.scm_dialog_layout_stock_taking_edit);
            mTvDialogProductName = contentView.findViewById(R.id.tv_product_name);
            mTvDialogProductCode = contentView.findViewById(R.id.tv_product_code);
            mTvDialogUnit = contentView.findViewById(R.id.tv_unit);
            mEtDialogNum = contentView.findViewById(R.id.et_product_num);
            mEtDialogRemark = contentView.findViewById(R.id.et_remark);
            contentView.findViewById(R.id.iv_decrease).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decrease works only from 1 upward, so the value never drops below zero: 1.5
                    // becomes 0.5, while 0.5 is refused with a warning.
                    double qty = FmtUtil.parseDouble(mEtDialogNum.getText().toString());
                    if (qty >= 1) {
                        mEtDialogNum.setText(FmtUtil.fmtNum(MathUtil.sub(qty, 1)));
                        mEtDialogNum.setSelection(mEtDialogNum.length());
                    } else {
                        ToastUtil.toastWarning(getString(R.string.scm_quantity_not_negative));
                    }
                }
            });
            contentView.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double qty = FmtUtil.parseDouble(mEtDialogNum.getText().toString());
                    mEtDialogNum.setText(FmtUtil.fmtNum(MathUtil.add(qty, 1)));
                    mEtDialogNum.setSelection(mEtDialogNum.length());
                }
            });
            // Auto-dismiss is off so a failed validation leaves the dialog open; the confirm
            // listener dismisses it itself only after the row is updated.
            mEditDialog = new BuilderDialog.Builder(mActivity)
                    .setContentView(contentView)
                    .isAutoDismiss(false)
                    .setDialogType(2)
                    .setConfirmClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // An empty entry is rejected first, then IsPNDNumber checks the
                            // format, and only after both does Double.parseDouble run.
                            String qty = mEtDialogNum.getText().toString();
                            if (TextUtils.isEmpty(qty)) {
                                ToastUtil.toastWarning(getString(R.string.scm_quantity_not_empty));
                                return;
                            }
                            if (!RegularUtil.IsPNDNumber(qty)) {
                                ToastUtil.toastWarning(getString(R.string.scm_quantity_format_wrong));
                                return;
                            }
                            // The dialog is reused, so the product currently shown is updated.
                            mDialogProduct.setRealQuantity(Double.parseDouble(qty));
                            mDialogProduct.setDescription(mEtDialogRemark.getText().toString());
                            mEditDialog.dismiss();
                            // Totals are recalculated before notifying the adapter so the row
                            // shows its new difference.
                            calculateAmount();
                            mBaseProdAdapter.notifyDataSetChanged();
                        }
                    })
                    .setCancelClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mEditDialog.dismiss();
                        }
                    })
                    .create().setDialogStyle(Gravity.CENTER);
        }
        // Refilled on every call because the same dialog is shared by all rows.
        mTvDialogProductName.setText(BizDataUtil.getProductName(product.getProductName(), product.getSpec()));
        mTvDialogProductCode.setText(product.getProductCode());
        mTvDialogUnit.setText(product.getUnit());
        mEtDialogNum.setText(FmtUtil.fmtNum(product.getRealQuantity()));
        mEtDialogNum.setSelection(mEtDialogNum.length());
        mEtDialogRemark.setText(product.getDescription());
        mEditDialog.show();
    }

    /**
     * Works out each row's difference (counted less book quantity) and shows how many products
     * are counted. mTotal holds the summed counted quantity.
     */
    @Override
    protected void calculateAmount() {
        // Example: book quantity 10 and counted 8 gives a difference of -2 and adds 8 to mTotal. A
        // row with no count gets a null difference and adds nothing. A null book quantity counts
        // as 0.
        mTotal = 0;
        for (Product product : mProductList) {
            Double real = product.getRealQuantity();
            double book = product.getQuantity() == null ? 0 : product.getQuantity();
            if (real == null) {
                product.setQuantityDiff(null);
            } else {
                product.setQuantityDiff(MathUtil.sub(real, book));
                mTotal = MathUtil.add(mTotal, real);
            }
        }
        if (mivTotal != null) {
            // The label counts every row, including rows still waiting for a count.
            mivTotal.setCenterRightTextString(getString(R.string.scm_stock_taking_prod_count, mProductList.size()));
        }
    }

    /**
     * Adds products from the picker or the scanner. A product already listed is replaced, so its
     * counted quantity is the one just entered.
     */
    protected void mergeProducts(ArrayList<Product> products) {
        if (products == null) {
            return;
        }
        for (Product product : products) {
            // Matching uses Product.equals, and a match is replaced by the incoming object. For
            // example, list [A, B] merged with [B', C] becomes [A, B', C].
            int index = mProductList.indexOf(product);
            if (index >= 0) {
                mProductList.set(index, product);
            } else {
                mProductList.add(product);
            }
        }
        calculateAmount();
        mBaseProdAdapter.notifyDataSetChanged();
    }

    /**
     * Every listed product needs a counted quantity before the document can be saved.
     */
    @Override
    protected HashMap<String, Object> getParamsMap() {
        // This check runs before the superclass builds its parameters, so the first uncounted
        // product is named in the toast and null is returned.
        for (Product product : mProductList) {
            if (product.getRealQuantity() == null) {
                ToastUtil.toast(getString(R.string.scm_stock_taking_real_quantity_empty,
                        BizDataUtil.getProductName(product.getProductName(), product.getSpec())));
                return null;
            }
        }
        HashMap<String, Object> params = super.getParamsMap();
        // The superclass can return null after its own validation; in that case the stock-taking
        // fields are not added.
        if (params != null) {
            // The number of a stock-taking document is its stockTakingNo.
            params.put("stockTakingNo", mivNo.getCenterLeftEditString());
            params.put("stockTakingItemList", getItemListJson());
        }
        return params;
    }

    @Override
    public Object getItemListJson() {
        // One JSON object is made per row, in list order, carrying book quantity, counted
        // quantity, difference and remark.
        JsonArray jsonArray = new JsonArray();
        for (Product product : mProductList) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("productId", product.getProductId());
            jsonObject.addProperty("productName", product.getProductName());
            jsonObject.addProperty("productCode", product.getProductCode());
            jsonObject.addProperty("spec", product.getSpec());
            jsonObject.addProperty("unit", product.getUnit());
            jsonObject.addProperty("quantity", product.getQuantity());
            jsonObject.addProperty("realQuantity", product.getRealQuantity());
            jsonObject.addProperty("quantityDiff", product.getQuantityDiff());
            jsonObject.addProperty("description", product.getDescription());
            jsonArray.add(jsonObject);
        }
        return jsonArray;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results that carry data are handled here; anything else, and other
        // request codes, fall through to the superclass.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_PICK_PRODUCT) {
                // The picker returns its ticked products under "data"; see
                // StockTakingPickProductFragment's OK handler.
                mergeProducts((ArrayList<Product>) data.getSerializableExtra("data"));
                return;
            } else if (requestCode == REQUEST_SCAN_PRODUCT) {
                mergeProducts((ArrayList<Product>) data.getSerializableExtra("list"));
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
