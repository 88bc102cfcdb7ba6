/*
 * Entry popup for one product line whose unit price is a reference cost fetched from the server
 * for the biz type given to the constructor. Tapping the price row shows a tip dialog unless it
 * has been turned off for that biz type, and then doHs asks GetCostPriceContract.P for the cost.
 * onSuccess rounds and shows the cost and calls calculateAmount, which multiplies it by the typed
 * quantity. A watcher on the quantity box recalculates after valid edits. intoAdd passes the line
 * to the base class only once a cost has been fetched or loaded.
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
 * 商品录入弹出框
 */

public class ZzCfProdInputPopupView extends BaseProdInputPopupView implements GetCostPriceContract.View {

    public ZzCfProdInputPopupView(Context context, String bizType) {
        super(context);
        // Used both in every cost request and as a suffix of the tip preference key.
        mBizType = bizType;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_view_other_stock_out_prod_input;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        addEtWatch();
        mGetPriceP = new GetCostPriceContract.P();
        mGetPriceP.attachView(mContext, this);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvCategory.setVisibility(android.view.View.GONE);
        mivPrice.setOnClickListener(this);
    }

    @Override
    public void onClick (View v) {
        if (v.getId() == R.id.miv_price) {   // 获取参考成本

            // 提示框
            String scmHxTips = SpUtil.getUserValue("scmHxTips" + mBizType);
            // The key includes mBizType, so turning the tip off for one biz type leaves it on for
            // the others. Confirming with the checkbox unticked stores an empty value, so the tip
            // shows again next time.
            if (TextUtils.isEmpty(scmHxTips)) {
                final View contentView = ViewUtil.getContentView(mContext, R.layout.scm_cost_hs_tip_layout);
                final CheckBox cbDoNotRemind = (CheckBox) contentView.findViewById(R.id.checkbox);
                mBuilderDialog = new BuilderDialog.Builder(mContext)
                        .setContentView(contentView)
                        .setDialogType(1)
                        .setCenterString(mContext.getString(R.string.know))
                        .setConfirmClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SpUtil.putUserKeyValue("scmHxTips" + mBizType,
                                        cbDoNotRemind.isChecked() ? "1" : "");
                                mBuilderDialog.dismiss();

                                doHs();
                            }
                        })
                        .create();
                mBuilderDialog.show();
            } else {
                doHs();
            }

        } else {
            super.onClick(v);
        }
    }

    private BuilderDialog mBuilderDialog;
    private GetCostPriceContract.P mGetPriceP;

    /**
     * 执行获取参考成本操作
     */
    private void doHs() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", mProduct.getProductId());
        params.put("bizType", mBizType);
        mGetPriceP.getCostPrice(params);
    }

    private boolean mIsGetCostPrice;
    private Double hsCostPrice;

    @Override
    public void onSuccess(CostPriceBean response) {

        mIsGetCostPrice = true;

        // Formatting and then parsing rounds the cost to cost-price precision; hsCostPrice keeps
        // the rounded value for calculateAmount, while mProduct receives the raw response.
        hsCostPrice = FmtUtil.parseDouble(FmtUtil.fmtCostPrice(response.getCostPrice()));
        mivPrice.setCenterRightTextString(FmtUtil.fmtCostPriceWithFuncs(hsCostPrice));
        mProduct.setCostPrice(response.getCostPrice());
        calculateAmount();
    }

    protected CustomTextWatcher mTextWatcher = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // The quantity text and the shown price (after FmtUtil.removeTs) must both be unsigned
            // numbers without leading zeros and with at most five decimals, e.g. "3" and "0.25"
            // pass, "03" fails.
            boolean userMatch = RegularUtil.match("^(([1-9]\\d*)|0)(\\.(\\d){1,5})?$", s.toString());
            boolean psMatch = RegularUtil.match("^(([1-9]\\d*)|0)(\\.(\\d){1,5})?$", FmtUtil.removeTs(mivPrice.getCenterRightTextString()));
            if (userMatch && psMatch) {
                // Recalculation also needs a non-empty quantity and a non-empty price row.
                if (!TextUtils.isEmpty(mEtQuantity.getText())
                        && !TextUtils.isEmpty(mivPrice.getCenterRightTextString())) {
                    calculateAmount();
                }
            }
        }
    };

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

        // If mProduct has no fetched cost there is no price to multiply, so the total is left
        // unchanged.
        if (!mProduct.isHsCostPrice()) {
            return;
        }

        String quantityStr = mEtQuantity.getText().toString();

        double price = hsCostPrice;
        // The quantity comes from the box text at call time. Price and quantity are each rounded
        // before multiplying, and the result is rounded as an amount; for example, 2.5 times 3
        // gives 7.5.
        double quantity = FmtUtil.parseDouble(quantityStr);

        mProduct.setPrice(FmtUtil.parseDouble(FmtUtil.fmtCostPrice(price)));
        mProduct.setQuantity(FmtUtil.parseDouble(FmtUtil.fmtNum(quantity)));
        mProduct.setAmount(FmtUtil.parseDouble(FmtUtil.fmtAmount(mProduct.getPrice() * mProduct.getQuantity())));

        mEtTotalAmount.setText(FmtUtil.fmtAmountWithCostFuncs(mProduct.getAmount()));
    }

    @Override
    public void initProdData(int operateType, Product product) {
        switch (operateType) {
            case 1:
                // Watchers are off while the saved quantity is restored; calculateAmount is then
                // called once, explicitly.
                removeEtWatch();

                // A saved line without a fetched cost shows the fetch prompt and blocks saving;
                // otherwise its price becomes hsCostPrice.
                if (!product.isHsCostPrice()) {
                    mIsGetCostPrice = false;
                    mivPrice.setCenterRightTextString(mContext.getString(R.string.scm_lj_hx));
                } else {
                    mIsGetCostPrice = true;
                    hsCostPrice = product.getPrice();
                    mivPrice.setCenterRightTextString(FmtUtil.fmtCostPriceWithFuncs(product.getPrice()));
                }
                mEtQuantity.setText(FmtUtil.fmtNumNoTs(product.getQuantity()));
                calculateAmount();

                addEtWatch();

                Category category = new Category();
                category.setSubjectName(product.getCategoryName());
                category.setSubjectId(product.getCategoryId());
                setCategory(category);

                break;
            case 7:
                // A new line always needs a fresh fetch, so the flag is cleared along with the
                // category, and the quantity is reset to 1 with a zero total.
                mIsGetCostPrice = false;
                setCategory(null);
                mEtQuantity.setText("1");
                mivPrice.setCenterRightTextString(mContext.getString(R.string.scm_lj_hx));
                mEtTotalAmount.setText("0.00");
                break;
            default:
                break;
        }
    }

    @Override
    public void intoAdd() {
        // The base add runs only once a cost is known; otherwise a toast asks the user to fetch
        // the cost first.
        if (mIsGetCostPrice) {
            super.intoAdd();
        } else {
            ToastUtil.customToast(ViewUtil.getString(R.string.scm_hs_cost_price_first));
        }
    }
}
