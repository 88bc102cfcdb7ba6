/*
 * Entry popup for one stock-taking line with biz type "311": the quantity box is disabled and
 * shows the counted difference, and the user taps the price row to fetch a reference cost. The tap
 * may first show a tip dialog, which a checkbox can turn off for later taps. doHs then asks
 * GetCostPriceContract.P for the cost, and onSuccess stores the rounded cost and lets
 * calculateAmount price the difference. mIsGetCostPrice gates intoAdd, so a line cannot be saved
 * until a cost has been fetched or loaded from an existing line.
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
 * 盘点商品录入弹出框
 */

public class YkStockIoProdInputPopupView extends BaseProdInputPopupView implements GetCostPriceContract.View {

    public YkStockIoProdInputPopupView(Context context) {
        super(context);
        // Sent with every cost request as bizType.
        mBizType = "311";
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_view_yk_stock_io_prod_input;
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
        mivPrice.setOnClickListener(this);
        mBtnAddProd.setText(ViewUtil.getString(R.string.save));
        // 盘点这里不允许修改数量
        mAdvQuantity.setEnabled(false);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.miv_price) {   // 获取参考成本

            // An empty stored value means the tip is still shown. Confirming stores "1" only when
            // the checkbox is ticked, so confirming without ticking shows the tip again on the
            // next tap.
            String scmHxTips = SpUtil.getUserValue("scmHxTips");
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
                                SpUtil.putUserKeyValue("scmHxTips", cbDoNotRemind.isChecked() ? "1" : "");
                                mBuilderDialog.dismiss();

                                // The fetch runs after the dialog closes, or at once when the tip
                                // is off.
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

        // Formatting and then parsing rounds the cost to cost-price precision, so the displayed
        // value and hsCostPrice share one figure. mProduct receives the raw response value, which
        // calculateAmount then overwrites with the rounded one.
        hsCostPrice = FmtUtil.parseDouble(FmtUtil.fmtCostPrice(response.getCostPrice()));
        mivPrice.setCenterRightTextString(FmtUtil.fmtCostPriceWithFuncs(hsCostPrice));
        mProduct.setCostPrice(response.getCostPrice());
        calculateAmount();
    }

    protected CustomTextWatcher mTextWatcher = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // The typed text and the shown price (after FmtUtil.removeTs) must both be unsigned
            // numbers without leading zeros and with at most five decimals: "0.5" and "12" pass,
            // "05" and "1.123456" fail.
            boolean userMatch = RegularUtil.match("^(([1-9]\\d*)|0)(\\.(\\d){1,5})?$", s.toString());
            boolean psMatch = RegularUtil.match("^(([1-9]\\d*)|0)(\\.(\\d){1,5})?$", FmtUtil.removeTs(mivPrice.getCenterRightTextString()));
            if (userMatch && psMatch) {
                if (!TextUtils.isEmpty(mEtQuantity.getText())
                        && !TextUtils.isEmpty(mivPrice.getCenterRightTextString())) {
                    calculateAmount();
                }
            }
        }
    };

    @Override
    protected void calculateAmount() {

        // With no cost price on mProduct there is nothing to price yet, so the total box is left
        // as it is.
        if (mProduct.getCostPrice() == null) {
            return;
        }

        double price = hsCostPrice;

        mProduct.setCostPrice(FmtUtil.parseDouble(FmtUtil.fmtCostPrice(price)));
        // The amount is the rounded cost times the quantity difference, rounded again as an
        // amount; for example, a cost of 2.5 and a difference of -4 give -10.
        mProduct.setAmount(FmtUtil.parseDouble(FmtUtil.fmtAmount(mProduct.getCostPrice() * mProduct.getQuantityDiff())));

        mEtTotalAmount.setText(FmtUtil.fmtAmountWithCostFuncs(mProduct.getAmount()));
    }

    /**
     * No watcher is attached in this popup, so removeEtWatch has nothing to undo either.
     */
    @Override
    protected void addEtWatch() {
    }

    @Override
    protected void removeEtWatch() {
    }

    @Override
    public void initProdData(int operateType, Product product) {
        Category category = new Category();
        // The hint follows mProduct's stock-taking type: "1" picks the category_in hint and "2"
        // the setting_category_out hint; any other value keeps the current hint.
        if (TextUtils.equals("1", mProduct.getStockTakingType())) {
            mTvCategory.setHint(ViewUtil.getString(R.string.category_in));
        } else if (TextUtils.equals("2", mProduct.getStockTakingType())) {
            mTvCategory.setHint(ViewUtil.getString(R.string.setting_category_out));
        }
        switch (operateType) {
            // 编辑
            case 1:
                removeEtWatch();

                // A saved line without a cost shows the fetch prompt and blocks saving until a
                // cost is fetched; a line with a cost reuses it as hsCostPrice.
                if (product.getCostPrice() == null) {
                    mIsGetCostPrice = false;
                    mivPrice.setCenterRightTextString(mContext.getString(R.string.scm_lj_hx));
                } else {
                    mIsGetCostPrice = true;
                    hsCostPrice = product.getCostPrice();
                    mivPrice.setCenterRightTextString(FmtUtil.fmtCostPriceWithFuncs(product.getCostPrice()));
                }
                // The box shows the quantity difference, and calculateAmount reads mProduct rather
                // than the product passed in.
                mEtQuantity.setText(FmtUtil.fmtNumNoTs(product.getQuantityDiff()));
                calculateAmount();

                addEtWatch();

                category.setSubjectName(product.getCategoryName());
                category.setSubjectId(product.getCategoryId());
                setCategory(category);

                break;

            // 新增流水
            case 7:
                setCategory(null);
                // A new line starts with quantity 1, the fetch prompt and a zero total until a
                // cost arrives.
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
        // Instead of calling super.intoAdd, this copies the remark into the description and passes
        // mProduct to the callback, if one is set.
        if (mIsGetCostPrice) {
            mProduct.setDescription(mivRemark.getCenterLeftEditString());
            if (mInputCallBack != null) {
                mInputCallBack.add(mProduct);
            }
        } else {
            ToastUtil.customToast(ViewUtil.getString(R.string.scm_hs_cost_price_first));
        }
    }
}
