/*
 * Two separate List<ListBean> fields share one response type and nothing links them, so a reader
 * must pick the field that matches the request it made and not rely on the other one.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 币种列表：全部币种（GET /global/currencys，在 currencyList 里）或账套启用的币种
 * （GET /setting/currencys，在 list 里）
 */
public class PickCurrencyBean implements Serializable {

    private List<ListBean> currencyList;
    /**
     * list and currencyList may both be null, since no default is assigned.
     */
    private List<ListBean> list;

    public List<ListBean> getCurrencyList() {
        return currencyList;
    }

    public void setCurrencyList(List<ListBean> currencyList) {
        this.currencyList = currencyList;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * This ListBean is distinct from CurrencyBean.ListBean even though the fields are the same, so
     * converting between them means copying each field.
     */
    public static class ListBean implements Serializable {
        private String currencyId;
        private String currencyName;
        private String code;
        /**
         * code and symbol are plain strings with no format check here.
         */
        private String symbol;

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

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }
    }
}
