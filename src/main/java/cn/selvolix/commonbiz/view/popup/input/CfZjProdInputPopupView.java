/*
 * Shows a bottom popup for entering one product on business type "309", reusing the other-stock-in
 * layout with the price labelled as cost price. Price and quantity are both editable, and
 * calculateAmount multiplies the rounded price by the rounded quantity on each change.
 * initProdData fills the fields with the watchers detached, then computes the amount once.
 */
package cn.selvolix.commonbiz.view.popup.input;

import android.content.Context;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.util.ToastUtil;

public class CfZjProdInputPopupView extends BaseProdInputPopupView {

    public CfZjProdInputPopupView(Context context) {
        super(context);
        // The base intoAdd validates against this code.
        mBizType = "309";
    }

    @Override
    protected int getImplLayoutId() {
        // Same layout as OtherStockInProdInputPopupView; only the behaviour here differs.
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
        // With the category hidden, the category check in intoAdd is skipped.
        mTvCategory.setVisibility(View.GONE);
        mivPrice.setCenterLeftTextString(mContext.getString(R.string.scm_prod_cost_price));
    }

    @Override
    public void initProdData(int operateType, Product product) {
        switch (operateType) {
            case 1:
                removeEtWatch();
                // Type 1 restores the saved quantity, price and category from the product.
                mEtQuantity.setText(FmtUtil.fmtNumNoTs(product.getQuantity()));
                mivPrice.setCenterRightEditString(FmtUtil.fmtPriceNoTs(product.getPrice()));
                calculateAmount();
                addEtWatch();
                Category category = new Category();
                category.setSubjectName(product.getCategoryName());
                category.setSubjectId(product.getCategoryId());
                setCategory(category);
                break;
            case 7:
                setCategory(null);
                removeEtWatch();
                mEtQuantity.setText("1");
                // When isNoCostPriceFunc is true, the price starts blank and the user has to type
                // one.
                String price = UserManager.getInstance().isNoCostPriceFunc() ? "" :
                        FmtUtil.fmtPriceNoTs(product.getCostPrice());
                mivPrice.setCenterRightEditString(price);
                calculateAmount();
                addEtWatch();
                break;
        }
    }

    @Override
    protected void calculateAmount() {
        String price = mivPrice.getCenterRightEditString();
        String quantity = mEtQuantity.getText().toString();
        double priceDou = FmtUtil.parseDouble(price);
        double quantityDou = FmtUtil.parseDouble(quantity);
        // For example, price "3.5" and quantity "2" store 3.5 and 2, and the total shows 7 through
        // fmtAmount.
        mProduct.setPrice(FmtUtil.parseDouble(FmtUtil.fmtPrice(priceDou)));
        mProduct.setQuantity(FmtUtil.parseDouble(FmtUtil.fmtNum(quantityDou)));
        mProduct.setAmount(FmtUtil.parseDouble(FmtUtil.fmtAmount(mProduct.getPrice() * mProduct.getQuantity())));
        mEtTotalAmount.setText(FmtUtil.fmtAmount(mProduct.getAmount()));
    }

    @Override
    public void intoAdd() {
        // The view was hidden in initView, so this branch is not taken unless it is shown again.
        if (mTvCategory.getVisibility() == View.VISIBLE) {
            if (mCategory == null) {
                ToastUtil.toast(mContext.getString(R.string.tip_category_no_null));
                return;
            }
        }
        super.intoAdd();
    }
}
