/*
 * Shows a bottom popup for entering the quantity of one product on business type "310", using a
 * cost price the user cannot edit. The base setProduct calls initProdData, which toasts and
 * dismisses the popup when the product has no initialised cost price. Otherwise it fills the
 * quantity and cost price with the watchers detached, stores the cost price in costPrice, and
 * computes the amount once. calculateAmount multiplies the stored costPrice by the typed quantity
 * and never reads the price text.
 */
package cn.selvolix.commonbiz.view.popup.input;

import android.content.Context;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.util.ToastUtil;

public class AllocationInProdInputPopupView extends BaseProdInputPopupView {

    /**
     * The only price calculateAmount uses; it is set just in initProdData and stays 0.0 until
     * then.
     */
    private double costPrice;

    public AllocationInProdInputPopupView(Context context) {
        super(context);
        mBizType = "310";
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_view_allocation_prod_input;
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
        mTvCategory.setVisibility(View.GONE);
        mivPrice.setCenterLeftTextString(mContext.getString(R.string.scm_prod_cost_price));
        // The price is read-only, so the quantity field is the only input that changes the amount.
        mivPrice.setCenterRightEditTextIsEdit(false);
    }

    @Override
    public void initProdData(int operateType, Product product) {
        // This runs before any field is filled, so a rejected product leaves the views empty.
        if (!product.isInitCostPrice()) {
            ToastUtil.toast(mContext.getString(R.string.tip_scm_allocation_cost_price_not_set));
            dismiss();
            return;
        }
        // Type 1 restores the product's saved quantity, price and category, and type 7 starts from
        // quantity 1 and the product's cost price. Any other value leaves the fields untouched.
        switch (operateType) {
            case 1:
                // While detached, the amount watcher cannot write a zero total when quantity is
                // set but price is still empty; calculateAmount is then called explicitly.
                removeEtWatch();
                mEtQuantity.setText(FmtUtil.fmtPriceNoTs(product.getQuantity()));
                costPrice = product.getPrice();
                mivPrice.setCenterRightEditString(FmtUtil.fmtCostPriceWithFuncs(costPrice));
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
                costPrice = product.getCostPrice();
                mivPrice.setCenterRightEditString(FmtUtil.fmtCostPriceWithFuncs(costPrice));
                calculateAmount();
                addEtWatch();
                break;
        }
    }

    @Override
    protected void calculateAmount() {
        String quantity = mEtQuantity.getText().toString();
        // For example, costPrice 2.5 and quantity "4" store price 2.5, quantity 4 and amount 10,
        // and the total shows 10 through fmtAmountWithCostFuncs.
        double price = costPrice;
        double quantityDou = FmtUtil.parseDouble(quantity);
        // Each value goes through its display format and back, so the stored number has the same
        // precision the user sees.
        mProduct.setPrice(FmtUtil.parseDouble(FmtUtil.fmtPrice(price)));
        mProduct.setQuantity(FmtUtil.parseDouble(FmtUtil.fmtNum(quantityDou)));
        mProduct.setAmount(FmtUtil.parseDouble(FmtUtil.fmtAmount(mProduct.getPrice() * mProduct.getQuantity())));
        mEtTotalAmount.setText(FmtUtil.fmtAmountWithCostFuncs(mProduct.getAmount()));
    }

    @Override
    public void intoAdd() {
        // initView hides the category view, so this check is skipped unless that view is made
        // visible again.
        if (mTvCategory.getVisibility() == View.VISIBLE) {
            if (mCategory == null) {
                ToastUtil.toast(mContext.getString(R.string.tip_category_no_null));
                return;
            }
        }
        super.intoAdd();
    }
}
