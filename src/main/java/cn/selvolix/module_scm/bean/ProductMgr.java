/*
 * Models one product for listing, viewing and saving, with identity, pricing, stock limits,
 * categories, status and opening-stock data in one serializable object. Setters exist only for the
 * id, name, code, spec, unit, barcode, group, price and status fields; everything else is
 * read-only here. Numbers are boxed Double so an absent value stays null. The two String flags are
 * turned into booleans by isDisabled and isSettle.
 */
package cn.selvolix.module_scm.bean;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.customlib.imagepick.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product as product management sees it: a row of GET /scm/product/list and the productInfo of
 * GET /scm/product/{productId}. The same field names go back in POST/PUT /scm/product.
 */
public class ProductMgr implements Serializable {

    private String productId;
    private String productName;
    private String productCode;
    private String spec;
    private String unit;
    private String barcode;
    private String productGroupId;
    private String productGroupName;
    /**
     * Boxed, so null means no price; unboxing a null into a double throws NullPointerException, so
     * check for null before arithmetic.
     */
    private Double purchasePrice;
    private Double salePrice;
    /**
     * Stock warning limits; null when not set.
     */
    private Double minQuantity;
    /**
     * Getter-only like minQuantity; compare stock against either limit only after checking it for
     * null.
     */
    private Double maxQuantity;
    /**
     * Stock over all warehouses.
     */
    private Double quantity;
    /**
     * Each category comes as an id and a display name, kept side by side with no setters.
     */
    private String incomeCategoryId;
    private String incomeCategoryName;
    private String expenseCategoryId;
    private String expenseCategoryName;
    /**
     * "1" enabled, "0" disabled.
     */
    private String status;
    private String remark;
    /**
     * Returned as is and may be null; there is no empty-list fallback here.
     */
    private ArrayList<ImageItem> attachmentList;
    /**
     * Opening stock: quantity per warehouse and the opening cost price.
     */
    private ArrayList<WarehouseItem> beginQuantityList;
    /**
     * Getter-only boxed values, null when absent.
     */
    private Double beginQuantity;
    private Double beginCostPrice;
    /**
     * "1" once a cost settlement has run; the opening stock can then no longer change.
     */
    private String isSettle;

    public String getProductId() {
        return productId;
    }

    /**
     * Setters store the given value as is, with no checks; null is accepted.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getProductGroupId() {
        return productGroupId;
    }

    public void setProductGroupId(String productGroupId) {
        this.productGroupId = productGroupId;
    }

    public String getProductGroupName() {
        return productGroupName;
    }

    public void setProductGroupName(String productGroupName) {
        this.productGroupName = productGroupName;
    }

    public Double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(Double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public Double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Double salePrice) {
        this.salePrice = salePrice;
    }

    public Double getMinQuantity() {
        return minQuantity;
    }

    public Double getMaxQuantity() {
        return maxQuantity;
    }

    public Double getQuantity() {
        return quantity;
    }

    public String getIncomeCategoryId() {
        return incomeCategoryId;
    }

    public String getIncomeCategoryName() {
        return incomeCategoryName;
    }

    public String getExpenseCategoryId() {
        return expenseCategoryId;
    }

    public String getExpenseCategoryName() {
        return expenseCategoryName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Disabled only when status is exactly "0"; a missing status counts as enabled.
     */
    public boolean isDisabled() {
        // TextUtils.equals handles null: status "0" gives true, while null, "1" or any other text
        // gives false.
        return TextUtils.equals("0", status);
    }

    public String getRemark() {
        return remark;
    }

    public ArrayList<ImageItem> getAttachmentList() {
        return attachmentList;
    }

    /**
     * May be null; unlike the paged beans, no empty list is substituted.
     */
    public ArrayList<WarehouseItem> getBeginQuantityList() {
        return beginQuantityList;
    }

    public Double getBeginQuantity() {
        return beginQuantity;
    }

    public Double getBeginCostPrice() {
        return beginCostPrice;
    }

    public boolean isSettle() {
        // True only for exactly "1": null, "0" or any other text gives false, so a product with no
        // flag counts as not settled.
        return TextUtils.equals("1", isSettle);
    }
}
