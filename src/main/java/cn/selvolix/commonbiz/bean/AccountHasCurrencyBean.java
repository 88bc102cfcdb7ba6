/*
 * Read-only pair of a hasCurrency flag string and a message, exposed only through getters.
 */
package cn.selvolix.commonbiz.bean;

public class AccountHasCurrencyBean {
    private String hasCurrency;
    private String message;

    public String getHasCurrency() {
        return hasCurrency;
    }

    public String getMessage() {
        return message;
    }
}
