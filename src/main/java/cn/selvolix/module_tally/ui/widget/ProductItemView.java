/*
 * Shows one product line with its name, amount, subject, price and quantity with unit, and
 * description, and lets the user open or delete it. Deleting keeps the shared view container and
 * the backing product list in step, then tells the host listener how many rows remain. Tapping
 * reports the current row count with a different code. Only the five-argument constructor inflates
 * and binds the layout.
 */
package cn.selvolix.module_tally.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;

import java.util.List;

/**
 * 商品信息条目
 */
public class ProductItemView extends FrameLayout {
    private SuperMenuItemView mivProduct;
    private TextView mTvDelete;
    private LinearLayout mLlProduct;
    private CustomOnItemClickListener mListener;
    private Product mProduct;
    private List<Product> mProductList;

    public ProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductItemView(Context context, Product product, List<Product> productList, LinearLayout llProductContainer, CustomOnItemClickListener listener) {
        super(context);
        inflate(context, R.layout.widget_view_product_item, this);
        mLlProduct = llProductContainer;
        mListener = listener;
        mProduct = product;
        mProductList = productList;
        initView();
        initEvent();
    }

    private void initView() {
        mivProduct = (SuperMenuItemView) findViewById(R.id.miv_product);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);

        mivProduct.setTopLeftTextString(BizDataUtil.getProductName(mProduct.getProductCode(), mProduct.getProductName(), mProduct.getSpec()));
        mivProduct.setTopRightTextString(FmtUtil.fmtAmount(mProduct.getAmount()));
        mivProduct.setCenterLeftTextString(mProduct.getSubjectName());
        mivProduct.setCenterRightTextString(BizDataUtil.getPriceNumUnit(mProduct.getPrice(), mProduct.getQuantity(), mProduct.getUnit()));
        mivProduct.setBottomLeftTextString(mProduct.getDescription());
    }

    private void initEvent() {
        mivProduct.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 4 marks a tap on the row. The first argument is the container's child
                // count, not this row's index.
                mListener.onItemClick(mLlProduct.getChildCount(), ProductItemView.this, 4);
            }
        });

        mTvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is removed before the count is read, so the listener sees the count
                // after deletion. For example, 3 rows before the delete are reported as 2, with
                // code 1.
                mLlProduct.removeView(ProductItemView.this);// 移除Item
                // List.remove(Object) drops the first element equal to this product.
                mProductList.remove(mProduct);// 从list中删除数据
                mListener.onItemClick(mLlProduct.getChildCount(), ProductItemView.this, 1);
            }
        });

    }

    /**
     * A missing amount counts as 0, so callers can sum the rows without null checks.
     */
    public double getAmount() {
        if (mProduct.getAmount() == null) {
            return 0;
        } else {
            return mProduct.getAmount();
        }
    }

    public Product getProduct() {
        return mProduct;
    }
}
