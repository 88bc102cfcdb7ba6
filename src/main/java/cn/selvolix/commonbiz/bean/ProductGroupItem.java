/*
 * Represents a product group or a picker placeholder: the int constructor builds the "-12"
 * all-groups entry, labelled from the string resource all_group, or the "-11" entry, and
 * getProductGroupId returns "" for both.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.util.ViewUtil;

import java.io.Serializable;

public class ProductGroupItem implements Serializable {
    private String productGroupId;
    private String productGroupName;

    public ProductGroupItem(String productGroupName, String productGroupId) {
        this.productGroupName = productGroupName;
        this.productGroupId = productGroupId;
    }

    // 1: "不选择" placeholder, 2: all groups placeholder
    public ProductGroupItem(int pickType) {
        if (pickType == 2) {
            // The label is read once at construction, so this object keeps that text for its
            // lifetime.
            this.productGroupName = ViewUtil.getString(R.string.all_group);
            this.productGroupId = "-12";
        } else if (pickType == 1) {
            this.productGroupName = "不选择";
            this.productGroupId = "-11";
        }
    }


    public String getProductGroupId() {
        if (isPickALL() || isPickNull()) {
            return "";

        }
        return productGroupId + "";
    }

    public String getProductGroupName() {
        return productGroupName;
    }

    public void setProductGroupName(String productGroupName) {
        this.productGroupName = productGroupName;
    }

    public boolean isPickALL() {
        return "-12".equals(productGroupId);
    }

    public boolean isPickNull() {
        return "-11".equals(productGroupId);
    }

    /**
     * No constructor here sets "-13", so this is true only when that id is passed in explicitly;
     * getProductGroupId does not blank it.
     */
    public boolean isPickCommon() {
        return "-13".equals(productGroupId);
    }

}
