/*
 * Pairs a scanned barcode string with its Product through two public fields.
 */
package cn.selvolix.commonbiz.bean;

public class ProductScanBean {
    public Product product;
    public String barcode;
}
