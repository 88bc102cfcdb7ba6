/*
 * A TaskCallback that ignores both success and failure, for callers that need no result.
 */
package cn.selvolix.customlib.support.printer

import cn.selvolix.customlib.support.printer.printerface.TaskCallback

class SimpleTaskCallback : TaskCallback {
    override fun onSucceed() {
    }

    override fun onFailed(error: String) {
    }
}
