/*
 * Shows a barcode scanner for stock taking and turns each decoded barcode into a result according
 * to the "scanType" extra. In mode 0 the raw code is returned to the caller straight away. In
 * modes 1 and 2 the code is sent to the presenter for a product lookup, and onSuccess handles the
 * reply. Mode 1 adds the product to an on-screen list. Mode 2 first opens a reusable dialog for
 * quantity and remark and adds the product only after a valid confirm. The collected list is
 * returned through intoOver, using the same mIntent that mode 0 fills.
 */
package cn.selvolix.module_scm.ui.activity.taking;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.ProductScanBean;
import cn.selvolix.commonbiz.contract.capture.CaptureAddContract;
import cn.selvolix.commonbiz.ui.adapter.ScanProductAddAdapter;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.util.zxing.activity.BaseCaptureActivity;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.customlib.widget.layoutmanger.ScrollLinearLayoutManager;

import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Barcode scanning screen for stock taking. The "scanType" extra decides what a decoded barcode
 * does: 0 returns the code at once, 1 looks the product up and adds it to the list, and 2 looks
 * it up and opens an editing dialog for quantity and remark.
 */
public final class StockTakingCaptureActivity extends BaseCaptureActivity<CaptureAddContract.P> implements CaptureAddContract.View, View.OnClickListener {

    /**
     * Single result intent shared by both exits: mode 0 puts "productCode" into it and intoOver
     * puts "list" into it.
     */
    private Intent mIntent = new Intent();
    /**
     * Holds the product from the latest lookup. onSuccess sets it and the dialog's confirm
     * listener reads it.
     */
    private Product mProduct;
    /**
     * initData replaces this with a fresh list and hands that same instance to the adapter, so
     * later add and set calls on mList show up after notifyDataSetChanged.
     */
    private ArrayList<Product> mList = new ArrayList<>();
    private ScanProductAddAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private String mWarehouseId;
    private String mBizType;
    private int mScanType;

    protected RecyclerView mRvProduct;

    /**
     * The extra keys written here must match the ones read in onCreate.
     */
    public static Intent newIndexIntent(Context context, String bizType, String warehouseId, int scanType) {
        Intent intent = new Intent(context, StockTakingCaptureActivity.class);
        intent.putExtra("scanType", scanType);
        intent.putExtra("warehouseId", warehouseId);
        intent.putExtra("bizType", bizType);
        return intent;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // With no "scanType" extra the screen falls back to mode 1, list building.
        mScanType = getIntent().getIntExtra("scanType", 1);
        mWarehouseId = getIntent().getStringExtra("warehouseId");
        mBizType = getIntent().getStringExtra("bizType");

        setContent(R.layout.common_activity_capture);

        // The dialog layout is inflated once here. showDialog only refills these views, so they
        // exist before any mode 2 lookup can return.
        initDialog();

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
        // The adapter receives mBizType and mScanType as well as the list itself.
        mAdapter = new ScanProductAddAdapter(mActivity, mBizType, mScanType, mList);
        mRvProduct.setAdapter(mAdapter);
    }

    private BuilderDialog mDialog;
    private View mDialogView;
    private TextView mTvDialogProductName;
    private TextView mTvDialogProductCode;
    private ImageView mIvDialogDecrease;
    private EditTextWithDel mEtDialogProductNum;
    private ImageView mIvDialogAdd;
    private TextView mTvDialogUnit;
    private EditTextWithDel mEtDialogRemark;

    private void initDialog() {
        mDialogView = ViewUtil.getContentView(mActivity, cn.selvolix.module_scm.R.layout.scm_dialog_layout_stock_taking_edit);
        mTvDialogProductName = (TextView) mDialogView.findViewById(cn.selvolix.module_scm.R.id.tv_product_name);
        mTvDialogProductCode = (TextView) mDialogView.findViewById(cn.selvolix.module_scm.R.id.tv_product_code);
        mIvDialogDecrease = (ImageView) mDialogView.findViewById(cn.selvolix.module_scm.R.id.iv_decrease);
        mIvDialogAdd = (ImageView) mDialogView.findViewById(cn.selvolix.module_scm.R.id.iv_add);
        mEtDialogProductNum = (EditTextWithDel) mDialogView.findViewById(cn.selvolix.module_scm.R.id.et_product_num);
        mEtDialogRemark = (EditTextWithDel) mDialogView.findViewById(cn.selvolix.module_scm.R.id.et_remark);
        mTvDialogUnit = (TextView) mDialogView.findViewById(cn.selvolix.module_scm.R.id.tv_unit);

        // Both stepper buttons route to this activity's onClick, which passes any other click on
        // to the base class.
        mIvDialogDecrease.setOnClickListener(this);
        mIvDialogAdd.setOnClickListener(this);
    }

    @Override
    protected void onDecodeSuccess(Result rawResult, Bundle bundle) {
        String barcode = rawResult.getText();

        // A scanType other than 0, 1 or 2 ignores the decoded barcode.
        switch (mScanType) {
            case 0: {
                // 单选扫，扫到就返回
                mIntent.putExtra("productCode", barcode);
                // Mode 0 skips the lookup entirely, so the caller gets only the raw code under
                // "productCode".
                setResult(Activity.RESULT_OK, mIntent);
                finish();
                break;
            }
            case 1: {
                // 扫商品数据，加列表
                loadData(barcode);
                break;
            }
            // Modes 1 and 2 send the same request. The two behaviours split only when onSuccess
            // receives the response.
            case 2: {
                // 扫商品数据，单个弹窗填数据
                loadData(barcode);
                break;
            }
        }
    }

    /**
     * Builds the lookup request: the barcode, a fixed type of "1", and warehouseId only when it is
     * non-empty, so a null or empty id leaves the lookup without a warehouse filter.
     */
    private void loadData(String barcode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("barcode", barcode);
        params.put("type", "1");
        if (!TextUtils.isEmpty(mWarehouseId)) {
            params.put("warehouseId", mWarehouseId);
        }

        mPresenter.loadData(params);
    }

    /**
     * 扫码成功后的业务由各个业务模块自己处理
     *
     * @param response
     */
    @Override
    public void onSuccess(ProductScanBean response) {
        // The product is stored before branching so the reused dialog's confirm listener works on
        // this product and not on one shown earlier.
        mProduct = response.product;

        if (mScanType == 2) {
            showDialog(mProduct);
        } else if (mScanType == 1) {
            addProductToList(mProduct);
        }
    }

    /**
     * Adds the product or replaces an existing entry, using Product's own equality. Rescanning the
     * item at index 1 of a three-item list overwrites index 1 and the list stays at three. The
     * view still scrolls to the last row. In mode 2 this is the only place the preview is
     * restarted, so scanning resumes only after a confirm.
     */
    private void addProductToList(Product product) {
        if (mList.contains(product)) {
            int index = mList.indexOf(product);
            mList.set(index, product);
        } else {
            mList.add(product);
        }
        mAdapter.notifyDataSetChanged();
        mRvProduct.smoothScrollToPosition(mAdapter.getItemCount() - 1);

        restartPreviewAfterDelay();
    }

    /**
     * Returns everything collected so far under "list"; if nothing was scanned the list is empty.
     */
    @Override
    protected void intoOver() {
        mIntent.putExtra("list", mList);
        setResult(Activity.RESULT_OK, mIntent);
        finish();
    }

    @Override
    public void onClick(View v) {

        // The quantity text is read once up front so both stepper branches work from the current
        // field value.
        String qty = mEtDialogProductNum.getText().toString();

        int id = v.getId();
        if (id == R.id.iv_decrease) {
            // The pattern accepts non-negative decimals with no leading zeros and up to five
            // fractional digits. "0", "3" and "2.75" pass; "03", "-1" and "1." fail.
            if (RegularUtil.match("^(([1-9]\\d*)|0)(\\.(\\d){1,5})?$", qty)) {
                // The value drops by one only when it is above 1. "2.5" becomes "1.5", while "1"
                // or "0.5" only shows a warning, so this button never brings the field to zero or
                // below.
                if (Double.parseDouble(qty) > 1) {
                    double qtyDouble = MathUtil.sub(Double.parseDouble(qty), 1);
                    mEtDialogProductNum.setText(FmtUtil.fmtNum(qtyDouble));
                    mEtDialogProductNum.setSelection(mEtDialogProductNum.length());
                } else {
                    ToastUtil.toastWarning("不能为负数！");
                }
            } else {
                ToastUtil.toastWarning("不能为负数！");
            }
        } else if (id == R.id.iv_add) {
            String qty1 = "";
            if (RegularUtil.match("^(([1-9]\\d*)|0)(\\.(\\d){1,5})?$", qty)) {
                // For example, "2.5" becomes "3.5" and the cursor moves to the end. Text that is
                // neither a valid number nor empty is left unchanged and no warning appears.
                double qtyDouble = MathUtil.add(Double.parseDouble(qty), 1);
                qty1 = FmtUtil.fmtNum(qtyDouble);
                mEtDialogProductNum.setText(qty1);
                mEtDialogProductNum.setSelection(mEtDialogProductNum.length());
            } else if (TextUtils.isEmpty(qty)) {
                // An empty field is filled with the formatted value of 0.0 rather than being
                // incremented.
                double qtyDouble = MathUtil.add(0.0d, 0.0d);
                qty1 = FmtUtil.fmtNum(qtyDouble);
                mEtDialogProductNum.setText(qty1);
                mEtDialogProductNum.setSelection(mEtDialogProductNum.length());
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * Every field is refilled from the given product each time, so no quantity or remark carries
     * over from a previously shown product. The quantity starts from the product's realQuantity.
     */
    private void showDialog(final Product product) {
        mTvDialogProductName.setText(BizDataUtil.getProductName(product.getProductName(), product.getSpec()));
        mTvDialogProductCode.setText(product.getProductCode());
        mEtDialogProductNum.setText(FmtUtil.fmtNum(product.getRealQuantity()));
        mTvDialogUnit.setText(product.getUnit());
        mEtDialogRemark.setText(product.getDescription());

        // The dialog is built lazily on first use and then reused for every later product.
        if (mDialog == null) {
            mDialog = new BuilderDialog.Builder(mActivity)
                    .setContentView(mDialogView)
                    .isAutoDismiss(false)
                    .setDialogType(2)
                    .setConfirmClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String qty = mEtDialogProductNum.getText().toString();
                            if (TextUtils.isEmpty(qty)) {
                                ToastUtil.toastWarning("数量不能为空");
                            } else {
                                // Uses the same pattern as the stepper. Empty or invalid text only
                                // shows a warning and the listener does not dismiss, so the dialog
                                // stays open for correction.
                                if (RegularUtil.match("^(([1-9]\\d*)|0)(\\.(\\d){1,5})?$", qty)) {
                                    double qtyDouble = Double.parseDouble(qty);
                                    if (qtyDouble >= 0) {
                                        // the dialog is reused, so apply to the product currently shown
                                        mProduct.setRealQuantity(qtyDouble);
                                        mProduct.setDescription(mEtDialogRemark.getText().toString());
                                        // The confirmed product goes through the same
                                        // add-or-replace path as mode 1, which also restarts the
                                        // preview.
                                        addProductToList(mProduct);
                                        mDialog.dismiss();
                                    } else {
                                        ToastUtil.toastWarning("数量格式不对");
                                    }
                                } else {
                                    ToastUtil.toastWarning("数量格式不对");
                                }
                            }
                        }
                    }).create().setDialogStyle(Gravity.CENTER);
        }

        mDialog.show();
    }
}
