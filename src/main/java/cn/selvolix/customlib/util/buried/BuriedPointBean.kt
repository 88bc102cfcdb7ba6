package cn.selvolix.customlib.util.buried

/**
 * 埋点实体类
 */
data class BuriedPointBean(
    //appType	系统类型
    var appType: String?,
    //bookId	账套id
    var bookId: String?,
    //channel	应用市场ID
    var channel: String?,
    //moduleCode	埋点Code
    var moduleCode: String?,
    //userAgent	用户机器唯一Id
    var userAgent: String?,
    //uuserId	用户ID
    var uuserId: String?,
    //versionCode	应用版本号
    var versionCode: String?,
    //currentTimeMillis	发生时间
    var currentTimeMillis: Long?
)
