/*
 * Receives each device reported by a device list query as a BluetoothBean.
 */
package cn.selvolix.customlib.support.printer.printerface

import cn.selvolix.customlib.support.printer.bean.BluetoothBean

interface DeviceFoundCallback {
    fun deviceFoundCallback(device:BluetoothBean)
}
