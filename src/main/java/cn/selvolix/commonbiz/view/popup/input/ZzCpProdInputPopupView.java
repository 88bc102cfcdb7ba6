/*
 * Edits the quantity of a product whose total amount is fixed and derives the unit price from it.
 * The total comes from setZjTotalAmount. A text watcher on the quantity field calls
 * calculateAmount, which divides that total by the quantity and writes price, quantity and amount
 * into mProduct and into the price and total views. initProdData fills the fields either for an
 * existing product (type 1) or for a fresh entry (type 7). intoAdd checks the quantity before
 * handing mProduct to the input callback. The total must be set before any quantity is entered,
 * since every recalculation reads it.
 */
package cn.selvolix.commonbiz.view.popup.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.ToastUtil;

public class ZzCpProdInputPopupView extends BaseProdInputPopupView {

    // 总金额
    private double mZjTotalAMount;

    // 数量 TextWatcher
    protected CustomTextWatcher mTextWatcher = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String num = s.toString();
            // Recalculates only for a value above zero written as a non-negative decimal with no
            // leading zero and at most five fractional digits, so the division in calculateAmount
            // never sees zero. For example, "2.5" recalculates, while "0", "0.0", "02" and
            // "1.123456" leave the previous values in place.
            if (RegularUtil.match("^(([1-9]\\d*)|0)(\\.(\\d){1,5})?$", num)
                    && !TextUtils.isEmpty(mEtQuantity.getText()) && Double.parseDouble(num) > 0) {
                calculateAmount();
            }
        }
    };

    public ZzCpProdInputPopupView(Context context, String bizType) {
        super(context);
        mBizType = bizType;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_view_zz_cp_prod_input;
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
    }

    public void setZjTotalAmount(double zjTotalAmount) {
        this.mZjTotalAMount = zjTotalAmount;
    }

    @Override
    protected void addEtWatch() {
        mEtQuantity.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void removeEtWatch() {
        mEtQuantity.removeCustomTextChangedListener();
    }

    @Override
    protected void calculateAmount() {
        double quantity = FmtUtil.parseDouble(mEtQuantity.getText().toString());
        // Price is total over quantity: a total of 100 with quantity 4 gives 25. The amount is
        // kept at the total rather than price times quantity, so formatting the price never
        // changes it.
        double price = this.mZjTotalAMount / quantity;
        mProduct.setPrice(FmtUtil.parseDouble(FmtUtil.fmtPrice(price)));
        mProduct.setQuantity(FmtUtil.parseDouble(FmtUtil.fmtNum(quantity)));
        mProduct.setAmount(this.mZjTotalAMount);
        mivPrice.setCenterRightTextString(FmtUtil.fmtCostPriceWithFuncs(mProduct.getPrice()));
        mEtTotalAmount.setText(FmtUtil.fmtAmountWithCostFuncs(mProduct.getAmount()));
    }


    @Override
    public void initProdData(int type, Product product) {
        switch (type) {
            case 1:
                // Detaches the watcher while the quantity is filled in, so calculateAmount runs
                // once here and not again from the text change. The watcher is re-attached
                // afterwards.
                removeEtWatch();
                mivPrice.setCenterRightTextString(FmtUtil.fmtCostPriceWithFuncs(product.getPrice()));
                mEtQuantity.setText(FmtUtil.fmtNumNoTs(product.getQuantity()));
                calculateAmount();
                addEtWatch();
                Category category = new Category();
                category.setSubjectName(product.getCategoryName());
                category.setSubjectId(product.getCategoryId());
                setCategory(category);
                break;
            case 7:
                setCategory(null);
                mEtTotalAmount.setText(FmtUtil.fmtAmountWithCostFuncs(mZjTotalAMount));
                // With the watcher attached, setting the quantity to 1 passes the check in
                // afterTextChanged and triggers calculateAmount, so the price starts out equal to
                // the total.
                mEtQuantity.setText("1");
                break;
        }
    }

    @Override
    public void intoAdd() {
        mProduct.setDescription(mivRemark.getCenterLeftEditString());
        if (mEtQuantity != null) {
            // An empty field or a quantity in mProduct that is not positive shows a toast, and the
            // callback is not called.
            if (TextUtils.isEmpty(mEtQuantity.getText()) || !mProduct.quantityIsPositive()) {
                ToastUtil.toast(mContext.getString(R.string.scm_prod_quantity_invalid));
                return;
            }
        }
        if (mInputCallBack != null) {
            mInputCallBack.add(mProduct);
        }
    }
}
