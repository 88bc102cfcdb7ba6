/*
 * Describes a customer or payee and also serves as a picker choice: besides the name-and-id
 * constructor, an int constructor builds placeholder entries whose payeeId is "-11" or "-12".
 * isPickNull and isPickAll test for those ids, and getPayeeId and getPayeeName hide them by
 * returning empty strings, so callers can pass the results on without special-casing placeholders.
 * Some getters also turn null into an empty string, while the rest return fields as stored.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class Customer implements Serializable {
    private String payeeId;
    private String corpId;
    private String ownerId;
    private String mobile;
    private String contact;
    private String email;
    private String corpTel;
    private String customerType;
    private String payeeName; // 源名称
    private String customerId;
    private String customerName; //替换名称
    private String customerGroupIds;
    private String groupNames;
    private String weiXin;
    private String remark;
    private String status;
    private String createTime;
    private String isCommon;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getIsCommon() {
        return isCommon;
    }

    /**
     * authScope and authScopeNames, declared below, have getters but no setters in this class.
     */
    private String objectId;

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDueDays() {
        return dueDays;
    }

    public void setDueDays(int dueDays) {
        this.dueDays = dueDays;
    }

    public String getPayeeFapiaoTitle() {
        return payeeFapiaoTitle;
    }

    public void setPayeeFapiaoTitle(String payeeFapiaoTitle) {
        this.payeeFapiaoTitle = payeeFapiaoTitle;
    }

    /**
     * dueDays is an int, so it reads 0 when never set rather than null.
     */
    private int dueDays;
    private String payeeFapiaoTitle;

    public String getAuthScope() {
        return authScope;
    }

    private String authScope;
    private String authScopeNames;

    public String getAuthScopeNames() {
        return authScopeNames;
    }

    /**
     * Builds a real entry; passing "-11" or "-12" as the id still yields an object that the pick
     * checks treat as a placeholder.
     */
    public Customer(String payeeName, String payeeId) {
        this.payeeName = payeeName;
        this.payeeId = payeeId;
    }

    // 1: "不选择" placeholder, 2: "全部" placeholder
    public Customer(int pickType) {
        // Any pickType other than 1 or 2 leaves both fields null, so the object is neither
        // placeholder and getPayeeId returns the text "null".
        if (pickType == 1) {
            this.payeeName = "不选择";
            this.payeeId = "-11";
        } else if (pickType == 2) {
            this.payeeName = "全部";
            this.payeeId = "-12";
        }

    }


    public String getPayeeId() {
        // Both placeholder ids collapse to an empty string here.
        if (isPickNull() || isPickAll()) {
            return "";
        }
        // Concatenating with "" turns a null id into the four-letter text "null" instead of
        // throwing.
        return payeeId + "";
    }

    public String getPayeeName() {
        // Only the pickType 1 placeholder hides its name; the pickType 2 entry still returns its
        // label "全部" for display.
        if (isPickNull()) {
            return "";
        }

        return payeeName;
    }

    public boolean isPickNull() {
        // Putting the constant first keeps this false, not a NullPointerException, when payeeId is
        // null.
        return "-11".equals(payeeId);
    }

    public boolean isPickAll() {
        return "-12".equals(payeeId);
    }

    public String getGroupNames() {
        // TextUtils.isEmpty maps both null and "" to "", so callers never receive null here.
        if (TextUtils.isEmpty(groupNames)) {
            return "";
        }
        return groupNames;
    }

    public String getCustomerGroupIds() {
        // Only null is replaced; the + "" afterwards leaves a non-null String unchanged.
        if (customerGroupIds == null) {
            return "";
        }
        return customerGroupIds + "";
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerGroupIds(String customerGroupIds) {
        this.customerGroupIds = customerGroupIds;
    }

    /**
     * Setting "-11" or "-12" here turns an existing entry into a placeholder for the pick checks
     * and both getters.
     */
    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setGroupNames(String groupNames) {
        this.groupNames = groupNames;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCorpTel() {
        return corpTel;
    }

    public void setCorpTel(String corpTel) {
        this.corpTel = corpTel;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIsCommon(String isCommon) {
        this.isCommon = isCommon;
    }

    public String getWeiXin() {
        return weiXin;
    }

    public void setWeiXin(String weiXin) {
        this.weiXin = weiXin;
    }
}
