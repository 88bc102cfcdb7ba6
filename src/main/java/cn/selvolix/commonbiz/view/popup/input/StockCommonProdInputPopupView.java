/*
 * Product-entry panel for the stock document types "302" to "305", where price, quantity, discount
 * rate and total are all editable. The discount rate is a percentage that defaults to 100.
 * Changing the rate recalculates the total as price × quantity × rate / 100. calculatePrice works
 * the other way, solving the price from a typed total. bizType picks the price label: sale price
 * and an income category for "302"/"303", purchase price with the category row hidden for
 * "304"/"305". The inherited isCalculating flag guards against re-entry, and
 * removeEtWatch/addEtWatch bracket every programmatic load so that writing fields does not start
 * extra calculations.
 */
package cn.selvolix.commonbiz.view.popup.input;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.filter.NumInputFilter;

/**
 * 出入库单据 输入商品面板view
 */
public class StockCommonProdInputPopupView extends BaseProdInputPopupView {
    /**
     * 折扣率
     */
    protected SuperMenuItemView mivDiscountRate;

    /**
     * isCalculating is the base class's flag. It stays set while calculateAmount writes the total,
     * and this watcher returns at once while it is set.
     */
    protected CustomTextWatcher mDiscountRateWatcher = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (isCalculating) {
                return;
            }
            isCalculating = true;

            // Uses the same decimal pattern on the rate text. An empty or half-typed rate such as
            // "9." fails, and the total is then shown as zero.
            boolean upPrice = RegularUtil.match("^(([1-9]\\d*)|0)(\\.(\\d){1,5})?$", s.toString());
            if (upPrice && !TextUtils.isEmpty(mEtQuantity.getText()) && !TextUtils.isEmpty(mivPrice.getCenterRightEditString())) {
                calculateAmount();
            } else {
                mEtTotalAmount.setText(FmtUtil.fmtAmount(0.00));
            }
            isCalculating = false;
        }
    };

    public StockCommonProdInputPopupView(Context context, String bizType) {
        super(context);
        this.mBizType = bizType;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        addEtWatch();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_view_stock_common_prod_input;
    }

    @Override
    protected void initView() {
        super.initView();
        mivDiscountRate = (SuperMenuItemView) findViewById(R.id.miv_discountRate);

        // A rate of 100 means no discount, so a new entry's total starts out as price × quantity.
        mivDiscountRate.setCenterRightEditString(String.valueOf(100));
        EditTextWithDel etCenterRight = mivDiscountRate.getEtCenterRight();
        etCenterRight.setFilters(new InputFilter[]{new NumInputFilter(2, 6)});

        // The total is made editable and limited to the user's amount scale, so the user can type
        // a total and have the price solved from it.
        mEtTotalAmount.setEnabled(true);
        mEtTotalAmount.setFilters(new InputFilter[]{new NumInputFilter(UserManager.getInstance().getAmountScale())});

        switch (mBizType) {
            case "302":
            case "303":
                mivPrice.setCenterLeftTextString(mContext.getString(R.string.scm_product_sale_price));
                break;
            case "304":
            case "305":
                // With the category row hidden, intoAdd no longer requires a category for these
                // two types.
                mTvCategory.setVisibility(View.GONE);
                mivPrice.setCenterLeftTextString(mContext.getString(R.string.scm_product_purchase_price));
                break;
        }
    }

    @Override
    protected void removeEtWatch() {
        super.removeEtWatch();
        mEtTotalAmount.removeCustomTextChangedListener();
        mivDiscountRate.getEtCenterRight().removeCustomTextChangedListener();
    }

    @Override
    protected void addEtWatch() {
        super.addEtWatch();
        // Both fields use the custom-watcher slot, which removeEtWatch clears with
        // removeCustomTextChangedListener.
        mEtTotalAmount.setCustomTextWatcher(mPriceTextWatcher);
        mivDiscountRate.getEtCenterRight().setCustomTextWatcher(mDiscountRateWatcher);
    }

    @Override
    public void initProdData(int flag, Product prod) {
        // Stays empty when the stored price is null or zero. That leaves the price field blank,
        // and intoAdd then does nothing until a price is entered.
        String saleStr = "";
        switch (flag) {
            case 7: {
                setCategory(null);
                switch (mBizType) {
                    case "302":
                    case "303": {
                        Category category = new Category();
                        category.setSubjectName(prod.getIncomeCategoryName());
                        category.setSubjectId(prod.getIncomeCategoryId());
                        setCategory(category);

                        Double salePriceD = prod.getSalePrice();
                        if (salePriceD != null && salePriceD != 0) {
                            saleStr = FmtUtil.fmtPriceNoTs(salePriceD);
                        }
                        mEtQuantity.setText("1");
                        mivPrice.setCenterRightEditString(saleStr);
                    }
                    break;

                    case "304":
                    case "305":
                        Double buyPriceD = prod.getPurchasePrice();
                        if (buyPriceD != null && buyPriceD != 0) {
                            // The purchase price is formatted with the amount format, not the
                            // price format used for the sale price.
                            saleStr = FmtUtil.fmtAmountNoTs(buyPriceD);
                        }
                        mEtQuantity.setText("1");
                        mivPrice.setCenterRightEditString(saleStr);
                        break;
                }
                break;
            }

            case 1:
                // Watchers are off while the saved quantity, price and rate are written, so the
                // total is computed once by the explicit call below.
                removeEtWatch();
                mEtQuantity.setText(FmtUtil.fmtNumNoTs(prod.getQuantity()));
                mivPrice.setCenterRightEditString(FmtUtil.fmtPriceNoTs(prod.getPrice()));
                mivDiscountRate.setCenterRightEditString("" + prod.getDiscountRate());

                calculateAmount();

                addEtWatch();

                // The saved category is restored only for "302"/"303", matching the types whose
                // category row stays visible.
                switch (mBizType) {
                    case "302":
                    case "303": {
                        Category category = new Category();
                        category.setSubjectName(prod.getCategoryName());
                        category.setSubjectId(prod.getCategoryId());
                        setCategory(category);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    protected void calculateAmount() {

        // Worked example: price 50, quantity 2 and rate 90 give 50 × 2 × 90 × 0.01 = 90, each
        // value rounded by format-and-parse before it is stored.
        String unitPriceStr = mivPrice.getCenterRightEditString();
        String discountRate = mivDiscountRate.getCenterRightEditString();
        String soquantiStr = mEtQuantity.getText().toString();
        double unitPrice = FmtUtil.parseDouble(unitPriceStr);
        double quantity = FmtUtil.parseDouble(soquantiStr);
        double parseDiscountRate = FmtUtil.parseDouble(discountRate);

        mProduct.setPrice(FmtUtil.parseDouble(FmtUtil.fmtPrice(unitPrice)));
        mProduct.setQuantity(FmtUtil.parseDouble(FmtUtil.fmtNum(quantity)));
        mProduct.setDiscountRate(parseDiscountRate);

        // 折扣率按百分比计算
        mProduct.setAmount(FmtUtil.parseDouble(FmtUtil.fmtAmount(mProduct.getPrice() * mProduct.getQuantity() * mProduct.getDiscountRate() * 0.01)));
        // Writing the total is why the watchers check isCalculating: this text change would
        // otherwise reach the total field's watcher.
        mEtTotalAmount.setText(FmtUtil.fmtAmountNoTs(mProduct.getAmount()));
    }

    @Override
    public void intoAdd() {
        // A blank price ends the add silently with no message.
        if (TextUtils.isEmpty(mivPrice.getCenterRightEditString())) {
            return;
        }

        // A category is required only while its row is visible, so "304"/"305" skip this check.
        if (mTvCategory.getVisibility() == View.VISIBLE && mCategory == null) {
            ToastUtil.toast(mContext.getString(R.string.tip_category_no_null));
            return;
        }
        super.intoAdd();
    }

    @Override
    protected void calculatePrice() {
        String totalAmountStr = mEtTotalAmount.getText().toString();
        String soquantiStr = mEtQuantity.getText().toString();
        String discountRate = mivDiscountRate.getCenterRightEditString();

        double totalAmount = FmtUtil.parseDouble(totalAmountStr);
        double quantity = FmtUtil.parseDouble(soquantiStr);
        double parseDiscountRate = FmtUtil.parseDouble(discountRate);
        // A zero or empty quantity or rate leaves the price unchanged and avoids dividing by zero.
        if (quantity != 0 && parseDiscountRate != 0) {
            // The price is the total over quantity × rate%, so price, rate and total agree; e.g.
            // 90 at quantity 2 and rate 90 gives 50. It is rounded with the amount format, not the
            // price format.
            mProduct.setPrice(FmtUtil.parseDouble(FmtUtil.fmtAmount(MathUtil.div(MathUtil.mul(totalAmount, 100), MathUtil.mul(quantity, parseDiscountRate)))));
            mProduct.setQuantity(FmtUtil.parseDouble(FmtUtil.fmtNum(quantity)));
            // The typed total is kept as the amount after rounding, while the price is derived
            // from it.
            mProduct.setAmount(FmtUtil.parseDouble(FmtUtil.fmtAmount(totalAmount)));
            // Only the price field is rewritten, so the typed total and quantity stay as the user
            // entered them.
            mivPrice.setCenterRightEditString(FmtUtil.fmtPriceNoTs(mProduct.getPrice()));
        }
    }
}
