/*
 * Binds shopping-cart products, each with a name, an amount line and a quantity editor. For biz
 * type 307 the editor is disabled and shows the amount beside the adjusted cost price. For every
 * other type, the amount line follows the cost-price setting, and typed quantities are written
 * back into the product, which is then passed to the callback. Each editor keeps its current
 * watcher in its tag, so a recycled row can drop the watcher bound to its previous product.
 */
package cn.selvolix.commonbiz.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.AddDecreaseView;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import java.util.List;

public class ShoppingCartAdapter extends BaseQuickAdapter<Product> {

    /**
     * Receives the product after each accepted quantity edit, and may be null.
     */
    CustomOnClickCallBack<Product> mClickCallBack;

    private String mBizType;

    public ShoppingCartAdapter(Context context, List<Product> data, String bizType, CustomOnClickCallBack<Product> clickCallBack, int itemLayoutId) {
        super(context, data, itemLayoutId);
        mClickCallBack = clickCallBack;
        mBizType = bizType;
    }


    @Override
    public void convert(ViewHolder viewHolder, final Product itemBean, int position) {
        viewHolder.setText(R.id.tv_prod_name, BizDataUtil.getProductName(itemBean.getProductCode(), itemBean.getProductName(), itemBean.getSpec()));
        AddDecreaseView adv_quantity = (AddDecreaseView) viewHolder.getView(R.id.adv_quantity);
        final EditTextWithDel etNum = adv_quantity.getEtNum();
        if (TextUtils.equals("307", mBizType)) {
            //利润调整禁用预点 只能展示调整金额
            adv_quantity.setEnabled(false);
            etNum.setText(FmtUtil.fmtAmountNoTs(itemBean.getAmount()));
            viewHolder.setText(R.id.tv_prod_amount, ViewUtil.getString(R.string.scm_prod_after_cost) + "：" + FmtUtil.fmtPrice(itemBean.getAdjustCostPrice()));
        } else {
            //展示金额
            if (BizTypeUtil.openCostPriceFuncControl(mBizType)) {
                //开通成本价函数的
                viewHolder.setText(R.id.tv_prod_amount, ViewUtil.getString(R.string.amount) + "：" + FmtUtil.fmtAmountWithCostFuncs(itemBean.getAmount()));
            } else {
                viewHolder.setText(R.id.tv_prod_amount, ViewUtil.getString(R.string.amount) + "：" + FmtUtil.fmtAmount(itemBean.getAmount()));
            }
              //有预点的
            if (etNum.getTag() instanceof CustomTextWatcher) {
                etNum.removeTextChangedListener((TextWatcher) etNum.getTag());
            }
            CustomTextWatcher textWatcher = new CustomTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        // Clearing the field sets the quantity to null and still notifies the
                        // callback.
                        itemBean.setQuantity(null);
                    } else if (!RegularUtil.IsPNDNumber(s.toString())) {//输入正数
                        // Text that fails the check leaves the quantity unchanged and sends no
                        // callback.
                        return;
                    } else {
                        itemBean.setQuantity(Double.parseDouble(s.toString()));
                    }
                    if (mClickCallBack != null) {
                        mClickCallBack.callBack(itemBean);
                    }
                }
            };
            // The text is set before the new watcher is attached, so filling in the stored
            // quantity triggers no write-back or callback.
            etNum.setText(FmtUtil.fmtNumNoTs(itemBean.getQuantity()));
            etNum.setSelection(etNum.length()); //光标移到末尾
            etNum.addTextChangedListener(textWatcher);
            // Stored so the next bind of this view can find and remove it.
            etNum.setTag(textWatcher);
        }
    }

}
