/*
 * Response for the dial-code picker: a list of entries, each pairing a country or region name with
 * its code string. Both classes are Serializable and hold no logic, so a single entry can go into
 * an Intent extra on its own.
 */
package cn.selvolix.commonbiz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 国家/地区电话区号（GET /global/countryCodes）
 */
public class PickCountryCodeBean implements Serializable {

    /**
     * Null until set; nothing here sorts or filters the entries.
     */
    private List<CountryCodeListBean> countryCodeList;

    public List<CountryCodeListBean> getCountryCodeList() {
        return countryCodeList;
    }

    public void setCountryCodeList(List<CountryCodeListBean> countryCodeList) {
        this.countryCodeList = countryCodeList;
    }

    /**
     * Static nested, so entries can be created and serialized without an outer instance.
     */
    public static class CountryCodeListBean implements Serializable {
        /**
         * 国家或地区名
         */
        private String countryName;
        /**
         * 区号，带 "+"，如 "+86"
         */
        private String countryCode;

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }
    }
}
