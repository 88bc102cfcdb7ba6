package cn.selvolix.lib_pay_base.bean

/**
 *  包赠送的增值服务
 */
data class ExtPlan(val comment: String, val funcs: String, val packageCode: String, val packageName: String,
                   val price: Double, val type: String, val vip: String, val unit: String) {
    // 是否选中
    var selected: Boolean = false
    // 输入的数量
    var inputNum: Int = 0
}
