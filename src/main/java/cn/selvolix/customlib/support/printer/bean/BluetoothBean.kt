/*
 * Holds a Bluetooth device's display name and address as an immutable value.
 */
package cn.selvolix.customlib.support.printer.bean

data class BluetoothBean (val name :String, val address:String)
