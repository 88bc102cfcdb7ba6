/*
 * Turns a flat product list into a grouped list with a title row ahead of each product group, and
 * binds each product row with a checkbox and a quantity editor. The caller's selected list is
 * shared: a product found in it is bound to that very instance, so a typed counted quantity
 * updates it directly, while an unselected product is bound to the object from itemBean.clone().
 * Check changes and accepted quantity edits are reported through CallBack with that bound
 * instance. setDataIndex has to run before anything shows, since the constructor starts with an
 * empty list.
 */
package cn.selvolix.module_scm.ui.adapter.taking;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.AddDecreaseView;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_scm.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StockTakingProductListAdapter extends BaseQuickAdapter<Product> {

    public CallBack mCallBack;
    /**
     * The caller's chosen products, held by reference; convert finds rows in it with indexOf, so
     * matching depends on Product equality.
     */
    private List<Product> mSelectedList;
    public static final int TITLE = 0;
    public static final int STANDARD = 1;
    /**
     * Keeps groups in the order their first product arrives, which fixes the order of title rows.
     */
    private LinkedHashMap<String, List<Product>> mHashMap = new LinkedHashMap<>();

    public StockTakingProductListAdapter(Context context, ArrayList<Product> datas, CallBack callBack) {
        super(context);
        this.mSelectedList = datas;
        this.mCallBack = callBack;
        mList = new ArrayList<>();
    }

    /**
     * Example: products A in group g1, B in g2 and C in g1 give [title g1, A, C, title g2, B].
     * Nothing here notifies the adapter, so the caller redraws afterwards.
     */
    public void setDataIndex(List<Product> products) {
        mHashMap.clear();
        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            String groupId = product.getProductGroupId();
            boolean b = mHashMap.containsKey(groupId);
            if (b) {
                List<Product> products1 = mHashMap.get(groupId);
                products1.add(product);
            } else {
                List<Product> productList = new ArrayList<>();
                productList.add(product);
                mHashMap.put(groupId, productList);
            }
        }
        mList.clear();
        // Each group is preceded by a title item marked with product id "-1"
        for (Map.Entry<String, List<Product>> entry : mHashMap.entrySet()) {
            String groupId = entry.getKey();
            List<Product> products1 = entry.getValue();
            // The title row is a fresh Product carrying only the group id and the group name of
            // the group's first product.
            Product product = new Product();
            product.setProductGroupName(products1.get(0).getProductGroupName());
            product.setProductGroupId(groupId);
            product.setProductId("-1");
            mList.add(product);
            mList.addAll(products1);
        }

    }

    public void notifySelectedDataChanged() {
        for (int i = 0; i < mList.size(); i++) {
            Product product = mList.get(i);
            if (mSelectedList.contains(product)) {
                int index = mSelectedList.indexOf(product);
                Product item = mSelectedList.get(index);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        Product product = mList.get(position);
        // Any product whose id equals "-1" renders as a title row.
        if (TextUtils.equals("-1", product.getProductId())) {
            return TITLE;
        } else return STANDARD;
    }

    @Override
    protected void onViewHolderCreated(ViewHolder holder, View itemView, int viewType) {
        if (viewType == TITLE) {
            // The tag holds a Boolean saying whether the row is a title, for code that reads the
            // item view's tag.
            holder.itemView.setTag(true);
        } else {
            holder.itemView.setTag(false);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType == TITLE) {
            return R.layout.scm_stock_taking_item_title;
        } else {
            return R.layout.scm_stock_item_product_list_stock_taking;
        }
    }

    @Override
    public void convert(final ViewHolder viewHolder, final Product itemBean, int position) {
        if (getItemViewType(position) == TITLE) {
            viewHolder.setText(R.id.tv_title_more_title, itemBean.getProductGroupName());
        } else if (getItemViewType(position) == STANDARD) {
            final LinearLayout llContent = viewHolder.getView(R.id.ll_content);
            final AddDecreaseView addDecreaseView = viewHolder.getView(R.id.add_decrease_view);
            final CheckBox mCheckBox = viewHolder.getView(R.id.checkbox);
            // A selected row binds the shared instance so edits land in the selected list; an
            // unselected row binds the clone, and that object is what the callbacks receive.
            int index = mSelectedList.indexOf(itemBean);
            final Product selectItem;
            if (index != -1) {
                selectItem = mSelectedList.get(index);
                llContent.setVisibility(View.VISIBLE);
            } else {
                selectItem = itemBean.clone();
                // Unselected rows start INVISIBLE and keep their space, while unchecking later
                // uses GONE.
                llContent.setVisibility(View.INVISIBLE);
            }
            EditText mEtNum = addDecreaseView.getEtNum();
            // Drop the watcher left over from a recycled view before binding a new one
            if (mEtNum.getTag() instanceof CustomTextWatcher) {
                mEtNum.removeTextChangedListener((TextWatcher) mEtNum.getTag());
            }
            // Empty text clears the real quantity and reports it; text failing IsPNDNumber returns
            // early, keeping the old value and skipping the callback.
            CustomTextWatcher numWatcher = new CustomTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        selectItem.setRealQuantity(null);
                    } else {
                        if (!RegularUtil.IsPNDNumber(s.toString())) {
                            return;
                        } else {
                            selectItem.setRealQuantity(Double.parseDouble(s.toString()));
                        }
                    }
                    if (mCallBack != null) {
                        mCallBack.afterTextChanged(selectItem);
                    }
                }
            };
            // The text is filled before the new watcher is attached, so binding does not fire
            // afterTextChanged; the old watcher was removed first for the same reason.
            mEtNum.setText(FmtUtil.fmtNum(selectItem.getRealQuantity()));
            mEtNum.setSelection(mEtNum.length());
            mEtNum.addTextChangedListener(numWatcher);
            // Storing the watcher in the tag lets the next bind of this recycled view find and
            // remove it.
            mEtNum.setTag(numWatcher);
            mCheckBox.setTag(selectItem);
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Product mSelectItem = (Product) mCheckBox.getTag();
                    if (isChecked) {
                        // Checking a row whose counted quantity is null or zero rewrites the text
                        // with the formatted value, and this runs the attached watcher.
                        if (mSelectItem.getRealQuantity() == null || mSelectItem.getRealQuantity() == 0) {
                            mEtNum.setText(FmtUtil.fmtNum(mSelectItem.getRealQuantity()));
                            mEtNum.setSelection(mEtNum.length());
                        }
                        llContent.setVisibility(View.VISIBLE);
                    } else {
                        llContent.setVisibility(View.GONE);
                    }
                    if (mCallBack != null) {
                        mCallBack.onCheckedChanged(mSelectItem, buttonView, isChecked);
                    }
                }
            });
            // The listener is already attached here, so if the recycled checkbox's state differs,
            // setChecked runs the listener and the callback during binding.
            mCheckBox.setChecked(index == -1 ? false : true);
            viewHolder.setText(R.id.tv_product_name,
                    BizDataUtil.getProductName(itemBean.getProductName(), itemBean.getSpec()));
            viewHolder.setText(R.id.tv_num, ViewUtil.getString(R.string.no) + "：" + itemBean.getProductCode());
            viewHolder.setText(R.id.tv_zhang_mian_num, ViewUtil.getString(R.string.scm_zms) + "：" + FmtUtil.fmtNum(itemBean.getQuantity()));
        }
    }

    /**
     * Clears only the flat list, not the group map, and does not notify; setDataIndex clears the
     * map on its next run.
     */
    public void clearData() {
        mList.clear();
    }

    /**
     * Receives the product instance bound to a row on each check change and after each empty or
     * accepted quantity edit.
     */
    public interface CallBack {
        void onCheckedChanged(Product product, CompoundButton buttonView, boolean isChecked);

        void afterTextChanged(Product selectItem);
    }

}
