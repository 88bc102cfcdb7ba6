/*
 * Binds products into checkbox rows for picking. A row is checked when the passed selection list
 * contains an equal product, and checkbox changes are reported to the listener by position. When a
 * row is checked, its right-hand texts come from the matching element in the selection list rather
 * than the list item, so values held on the selected copy are what show. The texts and the bottom
 * line depend on the business-type code passed at construction.
 */
package cn.selvolix.commonbiz.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.BizViewUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnCheckedChangeListener;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

//选择商品 adapter
public class PickProdAdapter extends BaseQuickAdapter<Product> {
    private String mBizType;
    private CustomOnCheckedChangeListener mCheckedChangeListener;
    private ArrayList<Product> mSelectList;

    public PickProdAdapter(Context context, List<Product> datas, ArrayList<Product> selectList, String bizType, CustomOnCheckedChangeListener listener) {
        super(context, datas, null, R.layout.item_product);
        mCheckedChangeListener = listener;
        mSelectList = selectList;
        mBizType = bizType;
    }

    @Override
    public void convert(ViewHolder holder, final Product item, final int position) {
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
        SuperMenuItemView prodView = (SuperMenuItemView) holder.getView(R.id.miv_item);
        // Clearing the listener first keeps the state restore on a recycled holder from reporting
        // a change for the wrong position.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(mSelectList.contains(item));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mCheckedChangeListener != null) {
                    mCheckedChangeListener.onCheckedChanged(position, compoundButton, isChecked);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the box here triggers its listener, so a row tap is reported like a box
                // tap.
                checkBox.setChecked(!checkBox.isChecked());
            }
        });

        prodView.setTopLeftTextString(BizDataUtil.getProductName(item.getProductName(), item.getSpec()));
        prodView.setCenterLeftTextString(item.getProductCode());
        // The box was just set from contains, so here indexOf always finds an element at index 0
        // or higher.
        if (checkBox.isChecked()) {
            int index = mSelectList.indexOf(item);
            // p can be a different instance from item even though the two are equal, and its
            // price, quantity and discount are the ones displayed.
            Product p = mSelectList.get(index);
            prodView.setTopRightTextString(getTopRightText(p));
            prodView.setCenterRightTextString(getCenterRightText(p));
        } else {
            // Cleared on unchecked rows so a recycled holder does not show another row's values.
            prodView.setTopRightTextString("");
            prodView.setCenterRightTextString("");
        }
        BizViewUtil.setProdIv(mContext, item.getAttachmentUrl(), prodView.getLeftIv());
        prodView.setBottomLeftTextString(getBottomText(item));
    }

    /**
     * Type "307" shows the cost; every other type shows the amount, formatted for the cost-price
     * feature when BizTypeUtil turns it on for this type.
     */
    private CharSequence getTopRightText(Product prod) {

        // A String switch throws a NullPointerException when mBizType is null.
        switch (mBizType) {
            case "307":
                return FmtUtil.fmtCostPrice(prod.getCost());
            default:
                if (BizTypeUtil.openCostPriceFuncControl(mBizType)) {
                    // 是否打开成本价功能
                    return FmtUtil.fmtAmountWithCostFuncs(prod.getAmount());
                } else {
                    return FmtUtil.fmtAmount(prod.getAmount());
                }
        }
    }

    private String filterText(String text) {
        // Null or empty text becomes "-", so the sale-price slot is never blank.
        if (TextUtils.isEmpty(text)) {
            return "-";
        }
        return text;
    }

    /**
     * Picks the bottom line by business type: nothing, reference sale price plus stock, or stock
     * alone.
     */
    private CharSequence getBottomText(Product item) {
        switch (mBizType) {
            // These types show no bottom line.
            case "205":
            case "206":
            case "201":
            case "202":
                return "";
            case "302":
            case "303":
                // If the formatted price comes back empty, filterText shows "-" in its place.
                return "参考售价：" + filterText(FmtUtil.fmtPrice(item.getSalePrice())) + "      库存：" + BizDataUtil.getProductNum(FmtUtil.fmtNum(item.getQuantity()), item.getUnit());
            // These listed codes and any unlisted code share the stock-only line.
            case "313":
            case "312":
            case "310":
            case "304":
            case "305":
            default:
                return "库存：" + BizDataUtil.getProductNum(FmtUtil.fmtNum(item.getQuantity()), item.getUnit());
        }
    }

    /**
     * Builds the centre-right text from the selected copy: empty for "307", otherwise the price
     * and quantity, plus the discount rate for types "302" to "305".
     */
    private CharSequence getCenterRightText(Product item) {
        switch (mBizType) {
            case "307":
                return "";
            case "302":
            case "303":
            case "304":
            case "305":
                // The parts are joined with "*". For example, a formatted price "10.00", quantity
                // text "2" and discount rate 90 give "10.00*2*90%".
                return BizTypeUtil.openCostPriceFuncControl(mBizType) ?
                        FmtUtil.fmtCostPriceWithFuncs(item.getPrice()) + "*" + BizDataUtil.getProductNum(FmtUtil.fmtNum(item.getQuantity()), item.getUnit()) + "*" + item.getDiscountRate() + "%"
                        : FmtUtil.fmtPrice(item.getPrice()) + "*" + BizDataUtil.getProductNum(FmtUtil.fmtNum(item.getQuantity()), item.getUnit()) + "*" + item.getDiscountRate() + "%";
            default:
                // Same as above but without the discount part; for example, "10.00*2".
                return BizTypeUtil.openCostPriceFuncControl(mBizType) ?
                        FmtUtil.fmtCostPriceWithFuncs(item.getPrice()) + "*" + BizDataUtil.getProductNum(FmtUtil.fmtNum(item.getQuantity()), item.getUnit())
                        : FmtUtil.fmtPrice(item.getPrice()) + "*" + BizDataUtil.getProductNum(FmtUtil.fmtNum(item.getQuantity()), item.getUnit());

        }
    }
}
