/*
 * Holds the wage lines of one wage table as PayrollItemsBean rows; WageTableBean reuses the same
 * row type for a month's lines, so a change here changes both responses. Each row carries ids, the
 * employee's name, department, project and category labels, and the wage amounts. The class
 * computes nothing: actual and dueAmount arrive as sent and are not rederived from their parts.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of "/tally/payrollItems": the wage lines of one wage table, one per employee.
 */
public class WageMXListBean implements Serializable {

    /**
     * Null until setPayrollItems is called.
     */
    private List<PayrollItemsBean> payrollItems;

    public List<PayrollItemsBean> getPayrollItems() {
        return payrollItems;
    }

    public void setPayrollItems(List<PayrollItemsBean> payrollItems) {
        this.payrollItems = payrollItems;
    }

    /**
     * One employee's wage line. Gross pay is salary + bonus + subsidy + other; security, funds,
     * tax and withholding are deducted from it, giving actual; dueAmount is what is still unpaid.
     */
    public static class PayrollItemsBean implements Serializable {

        /**
         * payrollItemId identifies this line and payrollId the table holding it, so lines of
         * several tables can be told apart.
         */
        private String payrollItemId;
        private String payrollId;
        /**
         * userId is the employee's id; userName, deptName, projectName and categoryName are
         * display labels only.
         */
        private String userId;
        private String userName;
        private String deptName;
        private String projectName;
        private String categoryName;
        private String remark;
        /**
         * Earning parts of gross pay; each is a double that defaults to 0.0 when absent.
         */
        private double salary;
        private double bonus;
        private double subsidy;
        private double other;
        /**
         * Deduction parts taken off gross pay. Example: salary 5000, bonus 500, subsidy 300 and
         * other 0 give gross 5800; security 400, funds 300, tax 100 and withholding 0 then leave
         * actual 5000.
         */
        private double security;
        private double funds;
        private double tax;
        private double withholding;
        /**
         * Set from the response and never computed here, so it can differ from the formula's
         * result if the parts are changed through the setters.
         */
        private double actual;
        /**
         * Like actual, taken as sent; the class does not tie it to actual or to any payments.
         */
        private double dueAmount;

        public String getPayrollItemId() {
            return payrollItemId;
        }

        public void setPayrollItemId(String payrollItemId) {
            this.payrollItemId = payrollItemId;
        }

        public String getPayrollId() {
            return payrollId;
        }

        public void setPayrollId(String payrollId) {
            this.payrollId = payrollId;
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

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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
