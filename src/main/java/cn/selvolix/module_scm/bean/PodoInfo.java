/*
 * Holds one podo document for serialization and screen use: common header data, stock-taking and
 * loss or profit links, audit and settlement status, people and times, and line-item lists. It is
 * mostly plain fields behind getters and setters, and several fields have a getter only.
 * getTagList is the one derived accessor: it parses the raw tags JSON on every call. Because the
 * class is Serializable, serializing an instance also serializes its lists, so ImageItem, Product
 * and CreditLogItem must be serializable too or writing fails.
 */
package cn.selvolix.module_scm.bean;

import cn.selvolix.commonbiz.bean.CreditLogItem;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.TagsBean;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.imagepick.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PodoInfo implements Serializable{
    /**
     * 公共信息
     */
    private String podoId;//podoId
    private String warehouseId; //仓库ID
    private String warehouseName; //仓库名称
    private String mateWarehouseId; //关联仓库ID
    private String mateWarehouseName; //关联仓库名称
    private String accountId; //账户ID
    private String accountName; //账户名称
    private String bizType; //单据业务代码
    private String podoNo; //单据号
    private String remark; //摘要
    private String tradeTime; //单据交易时间
    /**
     * The money and quantity fields below are doubles that read as 0.0 when the source leaves them
     * out, so zero and missing look the same.
     */
    private double amount; //交易金额
    private double creditAmount; //贷项金额
    private double dueAmount; //应付金额
    private double lAmount; //现金盘点金额
    private double rate; //汇率
    private double quantity; //单据数量
    /**
     * Reads 0 when unset, which is none of the three listed codes, so callers need a default
     * branch.
     */
    private int subjectType; //单据类型 : 1收入 , 2支出, 3其他收支
    private String userId; //经办人ID
    private String payeeId; //供货单位ID
    private String payeeName; //供货单位名称
    /**
     * Both counts default to 0 and are not checked against attachmentList.
     */
    private int fileNum; //附件数量
    private int picNum; //图片数量
    private String deptId; //部门ID
    private String auditRemark;//审核备注
    /**
     * It has a getter but no setter, is null when absent, and the getter hands out this same list.
     */
    private ArrayList<ImageItem> attachmentList;

    /**
     * 盘点单 、调整单信息
     */
    private String stockTakingNo;//盘点编码
    private String stockTakingId;//盘点Id
    private String lossPodoNo;//报损单编号
    private String profitPodoNo;//报溢单编号
    private String lossPodoId;//报损PodoId
    /**
     * Like lossPodoId and stockTakingId, it has a getter but no setter.
     */
    private String profitPodoId;
    /**
     * 公共信息
     */
    private String status;//单据审核状态：AA:未审核//BB:审核中//CC:审核通过//DD:审核不通过
    private String arapStatus;//付款核销状态 00:未核销 01：财务确认并审核 02：草稿中
    private String projectName; //项目名称
    private String accountCurrencyIds; //币别ID
    private String projectId; //项目ID
    private String currencyId; //币别Id
    /**
     * journalId has a getter and setter; arapId has only a getter.
     */
    private String journalId;
    private String arapId;
    private String deptName; //部门名称
    private String userName; //经办人名称
    private String modifierName; //修改者名称
    private String auditStatus; //审核状态
    private String writerName; //录单人名称
    private String updateTime; //最新修改时间
    private String writerId; //录单人ID
    private String modifierId; //修改者ID
    private String createTime;//创建时间
    private String subBizType;//业务编号
    /**
     * These lists are null until assigned; podoItemList is typed as ArrayList, while the in and
     * out lists accept any List.
     */
    private ArrayList<Product> podoItemList;//明细
    private List<Product> podoItemInList;//调拨入库-仓库明细
    private List<Product> podoItemOutList;//调拨出库-仓库明细
    /**
     * Raw JSON array text; getTagList parses it, and getTags returns it as stored.
     */
    private String tags;
    private ArrayList<CreditLogItem> creditLogList;


    /**
     * getter setter
     */


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSubBizType() {
        return subBizType;
    }

    public void setSubBizType(String subBizType) {
        this.subBizType = subBizType;
    }

    public List<Product> getPodoItemInList() {
        return podoItemInList;
    }

    public void setPodoItemInList(List<Product> podoItemInList) {
        this.podoItemInList = podoItemInList;
    }

    public List<Product> getPodoItemOutList() {
        return podoItemOutList;
    }

    public void setPodoItemOutList(List<Product> podoItemOutList) {
        this.podoItemOutList = podoItemOutList;
    }

    public String getAccountCurrencyIds() {
        return accountCurrencyIds;
    }

    public void setAccountCurrencyIds(String accountCurrencyIds) {
        this.accountCurrencyIds = accountCurrencyIds;
    }

    /**
     * Unlike most id fields here, journalId can be written directly.
     */
    public void setJournalId(String journalId) {
        this.journalId = journalId;
    }

    public String getStockTakingNo() {
        return stockTakingNo;
    }

    public void setStockTakingNo(String stockTakingNo) {
        this.stockTakingNo = stockTakingNo;
    }

    /**
     * stockTakingId, lossPodoNo and profitPodoNo are also readable here; only the Ids among these
     * have no setters.
     */
    public String getProfitPodoId() {
        return profitPodoId;
    }

    public String getLossPodoId() {
        return lossPodoId;
    }

    public String getStockTakingId() {
        return stockTakingId;
    }

    public String getLossPodoNo() {
        return lossPodoNo;
    }

    public void setLossPodoNo(String lossPodoNo) {
        this.lossPodoNo = lossPodoNo;
    }

    public String getProfitPodoNo() {
        return profitPodoNo;
    }

    public void setProfitPodoNo(String profitPodoNo) {
        this.profitPodoNo = profitPodoNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getJournalId() {
        return journalId;
    }

    /**
     * currencyId can be set, but projectId and accountId differ: projectId has a setter, accountId
     * only a getter.
     */
    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getArapId() {
        return arapId;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this document.
     */
    public ArrayList<ImageItem> getAttachmentList() {
        return attachmentList;
    }


    /**
     * 0 means the value was never set; the codes 1, 2 and 3 are listed on the field.
     */
    public int getSubjectType() {
        return subjectType;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getPodoNo() {
        return podoNo;
    }

    public String getPayeeName() {
        return payeeName;
    }


    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    public String getPodoId() {
        return podoId;
    }

    public void setPodoId(String podoId) {
        this.podoId = podoId;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getDeptName() {
        return deptName;
    }


    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getUserName() {
        return userName;
    }

    public String getWriterName() {
        return writerName;
    }

    public String getModifierName() {
        return modifierName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCurrencyId() {
        return currencyId;
    }



    public String getAuditStatus() {
        return auditStatus;
    }


    public String getWarehouseId() {
        return warehouseId;
    }

    /**
     * The warehouse and its mate warehouse each have a separate id and name, and nothing here
     * keeps an id matched to its name.
     */
    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }


    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getDueAmount() {
        return dueAmount;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public double getRate() {
        return rate;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    /**
     * The accessor names keep the field's lowercase l, so getlAmount and setlAmount pair with
     * lAmount, and bean-style tools see the property as lAmount.
     */
    public double getlAmount() {
        return lAmount;
    }

    public void setlAmount(double lAmount) {
        this.lAmount = lAmount;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Returns the stored list, so edits made through it show up in this document and in anything
     * that serializes it later.
     */
    public ArrayList<Product> getPodoItemList() {
        return podoItemList;
    }

    public void setPodoItemList(ArrayList<Product> podoItemList) {
        this.podoItemList = podoItemList;
    }

    /**
     * Null until set; returned without copying.
     */
    public ArrayList<CreditLogItem> getCreditLogList() {
        return creditLogList;
    }

    public void setCreditLogList(ArrayList<CreditLogItem> creditLogList) {
        this.creditLogList = creditLogList;
    }

    public String getArapStatus() {
        return arapStatus;
    }

    public void setArapStatus(String arapStatus) {
        this.arapStatus = arapStatus;
    }

    public String getMateWarehouseName() {
        return mateWarehouseName;
    }

    public void setMateWarehouseName(String mateWarehouseName) {
        this.mateWarehouseName = mateWarehouseName;
    }

    public String getMateWarehouseId() {
        return mateWarehouseId;
    }

    public void setMateWarehouseId(String mateWarehouseId) {
        this.mateWarehouseId = mateWarehouseId;
    }

    public ArrayList<TagsBean> getTagList() {
        // The list is rebuilt from the tags text on each call through BizDataUtil, so it always
        // reflects the latest setTags, and each call pays for the parse. What comes back for null
        // or malformed text is up to BizDataUtil.
        return BizDataUtil.getJsonArrayToList(tags,TagsBean.class);
    }

    public String getTags() {
        return tags;
    }
}
