/*
 * Holds one page of a cash-flow list: separate totals and item lists for the in side and the out
 * side. Each item is an InOutListBean that can nest child items through subs to form a tree. It
 * extends BasePageData for the paging fields.
 */
package cn.selvolix.module_report.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

public class CashFlowsListBean extends BasePageData{

    /**
     * Sums for the two sides, 0.0 until set.
     */
    private double inTotal;
    private double outTotal;

    /**
     * Top-level items of the in side; null until set, as is outList.
     */
    private List<InOutListBean> inList;

    private List<InOutListBean> outList;

    public double getInTotal() {
        return inTotal;
    }

    public void setInTotal(double inTotal) {
        this.inTotal = inTotal;
    }

    public double getOutTotal() {
        return outTotal;
    }

    public void setOutTotal(double outTotal) {
        this.outTotal = outTotal;
    }

    public List<InOutListBean> getInList() {
        return inList;
    }

    public void setInList(List<InOutListBean> inList) {
        this.inList = inList;
    }

    public List<InOutListBean> getOutList() {
        return outList;
    }

    public void setOutList(List<InOutListBean> outList) {
        this.outList = outList;
    }

    /**
     * A node of the item tree; subs holds its children and stays null unless set.
     */
    public static class InOutListBean {
        private String cashFlowType;
        private String name;
        private int  rpType;
        private double amount;
        private int  titleType;
        private List<InOutListBean> subs;

        /**
         * The only constructor: it sets name, amount and titleType and leaves cashFlowType null,
         * rpType 0 and subs null. For example, new InOutListBean("A", 12.5, 1) yields a leaf with
         * those three values. Because there is no no-arg constructor, every instance needs these
         * three arguments.
         */
        public InOutListBean(String name,double amount,int titleType){
            this.name = name;
            this.amount = amount;
            this.titleType = titleType;
        }

        public int getTitleType() {
            return titleType;
        }

        public void setTitleType(int titleType) {
            this.titleType = titleType;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getCashFlowType() {
            return cashFlowType;
        }

        public void setCashFlowType(String cashFlowType) {
            this.cashFlowType = cashFlowType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRpType() {
            return rpType;
        }

        public void setRpType(int rpType) {
            this.rpType = rpType;
        }


        public List<InOutListBean> getSubs() {
            return subs;
        }

        public void setSubs(List<InOutListBean> subs) {
            this.subs = subs;
        }
    }
}
