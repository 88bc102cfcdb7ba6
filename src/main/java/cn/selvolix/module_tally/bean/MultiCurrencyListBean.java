package cn.selvolix.module_tally.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of "/account/currency/balances": an account's balance in each of its currencies. The
 * list screen adds heading rows of its own (isTitle "1").
 */
public class MultiCurrencyListBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        /**
         * Balances of different currencies are not added up here. 100.0 in one and 100.0 in
         * another are not 200.0.
         */
        private String currencyId;
        /**
         * Balance in the row's own currency.
         */
        private double balance;
        /**
         * A String flag: "1" only on heading rows built by ListBean(String), null on server rows.
         * Test "1".equals(isTitle) rather than for null.
         */
        private String isTitle;
        private String title;

        /**
         * Leaves isTitle null, which makes this a balance row.
         */
        public ListBean() {
        }

        /**
         * A heading row.
         */
        public ListBean(String title) {
            // A heading row has no currencyId and a balance of 0.0, so code that reads balances
            // must skip it.
            this.title = title;
            this.isTitle = "1";
        }

        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public String getIsTitle() {
            return isTitle;
        }

        public void setIsTitle(String isTitle) {
            this.isTitle = isTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
