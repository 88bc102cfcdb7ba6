/*
 * Builds a product search form with a picked product, a picked product group, and free-text rows
 * for number, name and spec. initData fills the rows from the ItemSearchBean's own product fields
 * and selections. The two pickers report back through onActivityResult. intoSubmit copies the text
 * rows into both the bean and its params map, then returns the bean to the host activity with
 * RESULT_OK. Because the texts are kept on the bean as well as in params, initData can restore
 * them whenever the form is built from that bean.
 */
package cn.selvolix.commonbiz.ui.fragment.search.listsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.ProductGroupItem;
import cn.selvolix.commonbiz.ui.activity.pick.PickProdGroupListActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickProductSearchActivity;
import cn.selvolix.commonbiz.ui.fragment.search.base.BaseSetListSearchFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;

import java.util.HashMap;

public class MaoLiListSearchFragment extends BaseSetListSearchFragment {
    private SuperMenuItemView mivProduct; // 商品
    private SuperMenuItemView mivProductFenLei; //商品分类
    private SuperMenuItemView mivProdNo; // 商品编号
    private SuperMenuItemView mivProdName; // 商品名称
    private SuperMenuItemView mivProdSpec; // 商品型号

    /**
     * Set from the bean or from the product picker. intoSubmit adds productId only when this is
     * non-null.
     */
    private Product mProduct;
    private ProductGroupItem mProductGroupItem;

    public static MaoLiListSearchFragment newInstance(ItemSearchBean data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        MaoLiListSearchFragment fragment = new MaoLiListSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maoli_list_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEvent();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mivProduct = view.findViewById(R.id.miv_product);
        mivProductFenLei = view.findViewById(R.id.miv_product_fenlei);
        mivProdNo = view.findViewById(R.id.miv_prod_no);
        mivProdName = view.findViewById(R.id.miv_prod_name);
        mivProdSpec = view.findViewById(R.id.miv_prod_spec);
    }

    /**
     * Only the two picker rows get listeners. The text rows are read directly in intoSubmit.
     */
    private void initEvent() {
        mivProduct.setOnClickListener(this);
        mivProductFenLei.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Text rows are restored from bean fields rather than from params, and only when the value
        // is non-empty.
        String productNo = mItemSearchBean.getProductNo();
        if (!TextUtils.isEmpty(productNo)) {
            mivProdNo.setCenterRightEditString(productNo);
        }

        String productName = mItemSearchBean.getProductName();
        if (!TextUtils.isEmpty(productName)) {
            mivProdName.setCenterRightEditString(productName);
        }

        String productSpec = mItemSearchBean.getProductSpec();
        if (!TextUtils.isEmpty(productSpec)) {
            mivProdSpec.setCenterRightEditString(productSpec);
        }

        // Product and group are cached in fields because intoSubmit reads their ids from the
        // fields.
        if (mItemSearchBean.getProduct() != null) {
            mProduct = mItemSearchBean.getProduct();
            mivProduct.setCenterRightTextString(mItemSearchBean.getProduct().getProductName());
        }
        if (mItemSearchBean.getProductGroupItem() != null) {
            mProductGroupItem = mItemSearchBean.getProductGroupItem();
            mivProductFenLei.setCenterRightTextString(mProductGroupItem.getProductGroupName());
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Request codes 24 and 53 are the values onActivityResult matches for the product and
        // group pickers.
        if (id == R.id.miv_product) {
            // 商品
            startActivityForResult(PickProductSearchActivity.newIndexIntent(mActivity), 24);
        } else if (id == R.id.miv_product_fenlei) {
            // 商品分类
            startActivityForResult(PickProdGroupListActivity.newIndexIntent(mActivity, 2, false), 53);
        } else {
            super.onClick(v);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 24://商品
                    // The picked Product replaces both the field and the bean's copy, so the shown
                    // name, the submitted productId and a later initData agree.
                    mProduct = (Product) data.getSerializableExtra("data");
                    mivProduct.setCenterRightTextString(mProduct.getProductName());
                    mItemSearchBean.setProduct(mProduct);
                    break;
                case 53: // 商品分类
                    // A missing result intent leaves the current group unchanged.
                    if (data == null)
                        return;
                    mProductGroupItem = (ProductGroupItem) data.getSerializableExtra("data");
                    mivProductFenLei.setCenterRightTextString(mProductGroupItem.getProductGroupName());
                    mItemSearchBean.setProductGroupItem(mProductGroupItem);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void intoSubmit() {
        super.intoSubmit();
        HashMap<String, Object> params = mItemSearchBean.getParams();
        // The product number goes into params under "productCode", while the bean keeps it as
        // productNo for initData.
        String prodNo = mivProdNo.getCenterRightEditString();
        mItemSearchBean.setProductNo(prodNo);
        params.put("productCode", prodNo);

        String prodName = mivProdName.getCenterRightEditString();
        mItemSearchBean.setProductName(prodName);
        // Name and spec are written even when empty, so clearing a row also clears that filter.
        params.put("productName", prodName);

        String prodSpec = mivProdSpec.getCenterRightEditString();
        mItemSearchBean.setProductSpec(prodSpec);
        params.put("spec", prodSpec);

        // Product and group ids are added only when a selection exists.
        if (mProduct != null) {
            params.put("productId", mProduct.getProductId());
        }
        if (mProductGroupItem != null) {
            params.put("productGroupId", mProductGroupItem.getProductGroupId());
        }
        // The updated bean goes back to the caller under "data" with RESULT_OK, and the host
        // activity finishes.
        Intent intent = new Intent();
        intent.putExtra("data", mItemSearchBean);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }
}
