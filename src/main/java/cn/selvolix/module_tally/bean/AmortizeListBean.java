/*
 * Holds one page of list data as an Amount pair of totals plus a list of ListBean rows, and
 * inherits whatever BasePageData declares. Each row carries a journal id, subject name, start
 * time, remaining months and two amounts. Values are only stored and returned; nothing here sums
 * the rows into the totals.
 */
package cn.selvolix.module_tally.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

public class AmortizeListBean extends BasePageData {

    /**
     * Null until setAmount runs, since nothing here creates an Amount.
     */
    private Amount amount;
    /**
     * Rows keep the order of the list passed to setList; the setter stores that list object
     * itself, not a copy.
     */
    private List<ListBean> list;

    public Amount getAmount() {
        return amount;
    }

    public void setAmount(Amount amount) {
        this.amount = amount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public class Amount {

        private double deferredTotalAmount;
        private double totalAmount;


        public double getDeferredTotalAmount() {
            return deferredTotalAmount;
        }

        public void setDeferredTotalAmount(double deferredTotalAmount) {
            this.deferredTotalAmount = deferredTotalAmount;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }
    }

    /**
     * Static nested, so rows can be created without an enclosing AmortizeListBean.
     */
    public static class ListBean {

        private int remainMonth;
        /**
         * Has a getter only, so code outside this class cannot assign it except through
         * reflection.
         */
        private String journalId;
        private double deferredAmount;
        /**
         * Kept as text; no date format is checked.
         */
        private String startTime;
        private double lAmount;
        private String subjectName;

        public String getJournalId() {
            return journalId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public int getRemainMonth() {
            return remainMonth;
        }

        public void setRemainMonth(int remainMonth) {
            this.remainMonth = remainMonth;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public double getDeferredAmount() {
            return deferredAmount;
        }

        public void setDeferredAmount(double deferredAmount) {
            this.deferredAmount = deferredAmount;
        }

        /**
         * The accessor names keep the field's lowercase l, so callers must use getlAmount and
         * setlAmount exactly.
         */
        public double getlAmount() {
            return lAmount;
        }

        public void setlAmount(double lAmount) {
            this.lAmount = lAmount;
        }
    }
}
