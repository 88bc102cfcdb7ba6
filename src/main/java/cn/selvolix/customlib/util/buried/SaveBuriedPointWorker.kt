/*
 * Stores one analytics record: it builds a BuriedPointBean for the given moduleCode from the
 * current user, book, channel, device and version data, appends it to the JSON list in
 * "sp_buried_point" under "loginModule", and starts an upload once the list is large enough.
 */
package cn.selvolix.customlib.util.buried

import android.content.Context
import android.content.SharedPreferences

import androidx.work.Worker
import androidx.work.WorkerParameters

import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.bean.UserInfo
import cn.selvolix.customlib.helper.ImeiHelper
import cn.selvolix.customlib.util.AppUtil
import cn.selvolix.customlib.util.SpUtil

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger
import com.umeng.analytics.AnalyticsConfig

class SaveBuriedPointWorker(ctx: Context, params: WorkerParameters) : Worker(ctx, params) {
    override fun doWork(): Result {
        val moduleCode = inputData.getString("moduleCode")
        // Without a module code nothing is stored and the work is marked failed.
        if (moduleCode.isNullOrEmpty()) {
            return Result.failure()
        }
        Logger.t("埋点").d("保存——moduleCode：$moduleCode")
        // Missing device, user and book ids are stored as empty strings rather than null.
        val deviceId = ImeiHelper.getDeviceId() ?: ""
        val uUserId = UserInfo.getInstance().uUserId ?: ""
        val currentTimeMillis = System.currentTimeMillis()
        val newBuriedPointBean = BuriedPointBean(
            appType = "android",
            bookId = UserInfo.getInstance().book.bookId ?: "",
            channel = AnalyticsConfig.getChannel(BaseApp.getInstance()),
            moduleCode = moduleCode,
            userAgent = deviceId,
            uuserId = uUserId,
            versionCode = AppUtil.getVersionCode(BaseApp.getInstance()).toString(),
            currentTimeMillis = currentTimeMillis

        )


        val sp: SharedPreferences = SpUtil.getSp("sp_buried_point")
        //获取本地数据
        val modulesJson = sp.getString("loginModule", "[]")
        val gson = Gson()
        val localModules: MutableList<BuriedPointBean> = gson.fromJson(
            modulesJson,
            object : TypeToken<MutableList<BuriedPointBean>>() {}.type
        )
        Logger.t("埋点").d("保存——本地数据：$modulesJson")
        Logger.t("埋点").d("保存——本地数据大小：${localModules.size}")


        //新增数据对象存储
        localModules.add(newBuriedPointBean)
        // commit writes synchronously, so the new list is stored before the size check can start
        // an upload.
        SpUtil.getSp("sp_buried_point").edit()
            .putString("loginModule", gson.toJson(localModules))
            .commit()
        Logger.t("埋点").d("保存——保存的数据：${gson.toJson(localModules)}")
        Logger.t("埋点").d("保存——保存数据大小：${localModules.size}")

        //达到最大保存数量，触发提交数据
        if (localModules.size >= BuriedPointUtil.MAX_SAVE_NUM) {
            // Example: 4 stored plus this one makes 5, so an upload starts; until the clean step
            // removes them, each later save calls this again and KEEP skips it while a chain is
            // still pending or running.
            BuriedPointUtil.upLoadData()
        }
        return Result.success()
    }
}
