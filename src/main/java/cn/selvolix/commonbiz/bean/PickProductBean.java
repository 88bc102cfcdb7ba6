/*
 * Page response with one list of Product entries; because Product equality uses productId,
 * contains and indexOf find an item by id.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.ArrayList;

/**
 * 选择商品时的商品列表（GET /common/product/list）
 */
public class PickProductBean extends BasePageData {

    private ArrayList<Product> productList;

    public ArrayList<Product> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<Product> productList) {
        this.productList = productList;
    }
}
