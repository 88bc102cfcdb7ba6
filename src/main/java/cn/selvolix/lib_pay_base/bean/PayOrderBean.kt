package cn.selvolix.lib_pay_base.bean

/***
 *  支付需要的订单信息
 */
data class PayOrderBean(val orderId: String)
