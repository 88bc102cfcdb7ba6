/*
 * Small helpers: read an Intent string extra with a fallback, compare an id with
 * FmtUtil.getBenBiId(), and add to a list only when the user may use a function.
 */
package cn.selvolix.customlib.util

import android.content.Intent

import cn.selvolix.commonbiz.util.FmtUtil
import cn.selvolix.customlib.bean.UserInfo
import cn.selvolix.customlib.helper.UserManager

/**
 * 当s为null或者为空白字符串时,返回defVal
 */
fun Intent.getStringExtra(name: String?, defVal: String?): String? {
    val s = getStringExtra(name)
    // Whitespace-only extras count as blank and also yield defVal.
    if (s.isNullOrBlank()) {
        return defVal
    } else {
        return s
    }
}

fun String?.isWaiBi(): Boolean {
    return this != FmtUtil.getBenBiId()
}

fun <T> ArrayList<T>.addWithFun(t: T, code: String?) {
    //体验账套vip或者该功能不属于NoBookFuncs时才添加
    if (UserInfo.getInstance().book.isExperienceVip || !UserManager.getInstance().isNoBookFuncs(code)) {
        add(t)
    }
}
