package cn.selvolix.module_tally.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

/**
 * One page of party balances over all four kinds of dealings, for customers or suppliers
 * ("/tally/arap/payee4Totals").
 */
public class ReceiveHZKGListBean extends BasePageData {

    /**
     * Balance over all rows of the filter.
     */
    private double total;
    private List<ListBean> list;

    /**
     * A primitive, so it reads 0.0 when the response has no total; a zero balance and a missing
     * one look alike.
     */
    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
