/*
 * Reports a task's outcome: either success, or failure with an error message.
 */
package cn.selvolix.customlib.support.printer.printerface

interface TaskCallback {
    fun onSucceed()
    fun onFailed(error:String)
}
