/*
 * Used both as a catalogue product and as a document line, so it mixes descriptive strings with
 * boxed Double quantities and prices. equals and hashCode read only productId, so two lines for
 * the same product with different quantities are equal and collapse into one in a HashSet or
 * HashMap. The three boolean helpers turn raw fields into checks that callers can use directly.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 商品，也是单据里的一行商品明细。数量、单价、金额等数值用 Double，未填时为 null。
 * 两个商品 productId 相同即视为同一商品（选择列表和购物车按它去重）。
 */
public class Product implements Serializable, Cloneable {

    /**
     * Identity depends on productId alone. Changing it while the object sits in a HashSet, or
     * serves as a HashMap key, makes the entry unreachable, because its bucket was chosen from the
     * old id.
     */
    private String productId;
    private String productName;
    private String productCode;
    private String spec;
    private String unit;
    private String description;
    private String attachmentUrl;
    private String productGroupId;
    private String productGroupName;
    private String categoryId;
    private String categoryName;
    private String subjectName;
    private String incomeCategoryId;
    private String incomeCategoryName;
    private String expenseCategoryId;
    private String expenseCategoryName;
    private String stockTakingType;
    /**
     * initCostPrice has a setter but no getter, and is read only through isInitCostPrice.
     */
    private String initCostPrice;
    /**
     * Boxed Double, so null can mean "not entered". Unboxing a null value in arithmetic throws
     * NullPointerException, so check for null first, as quantityIsPositive does.
     */
    private Double quantity;
    private Double realQuantity;
    private Double quantityDiff;
    private Double price;
    /**
     * 折扣率（百分比），未打折为 100
     */
    private Double discountRate = 100d;
    /**
     * Nothing here recomputes amount from quantity, price and discountRate, so callers must keep
     * those values consistent themselves.
     */
    private Double amount;
    private Double cost;
    private Double costPrice;
    private Double adjustCostPrice;
    private Double salePrice;
    private Double purchasePrice;

    /**
     * Leaves every field null except discountRate, which starts at 100.
     */
    public Product() {
    }

    public String getProductId() {
        return productId;
    }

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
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

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getIncomeCategoryId() {
        return incomeCategoryId;
    }

    public void setIncomeCategoryId(String incomeCategoryId) {
        this.incomeCategoryId = incomeCategoryId;
    }

    public String getIncomeCategoryName() {
        return incomeCategoryName;
    }

    public void setIncomeCategoryName(String incomeCategoryName) {
        this.incomeCategoryName = incomeCategoryName;
    }

    public String getExpenseCategoryId() {
        return expenseCategoryId;
    }

    public void setExpenseCategoryId(String expenseCategoryId) {
        this.expenseCategoryId = expenseCategoryId;
    }

    public String getExpenseCategoryName() {
        return expenseCategoryName;
    }

    public void setExpenseCategoryName(String expenseCategoryName) {
        this.expenseCategoryName = expenseCategoryName;
    }

    public String getStockTakingType() {
        return stockTakingType;
    }

    public void setStockTakingType(String stockTakingType) {
        this.stockTakingType = stockTakingType;
    }

    public void setInitCostPrice(String initCostPrice) {
        this.initCostPrice = initCostPrice;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Double getRealQuantity() {
        return realQuantity;
    }

    public void setRealQuantity(Double realQuantity) {
        this.realQuantity = realQuantity;
    }

    public Double getQuantityDiff() {
        return quantityDiff;
    }

    public void setQuantityDiff(Double quantityDiff) {
        this.quantityDiff = quantityDiff;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(Double discountRate) {
        this.discountRate = discountRate;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public Double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(Double costPrice) {
        this.costPrice = costPrice;
    }

    public Double getAdjustCostPrice() {
        return adjustCostPrice;
    }

    public void setAdjustCostPrice(Double adjustCostPrice) {
        this.adjustCostPrice = adjustCostPrice;
    }

    public Double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Double salePrice) {
        this.salePrice = salePrice;
    }

    public Double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(Double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    /**
     * 已核算出成本价（costPrice 不为 null）
     */
    public boolean isHsCostPrice() {
        // This is a null test only, so a costPrice of 0.0 still counts as calculated.
        return costPrice != null;
    }

    /**
     * 商品已设置期初成本价（initCostPrice 为 "1"）
     */
    public boolean isInitCostPrice() {
        // TextUtils.equals is null-safe, so an unset flag returns false rather than throwing.
        return TextUtils.equals("1", initCostPrice);
    }

    /**
     * 数量已填且大于 0
     */
    public boolean quantityIsPositive() {
        // Null is checked first so the unboxing in quantity > 0 cannot throw. For example, null,
        // 0.0 and -1.0 all give false, while 2.5 gives true.
        return quantity != null && quantity > 0;
    }

    /**
     * 浅拷贝：数值和字符串都不可变，所以改副本的字段不会影响原商品。
     */
    @Override
    public Product clone() {
        // Object.clone copies every field reference in one step, and the covariant return type
        // saves callers a cast. The catch cannot run because the class implements Cloneable, so it
        // becomes an AssertionError instead of a declared checked exception.
        try {
            return (Product) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, and it accepts subclasses, which are then compared by
        // productId as well.
        if (!(o instanceof Product)) {
            return false;
        }
        // TextUtils.equals treats two null ids as equal, so any two products without an id are
        // equal; for example, two new Product() objects compare equal.
        return TextUtils.equals(productId, ((Product) o).productId);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, as every id-less product does, and equal ids give
        // equal String hashes.
        return productId == null ? 0 : productId.hashCode();
    }
}
