package cn.selvolix.module_report.bean;

import java.io.Serializable;

/**
 * One product of a sales, purchase, stock-in or stock-out summary: the summed quantity and amount
 * of its lines in the period. Serializable because the summary passes the row to its detail
 * screen.
 */
public class ProductListBean implements Serializable {

    /**
     * Every field is a String or a double, so the row serializes as it is when passed to the
     * detail screen.
     */
    private String productId;
    private String productName;
    private String productCode;
    private String spec;
    private String unit;
    /**
     * A double, so fractional quantities such as 2.5 are kept.
     */
    private double quantity;
    private double amount;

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

    /**
     * Never null, so it can be appended to the quantity as it is.
     */
    public String getUnit() {
        return unit == null ? "" : unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
