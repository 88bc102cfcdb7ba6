/*
 * Lets the user enter a product's quantity for the "312" business type, where the unit price is
 * not typed in but is requested through a GetCostPriceContract presenter. Tapping the price row
 * first shows an optional tip dialog, then sends the request. onSuccess stores the returned price
 * in hsCostPrice, shows it and recomputes the amount, and the quantity watcher recomputes it again
 * as the quantity changes. mIsGetCostPrice is set by onSuccess or by loading a saved product with
 * initProdData flag 1, and intoAdd refuses to add the product until it is set.
 */
package cn.selvolix.commonbiz.view.popup.input;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.CostPriceBean;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.contract.scm.GetCostPriceContract;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;

import java.util.HashMap;

/**
 * 其他出库 添加商品输入面板
 */
public class OtherStockOutProdInputPopupView extends BaseProdInputPopupView implements GetCostPriceContract.View {

    /**
     * Created and attached in onCreate, so it is null until then and doHs can only run afterwards.
     */
    private GetCostPriceContract.P mGetPriceP;
    private boolean mIsGetCostPrice;
    /**
     * Boxed so that null can mean no cost price is known yet; calculateAmount unboxes it, so every
     * caller must run only after it has been set.
     */
    private Double hsCostPrice;
    /**
     * Held in a field so the confirm listener can dismiss the dialog it belongs to.
     */
    private BuilderDialog mBuilderDialog;

    /**
     * 输入数量watcher
     */
    protected CustomTextWatcher mTextWatcher = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Accepts a non-negative decimal with no leading zero and at most five fractional
            // digits, such as "12.5" but not "01" or "1.", so half-typed input does not trigger a
            // recalculation.
            boolean upNum = RegularUtil.match("^(([1-9]\\d*)|0)(\\.(\\d){1,5})?$", s.toString());
            // Checks the price's string form with the same pattern: a null price becomes "null"
            // and fails, and Double.toString output such as "1.0E-5" also fails.
            boolean upPrice = RegularUtil.match("^(([1-9]\\d*)|0)(\\.(\\d){1,5})?$", String.valueOf(hsCostPrice));
            if (upNum && upPrice && !TextUtils.isEmpty(mEtQuantity.getText()) && hsCostPrice != null) {
                calculateAmount();
            }
        }
    };

    public OtherStockOutProdInputPopupView(Context context) {
        super(context);
        // The same code the factory maps to this panel, and the bizType that doHs sends with the
        // cost-price request.
        this.mBizType = "312";
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_view_other_stock_out_prod_input;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mGetPriceP = new GetCostPriceContract.P();
        mGetPriceP.attachView(mContext, this);
        initView();
        addEtWatch();
    }

    @Override
    protected void initView() {
        super.initView();
        mTvCategory.setHint(ViewUtil.getString(R.string.setting_category_out));
        mivPrice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.miv_price) {
            // An empty stored value means the user has not asked to skip the tip, so the dialog is
            // shown.
            String oTips = SpUtil.getUserValue("scmHxTips");
            // 未勾选不再提醒时，先弹出核算提示
            if (TextUtils.isEmpty(oTips)) {
                View contentView = ViewUtil.getContentView(mContext, R.layout.scm_cost_hs_tip_layout);
                final CheckBox cbDoNotRemind = (CheckBox) contentView.findViewById(R.id.checkbox);
                mBuilderDialog = new BuilderDialog.Builder(mContext)
                        .setContentView(contentView)
                        .setDialogType(1)
                        .setCenterString(mContext.getString(R.string.know))
                        .setConfirmClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The value stays empty when the box is unchecked, so the tip
                                // appears again on the next tap.
                                String remind = "";
                                if (cbDoNotRemind.isChecked()) {
                                    remind = "1";
                                }

                                SpUtil.putUserKeyValue("scmHxTips", remind);
                                mBuilderDialog.dismiss();
                                // The cost price is requested only after the tip has been
                                // acknowledged.
                                doHs();
                            }
                        }).create();
                mBuilderDialog.show();

            } else {
                doHs();
            }

        } else {
            super.onClick(v);
        }
    }

    /**
     * Needs mProduct to be set. The result comes back asynchronously in onSuccess.
     */
    private void doHs() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("productId", mProduct.getProductId());
        param.put("bizType", mBizType);
        mGetPriceP.getCostPrice(param);
    }

    @Override
    public void onSuccess(CostPriceBean bean) {
        mIsGetCostPrice = true;
        // Formatting with fmtCostPrice and parsing the result back rounds the stored price to the
        // cost-price precision that is shown.
        hsCostPrice = FmtUtil.parseDouble(FmtUtil.fmtCostPrice(bean.getCostPrice()));

        mivPrice.setCenterRightTextString(FmtUtil.fmtCostPriceWithFuncs(hsCostPrice));
        calculateAmount();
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
        String soquantiStr = mEtQuantity.getText().toString();
        // Unboxes the cost price. Callers reach this only after it is set: onSuccess, initProdData
        // flag 1, and the watcher's null check.
        double price = hsCostPrice;
        double quantity = FmtUtil.parseDouble(soquantiStr);
        mProduct.setPrice(FmtUtil.parseDouble(FmtUtil.fmtCostPrice(price)));
        mProduct.setQuantity(FmtUtil.parseDouble(FmtUtil.fmtNum(quantity)));
        // The amount is built from the already-rounded price and quantity and then rounded again,
        // e.g. price 2.5 × quantity 3 gives 7.5.
        mProduct.setAmount(FmtUtil.parseDouble(FmtUtil.fmtAmount(mProduct.getPrice() * mProduct.getQuantity())));
        mEtTotalAmount.setText(FmtUtil.fmtAmountWithCostFuncs(mProduct.getAmount()));
    }

    @Override
    public void initProdData(int flag, Product prod) {
        Category category = new Category();
        switch (flag) {
            // Resets the panel to defaults: no category, quantity 1, a prompt string in the price
            // row and a zero total. No cost price is requested here.
            case 7: {
                setCategory(null);
                mEtQuantity.setText("1");
                mivPrice.setCenterRightTextString(mContext.getString(R.string.scm_lj_hx));
                mEtTotalAmount.setText("0.00");
                break;
            }
            case 1: {
                mIsGetCostPrice = true;
                // The watcher is removed while the saved quantity is written, so only the explicit
                // calculateAmount below runs. It is added back afterwards.
                removeEtWatch();
                // The saved product's price is used as the cost price without a new request, which
                // is why mIsGetCostPrice is set above.
                hsCostPrice = prod.getPrice();
                mivPrice.setCenterRightTextString(FmtUtil.fmtCostPriceWithFuncs(prod.getPrice()));
                mEtQuantity.setText(FmtUtil.fmtNumNoTs(prod.getQuantity()));

                calculateAmount();
                addEtWatch();

                category.setSubjectName(prod.getCategoryName());
                category.setSubjectId(prod.getCategoryId());
                setCategory(category);
                break;
            }
        }
    }

    @Override
    public void intoAdd() {
        // Adding is blocked with a toast until a cost price has been obtained.
        if (mIsGetCostPrice) {
            super.intoAdd();
        }else {
            ToastUtil.customToast(ViewUtil.getString(R.string.scm_hs_cost_price_first));
        }
    }
}
