package cn.selvolix.module_report.bean;

import java.io.Serializable;

/**
 * One row of the account balance report: an account with its inflow and outflow up to the chosen
 * date. The screen also builds header rows of this class, one per account type, that carry the
 * type's summed balance in profit and are marked by isTitle.
 */
public class AccountBalanceBean implements Serializable {

    /**
     * A row's balance is inAmount minus outAmount: in 500 and out 120 give 380.
     */
    private String subjectId;
    private String subjectName;
    /**
     * Account type, a single bit from 1 to 32768 (cash 1, bank 2 ... see LocalModelUtil).
     */
    private int subjectType;
    /**
     * Opening balance plus everything that came into the account.
     */
    private double inAmount;
    /**
     * Everything that went out of the account.
     */
    private double outAmount;
    /**
     * Only set on header rows: the summed balance (in minus out) of the type.
     */
    private double profit;
    /**
     * Never sent by the server; true only for the header rows built on the screen.
     */
    private boolean isTitle;

    public AccountBalanceBean() {
    }

    /**
     * Header row of one account type.
     */
    public AccountBalanceBean(double profit, String subjectName, boolean isTitle) {
        // subjectId stays null, subjectType stays 0 (outside the range of real types) and both
        // amounts stay 0. Header rows are told apart by isTitle, not by their amounts.
        this.profit = profit;
        this.subjectName = subjectName;
        this.isTitle = isTitle;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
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

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }
}
