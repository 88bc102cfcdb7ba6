/*
 * Holds a read-only order price breakdown: amounts, discounts and coupon details, all nullable.
 */
package cn.selvolix.lib_pay_base.bean

class CalculateAmountBean {
    val orderType: String? = null
    val amount: Double? = null
    val activityAmount: Double? = null
    val couponName: String? = null
    val originalAmount: Double? = null
    val couponAmount: Double? = null
    val couponLogId: String? = null
}
