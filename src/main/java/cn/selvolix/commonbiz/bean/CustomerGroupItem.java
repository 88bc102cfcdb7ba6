/*
 * Represents a customer group or one of three picker placeholders marked by the ids "-11", "-12"
 * and "-13". getCustomerGroupId returns "" for every placeholder while getGroupName keeps the
 * label, and equality compares only the raw id.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;

public class CustomerGroupItem implements Serializable {
    private String customerGroupId;
    private String groupName;

    public CustomerGroupItem(String groupName, String customerGroupId) {
        this.groupName = groupName;
        this.customerGroupId = customerGroupId;
    }

    // 1: "不选择", 2: "全部分类", 3: "常用"
    public CustomerGroupItem(int pickType) {
        // Any pickType besides 1, 2 and 3 leaves both fields null.
        if (pickType == 2) {
            this.groupName = "全部分类";
            this.customerGroupId = "-12";
        } else if (pickType == 1) {
            this.groupName = "不选择";
            this.customerGroupId = "-11";
        } else if (pickType == 3) {
            this.groupName = "常用";
            this.customerGroupId = "-13";
        }
    }


    public String getCustomerGroupId() {
        if (isPickALL() || isPickNull() || isPickCommon()) {
            return "";
        }
        // A null id comes back as the text "null" through the concatenation.
        return customerGroupId + "";
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isPickALL() {
        return "-12".equals(customerGroupId);
    }

    public boolean isPickNull() {
        return "-11".equals(customerGroupId);
    }

    public boolean isPickCommon() {
        return "-13".equals(customerGroupId);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CustomerGroupItem that = (CustomerGroupItem) o;
        // Compares the stored field, not getCustomerGroupId, so placeholders of different kinds
        // stay unequal even though each reports an empty id.
        return customerGroupId.equals(that.customerGroupId);
    }

}
