/*
 * Runs as a WorkManager job that uploads locally stored tracking records. It reads a JSON array
 * from the "sp_buried_point" preferences under "loginModule", turns each record into a JSON object
 * and posts them together as "statDataList" to "/global/stateDatas" through NetManager. The
 * response callback sets a local flag, and doWork checks that flag after requestPost returns. The
 * flag and BuriedPointUtil.hasTryUpload then pick success, retry or failure.
 */
package cn.selvolix.customlib.util.buried

import android.content.Context

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

import cn.selvolix.customlib.BaseApp
import cn.selvolix.customlib.bean.BaseData
import cn.selvolix.customlib.helper.ImeiHelper
import cn.selvolix.customlib.tool.web.manager.NetManager
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.util.SpUtil

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger

class UploadBuriedPointWorker(
    ctx: Context,
    params: WorkerParameters
) : Worker(
    ctx,
    params
) {
    override fun doWork(): Result {
        var result: Result
        val dataArrayStr =
            SpUtil.getSp("sp_buried_point").getString("loginModule", "[]")
        // When the key is absent, the "[]" default parses to an empty list, which takes the early
        // failure below.
        val list: MutableList<BuriedPointBean> = Gson().fromJson(dataArrayStr,object : TypeToken<MutableList<BuriedPointBean>>() {}.type)
        // An empty list ends the job as failure after calling BuriedPointUtil.intUploadNum, which
        // the other non-retry outcomes also call.
        if(list.size ==0) {
            BuriedPointUtil.intUploadNum()
            return Result.failure()
        }
        val map = HashMap<String, Any>()
        var isSuccess = false
        val array = JsonArray()
        for (bean in list) {
            val json = JsonObject()
            var code: String = bean.userAgent ?: ""
            // A null or empty userAgent falls back to ImeiHelper.getDeviceId, so each posted
            // object still gets a userAgent property.
            if(code.isNullOrEmpty()) {
                code = ImeiHelper.getDeviceId()
            }
            json.addProperty("appType", bean.appType)
            json.addProperty("bookId", bean.bookId)
            json.addProperty("channel", bean.channel)
            json.addProperty("moduleCode", bean.moduleCode)
            json.addProperty("userAgent", code)
            json.addProperty("uuserId", bean.uuserId)
            json.addProperty("versionCode", bean.versionCode)
            array.add(json)
        }
        map.put("statDataList",array  )
        NetManager.getInstance().requestPost(
            BaseApp.getInstance(),
            "/global/stateDatas",
            map,
            false,
            true,
            object : CommonResponseCallBack<String>() {
                override fun onResponse(tag: Any, response: BaseData<String>) {
                    if(response.isSuccess) {
                        isSuccess = true
                    }
                }
            })
        if(isSuccess){
            Logger.t("埋点").d("上传成功")
            // On success, the output Data carries the raw JSON string read from preferences, under
            // the key "data".
            val data: Data = Data.Builder()
                .putString("data", dataArrayStr)
                .build()
            BuriedPointUtil.intUploadNum()
            result = Result.success(data)
        }else{
            // Without a successful response, hasTryUpload decides the outcome: true asks
            // WorkManager to retry, and false calls intUploadNum and fails.
            if(BuriedPointUtil.hasTryUpload()) {
                result = Result.retry()
            }else{
                BuriedPointUtil.intUploadNum()
                result = Result.failure()
            }
        }

        return result
    }

}
