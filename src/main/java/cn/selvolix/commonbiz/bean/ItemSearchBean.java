/*
 * Bundles every advanced-search condition a list screen can offer: text and date fields as
 * strings, selected entities as their own beans, and a finished key-value map in params. Most
 * members are plain getters and setters with no checks. The only derived values are isDisabled and
 * isShowZero, which read the two string flags. Fields a screen does not fill simply stay null.
 */
package cn.selvolix.commonbiz.bean;

import android.text.TextUtils;

import cn.selvolix.customlib.bean.CommonItem;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 高级搜索的条件。搜索页把选中的对象和填写的文字存在这里，提交时把要发给服务器的键值写进
 * params；列表页把 params 合并进自己的请求参数。整个对象经 "data" 在列表页与 SearchMgrActivity
 * 之间来回传递，所以字段都须可序列化。
 */
public class ItemSearchBean implements Serializable {

    /**
     * Date bounds are plain strings; nothing here parses them or checks that dateFrom comes before
     * dateTo, so an inverted range passes through unchanged.
     */
    private String dateFrom;
    private String dateTo;
    /**
     * A second range for creation time, independent of dateFrom and dateTo; either pair may be set
     * alone.
     */
    private String createTimeFrom;
    private String createTimeTo;
    /**
     * endTime and finalEndTime are single values with no pairing or check between them.
     */
    private String endTime;
    private String finalEndTime;
    /**
     * The text conditions from here to productBarCode are stored as given; the class neither trims
     * them nor maps "" to null, so an empty string and null are different states.
     */
    private String journalNo;
    private String bizNo;
    private String bizType;
    /**
     * bizType and bizTypeName are set separately; changing one leaves the other as it was, so a
     * caller that changes the type must set both.
     */
    private String bizTypeName;
    /**
     * operateType and operateName follow the same split as bizType: they are two independent
     * fields.
     */
    private String operateType;
    private String operateName;
    private String remark;
    private String content;
    private String customerName;
    private String contact;
    private String mobile;
    private String email;
    private String wx;
    private String projectName;
    private String productName;
    private String productNo;
    private String productSpec;
    private String productBarCode;
    /**
     * quantity is a String, not a number, so nothing is parsed here and a non-numeric value is
     * stored as is.
     */
    private String quantity;
    /**
     * showDisabled and showZero are string flags that isDisabled and isShowZero test against "1".
     */
    private String showDisabled;
    private String showZero;
    /**
     * Selected objects are stored whole rather than as ids, so each of these types must also be
     * Serializable, or serializing a bean with that field set fails.
     */
    private Account account;
    private CommonItem commonItem;
    private Customer customer;
    /**
     * A second Customer slot kept apart from customer; the two hold different values unless a
     * caller sets both.
     */
    private Customer zDManCustomer;
    private CustomerGroupItem customerGroupItem;
    private Department department;
    private Product product;
    private ProductGroupItem productGroupItem;
    private Project project;
    private Staff staff;
    private TagsBean tags;
    private WarehouseItem warehouseItem;
    /**
     * warehouseItemIn is a second WarehouseItem slot beside warehouseItem, and the two are stored
     * independently.
     */
    private WarehouseItem warehouseItemIn;
    /**
     * Values are typed as Object, so the compiler cannot enforce it, but every value put here must
     * be Serializable or writing the bean out throws NotSerializableException. For example, a
     * String or Integer works, but a view object does not.
     */
    private HashMap<String, Object> params;

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String getCreateTimeFrom() {
        return createTimeFrom;
    }

    public void setCreateTimeFrom(String createTimeFrom) {
        this.createTimeFrom = createTimeFrom;
    }

    public String getCreateTimeTo() {
        return createTimeTo;
    }

    public void setCreateTimeTo(String createTimeTo) {
        this.createTimeTo = createTimeTo;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFinalEndTime() {
        return finalEndTime;
    }

    public void setFinalEndTime(String finalEndTime) {
        this.finalEndTime = finalEndTime;
    }

    public String getJournalNo() {
        return journalNo;
    }

    public void setJournalNo(String journalNo) {
        this.journalNo = journalNo;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBizTypeName() {
        return bizTypeName;
    }

    public void setBizTypeName(String bizTypeName) {
        this.bizTypeName = bizTypeName;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getOperateName() {
        return operateName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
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

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getProductSpec() {
        return productSpec;
    }

    public void setProductSpec(String productSpec) {
        this.productSpec = productSpec;
    }

    public String getProductBarCode() {
        return productBarCode;
    }

    public void setProductBarCode(String productBarCode) {
        this.productBarCode = productBarCode;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getShowDisabled() {
        return showDisabled;
    }

    public void setShowDisabled(String showDisabled) {
        this.showDisabled = showDisabled;
    }

    public String getShowZero() {
        return showZero;
    }

    public void setShowZero(String showZero) {
        this.showZero = showZero;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public CommonItem getCommonItem() {
        return commonItem;
    }

    public void setCommonItem(CommonItem commonItem) {
        this.commonItem = commonItem;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Customer getzDManCustomer() {
        return zDManCustomer;
    }

    public void setzDManCustomer(Customer zDManCustomer) {
        this.zDManCustomer = zDManCustomer;
    }

    public CustomerGroupItem getCustomerGroupItem() {
        return customerGroupItem;
    }

    public void setCustomerGroupItem(CustomerGroupItem customerGroupItem) {
        this.customerGroupItem = customerGroupItem;
    }

    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public ProductGroupItem getProductGroupItem() {
        return productGroupItem;
    }

    public void setProductGroupItem(ProductGroupItem productGroupItem) {
        this.productGroupItem = productGroupItem;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public Staff getStaff() {
        return staff;
    }

    public void setStaff(Staff staff) {
        this.staff = staff;
    }

    public TagsBean getTags() {
        return tags;
    }

    public void setTags(TagsBean tags) {
        this.tags = tags;
    }

    public WarehouseItem getWarehouseItem() {
        return warehouseItem;
    }

    public void setWarehouseItem(WarehouseItem warehouseItem) {
        this.warehouseItem = warehouseItem;
    }

    public WarehouseItem getWarehouseItemIn() {
        return warehouseItemIn;
    }

    public void setWarehouseItemIn(WarehouseItem warehouseItemIn) {
        this.warehouseItemIn = warehouseItemIn;
    }

    /**
     * Returns the stored map itself, not a copy, or null if nothing was set; a caller merging it
     * with putAll must check for null first, or putAll throws NullPointerException.
     */
    public HashMap<String, Object> getParams() {
        return params;
    }

    /**
     * Keeps the caller's map by reference, so later changes to that map show up here.
     */
    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

    /**
     * 是否显示已停用的（showDisabled 为 "1"）
     */
    public boolean isDisabled() {
        // Only the exact text "1" counts: "1" gives true, while null, "0" or "true" give false,
        // since TextUtils.equals compares text and tolerates null.
        return TextUtils.equals("1", showDisabled);
    }

    /**
     * 是否显示零库存（showZero 为 "1"）
     */
    public boolean isShowZero() {
        // Same rule as isDisabled, applied to showZero: "1" gives true, and anything else,
        // including null, gives false.
        return TextUtils.equals("1", showZero);
    }
}
