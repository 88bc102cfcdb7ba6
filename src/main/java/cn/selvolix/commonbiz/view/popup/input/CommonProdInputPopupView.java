/*
 * Bottom popup for a product line whose business type is passed in, with the total amount editable
 * and linked both ways. Editing quantity or price recomputes the amount through calculateAmount,
 * and editing the total recomputes the unit price through calculatePrice. All three watchers share
 * isCalculating, so a computed write does not trigger the opposite calculation. The chosen
 * category is stored as a subject name. Defaults depend on the type: "201"/"205" use the purchase
 * price with no category, and "202"/"206" use the sale price and the income category.
 */
package cn.selvolix.commonbiz.view.popup.input;

import android.content.Context;
import android.text.InputFilter;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.filter.NumInputFilter;

public class CommonProdInputPopupView extends BaseProdInputPopupView {

    /**
     * bizType must not be null, because switching on a null String throws NullPointerException in
     * initView.
     */
    public CommonProdInputPopupView(Context context, String bizType) {
        super(context);
        mBizType = bizType;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.fragment_common_prod_input;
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
        // The total becomes an input, limited by NumInputFilter set with the user's amount scale.
        mEtTotalAmount.setEnabled(true);
        mEtTotalAmount.setFilters(new InputFilter[]{
                new NumInputFilter(UserManager.getInstance().getAmountScale())
        });
        String tip;
        // Only the four listed types get a category hint; any other type leaves it empty.
        switch (mBizType) {
            case "201":
            case "205":
                tip = ViewUtil.getString(R.string.setting_category_out);
                break;
            case "202":
            case "206":
                tip = ViewUtil.getString(R.string.category_in);
                break;
            default:
                tip = "";
                break;
        }
        mTvCategory.setHint(tip);
    }

    @Override
    public void initProdData(int operateType, Product product) {
        // One Category object is reused by whichever branch needs it.
        Category category = new Category();
        switch (operateType) {
            case 1:
                removeEtWatch();
                // Type 1 restores quantity and price with the watchers off, then rebuilds the
                // category from the product's subject name and category id.
                mEtQuantity.setText(FmtUtil.fmtNumNoTs(product.getQuantity()));
                mivPrice.setCenterRightEditString(FmtUtil.fmtPriceNoTs(product.getPrice()));
                calculateAmount();
                addEtWatch();

                category.setSubjectName(product.getSubjectName());
                category.setSubjectId(product.getCategoryId());
                setCategory(category);
                break;
            case 7:
                // Watchers stay attached here. Setting quantity "1" runs mTotalAmountWatcher,
                // which shows a zero total if the price is still empty. Setting the price then
                // runs calculateAmount, and its write to the total is ignored by mPriceTextWatcher
                // because isCalculating is set.
                setCategory(null);
                mEtQuantity.setText("1");
                switch (mBizType) {
                    case "201":
                    case "205":
                        setCategory(null);
                        mivPrice.setCenterRightEditString(FmtUtil.fmtPriceNoTs(product.getPurchasePrice()));
                        break;
                    case "202":
                    case "206":
                        category.setSubjectName(product.getIncomeCategoryName());
                        category.setSubjectId(product.getIncomeCategoryId());
                        setCategory(category);
                        mivPrice.setCenterRightEditString(FmtUtil.fmtPriceNoTs(product.getSalePrice()));
                        break;
                }
                break;
        }
    }

    @Override
    protected void removeEtWatch() {
        super.removeEtWatch();
        mEtTotalAmount.removeCustomTextChangedListener();
    }

    @Override
    protected void addEtWatch() {
        super.addEtWatch();
        mEtTotalAmount.setCustomTextWatcher(mPriceTextWatcher);
    }

    @Override
    public void setCategory(Category category) {
        mCategory = category;
        if (category != null) {
            mProduct.setCategoryId(category.getSubjectId());
            mProduct.setSubjectName(category.getSubjectName());
            mTvCategory.setText(category.getSubjectName());
        } else {
            mProduct.setCategoryId("");
            mProduct.setSubjectName("");
            mTvCategory.setText("");
        }
    }

    @Override
    protected void calculateAmount() {
        String price = mivPrice.getCenterRightEditString();
        String quantity = mEtQuantity.getText().toString();

        double priceDou = FmtUtil.parseDouble(price);
        double quantityDou = FmtUtil.parseDouble(quantity);
        // Price is rounded with the price format before it is stored.
        mProduct.setPrice(FmtUtil.parseDouble(FmtUtil.fmtPriceNoTs(priceDou)));
        mProduct.setQuantity(FmtUtil.parseDouble(FmtUtil.fmtNum(quantityDou)));
        // For example, price "2" and quantity "3" give amount 6. The total is written without
        // thousands separators because the field stays editable.
        mProduct.setAmount(FmtUtil.parseDouble(FmtUtil.fmtAmount(mProduct.getPrice() * mProduct.getQuantity())));
        mEtTotalAmount.setText(FmtUtil.fmtAmountNoTs(mProduct.getAmount()));
    }

    @Override
    protected void calculatePrice() {
        String amount = mEtTotalAmount.getText().toString();
        String quantity = mEtQuantity.getText().toString();
        double amountDou = FmtUtil.parseDouble(amount);
        double quantityDou = FmtUtil.parseDouble(quantity);
        // A zero quantity changes nothing and avoids the division. For example, total "10" with
        // quantity "4" gives a price of 2.5, rounded through fmtAmount and written to the price
        // field, where isCalculating stops the amount watcher.
        if (quantityDou != 0) {
            mProduct.setPrice(FmtUtil.parseDouble(FmtUtil.fmtAmount(MathUtil.div(amountDou, quantityDou))));
            mProduct.setQuantity(FmtUtil.parseDouble(FmtUtil.fmtNum(quantityDou)));
            mProduct.setAmount(FmtUtil.parseDouble(FmtUtil.fmtAmount(amountDou)));
            mivPrice.setCenterRightEditString(FmtUtil.fmtPriceNoTs(mProduct.getPrice()));
        }
    }
}
