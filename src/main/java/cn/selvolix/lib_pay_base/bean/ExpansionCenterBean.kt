/*
 * Carries the value-added service entries as a list of ExpansionCenterItemBean.
 */
package cn.selvolix.lib_pay_base.bean

data class ExpansionCenterBean(val valueAddedServices:List<ExpansionCenterItemBean>)
