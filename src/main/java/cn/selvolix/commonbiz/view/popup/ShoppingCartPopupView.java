/*
 * Shows the products of a shopping cart in a popup list and passes changes back to the caller
 * through one CustomOnClickCallBack. initView, run from onCreate, binds the RecyclerView to a
 * ShoppingCartAdapter over mList, with this popup as the adapter's callback, and show copies in
 * the caller's selection. When the adapter reports a product, callBack recomputes its amount as
 * price times quantity before forwarding it. Confirming the clear dialog sends null to the caller
 * and empties the list.
 */
package cn.selvolix.commonbiz.view.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.ui.adapter.ShoppingCartAdapter;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * 购物车popupView
 */

public class ShoppingCartPopupView extends BaseWolfPopupView implements View.OnClickListener, CustomOnClickCallBack<Product> {

    ///订单单据类型
    private String mBizType;
    /**
     * Receives each updated product, or null once the user confirms clearing the cart.
     */
    private CustomOnClickCallBack<Product> mOnClickCallBack;
    private BaseQuickAdapter mAdapter;
    private ArrayList<Product> mList;

    RecyclerView mRecyclerView;

    public ShoppingCartPopupView(Context context, String bizType, CustomOnClickCallBack<Product> clickCallBack) {
        super(context);
        mBizType = bizType;
        mOnClickCallBack = clickCallBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        mList = new ArrayList<Product>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new ItemDecoration(mContext));
        // The business type is passed on to the adapter. The popup itself is the adapter's
        // callback, so product changes pass through callBack below.
        mRecyclerView.setAdapter(mAdapter = new ShoppingCartAdapter(mContext, mList, mBizType, ShoppingCartPopupView.this, R.layout.item_shopping_cart));
    }

    /**
     * Copies selectList's contents into mList, and a null or empty list leaves the displayed
     * products unchanged. It needs onCreate to have run first, because mList and mAdapter are
     * created there.
     */
    public void show(ArrayList<Product> selectList) {
        if (selectList != null && !selectList.isEmpty()) {
            mList.clear();
            mList.addAll(selectList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_clear) {//清空购物车
            // Nothing is cleared until the user confirms in the two-button dialog.
            DialogUtil.showTwo(mContext, ViewUtil.getString(R.string.tips), ViewUtil.getString(R.string.tips_clear_all_shopping_cart_prod), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (mOnClickCallBack != null) {
                        // null means the whole cart was cleared. The caller is told before the
                        // local list empties, and without a callback the list is left unchanged.
                        mOnClickCallBack.callBack(null);
                        // The list is cleared and the adapter is notified.
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * 点击单一product
     */
    @Override
    public void callBack(Product product) {
        // Both values pass through FmtUtil.fmtDouble before MathUtil.mul, so if they format to
        // 12.5 and 4 the amount becomes 50. product must be non-null, since it is read at once.
        product.setAmount(MathUtil.mul(FmtUtil.fmtDouble(product.getPrice()),
                FmtUtil.fmtDouble(product.getQuantity())));

        if (mOnClickCallBack != null) {
            // The same product object is forwarded, now carrying the recomputed amount.
            mOnClickCallBack.callBack(product);
        }
    }
}
