/*
 * Declares the device operations a printer service exposes: listing devices, connecting by MAC
 * string, disconnecting, and writing either processed chunks or raw bytes, with outcomes sent to a
 * TaskCallback.
 */
package cn.selvolix.customlib.support.printer.printerface

import cn.selvolix.customlib.support.printer.bean.BluetoothBean

interface IMyBinder  {
    fun getBondDevicesList(foundCallback: DeviceFoundCallback):List<BluetoothBean>
    fun connectDevice(mac: String, taskCallback: TaskCallback)
    fun disconnected(taskCallback: TaskCallback)
    fun writeData(processData: ProcessData, taskCallback: TaskCallback)
    fun writeData(byteArray: ByteArray, taskCallback: TaskCallback)
}
