/*
 * Runs a print job end to end. It reads the user's print type setting from the server and
 * downloads the rendered document. It then prints the file through the Android PrintManager or
 * hands it to BluetoothPrinterActivity. doPrint chains these two asynchronous requests and reports
 * the outcome through the caller's TaskCallback. PrintManagerHelper is a lazily created singleton,
 * and getPrinterModel builds a fresh IPrinterModel for the requested connection type.
 */
package cn.selvolix.customlib.support.printer

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.TextUtils

import cn.selvolix.customlib.bean.SelfdomSettingBean
import cn.selvolix.customlib.support.ARouterHub
import cn.selvolix.customlib.support.printer.adapter.WifiAdapter
import cn.selvolix.customlib.support.printer.model.BluetoothPrinterModel
import cn.selvolix.customlib.support.printer.model.WifiPrinterModel
import cn.selvolix.customlib.support.printer.printerface.IPrinterModel
import cn.selvolix.customlib.support.printer.printerface.TaskCallback
import cn.selvolix.customlib.support.printer.ui.BluetoothPrinterActivity
import cn.selvolix.customlib.tool.web.manager.NetManager
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack
import cn.selvolix.customlib.tool.web.response.callback.FileResponseCallBack
import cn.selvolix.customlib.util.SpUtil
import cn.selvolix.customlib.util.ToastUtil

import java.io.File
import java.util.HashMap

class PrintManagerHelper private constructor() {
    companion object {
        private var singleInstance:PrintManagerHelper? = null

        /**
         * 获取单例
         *
         * @return PrintManagerHelper
         */
        @Synchronized
        fun getInstance():PrintManagerHelper {
            // getInstance is synchronized, so concurrent first calls still create only one
            // instance, and later calls return that same object.
            if (singleInstance == null){
                singleInstance =
                    PrintManagerHelper()
            }
            return singleInstance!!
        }
    }

    /**
     * 打印方式 - 无线打印 / 蓝牙打印
     */
    enum class PrintType {
        WIFI,
        BLUETOOTH
    }

    /**
     * 此方法已经封装了查询打印方式、从服务器下载打印文件、本地打印或蓝牙打印
     * 错误提示封装在内部
     *
     * @param url 打印任务的url
     * @param params 打印任务需放的参数
     * @param callback 打印任务回调，如果出现异常则callback.onFailed，否则callback.onSucceed
     */
    fun doPrint(context: Context, url:String, params:HashMap<String, Any>, callback: TaskCallback) {
        // 判断是否已开启打印设置
        if (SpUtil.isOpenPrintStyle()){
            // Query parameters for the settings lookup. The value inside the response's memory
            // field selects the print type.
            val data = HashMap<String, Any>()
            data["module"] = "template"
            data["code"] = "printType"  // 打印类型
            NetManager.getInstance().requestGet(context,"/setting/memory",data,
                object : CommonResponseCallBack<SelfdomSettingBean>() {
                    override fun onSuccess(tag: Any?, response: SelfdomSettingBean?) {
                        val printType = response?.memory?.value
                        // A setting value of "2" means bluetooth. On that path the
                        // "/tally/asset/print" document is refused, and the caller gets onFailed
                        // with an empty message before any download starts.
                        if (TextUtils.equals("2", printType) && TextUtils.equals(
                                "/tally/asset/print",
                                url)){
                            ToastUtil.toast("此单据暂不支持蓝牙打印，请修改打印方式后打印")
                            callback.onFailed("")
                            return
                        }

                        // Bluetooth printing gets an image, so the request is flagged with isImg
                        // and the file is saved as a png. Any other value, including null when the
                        // lookup returned nothing, falls back to a pdf. params is the caller's own
                        // map and is changed in place.
                        val name = if  (TextUtils.equals("2", printType)) {
                            // 如果打印方式为蓝牙打印
                            params["isImg"] = "1"
                            "bizPrint.png"
                        } else {
                            "bizPrint.pdf"
                        }

                        // 下载打印文件
                        val httpManager = NetManager.getInstance()
                        httpManager.downloadFile(
                            context,
                            url,
                            params,
                            object : FileResponseCallBack(name) {

                                override fun onSuccess(tag: Any, fileResponse: File) {
                                    // A missing or zero-length download counts as a failure, so an
                                    // empty response never reaches a printer.
                                    if (fileResponse.exists() && fileResponse.length()>0) {
                                        val path = fileResponse.absolutePath
                                        if (TextUtils.equals("2", printType)) {
                                            // 如果打印方式为蓝牙打印
                                            context.startActivity(
                                                BluetoothPrinterActivity.newInstance(context, path)
                                            )
                                        } else {
                                            // 在下载成功的方法内直接调用本地打印方法
                                            try {
                                                // Any exception in this block, such as a missing
                                                // print service or a failed cast, is reported as
                                                // unsupported WIFI printing.
                                                val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
                                                val builder: PrintAttributes.Builder = PrintAttributes.Builder()
                                                // Colour mode is the only attribute set on the
                                                // builder.
                                                builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                                                printManager.print(
                                                    "pdf print",
                                                    WifiAdapter(
                                                        context,
                                                        path
                                                    ),
                                                    builder.build()
                                                )
                                            }catch (e:Exception) {
                                                ToastUtil.toast("当前手机不支持WIFI打印")
                                                callback.onFailed(e.toString())
                                                return
                                            }
                                        }
                                        // Reached only when printing started without an exception;
                                        // a failed WIFI print returns after onFailed.
                                        callback.onSucceed()
                                    } else {
                                        ToastUtil.toast("文件不存在")
                                        callback.onFailed("文件不存在")
                                    }
                                }

                                // Download progress is ignored.
                                override fun onProgress(progress:Float, transferred:Long, total:Long,
                                                        isFinished:Boolean) {}

                                // Download errors run the base handling first, then pass the error
                                // text to onFailed.
                                override fun onExceptionCallBack(tag:Any, e:Throwable) {
                                    super.onExceptionCallBack(tag, e)
                                        callback.onFailed(e.toString())
                                }
                            })
                    }

                    // A failed settings lookup ends the job here, and no download is attempted.
                    override fun onExceptionCallBack(tag:Any?, e:Throwable?) {
                        super.onExceptionCallBack(tag, e)
                        callback.onFailed(e.toString())
                    }

                })


        } else { // 未开启打印设置则引导用户设置
            // Printing is switched off in local settings, so the user is sent to the print
            // settings screen. The callback still reports success, so the callback alone cannot
            // tell this case apart from a finished print.
            context.startActivity(
                ARouterHub.Utils.getIntent(
                    context,
                    ARouterHub.Utils.getPostcard("/setting/PrintSettingActivity")
                )
            )
            callback.onSucceed()
        }

    }



    /**
     * 获取打印机模型
     *
     * @param context Context
     * @param printType PrintType WIFI无线连接 = 0，蓝牙连接 = 1
     * @return 实现IPrinterModel接口的不同类型的PrinterModel
     */
    fun getPrinterModel(context:Context, printType: PrintType):IPrinterModel {
        // Each call creates a new model. The when covers both enum values, so it needs no else
        // branch.
        return when (printType) {
            PrintType.WIFI -> {
                WifiPrinterModel(context)
            }
            PrintType.BLUETOOTH -> {
                BluetoothPrinterModel(
                    context
                )
            }
        }
    }
}
