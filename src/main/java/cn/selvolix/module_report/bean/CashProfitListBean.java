package cn.selvolix.module_report.bean;

import cn.selvolix.customlib.bean.BasePageData;

import java.util.List;

/**
 * 利润表 for one date range: income and expense by category (each category may carry its
 * sub-categories in subs), the two totals and their difference.
 */
public class CashProfitListBean extends BasePageData {

    /**
     * The lists are per category. The totals are held as sent and not recomputed from the lists
     * here.
     */
    private List<IncomeExpenseListBean> incomeList;
    private List<IncomeExpenseListBean> expenseList;
    /**
     * incomeTotal 1000 and expenseTotal 1200 give a profit of -200, so a loss shows as a negative
     * profit.
     */
    private double incomeTotal;
    private double expenseTotal;
    /**
     * incomeTotal minus expenseTotal.
     */
    private double profit;

    public List<IncomeExpenseListBean> getIncomeList() {
        return incomeList;
    }

    public void setIncomeList(List<IncomeExpenseListBean> incomeList) {
        this.incomeList = incomeList;
    }

    public List<IncomeExpenseListBean> getExpenseList() {
        return expenseList;
    }

    public void setExpenseList(List<IncomeExpenseListBean> expenseList) {
        this.expenseList = expenseList;
    }

    public double getIncomeTotal() {
        return incomeTotal;
    }

    public void setIncomeTotal(double incomeTotal) {
        this.incomeTotal = incomeTotal;
    }

    public double getExpenseTotal() {
        return expenseTotal;
    }

    public void setExpenseTotal(double expenseTotal) {
        this.expenseTotal = expenseTotal;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }
}
