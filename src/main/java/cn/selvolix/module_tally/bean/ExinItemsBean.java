/*
 * Holds one record of identifiers, amounts, counts and timestamps as plain fields. Each field has
 * a getter and setter that store or return the value unchanged. No method validates, parses or
 * converts anything, and no field is computed from another, so setters can be called in any order
 * and any subset can be left unset. Unset String fields read as null, double fields as 0.0 and int
 * fields as 0.
 */
package cn.selvolix.module_tally.bean;

/**
 * Only the implicit no-argument constructor exists, so every value has to be supplied through the
 * setters after construction.
 */
public class ExinItemsBean {

    private String exinItemId;
    private String projectId;
    private String categoryId;
    private String modifierId;
    private String entryId;
    private String bizId;
    private String payeeId;
    private String writerId;
    private String journalId;
    private String deptId;
    private String accountId;
    private String bookId;
    /**
     * Read and written by two accessor pairs, getlAmount/setlAmount and getLAmount/setLAmount, so
     * a value stored through either pair is returned by both getters.
     */
    private double lAmount;
    private String tags;
    /**
     * The time fields keep whatever String was set; nothing here parses them, so comparing or
     * ordering times is left to callers.
     */
    private String tradeTime;
    private String createTime;
    private String auditStatus;
    /**
     * Held as a String rather than a boolean, so any text can be stored and callers decide which
     * values mean set.
     */
    private String isSchedule;
    /**
     * Defaults to 0 when never set, and the class places no limit on the int values stored.
     */
    private int rpType;
    private String bizType;
    /**
     * picNum and fileNum are stored counts only; nothing here derives them from a list, so they
     * hold whatever the caller last set.
     */
    private int picNum;
    private String subjectName;
    /**
     * Separate from lAmount: setAmount only assigns amount, so callers that need both values must
     * set both.
     */
    private double amount;
    private int fileNum;
    private String updateTime;
    private String journalNo;

    public String getExinItemId() {
        return exinItemId;
    }

    public void setExinItemId(String exinItemId) {
        this.exinItemId = exinItemId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getModifierId() {
        return modifierId;
    }

    public void setModifierId(String modifierId) {
        this.modifierId = modifierId;
    }

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    public String getWriterId() {
        return writerId;
    }

    public void setWriterId(String writerId) {
        this.writerId = writerId;
    }

    public String getJournalId() {
        return journalId;
    }

    public void setJournalId(String journalId) {
        this.journalId = journalId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Lower-case accessor pair for lAmount; it shares the field with the getLAmount/setLAmount
     * pair further down.
     */
    public double getlAmount() {
        return lAmount;
    }

    public void setlAmount(double lAmount) {
        this.lAmount = lAmount;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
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

    public String getIsSchedule() {
        return isSchedule;
    }

    public void setIsSchedule(String isSchedule) {
        this.isSchedule = isSchedule;
    }

    public int getRpType() {
        return rpType;
    }

    public void setRpType(int rpType) {
        this.rpType = rpType;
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

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getFileNum() {
        return fileNum;
    }

    public void setFileNum(int fileNum) {
        this.fileNum = fileNum;
    }

    /**
     * Upper-case pair over the same lAmount field as getlAmount/setlAmount; for example,
     * setLAmount(12.5) followed by getlAmount() returns 12.5.
     */
    public double getLAmount() {
        return lAmount;
    }

    public void setLAmount(double lAmount) {
        this.lAmount = lAmount;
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
}
