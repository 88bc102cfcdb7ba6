/*
 * Flat data holder for one tally entry of any type. The fields every type shares sit next to
 * type-specific ones (exchange currencies, debit and credit accounts, receivable/payable state,
 * deferred months, asset, payroll, schedule), which keep their defaults when a type lacks them.
 * Nested OldArapBean, AssetInfo and Payroll group the fields of related records. Primitive fields
 * read 0 when absent, while String, List and object fields read null, so readers check for null
 * before use. Setters only assign, and no field is derived from another.
 */
package cn.selvolix.module_tally.bean;

import cn.selvolix.commonbiz.bean.CreditLogItem;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.customlib.imagepick.bean.ImageItem;

import java.io.Serializable;
import java.util.List;

/**
 * A tally entry as the check endpoints return it (/tally/income, /tally/expense, /tally/transfer,
 * …): the header fields every entry type shares plus the extra fields some types carry. The same
 * bean is handed to the edit screens, so it and everything in it is Serializable.
 */
public class BaseTallyCheckTitleBean implements Serializable {
    /**
     * Id of the journal entry; the check, edit, delete and field-edit calls send it.
     */
    private String journalId;
    /**
     * Separate from journalId; nothing here links or checks the two.
     */
    private String journalNo;
    /**
     * Business type, for example "201" expense, "202" income, "207" transfer.
     */
    private String bizType;
    private String bizId;
    /**
     * Kept as received text; nothing here parses or validates its format.
     */
    private String tradeTime;
    /**
     * Amount in the entry's currency.
     */
    private double amount;
    /**
     * Amount on the local-currency side of an exchange.
     */
    private double lAmount;
    /**
     * A single id, unlike the subjectDrCurrencyIds, subjectCrCurrencyIds and accountCurrencyIds
     * fields, which are comma-joined lists.
     */
    private String currencyId;
    /**
     * Exchange rate of currencyId to the book currency.
     */
    private double rate;
    /**
     * Currency paid out of an exchange.
     */
    private String currencyIdCr;
    /**
     * Currency paid into an exchange.
     */
    private String currencyIdDr;
    /**
     * Each id and name pair comes from the response separately; setting one does not update the
     * other.
     */
    private String payeeId;
    private String payeeName;
    private String projectId;
    private String projectName;
    private String deptId;
    private String deptName;
    private String userId;
    private String userName;
    /**
     * Free text; may be null.
     */
    private String remark;
    /**
     * Tags as a JSON array text of TagsBean.
     */
    private String tags;
    /**
     * Java serialization of this bean writes every element too, so an element that is not
     * Serializable makes writing fail with NotSerializableException.
     */
    private List<ImageItem> attachmentList;
    /**
     * 0 waiting, 1 passed, 2 rejected.
     */
    private String auditStatus;
    /**
     * Reason given when the audit was rejected.
     */
    private String auditRemark;
    /**
     * Receivable/payable the entry created, if any.
     */
    private String arapId;
    /**
     * State of that receivable/payable; "0" and "3" mean nothing is left to settle.
     */
    private String arapStatus;
    /**
     * 1 receivable, 2 payable, 3 advance received, 4 advance paid.
     */
    private String arapType;
    /**
     * Part of the receivable/payable still open.
     */
    private double dueAmount;
    /**
     * Part of the receivable/payable already settled.
     */
    private double creditAmount;
    /**
     * State of a schedule: 1 running, 0 stopped.
     */
    private String status;
    /**
     * Account on the debit side.
     */
    private String subjectDr;
    /**
     * Display name of subjectDr; held apart from the id and not looked up here.
     */
    private String subjectDrName;
    /**
     * Type code of the debit account, for example 64 receivable.
     */
    private int subjectDrType;
    /**
     * Currencies the debit account holds, comma separated.
     */
    private String subjectDrCurrencyIds;
    /**
     * Account on the credit side.
     */
    private String subjectCr;
    private String subjectCrName;
    /**
     * Type code of the credit account, for example 256 payable.
     */
    private int subjectCrType;
    /**
     * Currencies the credit account holds, comma separated.
     */
    private String subjectCrCurrencyIds;
    /**
     * Account of an exchange.
     */
    private String accountId;
    private String accountName;
    private String accountCurrencyIds;
    private String categoryId;
    private String categoryName;
    /**
     * Names of all categories of the entry, joined.
     */
    private String categoryNames;
    private String subjectName;
    /**
     * 0 one category, 1 several categories, 2 products.
     */
    private String productMode;
    /**
     * Category or product lines.
     */
    private List<Product> exinItems;
    /**
     * Settlement lines (核销明细).
     */
    private List<HeXiaoMXBean> arapLogList;
    /**
     * Settlement history of the entry's receivable/payable.
     */
    private List<CreditLogItem> creditLogList;
    /**
     * Credit side lines of an offset or deduction.
     */
    private List<CreditLogItem> crArapLogList;
    /**
     * Debit side lines of an offset or deduction.
     */
    private List<CreditLogItem> drArapLogList;
    /**
     * Months a deferred expense is spread over.
     */
    private int months;
    /**
     * remainMonth, monthAmount, deferredAmount and proportionAmount are stored as the response
     * sends them; none is computed from months or from each other, so changing one leaves the rest
     * as they were.
     */
    private int remainMonth;
    private double monthAmount;
    private double deferredAmount;
    private double proportionAmount;
    /**
     * Text as received, like tradeTime.
     */
    private String startTime;
    private String payrollPaymentNo;
    /**
     * The receivable/payable an account or party change was made from.
     */
    private OldArapBean oldArap;
    /**
     * Null unless the response carries asset data; check before reading its fields.
     */
    private AssetInfo assetInfo;
    /**
     * Null unless the response carries payroll data.
     */
    private Payroll payroll;
    /**
     * Set by the schedule screens from the schedule response.
     */
    private Schedule schedule;
    /**
     * createTime with writerName and updateTime with modifierName are kept as received text.
     */
    private String createTime;
    private String writerName;
    private String updateTime;
    private String modifierName;

    public String getJournalId() {
        return journalId;
    }

    /**
     * Like every setter here, it only assigns, with no validation or normalisation.
     */
    public void setJournalId(String journalId) {
        this.journalId = journalId;
    }

    public String getJournalNo() {
        return journalNo;
    }

    public void setJournalNo(String journalNo) {
        this.journalNo = journalNo;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    /**
     * For an exchange, amount is in currencyId and lAmount is on the local side; the bean does not
     * keep the two in step.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Reflection on the field sees "lAmount", while java.beans introspection of this getter gives
     * the property name "LAmount", because a name that starts with two capitals is not
     * lower-cased.
     */
    public double getLAmount() {
        return lAmount;
    }

    public void setLAmount(double lAmount) {
        this.lAmount = lAmount;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    /**
     * 0.0 when the response has no rate; dividing a double by it gives Infinity or NaN rather than
     * an exception.
     */
    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getCurrencyIdCr() {
        return currencyIdCr;
    }

    public void setCurrencyIdCr(String currencyIdCr) {
        this.currencyIdCr = currencyIdCr;
    }

    public String getCurrencyIdDr() {
        return currencyIdDr;
    }

    public void setCurrencyIdDr(String currencyIdDr) {
        this.currencyIdDr = currencyIdDr;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public List<ImageItem> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<ImageItem> attachmentList) {
        this.attachmentList = attachmentList;
    }

    /**
     * A String, so compare with equals against "0", "1" or "2"; == on strings compares references.
     */
    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getArapId() {
        return arapId;
    }

    public void setArapId(String arapId) {
        this.arapId = arapId;
    }

    public String getArapStatus() {
        return arapStatus;
    }

    public void setArapStatus(String arapStatus) {
        this.arapStatus = arapStatus;
    }

    public String getArapType() {
        return arapType;
    }

    public void setArapType(String arapType) {
        this.arapType = arapType;
    }

    /**
     * dueAmount and creditAmount are sent separately; nothing here keeps their sum equal to
     * amount, so an amount of 100 with 30 settled shows 70 due only if the response says so.
     */
    public double getDueAmount() {
        return dueAmount;
    }

    public void setDueAmount(double dueAmount) {
        this.dueAmount = dueAmount;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        this.creditAmount = creditAmount;
    }

    /**
     * Kept apart from auditStatus and arapStatus; all three are strings that are compared by
     * value.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubjectDr() {
        return subjectDr;
    }

    public void setSubjectDr(String subjectDr) {
        this.subjectDr = subjectDr;
    }

    public String getSubjectDrName() {
        return subjectDrName;
    }

    public void setSubjectDrName(String subjectDrName) {
        this.subjectDrName = subjectDrName;
    }

    /**
     * Primitive int, unlike the String subjectType in the account list beans; it reads 0 when
     * absent, and 0 is not one of the power-of-two type codes.
     */
    public int getSubjectDrType() {
        return subjectDrType;
    }

    public void setSubjectDrType(int subjectDrType) {
        this.subjectDrType = subjectDrType;
    }

    /**
     * Split on "," to get the single currency ids; null when the entry has no debit account.
     */
    public String getSubjectDrCurrencyIds() {
        return subjectDrCurrencyIds;
    }

    public void setSubjectDrCurrencyIds(String subjectDrCurrencyIds) {
        this.subjectDrCurrencyIds = subjectDrCurrencyIds;
    }

    public String getSubjectCr() {
        return subjectCr;
    }

    public void setSubjectCr(String subjectCr) {
        this.subjectCr = subjectCr;
    }

    public String getSubjectCrName() {
        return subjectCrName;
    }

    public void setSubjectCrName(String subjectCrName) {
        this.subjectCrName = subjectCrName;
    }

    /**
     * Same rule as subjectDrType: 0 when the entry has no credit account.
     */
    public int getSubjectCrType() {
        return subjectCrType;
    }

    public void setSubjectCrType(int subjectCrType) {
        this.subjectCrType = subjectCrType;
    }

    public String getSubjectCrCurrencyIds() {
        return subjectCrCurrencyIds;
    }

    public void setSubjectCrCurrencyIds(String subjectCrCurrencyIds) {
        this.subjectCrCurrencyIds = subjectCrCurrencyIds;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountCurrencyIds() {
        return accountCurrencyIds;
    }

    public void setAccountCurrencyIds(String accountCurrencyIds) {
        this.accountCurrencyIds = accountCurrencyIds;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryNames() {
        return categoryNames;
    }

    public void setCategoryNames(String categoryNames) {
        this.categoryNames = categoryNames;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getProductMode() {
        return productMode;
    }

    public void setProductMode(String productMode) {
        this.productMode = productMode;
    }

    /**
     * Null, not empty, when the response has no lines.
     */
    public List<Product> getExinItems() {
        return exinItems;
    }

    public void setExinItems(List<Product> exinItems) {
        this.exinItems = exinItems;
    }

    public List<HeXiaoMXBean> getArapLogList() {
        return arapLogList;
    }

    public void setArapLogList(List<HeXiaoMXBean> arapLogList) {
        this.arapLogList = arapLogList;
    }

    public List<CreditLogItem> getCreditLogList() {
        return creditLogList;
    }

    public void setCreditLogList(List<CreditLogItem> creditLogList) {
        this.creditLogList = creditLogList;
    }

    public List<CreditLogItem> getCrArapLogList() {
        return crArapLogList;
    }

    public void setCrArapLogList(List<CreditLogItem> crArapLogList) {
        this.crArapLogList = crArapLogList;
    }

    public List<CreditLogItem> getDrArapLogList() {
        return drArapLogList;
    }

    public void setDrArapLogList(List<CreditLogItem> drArapLogList) {
        this.drArapLogList = drArapLogList;
    }

    public int getMonths() {
        return months;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public int getRemainMonth() {
        return remainMonth;
    }

    public void setRemainMonth(int remainMonth) {
        this.remainMonth = remainMonth;
    }

    public double getMonthAmount() {
        return monthAmount;
    }

    public void setMonthAmount(double monthAmount) {
        this.monthAmount = monthAmount;
    }

    public double getDeferredAmount() {
        return deferredAmount;
    }

    public void setDeferredAmount(double deferredAmount) {
        this.deferredAmount = deferredAmount;
    }

    public double getProportionAmount() {
        return proportionAmount;
    }

    public void setProportionAmount(double proportionAmount) {
        this.proportionAmount = proportionAmount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPayrollPaymentNo() {
        return payrollPaymentNo;
    }

    public void setPayrollPaymentNo(String payrollPaymentNo) {
        this.payrollPaymentNo = payrollPaymentNo;
    }

    /**
     * Null unless the entry was moved from an earlier receivable/payable.
     */
    public OldArapBean getOldArap() {
        return oldArap;
    }

    public void setOldArap(OldArapBean oldArap) {
        this.oldArap = oldArap;
    }

    public AssetInfo getAssetInfo() {
        return assetInfo;
    }

    public void setAssetInfo(AssetInfo assetInfo) {
        this.assetInfo = assetInfo;
    }

    public Payroll getPayroll() {
        return payroll;
    }

    public void setPayroll(Payroll payroll) {
        this.payroll = payroll;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getWriterName() {
        return writerName;
    }

    public void setWriterName(String writerName) {
        this.writerName = writerName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getModifierName() {
        return modifierName;
    }

    public void setModifierName(String modifierName) {
        this.modifierName = modifierName;
    }


    /**
     * Holds the earlier receivable/payable with its own ids, amounts, currency, party and account;
     * its arapType uses the same 1 to 4 codes as the outer bean.
     */
    public static class OldArapBean implements Serializable {
        private String arapId;
        /**
         * 1 receivable, 2 payable, 3 advance received, 4 advance paid.
         */
        private String arapType;
        private String bizType;
        private String bizId;
        private String journalId;
        private String tradeTime;
        /**
         * amount and dueAmount of the earlier record; primitives, so they read 0.0 when absent.
         */
        private double amount;
        private double dueAmount;
        private String currencyId;
        private String payeeId;
        private String payeeName;
        private String accountId;
        private String accountName;

        public String getArapId() {
            return arapId;
        }

        public void setArapId(String arapId) {
            this.arapId = arapId;
        }

        public String getArapType() {
            return arapType;
        }

        public void setArapType(String arapType) {
            this.arapType = arapType;
        }

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public String getBizId() {
            return bizId;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        public String getJournalId() {
            return journalId;
        }

        public void setJournalId(String journalId) {
            this.journalId = journalId;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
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

        public void setDueAmount(double dueAmount) {
            this.dueAmount = dueAmount;
        }

        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public String getPayeeId() {
            return payeeId;
        }

        public void setPayeeId(String payeeId) {
            this.payeeId = payeeId;
        }

        public String getPayeeName() {
            return payeeName;
        }

        public void setPayeeName(String payeeName) {
            this.payeeName = payeeName;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }
    }

    /**
     * Stores the inputs of a depreciation and computes nothing. salvageRate is in percent, so an
     * originalValue of 10000 with a salvageRate of 5 gives a residual value of 10000 * 5 / 100 =
     * 500.
     */
    public static class AssetInfo implements Serializable {
        private String assetId;
        private String assetName;
        private String assetNo;
        private double originalValue;
        /**
         * Residual value rate in percent.
         */
        private double salvageRate;
        /**
         * Both month counts are primitive ints and read 0 when absent.
         */
        private int depreciateMonths;
        private int depreciateMonthsLeave;
        /**
         * "1" once the asset has been disposed of.
         */
        private String isDisposal;

        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public String getAssetName() {
            return assetName;
        }

        public void setAssetName(String assetName) {
            this.assetName = assetName;
        }

        public String getAssetNo() {
            return assetNo;
        }

        public void setAssetNo(String assetNo) {
            this.assetNo = assetNo;
        }

        public double getOriginalValue() {
            return originalValue;
        }

        public void setOriginalValue(double originalValue) {
            this.originalValue = originalValue;
        }

        public double getSalvageRate() {
            return salvageRate;
        }

        public void setSalvageRate(double salvageRate) {
            this.salvageRate = salvageRate;
        }

        public int getDepreciateMonths() {
            return depreciateMonths;
        }

        public void setDepreciateMonths(int depreciateMonths) {
            this.depreciateMonths = depreciateMonths;
        }

        public int getDepreciateMonthsLeave() {
            return depreciateMonthsLeave;
        }

        public void setDepreciateMonthsLeave(int depreciateMonthsLeave) {
            this.depreciateMonthsLeave = depreciateMonthsLeave;
        }

        /**
         * Null when the field is absent, so "1".equals(getIsDisposal()) avoids a
         * NullPointerException where getIsDisposal().equals("1") would not.
         */
        public String getIsDisposal() {
            return isDisposal;
        }

        public void setIsDisposal(String isDisposal) {
            this.isDisposal = isDisposal;
        }
    }

    /**
     * actual is what was due and amount what was paid; an actual of 5000 with an amount of 4000
     * leaves 1000 unpaid, though nothing here computes that difference.
     */
    public static class Payroll implements Serializable {
        private String payrollId;
        private String payrollNo;
        /**
         * Text as received; not parsed here.
         */
        private String createTime;
        /**
         * Amount due to be paid.
         */
        private double actual;
        /**
         * Amount paid; the screen copies the payment total into it.
         */
        private double amount;
        /**
         * Separate from the outer bean's auditRemark; each belongs to its own record.
         */
        private String auditRemark;

        public String getPayrollId() {
            return payrollId;
        }

        public void setPayrollId(String payrollId) {
            this.payrollId = payrollId;
        }

        public String getPayrollNo() {
            return payrollNo;
        }

        public void setPayrollNo(String payrollNo) {
            this.payrollNo = payrollNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public double getActual() {
            return actual;
        }

        public void setActual(double actual) {
            this.actual = actual;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getAuditRemark() {
            return auditRemark;
        }

        public void setAuditRemark(String auditRemark) {
            this.auditRemark = auditRemark;
        }
    }
}
