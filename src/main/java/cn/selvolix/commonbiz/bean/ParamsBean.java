/*
 * Bundles the selections one screen passes to another into one Serializable object. Most setters
 * return this so calls chain, for example new ParamsBean().setBizType(t).setCustomer(c); setTitle
 * and setBookPlan return void and must end a chain.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description 传递多个选择项参数集合
 */

public class ParamsBean implements Serializable {
    /**
     * shouCustomTitle is a public field with no accessor and is set and read directly.
     */
    public String shouCustomTitle;
    private BookOrderInfoBean.BookPlan bookPlan;
    private Customer customer;
    private String bizType;
    private boolean showStockFilter;
    private WarehouseItem warehouseItem;
    private ArrayList<Product> selectList;
    private String title;
    /**
     * KEY is a fixed name shared by all instances. Serializing this bean also serializes the
     * customer, warehouse item, product list and book plan it refers to, so each of those types
     * must be serializable as well.
     */
    public static final String KEY = "paramsBean";


    public boolean isShowStockFilter() {
        return showStockFilter;
    }

    public ParamsBean setShowStockFilter(boolean showStockFilter) {
        this.showStockFilter = showStockFilter;
        return this;
    }

    public String getBizType() {
        return bizType;
    }

    public ParamsBean setBizType(String bizType) {
        this.bizType = bizType;
        return this;
    }

    public WarehouseItem getWarehouseItem() {
        return warehouseItem;
    }

    public ParamsBean setWarehouseItem(WarehouseItem warehouseItem) {
        this.warehouseItem = warehouseItem;
        return this;
    }

    public ArrayList<Product> getSelectList() {
        return selectList;
    }

    public ParamsBean setSelectList(ArrayList<Product> selectList) {
        this.selectList = selectList;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BookOrderInfoBean.BookPlan getBookPlan() {
        return bookPlan;
    }

    public void setBookPlan(BookOrderInfoBean.BookPlan bookPlan) {
        this.bookPlan = bookPlan;
    }

    public ParamsBean setCustomer(Customer customer) {
        this.customer = customer;
        return this;
    }

    public Customer getCustomer() {
        return customer;
    }
}
