/*
 * Holds an account summary object (an account count and a net total) plus three string fields; it
 * is a plain serializable data holder with no logic, and two of the strings can be read here but
 * have no setter.
 */
package cn.selvolix.module_tally.bean.home;

import java.io.Serializable;

public class HAccountBean implements Serializable{
    /**
     * Defaults to null, so callers of getAccountSummary must handle a missing summary.
     */
    private AccountSumBean accountSummary;
    private String haveAuditJournal;
    private String recentJournal;
    private String showUnTallyTip;

    public String getRecentJournal() {
        return recentJournal;
    }

    public AccountSumBean getAccountSummary() {
        return accountSummary;
    }

    public void setAccountSummary(AccountSumBean accountSummary) {
        this.accountSummary = accountSummary;
    }

    public String getHaveAuditJournal() {
        return haveAuditJournal;
    }

    public void setHaveAuditJournal(String haveAuditJournal) {
        this.haveAuditJournal = haveAuditJournal;
    }

    public String getShowUnTallyTip() {
        return showUnTallyTip;
    }

    /**
     * Non-static inner class, so code creating one directly needs an enclosing HAccountBean
     * instance.
     */
    public class AccountSumBean {
        private int accountNum;
        private double pureTotalAmount;

        public int getAccountNum() {
            return accountNum;
        }

        public void setAccountNum(int accountNum) {
            this.accountNum = accountNum;
        }

        public double getPureTotalAmount() {
            return pureTotalAmount;
        }

        public void setPureTotalAmount(double pureTotalAmount) {
            this.pureTotalAmount = pureTotalAmount;
        }
    }
}
