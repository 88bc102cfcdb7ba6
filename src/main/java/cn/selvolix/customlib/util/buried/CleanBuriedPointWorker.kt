/*
 * Removes uploaded records from local storage: it parses the JSON list passed under "data", loads
 * the stored list from the "loginModule" key of "sp_buried_point", drops the matches and writes
 * the rest back.
 */
package cn.selvolix.customlib.util.buried

import android.content.Context
import android.content.SharedPreferences

import androidx.work.Worker
import androidx.work.WorkerParameters

import cn.selvolix.customlib.util.SpUtil

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger

class CleanBuriedPointWorker(ctx: Context, params: WorkerParameters) : Worker(ctx, params) {
    override fun doWork(): Result {
        val data = inputData.getString("data")
        val gson = Gson()
        val needupLoadModules: MutableList<BuriedPointBean> = gson.fromJson(
            data,
            object : TypeToken<MutableList<BuriedPointBean>>() {}.type
        )
        Logger.t("埋点").d("删除——需要删除的数据：$data")
        Logger.t("埋点").d("删除——需要删除的数据大小：${needupLoadModules.size}")

        val sp: SharedPreferences = SpUtil.getSp("sp_buried_point")
        //获取本地数据
        val modulesJson = sp.getString("loginModule", "[]")
        val localModules: MutableList<BuriedPointBean> = gson.fromJson(
            modulesJson,
            object : TypeToken<MutableList<BuriedPointBean>>() {}.type
        )
        //删除已保存数据
        localModules.removeAll(needupLoadModules)
        // commit writes synchronously, so the trimmed list is stored before success is reported.
        SpUtil.getSp("sp_buried_point").edit()
            .putString("loginModule", gson.toJson(localModules))
            .commit()
        Logger.t("埋点").d("删除——删除成功，本地数据：${gson.toJson(localModules)}")
        Logger.t("埋点").d("删除——删除成功，本地数据大小：${localModules.size}")
        return Result.success()
    }
}
