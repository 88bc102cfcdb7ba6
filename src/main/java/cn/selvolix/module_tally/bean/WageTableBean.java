/*
 * Pairs the month's wage table header, PayrollBean, with its lines, reusing
 * WageMXListBean.PayrollItemsBean for each line. The header holds the table's ids, period, audit
 * status, writer and creation time, and the same amount columns a line has, as month totals.
 * Nothing here sums the lines, so header totals and lines agree only as far as the server sends
 * them. Callers must check payroll for null before reading it.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of "/tally/payroll": the wage table of one month and its lines. payroll is null when
 * the month has no wage table.
 */
public class WageTableBean implements Serializable {

    /**
     * Test for null before use; getPayroll returns the field with no defaulting.
     */
    private PayrollBean payroll;
    /**
     * Same row type that WageMXListBean uses, so code reading one list reads the other; null until
     * set.
     */
    private List<WageMXListBean.PayrollItemsBean> payrollItems;

    public PayrollBean getPayroll() {
        return payroll;
    }

    public void setPayroll(PayrollBean payroll) {
        this.payroll = payroll;
    }

    public List<WageMXListBean.PayrollItemsBean> getPayrollItems() {
        return payrollItems;
    }

    public void setPayrollItems(List<WageMXListBean.PayrollItemsBean> payrollItems) {
        this.payrollItems = payrollItems;
    }

    /**
     * Totals of the month's wage table. auditStatus is "0" not audited, "1" passed, "2" refused.
     */
    public static class PayrollBean implements Serializable {

        /**
         * This table's id, the same kind of id that each line carries in its payrollId.
         */
        private String payrollId;
        /**
         * The month as text, kept as sent without parsing.
         */
        private String period;
        private String journalId;
        /**
         * Kept as a string code, so compare with "0", "1" and "2" as text.
         */
        private String auditStatus;
        private String remark;
        /**
         * Display fields, returned unchanged.
         */
        private String createTime;
        private String writerName;
        /**
         * Month totals of the same columns a line has; each is a double defaulting to 0.0, so a
         * missing total reads as zero instead of failing.
         */
        private double salary;
        private double bonus;
        private double subsidy;
        private double other;
        private double security;
        private double funds;
        private double tax;
        private double withholding;
        /**
         * Stored as sent and not derived from the other totals or from the lines: a header with
         * salary 10000, bonus 1000 and deductions 1500 holds whatever actual the response gave,
         * and this class never works out 9500 itself.
         */
        private double actual;
        /**
         * Outstanding amount of the whole table, also taken as sent.
         */
        private double dueAmount;

        public String getPayrollId() {
            return payrollId;
        }

        public void setPayrollId(String payrollId) {
            this.payrollId = payrollId;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getJournalId() {
            return journalId;
        }

        public void setJournalId(String journalId) {
            this.journalId = journalId;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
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

        public String getWriterName() {
            return writerName;
        }

        public void setWriterName(String writerName) {
            this.writerName = writerName;
        }

        public double getSalary() {
            return salary;
        }

        public void setSalary(double salary) {
            this.salary = salary;
        }

        public double getBonus() {
            return bonus;
        }

        public void setBonus(double bonus) {
            this.bonus = bonus;
        }

        public double getSubsidy() {
            return subsidy;
        }

        public void setSubsidy(double subsidy) {
            this.subsidy = subsidy;
        }

        public double getOther() {
            return other;
        }

        public void setOther(double other) {
            this.other = other;
        }

        public double getSecurity() {
            return security;
        }

        public void setSecurity(double security) {
            this.security = security;
        }

        public double getFunds() {
            return funds;
        }

        public void setFunds(double funds) {
            this.funds = funds;
        }

        public double getTax() {
            return tax;
        }

        public void setTax(double tax) {
            this.tax = tax;
        }

        public double getWithholding() {
            return withholding;
        }

        public void setWithholding(double withholding) {
            this.withholding = withholding;
        }

        public double getActual() {
            return actual;
        }

        public void setActual(double actual) {
            this.actual = actual;
        }

        public double getDueAmount() {
            return dueAmount;
        }

        public void setDueAmount(double dueAmount) {
            this.dueAmount = dueAmount;
        }
    }
}
