/*
 * Two independent Customer lists over BasePageData; neither has a default, so code reading one
 * must not assume the other is filled.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.ArrayList;

/**
 * 客户/供应商列表。往来单位管理（GET /setting/customers）放在 customerList 里，
 * 选择往来单位（GET /setting/payees/forSelect）放在 list 里。
 */
public class CustomerListBean extends BasePageData {

    private ArrayList<Customer> customerList;
    /**
     * Nothing links list and customerList; setting one leaves the other unchanged.
     */
    private ArrayList<Customer> list;

    public ArrayList<Customer> getCustomerList() {
        return customerList;
    }

    public void setCustomerList(ArrayList<Customer> customerList) {
        this.customerList = customerList;
    }

    public ArrayList<Customer> getList() {
        return list;
    }

    public void setList(ArrayList<Customer> list) {
        this.list = list;
    }
}
