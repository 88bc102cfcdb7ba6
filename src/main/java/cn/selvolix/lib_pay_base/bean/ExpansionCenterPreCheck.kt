/*
 * Holds a message and its msgType as immutable strings.
 */
package cn.selvolix.lib_pay_base.bean

data class ExpansionCenterPreCheck(val message:String,val msgType:String)
