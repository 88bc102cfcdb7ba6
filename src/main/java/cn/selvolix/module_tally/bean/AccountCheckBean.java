/*
 * Carries one account-check response as plain data. The outer object extends BasePageData and
 * exposes each section as a public field, while most nested types keep private fields behind
 * getters and setters. Any field not filled stays null for objects and lists and 0.0 for doubles,
 * so readers must check before dereferencing. Several nested types repeat the same amount fields
 * under different class names, so values move between them only by copying field by field. Amounts
 * are doubles, so arithmetic on them carries binary rounding.
 */
package cn.selvolix.module_tally.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

public class AccountCheckBean extends BasePageData {

    /**
     * Outer fields are public and read or written directly; the outer class has no accessors.
     */
    public TotalAmountBean totalAmount;
    public AccountSummaryBean accountSummary;
    public AccountDetailBean accountDetail;
    /**
     * Kept as one string; nothing here splits or checks it.
     */
    public String currencyIds;
    /**
     * AccountMxListBean is the element type shared by list, dividendList, AccountDetailBean.list,
     * DeferredDetailBean.list and CapitalBean.capitalDetail.
     */
    public List<AccountMxListBean> list;
    public List<AccountMxListBean> dividendList;
    public TotalAllBean totalAll;
    public CapitalBean capital;
    /**
     * capital and capitalSummary use different nested types that hold the same four amount fields.
     */
    public CapitalSummaryBean capitalSummary;
    public ProfitSummaryBean profitSummary;
    /**
     * total and totalAll use TotalBean and TotalAllBean, two separate types with identical fields.
     */
    public TotalBean total;
    public DeferredDetailBean deferredDetail;
    public DeferredSummaryBean deferredSummary;


    /**
     * Three independent doubles; totalAmount is stored as given and is not computed here from
     * addAmount and reduceAmount.
     */
    public static class TotalAmountBean {

        private double totalAmount;
        private double addAmount;
        private double reduceAmount;

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getAddAmount() {
            return addAmount;
        }

        public void setAddAmount(double addAmount) {
            this.addAmount = addAmount;
        }

        public double getReduceAmount() {
            return reduceAmount;
        }

        public void setReduceAmount(double reduceAmount) {
            this.reduceAmount = reduceAmount;
        }
    }


    /**
     * Has the amount fields of AccountDetailBean.AmountMapBean plus a currency id.
     */
    public static class AccountSummaryBean {

        /**
         * Has a getter but no setter, so outside this class it can only be read.
         */
        private String currencyId;
        private double totalAmount;
        private double totalInAmount;
        private double totalOutAmount;

        public String getCurrencyId() {
            return currencyId;
        }


        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getTotalInAmount() {
            return totalInAmount;
        }

        public void setTotalInAmount(double totalInAmount) {
            this.totalInAmount = totalInAmount;
        }

        public double getTotalOutAmount() {
            return totalOutAmount;
        }

        public void setTotalOutAmount(double totalOutAmount) {
            this.totalOutAmount = totalOutAmount;
        }
    }

    /**
     * Unlike most nested types, this one exposes both fields publicly with no accessors.
     */
    public static class AccountDetailBean {

        public AmountMapBean amountMap;
        public List<AccountMxListBean> list;

        /**
         * Has the same three fields as DeferredDetailBean.AmountAllBean and
         * DeferredSummaryBean.AmountAllBeanX, but is a separate type.
         */
        public static class AmountMapBean {

            private double totalAmount;
            private double totalInAmount;
            private double totalOutAmount;

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public double getTotalInAmount() {
                return totalInAmount;
            }

            public void setTotalInAmount(double totalInAmount) {
                this.totalInAmount = totalInAmount;
            }

            public double getTotalOutAmount() {
                return totalOutAmount;
            }

            public void setTotalOutAmount(double totalOutAmount) {
                this.totalOutAmount = totalOutAmount;
            }
        }


    }


    /**
     * Holds totalInAmount/totalOutAmount and totalIn/totalOut as independent values; nothing here
     * keeps them consistent.
     */
    public static class TotalAllBean {

        private double totalAmount;
        private double totalInAmount;
        private double totalOutAmount;
        private double totalIn;
        private double totalOut;

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getTotalInAmount() {
            return totalInAmount;
        }

        public void setTotalInAmount(double totalInAmount) {
            this.totalInAmount = totalInAmount;
        }

        public double getTotalOutAmount() {
            return totalOutAmount;
        }

        public void setTotalOutAmount(double totalOutAmount) {
            this.totalOutAmount = totalOutAmount;
        }

        public double getTotalIn() {
            return totalIn;
        }

        public void setTotalIn(double totalIn) {
            this.totalIn = totalIn;
        }

        public double getTotalOut() {
            return totalOut;
        }

        public void setTotalOut(double totalOut) {
            this.totalOut = totalOut;
        }
    }

    /**
     * Pairs an amount block with its detail rows; both stay null until set.
     */
    public static class DeferredDetailBean {

        private AmountAllBean amountAll;

        public AmountAllBean getAmountAll() {
            return amountAll;
        }

        public void setAmountAll(AmountAllBean amountAll) {
            this.amountAll = amountAll;
        }

        private List<AccountMxListBean> list;

        public List<AccountMxListBean> getList() {
            return list;
        }

        public void setList(List<AccountMxListBean> list) {
            this.list = list;
        }

        /**
         * Shares its simple name with ProfitSummaryBean.AmountAllBean and
         * CapitalSummaryBean.AmountAllBean, so references must go through the outer class to pick
         * the right one.
         */
        public static class AmountAllBean {

            private double totalAmount;
            private double totalInAmount;
            private double totalOutAmount;

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public double getTotalInAmount() {
                return totalInAmount;
            }

            public void setTotalInAmount(double totalInAmount) {
                this.totalInAmount = totalInAmount;
            }

            public double getTotalOutAmount() {
                return totalOutAmount;
            }

            public void setTotalOutAmount(double totalOutAmount) {
                this.totalOutAmount = totalOutAmount;
            }
        }
    }


    /**
     * Has the same subjectName/subjectType/amountAll shape as ProfitSummaryBean and
     * CapitalSummaryBean, but here amountAll is the separate AmountAllBeanX type.
     */
    public static class DeferredSummaryBean {

        private String subjectName;
        /**
         * Returned unchanged as set, with no range check.
         */
        private int subjectType;
        private AmountAllBeanX amountAll;

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public int getSubjectType() {
            return subjectType;
        }

        public void setSubjectType(int subjectType) {
            this.subjectType = subjectType;
        }

        public AmountAllBeanX getAmountAll() {
            return amountAll;
        }

        public void setAmountAll(AmountAllBeanX amountAll) {
            this.amountAll = amountAll;
        }

        /**
         * Repeats DeferredDetailBean.AmountAllBean field for field as its own class, so one cannot
         * be assigned to the other.
         */
        public static class AmountAllBeanX {

            private double totalAmount;
            private double totalInAmount;
            private double totalOutAmount;

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public double getTotalInAmount() {
                return totalInAmount;
            }

            public void setTotalInAmount(double totalInAmount) {
                this.totalInAmount = totalInAmount;
            }

            public double getTotalOutAmount() {
                return totalOutAmount;
            }

            public void setTotalOutAmount(double totalOutAmount) {
                this.totalOutAmount = totalOutAmount;
            }
        }
    }


    /**
     * Matches TotalAllBean in fields and accessors; the outer class keeps both, under total and
     * totalAll.
     */
    public static class TotalBean {

        private double totalAmount;
        private double totalInAmount;
        private double totalOutAmount;
        private double totalIn;
        private double totalOut;

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getTotalInAmount() {
            return totalInAmount;
        }

        public void setTotalInAmount(double totalInAmount) {
            this.totalInAmount = totalInAmount;
        }

        public double getTotalOutAmount() {
            return totalOutAmount;
        }

        public void setTotalOutAmount(double totalOutAmount) {
            this.totalOutAmount = totalOutAmount;
        }

        public double getTotalIn() {
            return totalIn;
        }

        public void setTotalIn(double totalIn) {
            this.totalIn = totalIn;
        }

        public double getTotalOut() {
            return totalOut;
        }

        public void setTotalOut(double totalOut) {
            this.totalOut = totalOut;
        }
    }

    /**
     * Its amountAll holds profit figures rather than total/in/out or plus/minus/begin amounts.
     */
    public static class ProfitSummaryBean {

        private String subjectName;
        private int subjectType;
        private AmountAllBean amountAll;

        public AmountAllBean getAmountAll() {
            return amountAll;
        }

        public void setAmountAll(AmountAllBean amountAll) {
            this.amountAll = amountAll;
        }

        public int getSubjectType() {
            return subjectType;
        }

        public void setSubjectType(int subjectType) {
            this.subjectType = subjectType;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        /**
         * Four independent profit values; none is derived from the others in this class.
         */
        public static class AmountAllBean {

            private double totalProfit;
            private double unAllotProfit;
            private double beginProfit;
            private double allotProfit;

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
    }

    /**
     * Its amountAll carries total, plus, minus and begin amounts, the same fields as
     * CapitalBean.AmountMapBean.
     */
    public static class CapitalSummaryBean {

        private AmountAllBean amountAll;
        private String subjectName;
        private int subjectType;

        public AmountAllBean getAmountAll() {
            return amountAll;
        }

        public void setAmountAll(AmountAllBean amountAll) {
            this.amountAll = amountAll;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public int getSubjectType() {
            return subjectType;
        }

        public void setSubjectType(int subjectType) {
            this.subjectType = subjectType;
        }

        /**
         * Has the same four fields as CapitalBean.AmountMapBean under a different class name.
         */
        public static class AmountAllBean {

            private double totalAmount;
            private double plusAmount;
            private double minusAmount;
            private double beginAmount;

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public double getPlusAmount() {
                return plusAmount;
            }

            public void setPlusAmount(double plusAmount) {
                this.plusAmount = plusAmount;
            }

            public double getMinusAmount() {
                return minusAmount;
            }

            public void setMinusAmount(double minusAmount) {
                this.minusAmount = minusAmount;
            }

            public double getBeginAmount() {
                return beginAmount;
            }

            public void setBeginAmount(double beginAmount) {
                this.beginAmount = beginAmount;
            }
        }
    }


    /**
     * Pairs totals in amountMap with rows in capitalDetail; unlike AccountDetailBean, both are
     * private behind accessors.
     */
    public static class CapitalBean {

        private AmountMapBean amountMap;
        private List<AccountMxListBean> capitalDetail;

        public AmountMapBean getAmountMap() {
            return amountMap;
        }

        public void setAmountMap(AmountMapBean amountMap) {
            this.amountMap = amountMap;
        }

        public List<AccountMxListBean> getCapitalDetail() {
            return capitalDetail;
        }

        public void setCapitalDetail(List<AccountMxListBean> capitalDetail) {
            this.capitalDetail = capitalDetail;
        }

        /**
         * Stores beginAmount, plusAmount, minusAmount and totalAmount separately; this class does
         * not check that they add up.
         */
        public static class AmountMapBean {

            private double totalAmount;
            private double plusAmount;
            private double minusAmount;
            private double beginAmount;

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public double getPlusAmount() {
                return plusAmount;
            }

            public void setPlusAmount(double plusAmount) {
                this.plusAmount = plusAmount;
            }

            public double getMinusAmount() {
                return minusAmount;
            }

            public void setMinusAmount(double minusAmount) {
                this.minusAmount = minusAmount;
            }

            public double getBeginAmount() {
                return beginAmount;
            }

            public void setBeginAmount(double beginAmount) {
                this.beginAmount = beginAmount;
            }
        }


    }


}
