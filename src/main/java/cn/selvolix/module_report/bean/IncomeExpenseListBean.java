/*
 * Describes one category row with a name, id, amount and titleType; subs lists child rows of the
 * same type, so rows form a tree.
 */
package cn.selvolix.module_report.bean;

import java.util.List;

public class IncomeExpenseListBean {

    private String categoryName;
    private double amount;
    private String categoryId;
    private String subjectCate;
    private int titleType;
    /**
     * Child rows of the same type; stays null until setSubs is called.
     */
    private List<IncomeExpenseListBean> subs;


    /**
     * Leaves every field at its default: null strings, amount 0.0 and titleType 0.
     */
    public IncomeExpenseListBean(){

    }

    /**
     * Sets four fields and leaves subjectCate and subs null; for example, ("A", 5.0, "c1", 2)
     * gives a leaf row named A with amount 5.0.
     */
    public IncomeExpenseListBean(String categoryName,double amount,String categoryId,int titleType){
        this.categoryName = categoryName;
        this.amount = amount;
        this.categoryId = categoryId;
        this.titleType = titleType;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public List<IncomeExpenseListBean> getSubs() {
        return subs;
    }

    public void setSubs(List<IncomeExpenseListBean> subs) {
        this.subs = subs;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * A separate flat type with amount, subjectCate and categoryName and no subs of its own.
     */
    public static class SubsBean {
        private double amount;
        private String subjectCate;
        private String categoryName;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getSubjectCate() {
            return subjectCate;
        }

        public void setSubjectCate(String subjectCate) {
            this.subjectCate = subjectCate;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }

}
