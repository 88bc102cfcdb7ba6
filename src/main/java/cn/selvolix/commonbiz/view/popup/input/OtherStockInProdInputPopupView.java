/*
 * Shows a bottom popup for entering one product on business type "313", with an editable price
 * labelled as cost price. Unlike the other stock-in variant, the category view stays visible, so
 * intoAdd requires a category. initProdData fills the fields with the watchers detached and sets a
 * category: type 1 uses the product's saved one, and type 7 uses its income category and cost
 * price. calculateAmount multiplies the rounded price by the rounded quantity.
 */
package cn.selvolix.commonbiz.view.popup.input;

import android.content.Context;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.util.ToastUtil;

public class OtherStockInProdInputPopupView extends BaseProdInputPopupView {

    public OtherStockInProdInputPopupView(Context context) {
        super(context);
        // The base intoAdd validates against this code.
        mBizType = "313";
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_view_other_stock_in_prod_input;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        addEtWatch();
    }

    @Override
    protected void initView() {
        super.initView();
        mivPrice.setCenterLeftTextString(mContext.getString(R.string.scm_prod_cost_price));
    }

    @Override
    public void initProdData(int operateType, Product product) {
        // A single Category object serves both branches.
        Category category = new Category();
        switch (operateType) {
            // Type 1 restores the saved quantity, price and category.
            case 1:
                removeEtWatch();
                mEtQuantity.setText(FmtUtil.fmtNumNoTs(product.getQuantity()));
                mivPrice.setCenterRightEditString(FmtUtil.fmtPriceNoTs(product.getPrice()));
                calculateAmount();
                addEtWatch();
                category.setSubjectName(product.getCategoryName());
                category.setSubjectId(product.getCategoryId());
                setCategory(category);
                break;
            case 7:
                // The category is set before the watchers are detached, which is harmless because
                // setCategory does not touch the watched fields.
                category.setSubjectName(product.getIncomeCategoryName());
                category.setSubjectId(product.getIncomeCategoryId());
                setCategory(category);
                removeEtWatch();
                mEtQuantity.setText("1");
                mivPrice.setCenterRightEditString(FmtUtil.fmtPriceNoTs(product.getCostPrice()));
                calculateAmount();
                addEtWatch();
                break;
        }
    }

    @Override
    protected void calculateAmount() {
        // For example, price "4" and quantity "2.5" store 4 and 2.5, and the total shows 10
        // through fmtAmount.
        String price = mivPrice.getCenterRightEditString();
        String quantity = mEtQuantity.getText().toString();
        double priceDou = FmtUtil.parseDouble(price);
        double quantityDou = FmtUtil.parseDouble(quantity);
        // Price is rounded with the price format before it is stored.
        mProduct.setPrice(FmtUtil.parseDouble(FmtUtil.fmtPriceNoTs(priceDou)));
        mProduct.setQuantity(FmtUtil.parseDouble(FmtUtil.fmtNum(quantityDou)));
        mProduct.setAmount(FmtUtil.parseDouble(FmtUtil.fmtAmount(mProduct.getPrice() * mProduct.getQuantity())));
        mEtTotalAmount.setText(FmtUtil.fmtAmount(mProduct.getAmount()));
    }

    @Override
    public void intoAdd() {
        if (mTvCategory.getVisibility() == View.VISIBLE) {
            // After type 1 or 7, mCategory is a non-null object even if its id is empty, so this
            // blocks only when no category was set or setCategory(null) was called.
            if (mCategory == null) {
                ToastUtil.toast(mContext.getString(R.string.tip_category_no_null));
                return;
            }
        }
        super.intoAdd();
    }
}
