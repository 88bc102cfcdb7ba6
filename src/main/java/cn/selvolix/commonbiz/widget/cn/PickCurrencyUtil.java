/*
 * Converts currency and country-code beans into Contact items for display. Each method walks its
 * input list in order and returns a new list with one Contact per bean.
 */
package cn.selvolix.commonbiz.widget.cn;

import android.content.Context;

import cn.selvolix.commonbiz.bean.PickCountryCodeBean;
import cn.selvolix.commonbiz.bean.PickCurrencyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 将数据转换成可以显示的格式
 */

public class PickCurrencyUtil {
    /**
     * Keeps the input order. An empty list gives an empty result, and a null list throws on
     * size().
     */
    public static List<Contact> contactList(Context context, List<PickCurrencyBean.ListBean> list) {
        List<Contact> contactList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PickCurrencyBean.ListBean currencyBean = list.get(i);
            // Two spaces are appended to the currency name, so "Dollar" becomes "Dollar  ". Code,
            // id and symbol pass through as they are.
            contactList.add(new Contact(currencyBean.getCurrencyName() + "  ", currencyBean.getCode(), currencyBean.getCurrencyId(), currencyBean.getSymbol()));
        }

        return contactList;
    }


    public static List<Contact> transFormCountryCode(Context context, List<PickCountryCodeBean.CountryCodeListBean> countryCodeBeans) {
        List<Contact> contactList = new ArrayList<>();
        for (int i = 0; i < countryCodeBeans.size(); i++) {
            PickCountryCodeBean.CountryCodeListBean bean = countryCodeBeans.get(i);
            // Country entries use the two-argument Contact, carrying only the country name and
            // code.
            contactList.add(new Contact(bean.getCountryName(), bean.getCountryCode()));
        }
        return contactList;
    }
}
