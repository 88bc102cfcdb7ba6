/*
 * Carries one page of product group items on top of inherited BasePageData paging fields; the list
 * getter may return null.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.ArrayList;

public class ProdGroupBean extends BasePageData {

    private ArrayList<ProductGroupItem> productGroupList;

    public ArrayList<ProductGroupItem> getProductGroupList() {
        return productGroupList;
    }

    public void setProductGroupList(ArrayList<ProductGroupItem> productGroupList) {
        this.productGroupList = productGroupList;
    }
}
