/*
 * Wraps a nullable list of strings that stays null until assigned.
 */
package cn.selvolix.lib_pay_base.bean

class CorpExtServiceInfo {
    var list: List<String>? = null
}
