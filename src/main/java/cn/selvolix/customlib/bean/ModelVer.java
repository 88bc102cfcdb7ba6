/*
 * Holds three private integer version fields with no accessors or constructor.
 */
package cn.selvolix.customlib.bean;

public class ModelVer {
    private int versionCode;
    private int countryCodeVer;
    private int currencyVer;
}
