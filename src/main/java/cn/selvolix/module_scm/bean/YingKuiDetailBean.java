/*
 * Models a page of stock-taking gain and loss detail: a deal status string and an ArrayList of
 * Product lines, with paging fields from BasePageData. The nested StockTakingItemListBean is a
 * separate Serializable line model with product, category, unit, booked and real quantities, their
 * difference, cost and amount; the outer list is typed to Product, not to it. Its getErroeMessage
 * builds a prompt from the product name and unit instead of returning a stored value.
 */
package cn.selvolix.module_scm.bean;

import android.text.TextUtils;

import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.ArrayList;

public class YingKuiDetailBean extends BasePageData {

    private String dealStatus;

    public String getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    /**
     * Returns the stored ArrayList itself, so changes made by the caller affect this bean.
     */
    public ArrayList<Product > getStockTakingItemList() {
        return stockTakingItemList;
    }

    public void setStockTakingItemList(ArrayList<Product > stockTakingItemList) {
        this.stockTakingItemList = stockTakingItemList;
    }

    private ArrayList<Product > stockTakingItemList;



    /**
     * A line model whose values are all stored as set; the only derived value is the text from
     * getErroeMessage.
     */
    public static class StockTakingItemListBean implements Serializable{
        private String productName;

        /**
         * spec has a getter but no setter in this class.
         */
        public String getSpec() {
            return spec;
        }

        private String spec;

        public String getIsSerialNum() {
            return isSerialNum;
        }

        public void setIsSerialNum(String isSerialNum) {
            this.isSerialNum = isSerialNum;
        }

        private String isSerialNum;

        /**
         * 报错信息
         */
        private String erroeMessage;
        private String categoryId;
        /**
         * num and sn are public fields without accessors, while the other fields are private
         * behind getters and setters.
         */
        public double num;
        public String sn;

        /**
         * The text is built on each call from productName and unit; the value passed to
         * setErroeMessage is not read here. With productName "Pen" and unit "box" it names the
         * product as Pen/box; with a null or empty unit it names only Pen. The message says the
         * product's entry is incomplete and must be completed before submitting. A null
         * productName appears as the text null.
         */
        public String getErroeMessage() {
            if (!TextUtils.isEmpty(unit))
                return "您的产品“" + productName + "/" + unit + "”录入信息不完整，请录入完整后再提交";
            else
                return "您的产品“" + productName + "”录入信息不完整，请录入完整后再提交";
        }

        public void setErroeMessage(String erroeMessage) {
            this.erroeMessage = erroeMessage;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        private String unit;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        private String categoryName;
        private String productId;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public boolean isSet() {
            return isSet;
        }

        public void setSet(boolean set) {
            isSet = set;
        }

        private boolean isSet;

        /**
         * chengben and totalAmount are plain stored doubles; no quantity-times-cost calculation
         * happens in this class.
         */
        public double getChengben() {
            return chengben;
        }

        public void setChengben(double chengben) {
            this.chengben = chengben;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        private double chengben;
        private double totalAmount;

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

        public double getQuantity() {
            return quantity;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public double getRealQuantity() {
            return realQuantity;
        }

        public void setRealQuantity(double realQuantity) {
            this.realQuantity = realQuantity;
        }

        /**
         * quantityDiff is stored as set; it is not computed here from quantity and realQuantity.
         */
        public double getQuantityDiff() {
            return quantityDiff;
        }

        public void setQuantityDiff(double quantityDiff) {
            this.quantityDiff = quantityDiff;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getStockTakingType() {
            return stockTakingType;
        }

        public void setStockTakingType(String stockTakingType) {
            this.stockTakingType = stockTakingType;
        }

        private String productCode;
        private double quantity;
        private double realQuantity;
        private double quantityDiff;
        private String remark;



        /**
         * 盘点类型
         */
        private String stockTakingType;
    }
}
