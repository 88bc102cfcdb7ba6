/*
 * Holds a list of currencies as plain data, with no paging. Each ListBean pairs a currency's id
 * with its display name and code, all kept as strings.
 */
package cn.selvolix.module_setting.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Currencies from "/setting/currencys" (scope "book": the book's own currencies; empty scope: all
 * currencies); list stays null until set.
 */
public class RateManageCurrencyBean implements Serializable {

    /**
     * getList returns this object itself, so changes a caller makes are shared with the bean.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * No field is checked, so any of them may be null if the payload left it out.
     */
    public static class ListBean implements Serializable {
        private String currencyId;
        private String currencyName; // 人民币
        private String code;         // CNY

        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public void setCurrencyName(String currencyName) {
            this.currencyName = currencyName;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
