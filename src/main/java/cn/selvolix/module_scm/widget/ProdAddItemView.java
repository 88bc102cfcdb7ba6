/*
 * An "add product" row whose label text and scan-icon visibility come from the pivAddText and
 * pivScanVisible XML attributes.
 */
package cn.selvolix.module_scm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.module_scm.R;

/**
 * 商品新增条目view
 */

public class ProdAddItemView extends FrameLayout {

    private String mAddProdText;
    private TextView mTvAddName;
    private ImageView mIvScan;
    private boolean mScanIconVisible;

    /**
     * This constructor neither reads attributes nor inflates the layout, so the row stays empty.
     */
    public ProdAddItemView(Context context) {
        super(context);
    }

    public ProdAddItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttrs(attrs);
        inflate(context, R.layout.widget_product_add_item_with_scan, this);
        initView();
    }

    /**
     * Must run before initView, which reads the two fields; recycling releases the TypedArray.
     */
    private void getAttrs(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ProdAddItemView);
        mAddProdText = array.getString(R.styleable.ProdAddItemView_pivAddText);
        mScanIconVisible = array.getBoolean(R.styleable.ProdAddItemView_pivScanVisible,false);
        array.recycle();
    }

    private void initView() {
        mTvAddName = findViewById(R.id.tv_add_product);
        mIvScan = findViewById(R.id.iv_scan);
        // If pivScanVisible is absent, it defaults to false, which hides the icon with GONE so it
        // takes no space.
        mIvScan.setVisibility(mScanIconVisible ? View.VISIBLE : View.GONE);
        // A missing or empty pivAddText keeps the label already set in the layout.
        if (!TextUtils.isEmpty(mAddProdText)) {
            mTvAddName.setText(mAddProdText);
        }
    }
}
