/*
 * Pairs expire and last time strings with a nullable ExtPlan list, which data class equality
 * ignores.
 */
package cn.selvolix.lib_pay_base.bean

data class ExOrderPlanDetail(val expireTime:String,val lastTime:String){
    var list: List<ExtPlan>? = null
}
