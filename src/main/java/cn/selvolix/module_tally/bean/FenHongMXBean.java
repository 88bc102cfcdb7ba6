/*
 * Extends BasePageData with a ProfitCountBean of six profit figures and a list of DividendListBean
 * rows, so one instance carries summary figures and rows together with whatever it inherits. Every
 * accessor stores or returns its field unchanged. No method sums the rows into the figures, so the
 * two agree only if the caller fills them consistently. Unset fields read as null, 0 or 0.0.
 */
package cn.selvolix.module_tally.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

/**
 * As a subclass of BasePageData, an instance can be passed wherever a BasePageData is expected.
 */
public class FenHongMXBean extends BasePageData {

    /**
     * Stays null until setProfitCount is called, so code that reads the figures must handle an
     * instance without them.
     */
    private ProfitCountBean profitCount;
    /**
     * Stays null until set, and the setter keeps the given reference, so callers must handle both
     * a null list and an empty list.
     */
    private List<DividendListBean> dividendList;

    public ProfitCountBean getProfitCount() {
        return profitCount;
    }

    public void setProfitCount(ProfitCountBean profitCount) {
        this.profitCount = profitCount;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing rows through it
     * changes this instance.
     */
    public List<DividendListBean> getDividendList() {
        return dividendList;
    }

    public void setDividendList(List<DividendListBean> dividendList) {
        this.dividendList = dividendList;
    }

    /**
     * Adds curUnAllotProfit and periodBeginProfit to the four figures found in the other
     * ProfitCountBean classes. It is a separate type from FenHongCheckBean.ProfitCountBean and
     * FenHongLiRunTjBean.ProfitCountBean and is not Serializable.
     */
    public static class ProfitCountBean {

        private double allotProfit;
        private double totalProfit;
        private double beginProfit;
        private double unAllotProfit;
        /**
         * curUnAllotProfit and unAllotProfit are stored separately, as are periodBeginProfit and
         * beginProfit; setting one of a pair leaves the other unchanged.
         */
        private double curUnAllotProfit;
        private double periodBeginProfit;

        public double getPeriodBeginProfit() {
            return periodBeginProfit;
        }

        public void setPeriodBeginProfit(double periodBeginProfit) {
            this.periodBeginProfit = periodBeginProfit;
        }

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

        public double getCurUnAllotProfit() {
            return curUnAllotProfit;
        }

        public void setCurUnAllotProfit(double curUnAllotProfit) {
            this.curUnAllotProfit = curUnAllotProfit;
        }

        public double getAllotProfit() {
            return allotProfit;
        }

        public void setAllotProfit(double allotProfit) {
            this.allotProfit = allotProfit;
        }
    }

    /**
     * Static nested row type with only the implicit constructor. Unlike
     * FenHongCheckBean.DividendBean it has rpType and accountName, but it has no attachment list,
     * no writer or modifier name fields and no Object-typed fields.
     */
    public static class DividendListBean {

        /**
         * journalNo and journalId are independent Strings; setting one does not fill the other.
         */
        private String journalNo;
        private String projectId;
        private String deptId;
        private String writerId;
        private String journalId;
        /**
         * The time fields hold whatever String was set, and no method parses or orders them.
         */
        private String tradeTime;
        /**
         * Only the account name is carried; this row type has no accountId field.
         */
        private String accountName;
        private String payeeName;
        private String updateTime;
        private String deptName;
        private String auditStatus;
        private String isSchedule;
        private String modifierId;
        private String createTime;
        private String bizType;
        private String remark;
        /**
         * lAmount, amount and rate are stored independently, and no method converts between them.
         */
        private double lAmount;
        private String bookId;
        /**
         * Defaults to 0 when never set; no range is enforced on the value.
         */
        private int rpType;
        private int picNum;
        private double rate;
        private double amount;
        private String currencyId;
        private String bizId;
        private String payeeId;
        private int fileNum;
        private String projectName;
        /**
         * isBegin and isSchedule are Strings rather than booleans, so any text can be stored in
         * them.
         */
        private String isBegin;
        /**
         * Held as an int code with no name field beside it in this row type.
         */
        private int subjectCr;
        private String appType;

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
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

        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public String getWriterId() {
            return writerId;
        }

        public void setWriterId(String writerId) {
            this.writerId = writerId;
        }

        public String getModifierId() {
            return modifierId;
        }

        public void setModifierId(String modifierId) {
            this.modifierId = modifierId;
        }

        public String getJournalId() {
            return journalId;
        }

        public void setJournalId(String journalId) {
            this.journalId = journalId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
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

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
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

        public String getPayeeName() {
            return payeeName;
        }

        public void setPayeeName(String payeeName) {
            this.payeeName = payeeName;
        }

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

        public String getIsBegin() {
            return isBegin;
        }

        public void setIsBegin(String isBegin) {
            this.isBegin = isBegin;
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
         * Only the lower-case accessor pair exists for lAmount in this row type.
         */
        public double getlAmount() {
            return lAmount;
        }

        public void setlAmount(double lAmount) {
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
    }
}
