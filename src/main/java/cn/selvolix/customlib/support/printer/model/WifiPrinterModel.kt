/*
 * Provides an IPrinterModel whose methods do nothing: no call invokes its TaskCallback, and the
 * device list is always a new empty list.
 */
package cn.selvolix.customlib.support.printer.model

import android.content.Context
import cn.selvolix.customlib.support.printer.bean.BluetoothBean
import cn.selvolix.customlib.support.printer.printerface.DeviceFoundCallback
import cn.selvolix.customlib.support.printer.printerface.IPrinterModel
import cn.selvolix.customlib.support.printer.printerface.ProcessData
import cn.selvolix.customlib.support.printer.printerface.TaskCallback

class WifiPrinterModel(private val context:Context):IPrinterModel {

    /**
     * Callers receive neither onSucceed nor onFailed from this method.
     */
    override fun startPrinterService(taskCallback: TaskCallback) {

    }

    /**
     * The found callback is never called, so no devices are reported.
     */
    override fun getBondDevicesList(foundCallback:DeviceFoundCallback):List<BluetoothBean>{
        return ArrayList()
    }

    override fun connectDevice(mac: String, taskCallback: TaskCallback) {
    }

    override fun disconnected(taskCallback: TaskCallback) {
    }

    override fun writeData(processData: ProcessData, taskCallback: TaskCallback) {
    }

    override fun writeData(byteArray: ByteArray, taskCallback: TaskCallback) {
    }

    override fun onDestroy() {

    }
}
