/*
 * Pairs one ProductMgr with a list of WarehouseItem rows. productInfo has a setter, the list only
 * a getter, and either one is null when unset.
 */
package cn.selvolix.module_scm.bean;

import cn.selvolix.commonbiz.bean.WarehouseItem;

import java.io.Serializable;
import java.util.List;

public class ProdCheckBean implements Serializable {
    private ProductMgr productInfo;
    private List<WarehouseItem> podoItemList;

    public ProductMgr getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductMgr productInfo) {
        this.productInfo = productInfo;
    }

    public List<WarehouseItem> getPodoItemList() {
        return podoItemList;
    }
}
