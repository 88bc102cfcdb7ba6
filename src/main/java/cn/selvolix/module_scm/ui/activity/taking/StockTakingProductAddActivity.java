/*
 * Lets the user set the category, cost price and remark for one stocktaking product and returns
 * the edited Product to the caller as the "data" extra with RESULT_OK. The product arrives as the
 * "bean" extra, and initData fills the rows from it. If it already has a cost price, the editable
 * cost row is shown; otherwise a read-only cost row is shown. Tapping that row, after an optional
 * tip dialog, asks the presenter for a cost price, and onSuccess swaps in the editable row. Typing
 * a valid cost recomputes the total through calculate, and the category row opens a picker whose
 * result comes back under request code 14.
 */
package cn.selvolix.module_scm.ui.activity.taking;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.CostPriceBean;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.contract.scm.GetCostPriceContract;
import cn.selvolix.commonbiz.ui.activity.pick.PickCategoryActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.module_scm.R;

import java.util.HashMap;

public class StockTakingProductAddActivity extends BaseMvpActivity<GetCostPriceContract.P> implements GetCostPriceContract.View, View.OnClickListener {

    SuperMenuItemView mivProduct;
    SuperMenuItemView mivCategory;
    SuperMenuItemView mivRemark;
    SuperMenuItemView mivTotalAmount;
    SuperMenuItemView mivCost;
    SuperMenuItemView mivCostEdit;

    private Category mCategory;
    private Product mProduct;
    private BuilderDialog mBuilderDialog;

    public static Intent newIndexIntent(Context context, Product bean) {
        Intent intent = new Intent(context, StockTakingProductAddActivity.class);
        intent.putExtra("bean", bean);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The product is required: initData and every handler dereference mProduct without a null
        // check.
        mProduct = (Product) getIntent().getSerializableExtra("bean");
        setContent(R.layout.scm_activity_stock_taking_product_add);
        setTitle(getString(R.string.scm_set_category_and_costPrice));
    }

    @Override
    protected void initView() {
        mivProduct = (SuperMenuItemView) findViewById(R.id.miv_product);
        mivCategory = (SuperMenuItemView) findViewById(R.id.miv_category);
        mivCategory.setOnClickListener(this);
        mivRemark = (SuperMenuItemView) findViewById(R.id.miv_remark);
        mivTotalAmount = (SuperMenuItemView) findViewById(R.id.miv_total);
        mivCost = (SuperMenuItemView) findViewById(R.id.miv_product_cost);
        mivCostEdit = (SuperMenuItemView) findViewById(R.id.miv_product_cost_edit);
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mivProduct.setTopLeftTextString(BizDataUtil.getProductName(mProduct.getProductName(), mProduct.getSpec()));
        mivProduct.setTopRightTextString("X" + FmtUtil.fmtNum(Math.abs(mProduct.getQuantityDiff())));
        mivProduct.setCenterLeftTextString(getString(R.string.no) + "：" + mProduct.getProductCode());
        // A stocktaking type of "1" or "2" picks the category label; any other value keeps the
        // layout's default label.
        if (TextUtils.equals("1", mProduct.getStockTakingType())) {
            mivCategory.setTopLeftTextString(getString(R.string.category_in));
        } else if (TextUtils.equals("2", mProduct.getStockTakingType())) {
            mivCategory.setTopLeftTextString(getString(R.string.setting_category_out));
        }

        // mCategory is never null after this line, so the confirm handler can read it even if the
        // user never opens the picker.
        mCategory = new Category();

        // A non-null cost price is treated as already set, so the saved category, cost, remark and
        // total are restored. For example, cost 2.5 with a quantity diff of -4 shows a total of
        // 10.0.
        if (mProduct.getCostPrice() != null) {
            mCategory.setSubjectName(mProduct.getCategoryName());
            mCategory.setSubjectId(mProduct.getCategoryId());
            mivCategory.setCenterLeftTextString(mProduct.getCategoryName());
            mivCost.setVisibility(View.GONE);
            mivCostEdit.setVisibility(View.VISIBLE);
            mivCostEdit.setCenterRightEditString(FmtUtil.fmtCostPrice(mProduct.getCostPrice()));
            mivRemark.setCenterLeftEditString(mProduct.getDescription());
            mivTotalAmount.setCenterRightTextString(FmtUtil.fmtAmount(mProduct.getCostPrice() * Math.abs(mProduct.getQuantityDiff())));
        } else {
            mivCost.setVisibility(View.VISIBLE);
            mivCostEdit.setVisibility(View.GONE);
            // With no cost price, the category defaults to the income or expense fields according
            // to the type, but it is only stored in mCategory and not shown in the row.
            if (TextUtils.equals("1", mProduct.getStockTakingType())) {
                mCategory.setSubjectName(mProduct.getIncomeCategoryName());
                mCategory.setSubjectId(mProduct.getIncomeCategoryId());
            } else if (TextUtils.equals("2", mProduct.getStockTakingType())) {
                mCategory.setSubjectName(mProduct.getExpenseCategoryName());
                mCategory.setSubjectId(mProduct.getExpenseCategoryId());
            }
        }
    }

    @Override
    protected void initEvent() {


        mivCost.getTvCenterRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tip appears while the "scmTakingTips" user value is empty. Confirming with
                // the box checked stores "1", so later taps go straight to the request; unchecked
                // stores "", so the tip shows again next time.
                if (TextUtils.isEmpty(SpUtil.getUserValue("scmTakingTips"))) {
                    View contentView = ViewUtil.getContentView(mActivity, cn.selvolix.commonbiz.R.layout.scm_cost_hs_tip_layout);
                    final CheckBox cbDoNotRemind = (CheckBox) contentView.findViewById(cn.selvolix.commonbiz.R.id.checkbox);
                    mBuilderDialog = new BuilderDialog.Builder(mActivity).setContentView(contentView)
                            .setDialogType(1).setCenterString(mActivity.getString(cn.selvolix.commonbiz.R.string.know)).setConfirmClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SpUtil.putUserKeyValue("scmTakingTips", cbDoNotRemind.isChecked() ? "1" : "");
                                    mBuilderDialog.dismiss();
                                    getCostPrice();
                                }
                            }).create();
                    mBuilderDialog.show();
                } else {
                    getCostPrice();
                }
            }
        });

        mivCostEdit.getEtCenterRight().setCustomTextWatcher(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Only text that passes IsPNDNumber triggers a recalculation; other text leaves
                // the total and the product's price and amount at their previous values.
                if (RegularUtil.IsPNDNumber(editable.toString())) {
                    calculate();
                }
            }
        });

    }

    /**
     * Reads the typed cost, multiplies it by the absolute quantity diff and writes both onto
     * mProduct; within this screen the product's cost and amount change only here. Cost 3 with a
     * diff of 5 or -5 gives an amount of 15.
     */
    private void calculate() {
        double cost = Double.parseDouble(mivCostEdit.getCenterRightEditString());
        double amount = cost * Math.abs(mProduct.getQuantityDiff());
        mProduct.setCostPrice(cost);
        mProduct.setAmount(amount);
        mivTotalAmount.setCenterRightTextString(FmtUtil.fmtAmount(amount));
    }

    /**
     * The fetched price is delivered to onSuccess through the GetCostPriceContract.View callback.
     */
    private void getCostPrice() {
        HashMap<String, Object> paramMaps = new HashMap<String, Object>();
        paramMaps.put("productId", mProduct.getProductId());
        paramMaps.put("bizType", "311");
        mPresenter.getCostPrice(paramMaps);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bw_btn_center) {
            // textIsEmpty returns a message when a required row is empty; the message is shown as
            // a toast and the screen stays open.
            String str = ViewUtil.textIsEmpty(mivCategory, mivCostEdit);
            if (!TextUtils.isEmpty(str)) {
                ToastUtil.toast(str);
                return;
            }
            Intent intent = new Intent();
            // The chosen category and the remark are copied onto the product only at confirm time,
            // while the cost and amount were already written by calculate.
            mProduct.setCategoryName(mCategory.getSubjectName());
            mProduct.setCategoryId(mCategory.getSubjectId());
            mProduct.setDescription(mivRemark.getCenterLeftEditString());
            intent.putExtra("data", mProduct);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (id == R.id.miv_category) {
            if (TextUtils.equals("1", mProduct.getStockTakingType())) {
                // Type "1" opens the picker in mode 3 and type "2" in mode 4, both with request
                // code 14; other types open nothing.
                startActivityForResult(PickCategoryActivity.newIndexIntent(mActivity, 3), 14);
            } else if (TextUtils.equals("2", mProduct.getStockTakingType())) {
                startActivityForResult(PickCategoryActivity.newIndexIntent(mActivity, 4), 14);
            }
        }
    }

    @Override
    public void onSuccess(CostPriceBean response) {
        // Replaces the read-only row with the editable one filled with the fetched price, and
        // shows its total using the absolute quantity diff.
        mivCostEdit.setVisibility(View.VISIBLE);
        mivCost.setVisibility(View.GONE);
        mivCostEdit.setCenterRightEditString(FmtUtil.fmtCostPrice(response.getCostPrice()));
        mivTotalAmount.setCenterRightTextString(FmtUtil.fmtAmount(response.getCostPrice() * Math.abs(mProduct.getQuantityDiff())));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 14) {
                // The picked Category replaces mCategory entirely, so both its name and id come
                // from the picker.
                Category category = (Category) data.getSerializableExtra("data");
                mCategory = category;
                mivCategory.setCenterLeftTextString(category.getSubjectName());
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
