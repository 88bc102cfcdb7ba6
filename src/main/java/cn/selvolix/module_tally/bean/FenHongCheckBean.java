/*
 * Groups a BaseTallyCheckTitleBean held as dividend with a ProfitCountBean of four profit figures,
 * so serializing an instance also writes both referenced objects. The nested DividendBean is a
 * separate flat record of identifiers, names, amounts and an attachment list, and it does not
 * implement Serializable. Every accessor stores or returns its field unchanged with no validation.
 * Unset fields read as null, 0 or 0.0.
 */
package cn.selvolix.module_tally.bean;

import cn.selvolix.customlib.imagepick.bean.ImageItem;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, Java serialization of an instance succeeds only when both
 * fields below refer to serializable objects or are null.
 */
public class FenHongCheckBean implements Serializable{

    /**
     * Stays null until setDividend is called; the getter returns the same reference that was
     * stored.
     */
    private BaseTallyCheckTitleBean dividend;
    /**
     * Typed as this class's own nested ProfitCountBean, which is a distinct type from the
     * same-named nested classes in FenHongLiRunTjBean and FenHongMXBean, so none of them can be
     * assigned to another.
     */
    private ProfitCountBean profitCount;

    public BaseTallyCheckTitleBean getDividend() {
        return dividend;
    }

    public void setDividend(BaseTallyCheckTitleBean dividend) {
        this.dividend = dividend;
    }

    public ProfitCountBean getProfitCount() {
        return profitCount;
    }

    public void setProfitCount(ProfitCountBean profitCount) {
        this.profitCount = profitCount;
    }

    /**
     * Static nested and Serializable, so it can be created without an outer instance and is
     * written along with the outer object. Its four figures are stored independently and nothing
     * here computes one from another, so a caller that needs them consistent has to set each one.
     */
    public static class ProfitCountBean implements Serializable{

        /**
         * All four figures default to 0.0 when never set, which a reader cannot tell apart from a
         * stored zero.
         */
        private double allotProfit;
        private double totalProfit;
        private double beginProfit;
        private double unAllotProfit;

        public double getTotalProfit() {
            return totalProfit;
        }

        public void setTotalProfit(double totalProfit) {
            this.totalProfit = totalProfit;
        }

        public double getUnAllotProfit() {
            return unAllotProfit;
        }

        public void setUnAllotProfit(double unAllotProfit) {
            this.unAllotProfit = unAllotProfit;
        }

        public double getBeginProfit() {
            return beginProfit;
        }

        public void setBeginProfit(double beginProfit) {
            this.beginProfit = beginProfit;
        }

        public double getAllotProfit() {
            return allotProfit;
        }

        public void setAllotProfit(double allotProfit) {
            this.allotProfit = allotProfit;
        }
    }

    /**
     * Static nested record with only the implicit constructor. Unlike ProfitCountBean it does not
     * implement Serializable, so an instance reached during Java serialization raises
     * NotSerializableException.
     */
    public static class DividendBean {

        private String journalNo;
        private String userId;
        private String modifierName;
        private String modifierId;
        private String writerName;
        private String appType;
        private String writerId;
        private String journalId;
        private String tradeTime;
        /**
         * Held as an int while subjectCrName and subjectCrCurrencyIds are Strings; no method ties
         * the three together.
         */
        private int subjectCr;
        private String arapStatus;
        private String payeeName;
        private String payeeId;
        private String deptName;
        private String updateTime;
        private String userName;
        private String deptId;
        /**
         * The Object-typed fields (auditRemark, auditorId, refJournalId, categoryIds, auditTime,
         * subjectDr) accept any value, so callers must check and cast what their getters return.
         */
        private Object auditRemark;
        private String isSchedule;
        private String subjectCrName;
        private String createTime;
        private String bizType;
        private String remark;
        private String auditStatus;
        private Object auditorId;
        /**
         * rate, amount and lAmount are stored independently; no method multiplies or converts
         * between them.
         */
        private double rate;
        private String bookId;
        private String projectId;
        private double amount;
        private String currencyId;
        /**
         * setAttachmentList keeps the given list reference, so later changes to that list show
         * through getAttachmentList, and a null list stays null.
         */
        private List<ImageItem> attachmentList;
        /**
         * A single String; no method here splits it into separate ids.
         */
        private String subjectCrCurrencyIds;
        private String projectName;
        private int picNum;
        /**
         * isBegin and isSchedule are Strings rather than booleans, so any text can be stored in
         * them.
         */
        private String isBegin;
        private Object refJournalId;
        private double lAmount;
        private int fileNum;
        private Object categoryIds;
        private Object auditTime;
        private Object subjectDr;

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        /**
         * Reads bizId, which is declared below these accessors; field order within a Java class
         * does not affect this.
         */
        public String getBizId() {
            return bizId;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        /**
         * Declared among the methods rather than with the other fields, and it defaults to null
         * like the other String fields.
         */
        private String bizId;

        public String getPayeeId() {
            return payeeId;
        }

        public void setPayeeId(String payeeId) {
            this.payeeId = payeeId;
        }

        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public String getJournalId() {
            return journalId;
        }

        public void setJournalId(String journalId) {
            this.journalId = journalId;
        }

        public String getModifierId() {
            return modifierId;
        }

        public void setModifierId(String modifierId) {
            this.modifierId = modifierId;
        }

        public String getWriterId() {
            return writerId;
        }

        public void setWriterId(String writerId) {
            this.writerId = writerId;
        }

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getSubjectCrCurrencyIds() {
            return subjectCrCurrencyIds;
        }

        public void setSubjectCrCurrencyIds(String subjectCrCurrencyIds) {
            this.subjectCrCurrencyIds = subjectCrCurrencyIds;
        }

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public int getPicNum() {
            return picNum;
        }

        public void setPicNum(int picNum) {
            this.picNum = picNum;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getWriterName() {
            return writerName;
        }

        public void setWriterName(String writerName) {
            this.writerName = writerName;
        }

        public String getSubjectCrName() {
            return subjectCrName;
        }

        public void setSubjectCrName(String subjectCrName) {
            this.subjectCrName = subjectCrName;
        }

        public String getPayeeName() {
            return payeeName;
        }

        public void setPayeeName(String payeeName) {
            this.payeeName = payeeName;
        }

        /**
         * Returns 0 when never set, with nothing to tell that apart from a stored 0.
         */
        public int getSubjectCr() {
            return subjectCr;
        }

        public void setSubjectCr(int subjectCr) {
            this.subjectCr = subjectCr;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public String getAppType() {
            return appType;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public Object getRefJournalId() {
            return refJournalId;
        }

        public void setRefJournalId(Object refJournalId) {
            this.refJournalId = refJournalId;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getIsBegin() {
            return isBegin;
        }

        public void setIsBegin(String isBegin) {
            this.isBegin = isBegin;
        }

        public int getFileNum() {
            return fileNum;
        }

        public void setFileNum(int fileNum) {
            this.fileNum = fileNum;
        }

        /**
         * Only the lower-case accessor pair exists for lAmount here, whereas ExinItemsBean also
         * has getLAmount/setLAmount.
         */
        public double getlAmount() {
            return lAmount;
        }

        public void setlAmount(double lAmount) {
            this.lAmount = lAmount;
        }

        public Object getAuditRemark() {
            return auditRemark;
        }

        public void setAuditRemark(Object auditRemark) {
            this.auditRemark = auditRemark;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getJournalNo() {
            return journalNo;
        }

        public void setJournalNo(String journalNo) {
            this.journalNo = journalNo;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public Object getCategoryIds() {
            return categoryIds;
        }

        public void setCategoryIds(Object categoryIds) {
            this.categoryIds = categoryIds;
        }

        public Object getAuditorId() {
            return auditorId;
        }

        public void setAuditorId(Object auditorId) {
            this.auditorId = auditorId;
        }

        public Object getSubjectDr() {
            return subjectDr;
        }

        public void setSubjectDr(Object subjectDr) {
            this.subjectDr = subjectDr;
        }

        public Object getAuditTime() {
            return auditTime;
        }

        public void setAuditTime(Object auditTime) {
            this.auditTime = auditTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getArapStatus() {
            return arapStatus;
        }

        public void setArapStatus(String arapStatus) {
            this.arapStatus = arapStatus;
        }

        public String getModifierName() {
            return modifierName;
        }

        public void setModifierName(String modifierName) {
            this.modifierName = modifierName;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getIsSchedule() {
            return isSchedule;
        }

        public void setIsSchedule(String isSchedule) {
            this.isSchedule = isSchedule;
        }

        /**
         * Returns the stored list itself rather than a copy, so callers that modify it change what
         * this record holds.
         */
        public List<ImageItem> getAttachmentList() {
            return attachmentList;
        }

        public void setAttachmentList(List<ImageItem> attachmentList) {
            this.attachmentList = attachmentList;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

}
