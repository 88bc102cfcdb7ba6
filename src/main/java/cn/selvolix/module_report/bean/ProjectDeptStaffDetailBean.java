/*
 * Holds one page of entries for a single report row: paging fields from BasePageData, the entries
 * in list and a TotalBean for the whole query. An entry's signed value is its amount times its
 * sign. Header figures belong in total, because list covers only one page of the query.
 */
package cn.selvolix.module_report.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

/**
 * The entries behind one row of the project, department, staff or trading-partner report, paged,
 * with the totals of the whole query.
 */
public class ProjectDeptStaffDetailBean extends BasePageData {

    /**
     * Only the current page; summing it gives page figures, not the query totals held in total.
     */
    private List<ListBean> list;
    private TotalBean total;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    /**
     * income/expense are filled by the profit details, inAmount/outAmount by the cash flow
     * details; the header shows the one its page asks for.
     */
    public static class TotalBean {
        /**
         * All four default to 0.0, so the pair that a page does not receive reads as zero rather
         * than as missing.
         */
        private double income;
        private double expense;
        private double inAmount;
        private double outAmount;

        public double getIncome() {
            return income;
        }

        public void setIncome(double income) {
            this.income = income;
        }

        public double getExpense() {
            return expense;
        }

        public void setExpense(double expense) {
            this.expense = expense;
        }

        public double getInAmount() {
            return inAmount;
        }

        public void setInAmount(double inAmount) {
            this.inAmount = inAmount;
        }

        public double getOutAmount() {
            return outAmount;
        }

        public void setOutAmount(double outAmount) {
            this.outAmount = outAmount;
        }
    }

    /**
     * One entry. amount is unsigned; sign is 1 or -1 (a refund counts against its side).
     */
    public static class ListBean {
        private String journalId;
        private String journalNo;
        private String bizType;
        private String bizId;
        /**
         * Kept as text exactly as received; nothing here parses or formats it.
         */
        private String tradeTime;
        /**
         * Example: amount 50 with sign -1 stands for -50 on its side.
         */
        private double amount;
        /**
         * Defaults to 1, so an entry whose sign is never set counts as positive.
         */
        private int sign = 1;
        private String remark;

        public String getJournalId() {
            return journalId;
        }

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

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public int getSign() {
            return sign;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
