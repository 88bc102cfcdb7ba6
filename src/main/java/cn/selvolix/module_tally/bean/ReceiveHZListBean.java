package cn.selvolix.module_tally.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.io.Serializable;
import java.util.List;

/**
 * One page of receivables, payables or advances totalled by party ("/tally/arap/payeeTotals").
 */
public class ReceiveHZListBean extends BasePageData {

    /**
     * Null when the response carries no total object, so check it before reading either amount.
     */
    private TotalBean total;
    private List<ListBean> list;

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Totals of the whole filter: the original amount and what is still outstanding.
     */
    public static class TotalBean implements Serializable {

        /**
         * Both amounts are primitives and read 0.0 when absent. For example, 500 owed with 200
         * already settled leaves dueAmount at 300.
         */
        private double amount;
        private double dueAmount;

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
    }
}
