/*
 * A read-only panel that shows one product's details, filled once when it is built. The
 * constructor stores the product and business type, and init then inflates the layout and writes
 * each field into its row. Text fields go through getTextContent, so blank values show a
 * hint-coloured dash. The price and total amount depend on whether the current user may see
 * purchase prices and on the business type. The discount row appears only for certain business
 * types.
 */
package cn.selvolix.commonbiz.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;

public class ProductItemCheckView extends FrameLayout{
    private Product mProduct;
    private String mBizType;

    /**
     * Both arguments must be non-null: init reads the product's getters, and it switches on
     * bizType, which throws NullPointerException for a null String. The fields are assigned before
     * init because init reads them.
     */
    public ProductItemCheckView(Context context, Product product, String bizType) {
        super(context);
        mProduct = product;
        mBizType = bizType;
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.widget_product_item_check_view, this);
        SuperMenuItemView view_prod_no = (SuperMenuItemView) findViewById(R.id.miv_prod_no);
        SuperMenuItemView view_prod_name = (SuperMenuItemView) findViewById(R.id.miv_prod_name);
        SuperMenuItemView view_prod_spec = (SuperMenuItemView) findViewById(R.id.miv_prod_spec);
        SuperMenuItemView view_category = (SuperMenuItemView) findViewById(R.id.miv_category);
        SuperMenuItemView view_remark = (SuperMenuItemView) findViewById(R.id.miv_remark);
        SuperMenuItemView miv_prod_unit = (SuperMenuItemView) findViewById(R.id.miv_prod_unit);
        SuperMenuItemView view_prod_num = (SuperMenuItemView) findViewById(R.id.miv_prod_num);
        SuperMenuItemView view_prod_price = (SuperMenuItemView) findViewById(R.id.miv_prod_price);
        SuperMenuItemView miv_discountRate = (SuperMenuItemView) findViewById(R.id.miv_discountRate);
        SuperMenuItemView miv_prod_total_amount = (SuperMenuItemView) findViewById(R.id.miv_prod_total_amount);

        view_prod_no.setCenterLeftTextString(getTextContent(mProduct.getProductCode()));
        view_prod_name.setCenterLeftTextString(getTextContent(mProduct.getProductName()));
        view_prod_spec.setCenterLeftTextString(getTextContent(mProduct.getSpec()));
        // Subject name takes precedence, and the category name is shown only when the subject name
        // is null or "".
        if (TextUtils.isEmpty(mProduct.getSubjectName())) {
            view_category.setCenterLeftTextString(getTextContent(mProduct.getCategoryName()));
        } else {
            view_category.setCenterLeftTextString(getTextContent(mProduct.getSubjectName()));
        }
        view_remark.setCenterLeftTextString(getTextContent(mProduct.getDescription()));
        // Unlike the text rows above, the unit goes into the right-hand slot.
        miv_prod_unit.setCenterRightTextString(getTextContent(mProduct.getUnit()));

        // When purchase prices are hidden, only the four listed types are masked. Every other type
        // takes the same formatting it would get with prices visible.
        if (UserManager.getInstance().isNoSeePurchasePrice()){
            // Price and amount are masked for these business types
            switch (mBizType){
                case "304":
                case "305":
                case "312":
                case "313":
                    miv_prod_total_amount.setCenterRightTextString("***");
                    view_prod_price.setCenterRightTextString("***");
                    break;
                default:
                    // openCostPriceFuncControlCheck picks the cost-function formatters for both
                    // price and amount. Otherwise the plain price and amount formatters are used.
                    if (BizTypeUtil.openCostPriceFuncControlCheck(mBizType)) {
                        miv_prod_total_amount.setCenterRightTextString(FmtUtil.fmtAmountWithCostFuncs(mProduct.getAmount()));
                        view_prod_price.setCenterRightTextString(FmtUtil.fmtCostPriceWithFuncs(mProduct.getPrice()));
                    } else {
                        miv_prod_total_amount.setCenterRightTextString(FmtUtil.fmtAmount(mProduct.getAmount()));
                        view_prod_price.setCenterRightTextString(FmtUtil.fmtPrice(mProduct.getPrice()));
                    }
            }
        }else if (BizTypeUtil.openCostPriceFuncControlCheck(mBizType)) {
            view_prod_price.setCenterRightTextString(FmtUtil.fmtCostPriceWithFuncs(mProduct.getPrice()));
            miv_prod_total_amount.setCenterRightTextString(FmtUtil.fmtAmountWithCostFuncs(mProduct.getAmount()));
        }else {
            view_prod_price.setCenterRightTextString(FmtUtil.fmtPrice(mProduct.getPrice()));
            miv_prod_total_amount.setCenterRightTextString(FmtUtil.fmtAmount(mProduct.getAmount()));
        }


        // Quantity is formatted the same way whatever the price visibility, so it is never masked.
        view_prod_num.setCenterRightTextString(FmtUtil.fmtNum(mProduct.getQuantity()));

        // The discount row is shown only for types 302 to 305, and hidden for all others. The
        // value is the raw rate with "%" appended and no scale formatting. Types 304 and 305 show
        // their discount even when the price is masked above.
        switch (mBizType){
            case "302":
            case "303":
            case "304":
            case "305":
                miv_discountRate.setVisibility(VISIBLE);
                miv_discountRate.setCenterRightTextString(mProduct.getDiscountRate() + "%");
                break;
            default:
                miv_discountRate.setVisibility(GONE);
                break;
        }

    }

    /**
     * Returns the string unchanged when it has content. For null or "" it returns an em dash
     * coloured with the hint text colour, so missing data looks different from real text.
     */
    private CharSequence getTextContent(String string) {
        return TextUtils.isEmpty(string) ? (SpannableUtils.getBuilder("")
                .append("\u2014")
                .setForegroundColor(ViewUtil.getColor(R.color.tv_color_hint_text))
                .create()) : string;
    }
}
