/*
 * Nested holder for the account list response. result wraps an AmountBean with book-wide totals
 * and a list of AccountListBean groups, each with its own total and its own list of ListBean
 * accounts. Every level is Serializable, so the tree or any node of it can go into an Intent or
 * Bundle. ListBean repeats categoryName and amount, so one flat list of ListBean can mix group
 * header rows with account rows.
 */
package cn.selvolix.module_tally.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of "/account/account/list": the book's asset totals and its accounts grouped by
 * category (cash, bank, receivables, ...).
 */
public class AccountMangerBean implements Serializable {

    /**
     * Null when the response has no result object; none of the nested objects or lists is created
     * by default.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        /**
         * Book-wide totals, kept apart from the per-category amounts in accountList.
         */
        private AmountBean amount;
        private List<AccountListBean> accountList;

        public AmountBean getAmount() {
            return amount;
        }

        public void setAmount(AmountBean amount) {
            this.amount = amount;
        }

        public List<AccountListBean> getAccountList() {
            return accountList;
        }

        public void setAccountList(List<AccountListBean> accountList) {
            this.accountList = accountList;
        }

        /**
         * Totals in the base currency: net assets, total assets and money (cash-like accounts).
         */
        public static class AmountBean implements Serializable {

            /**
             * All three are primitives, so missing fields read 0.0 and cannot be told apart from
             * real zero totals.
             */
            private double pureTotalAsset;
            private double totalAsset;
            private double pureTotalAmount;

            public double getPureTotalAsset() {
                return pureTotalAsset;
            }

            public void setPureTotalAsset(double pureTotalAsset) {
                this.pureTotalAsset = pureTotalAsset;
            }

            public double getTotalAsset() {
                return totalAsset;
            }

            public void setTotalAsset(double totalAsset) {
                this.totalAsset = totalAsset;
            }

            public double getPureTotalAmount() {
                return pureTotalAmount;
            }

            public void setPureTotalAmount(double pureTotalAmount) {
                this.pureTotalAmount = pureTotalAmount;
            }
        }

        /**
         * One category with its total and accounts.
         */
        public static class AccountListBean implements Serializable {

            private String categoryName;
            /**
             * The category total as the response gives it; nothing here recomputes it from the
             * balances of the accounts in list.
             */
            private double amount;
            /**
             * Null, not empty, when the response has no accounts for the category.
             */
            private List<ListBean> list;

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One account. The list screen also uses it as a group header row, with only
             * categoryName and amount set.
             */
            public static class ListBean implements Serializable {

                /**
                 * On a header row every field except this one and amount keeps its default, so
                 * subjectId, subjectName and the other Strings are null there.
                 */
                private String categoryName;
                private double amount;
                private String subjectId;
                private String subjectName;
                /**
                 * Account type as a power of two: 1 cash, 2 bank, 4 Alipay, 8 WeChat, 16 other
                 * asset, 32 fixed asset, 64 receivable, 128 prepaid, 256 payable, 512 received in
                 * advance, 1024 other liability, 2048 stock, 4096 deferred expense, 8192 paid-in
                 * capital, 16384 undistributed profit, 32768 wages payable.
                 */
                private String subjectType;
                /**
                 * Balance in the base currency.
                 */
                private double balance;
                /**
                 * Comma-joined ids of the currencies the account holds.
                 */
                private String currencyIds;
                /**
                 * Free text from the response; may be null.
                 */
                private String remark;
                /**
                 * "1" in use, "0" stopped.
                 */
                private String isUse;

                public String getCategoryName() {
                    return categoryName;
                }

                public void setCategoryName(String categoryName) {
                    this.categoryName = categoryName;
                }

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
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

                /**
                 * Returns the type as text; Integer.parseInt gives the power-of-two code, and
                 * because each code is a distinct bit, types can be combined and tested, e.g. 1 |
                 * 2 = 3 covers cash and bank, and 3 & 2 is not 0, so bank is included.
                 */
                public String getSubjectType() {
                    return subjectType;
                }

                public void setSubjectType(String subjectType) {
                    this.subjectType = subjectType;
                }

                /**
                 * Balance of one account row; on a header row it stays 0.0 and the group total is
                 * in amount instead.
                 */
                public double getBalance() {
                    return balance;
                }

                public void setBalance(double balance) {
                    this.balance = balance;
                }

                /**
                 * Split on "," to get single ids, e.g. "1,3" gives two currency ids; null on
                 * header rows.
                 */
                public String getCurrencyIds() {
                    return currencyIds;
                }

                public void setCurrencyIds(String currencyIds) {
                    this.currencyIds = currencyIds;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                /**
                 * Compare as the strings "1" or "0"; the field is text, not a boolean, and is null
                 * when absent.
                 */
                public String getIsUse() {
                    return isUse;
                }

                public void setIsUse(String isUse) {
                    this.isUse = isUse;
                }
            }
        }
    }
}
