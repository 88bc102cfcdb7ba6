/*
 * Opens the customer service chat for the current user and caches the agent info in the shared
 * sCsInfo field. With nothing cached, toCsPage asks GetCsInfoContract for the info and calls
 * itself again from the callback. That second call takes the cached branch and passes the id, the
 * user's avatar url and the nickname to UnicornManager. logout clears the cache before logging out
 * of UnicornManager.
 */
package cn.selvolix.commonbiz.support.qiyu

import android.content.Context

import cn.selvolix.commonbiz.contract.account.GetCsInfoContract
import cn.selvolix.customlib.bean.CustomerServiceBean
import cn.selvolix.customlib.bean.UserInfo
import cn.selvolix.customlib.util.UmengUtil

import com.google.gson.Gson

/**
 * 客服页面跳转的帮助类
 *
 */
object CustomerServiceHelper {

    var sCsInfo: CustomerServiceBean? = null

    @JvmStatic
    fun toCsPage(context: Context) {
        val csInfo = sCsInfo
        if (csInfo == null) {
            val mContract = GetCsInfoContract.P()
            mContract.attachView(context, GetCsInfoContract.View { bean ->
                run {
                    sCsInfo = bean
                    sCsInfo?.let {
                        toCsPage(context)
                    }
                }
            })
            mContract.getCsInfo()
        } else {
            csInfo.csInfo?.let {
                var currUser = UserInfo.getInstance()
                if (it.qiyuId.isNullOrEmpty()) {
                    // Dropping the cached entry that has no id makes the next call fetch the info
                    // again.
                    sCsInfo = null
                    UmengUtil.reportError(Gson().toJson(it))
                } else {
                    UnicornManager.inToUnicorn(
                        context.applicationContext,
                        it.qiyuId?.toLong(),
                        currUser.figureUrl,
                        it.nickname
                    )
                }
            }
        }
    }

    @JvmStatic
    fun logout() {
        sCsInfo = null
        UnicornManager.logout()
    }
}
