/*
 * Base for bottom popups that edit one product line: quantity, price, remark, total amount and an
 * optional category. Subclasses bind views in initView from their onCreate, and setProduct needs
 * those views, so it must be called after that. setProduct fills the header fields and hands off
 * to initProdData. Watchers on the quantity and price fields recompute the amount through
 * calculateAmount, and a reverse watcher can recompute the price from the total through
 * calculatePrice. Both watchers share the isCalculating flag, so text written by one calculation
 * does not start the other. The add button hides the keyboard, checks the quantity in intoAdd and
 * passes mProduct to the ProductInputCallBack.
 */
package cn.selvolix.commonbiz.view.popup.input;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.support.listener.ProductInputCallBack;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizViewUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.AddDecreaseView;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import com.lxj.xpopup.core.BottomPopupView;

public class BaseProdInputPopupView extends BottomPopupView implements View.OnClickListener {

    /**
     * The line being edited. calculateAmount, setCategory and intoAdd change it in place, and this
     * same object is handed to the callback's add.
     */
    protected Product mProduct;
    public Context mContext;
    protected Category mCategory;
    /**
     * The business type code set by each subclass constructor; intoAdd chooses its validation
     * branch from it.
     */
    protected String mBizType;
    protected TextView mTvCategory;

    protected ImageView mIvProdIcon;
    protected TextView mTvProdName;
    protected TextView mTvProdCode;
    protected SuperMenuItemView mivPrice;
    protected AddDecreaseView mAdvQuantity;
    protected SuperMenuItemView mivRemark;
    protected EditTextWithDel mEtTotalAmount;
    protected TextView mTvTotalAmountName;

    protected Button mBtnAddProd;
    protected EditTextWithDel mEtQuantity;
    protected int operateType;

    public ProductInputCallBack mInputCallBack;

    public void setInputCallBack(ProductInputCallBack inputCallBack) {
        mInputCallBack = inputCallBack;
    }

    public BaseProdInputPopupView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * A null product is stored and the method returns without filling the views or calling
     * initProdData.
     */
    public void setProduct(Product product, int operateType) {
        mProduct = product;
        if (product == null) {
            return;
        }
        mTvProdName.setText(BizDataUtil.getProductName(product.getProductName(), product.getSpec()));
        mTvProdCode.setText(product.getProductCode());
        mivRemark.setCenterLeftEditString(product.getDescription());
        // Operation type 1 relabels the add button as "保存" (save); other types keep the layout's
        // label.
        if (operateType == 1) {
            mBtnAddProd.setText("保存");
        }
        BizViewUtil.setProdIv(mContext, product.getAttachmentUrl(), mIvProdIcon);
        initProdData(operateType, product);
    }

    /**
     * Shared by both watchers. It is true while a calculation writes text, so a field changed by
     * that write does not start a nested calculation.
     */
    protected boolean isCalculating = false;

    protected CustomTextWatcher mTotalAmountWatcher = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Guards against re-entry, because calculateAmount's own write to the total can
            // trigger a watcher.
            if (isCalculating) return;
            isCalculating = true;

            //判断是否是非负整数或最多五位小数
            if (!RegularUtil.match("^(([1-9]\\d*)|0)(\\.(\\d){1,5})?$", s.toString())
                    || TextUtils.isEmpty(mEtQuantity.getText())
                    || TextUtils.isEmpty(mivPrice.getCenterRightEditString())) {
                // Reached when the changed text fails the pattern (for example "012", "-1" or
                // "1.123456"), or when quantity or price is empty. The total shows zero, but
                // mProduct keeps its earlier values.
                mEtTotalAmount.setText(FmtUtil.fmtAmount(Double.valueOf(0.0)));
            } else {
                calculateAmount();
            }
            isCalculating = false;
        }
    };

    /**
     * Hook that subclasses override to fill quantity, price and category for the given operation
     * type.
     */
    public void initProdData(int operateType, Product product) {
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        Parcelable superData = super.onSaveInstanceState();
        bundle.putParcelable("superData", superData);
        bundle.putSerializable("product", mProduct);
        bundle.putSerializable("category", mCategory);
        bundle.putString("bizType", mBizType);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state is the Bundle built by onSaveInstanceState.
        Bundle bundle = (Bundle) state;
        Parcelable superData = bundle.getParcelable("superData");
        mProduct = (Product) bundle.getSerializable("product");
        mCategory = (Category) bundle.getSerializable("category");
        mBizType = bundle.getString("bizType");
        super.onRestoreInstanceState(superData);
    }

    /**
     * Clearing stores empty strings rather than null. mProduct is read without a check, so this
     * needs a product set first.
     */
    public void setCategory(Category category) {
        mCategory = category;
        if (category != null) {
            mProduct.setCategoryId(category.getSubjectId());
            mProduct.setCategoryName(category.getSubjectName());
            mTvCategory.setText(category.getSubjectName());
        } else {
            mProduct.setCategoryId("");
            mProduct.setCategoryName("");
            mTvCategory.setText("");
        }
    }

    /**
     * Only the category and quantity views are checked for null, so a layout may leave them out.
     * The other ids are expected to exist.
     */
    protected void initView() {
        mTvCategory = (TextView) findViewById(R.id.tv_category);
        if (mTvCategory != null) {
            mTvCategory.setOnClickListener(this);
        }
        mIvProdIcon = (ImageView) findViewById(R.id.iv_prod_icon);
        mTvProdName = (TextView) findViewById(R.id.tv_prod_name);
        mTvProdCode = (TextView) findViewById(R.id.tv_prod_code);
        mivPrice = (SuperMenuItemView) findViewById(R.id.miv_price);
        mAdvQuantity = (AddDecreaseView) findViewById(R.id.adv_quantity);
        if (mAdvQuantity != null) mEtQuantity = mAdvQuantity.getEtNum();
        mivRemark = (SuperMenuItemView) findViewById(R.id.miv_remark);
        mEtTotalAmount = (EditTextWithDel) findViewById(R.id.tv_total_amount);
        mTvTotalAmountName = (TextView) findViewById(R.id.tv_total_amount_key);
        mBtnAddProd = (Button) findViewById(R.id.btn_add_prod);
        mBtnAddProd.setOnClickListener(this);
    }

    protected void addEtWatch() {
        mEtQuantity.setCustomTextWatcher(mTotalAmountWatcher);
        mivPrice.getEtCenterRight().setCustomTextWatcher(mTotalAmountWatcher);
    }

    protected void removeEtWatch() {
        mEtQuantity.removeCustomTextChangedListener();
        mivPrice.getEtCenterRight().removeCustomTextChangedListener();
    }


    @Override
    public void onClick(View v) {
        // hideInputKey casts mContext to Activity, so the popup must be built with an Activity
        // context.
        int id = v.getId();
        if (id == R.id.btn_add_prod) {
            SystemUtil.hideInputKey((Activity) mContext);
            intoAdd();
        } else if (id == R.id.tv_category) {
            if (mInputCallBack != null) {
                mInputCallBack.pickCategory();
            }
        }
    }

    public void intoAdd() {
        // The remark is copied before validation, so even a rejected tap updates the description.
        mProduct.setDescription(mivRemark.getCenterLeftEditString());
        if (TextUtils.isEmpty(mBizType))
            mBizType = "";
        // Both branches reject an empty quantity field or a quantity on mProduct that is not
        // positive; they differ only in how the message string is fetched. A layout without a
        // quantity field skips the check.
        if (BizDataUtil.isStockOutBizType(mBizType)) {
            if (mEtQuantity != null && (TextUtils.isEmpty(mEtQuantity.getText()) || !mProduct.quantityIsPositive())) {
                ToastUtil.toast(ViewUtil.getString(R.string.scm_prod_quantity_invalid));
                return;
            }
        } else {
            if (mEtQuantity != null && (TextUtils.isEmpty(mEtQuantity.getText()) || !mProduct.quantityIsPositive())) {
                ToastUtil.toast(mContext.getString(R.string.scm_prod_quantity_invalid));
                return;
            }
        }
        // With no callback set, a valid tap does nothing further.
        if (mInputCallBack != null) {
            mInputCallBack.add(mProduct);
        }
    }


    /**
     * Reverse watcher that recomputes the price from the total through calculatePrice. The base
     * never attaches it; subclasses with an editable total do.
     */
    protected CustomTextWatcher mPriceTextWatcher = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (isCalculating) return;

            isCalculating = true;
            calculatePrice();
            isCalculating = false;
        }
    };

    /**
     * Hook: derives the amount from price and quantity.
     */
    protected void calculateAmount() {
    }

    /**
     * Hook: derives the unit price from the total and quantity.
     */
    protected void calculatePrice() {
    }
}
