/*
 * Holds a page of ProductMgr records with a plain getter and setter. The list is null until set
 * and is handed out without copying.
 */
package cn.selvolix.module_scm.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.ArrayList;

public class ProductListBean extends BasePageData {

    private ArrayList<ProductMgr> productList;

    public ArrayList<ProductMgr> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<ProductMgr> productList) {
        this.productList = productList;
    }
}
