package cn.selvolix.module_tally.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

/**
 * One page of a party's statement ("/tally/arap/statements"): the balance before dateFrom, the
 * change within the period, the balance at dateTo and the entries of the period.
 */
public class DuiZhangMenuListBean extends BasePageData {

    /**
     * Balances are sent by the server and nothing here derives one from another. Going by the
     * class description, endTotal is beginTotal plus total, e.g. 100.0 + 30.0 = 130.0.
     */
    private double beginTotal;
    private double total;
    private double endTotal;
    private String dateFrom;
    /**
     * Empty when the statement runs to the start of the book.
     */
    private String dateTo;
    /**
     * Entries of this page only; the three totals are not recomputed from them.
     */
    private List<ListBean> list;

    public double getBeginTotal() {
        return beginTotal;
    }

    public void setBeginTotal(double beginTotal) {
        this.beginTotal = beginTotal;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getEndTotal() {
        return endTotal;
    }

    public void setEndTotal(double endTotal) {
        this.endTotal = endTotal;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
