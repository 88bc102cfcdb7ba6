/*
 * Holds a list of exchange rates as plain data, with no paging. Each ListBean row ties one rate to
 * a currency id and a time, all kept as strings.
 */
package cn.selvolix.module_setting.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Exchange rates from "/setting/exchanges", optionally filtered by currencyId; list stays null
 * until set.
 */
public class RateManageRateBean implements Serializable {

    /**
     * The same list object is returned by getList and stored by setList, with no copy made.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One rate of a foreign currency against the book currency, valid from updateTime.
     */
    public static class ListBean implements Serializable {
        private String exchangeId;
        /**
         * The currency this rate belongs to, and the key that the class note says the list can be
         * filtered by.
         */
        private String currencyId;
        /**
         * Kept as a String, so callers must parse it themselves, and the digits stay exactly as
         * sent.
         */
        private String rate;
        /**
         * A raw server string; no date parsing happens here.
         */
        private String updateTime;

        public String getExchangeId() {
            return exchangeId;
        }

        public void setExchangeId(String exchangeId) {
            this.exchangeId = exchangeId;
        }

        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
