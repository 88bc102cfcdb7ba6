/*
 * Adds start and teardown to the device operations; starting defaults to a SimpleTaskCallback.
 */
package cn.selvolix.customlib.support.printer.printerface

import cn.selvolix.customlib.support.printer.SimpleTaskCallback

interface IPrinterModel :IMyBinder {
    fun onDestroy()
    fun startPrinterService(taskCallback: TaskCallback = SimpleTaskCallback())
}
