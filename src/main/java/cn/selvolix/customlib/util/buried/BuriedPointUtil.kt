/*
 * Entry point for analytics tracking: onEvent maps a known event id to a module code and enqueues
 * SaveBuriedPointWorker to store it locally, while upLoadData chains an upload worker and then
 * CleanBuriedPointWorker as one unique WorkManager job. SaveBuriedPointWorker calls upLoadData
 * once MAX_SAVE_NUM records are stored. hasTryUpload and intUploadNum share an in-memory counter
 * that limits retries of a failed upload until it is reset.
 */
package cn.selvolix.customlib.util.buried

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import cn.selvolix.customlib.BaseApp

import com.orhanobut.logger.Logger

object BuriedPointUtil {
    private const val MAX_TRY_NUM = 2
    private const val UPLOAD_MANIPULATION_WORK_NAME = "UPLOAD_MANIPULATION_WORK_NAME"
    /**
     * Public so SaveBuriedPointWorker can compare the stored record count against it; reaching 5
     * triggers an upload.
     */
    const val MAX_SAVE_NUM = 5
    /**
     * Held only in memory, so it starts again at 0 when the process restarts.
     */
    private var tryUploadNum = 0
    /**
     * Event ids not listed here are dropped by onEvent without any record.
     */
    private val eventMap = mutableMapOf(
        "zw_open_protocol_show" to "A010001",
        "zw_protocol_refuse" to "A010002",
        "zw_protocol_agree" to "A010003",
        "zw_triplepage1_show" to "A020001",
        "zw_triplepage1_click" to "A020002",
        "zw_triplepage2_show" to "A020003",
        "zw_triplepage2_click" to "A020004",
        "zw_triplepage3_show" to "A020005",
        "zw_triplepage3_click" to "A020006",
        "zw_one_login_show" to "A030001",
        "zw_one_login_click" to "A030002",
        "zw_one_login_other" to "A030003",
        "zw_loginpage2_pageview" to "A030004",
        "zw_loginpage2_code_click" to "A030005",
        "zw_loginpage2_login_phone" to "A030007",
        "zw_loginpage2_pwd_login_click" to "A030008",
        "zw_loginpage2_pwd_pageview" to "A030009",
        "zw_loginpage2_login_pwd" to "A030010",
        "zw_loginpage2_retrievepassword_phone" to "A030011",
        "zw_loginpage2_code_login_click" to "A030012",
        "zw_loginpage2_other_login_click" to "A030013",
        "zw_loginpage2_experience" to "A030014",
        "zw_loginpage2_enrollment" to "A030015",
        "zw_enrollment1_show" to "A030016",
        "zw_enrollment1_back" to "A030017",
        "zw_enrollment1_click" to "A030018",
        "zw_enrollment2_show" to "A030020",
        "zw_enrollment2_smscode" to "A030021",
        "zw_enrollment2_back" to "A030022",
        "zw_enrollment3_show" to "A030023",
        "zw_enrollment3_back" to "A030024",
        "zw_enrollment3_click" to "A030025",
        "zw_pick_book_show" to "A030026",
        "zw_pick_book_exit" to "A030027",
        "zw_pick_book_add" to "A030028",
        "zw_pick_book_add_show" to "A030029",
        "zw_pick_book_add_show_click" to "A030030",
        "zw_tab_homepage" to "A040001"
    )

    private val workManager: WorkManager = WorkManager.getInstance(BaseApp.getInstance())

    /**
     * 保存数据
     */
    fun onEvent(eventId: String) {
        if (eventMap.containsKey(eventId)) {
            // Lookup example: "zw_tab_homepage" gives "A040001", which becomes the save worker's
            // moduleCode input.
            val moduleCode = eventMap[eventId] as String
            val data = Data.Builder()
                .putString("moduleCode", moduleCode)
                .build()
            val request = OneTimeWorkRequest.Builder(SaveBuriedPointWorker::class.java)
                .setInputData(data)
                .build()
            workManager.enqueue(request)
        }
    }

    /**
     * 统一提交触发
     */
    fun upLoadData() {
        val upLoadRequest = OneTimeWorkRequest.Builder(UploadBuriedPointWorker::class.java)
            .build()
        val cleanRequest = OneTimeWorkRequest.Builder(CleanBuriedPointWorker::class.java)
            .build()
        // KEEP ignores this call while a chain with the same name is still pending or running, so
        // repeated triggers produce one upload.
        workManager.beginUniqueWork(
            UPLOAD_MANIPULATION_WORK_NAME,
            ExistingWorkPolicy.KEEP,
            upLoadRequest
        ).then(
            cleanRequest
        ).enqueue()
    }

    /**
     * 失败后是否可以重试
     */
    fun hasTryUpload(): Boolean {
        // Increments before comparing: with MAX_TRY_NUM 2 the first call returns true (1 < 2) and
        // the second false, so one retry is allowed per reset.
        tryUploadNum++
        Logger.t("埋点").d("重试：$tryUploadNum")
        return tryUploadNum < MAX_TRY_NUM
    }

    /**
     * 初始化tryUploadNum
     */
    fun intUploadNum() {
        tryUploadNum = 0
        Logger.t("埋点").d("初始化请求数量：$tryUploadNum")
    }

}
