package cn.selvolix.module_tally.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of "/account/type/list": the account types a user may add, grouped by category.
 */
public class PickAccountTypeBean implements Serializable {

    private List<AccountTypeListBean> accountTypeList;

    public List<AccountTypeListBean> getAccountTypeList() {
        return accountTypeList;
    }

    public void setAccountTypeList(List<AccountTypeListBean> accountTypeList) {
        this.accountTypeList = accountTypeList;
    }

    public static class AccountTypeListBean implements Serializable {

        private String categoryName;
        /**
         * Here the bare name ListBean resolves to the nested class below, not to the package's
         * top-level ListBean.
         */
        private List<ListBean> list;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One account type; value4 is the subject type code (1 cash, 2 bank, ...), remark its
         * name. The pick screen also uses it as a group header row with only categoryName set.
         */
        public static class ListBean implements Serializable {

            /**
             * On a header row built by the pick screen, this is the only field set, so remark
             * stays null and value4 stays 0.
             */
            private String categoryName;
            /**
             * 0 until set. Since the codes start at 1, a 0 marks a header row rather than an
             * account type.
             */
            private int value4;
            private String remark;

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public int getValue4() {
                return value4;
            }

            public void setValue4(int value4) {
                this.value4 = value4;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
