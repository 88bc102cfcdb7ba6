/*
 * Public-field record of a module's code, name and vip string.
 */
package cn.selvolix.lib_pay_base.bean;

public class CorpFuncBean {
    public String moduleCode;
    public String moduleName;
    public String vip;
}
