/*
 * Carries one page of customer group items on top of the paging data inherited from BasePageData;
 * the list is returned as stored and may be null.
 */
package cn.selvolix.commonbiz.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.ArrayList;

public class CustomerGroupBean extends BasePageData {

    private ArrayList<CustomerGroupItem> customerGroupList;

    public ArrayList<CustomerGroupItem> getCustomerGroupList() {
        return customerGroupList;
    }

    public void setCustomerGroupList(ArrayList<CustomerGroupItem> customerGroupList) {
        this.customerGroupList = customerGroupList;
    }
}
