/*
 * Has the same shape as ProdCheckBean, except that productInfo is a PodoInfo. The list has a
 * getter only, and both fields can be null.
 */
package cn.selvolix.module_scm.bean;

import cn.selvolix.commonbiz.bean.WarehouseItem;

import java.io.Serializable;
import java.util.List;

public class ProdInitCheckBean implements Serializable {
    private PodoInfo productInfo;
    private List<WarehouseItem> podoItemList;

    public PodoInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(PodoInfo productInfo) {
        this.productInfo = productInfo;
    }

    public List<WarehouseItem> getPodoItemList() {
        return podoItemList;
    }
}
