/*
 * Turns print content into the list of byte arrays to send.
 */
package cn.selvolix.customlib.support.printer.printerface

interface ProcessData {
    fun processDataBeforeSend():List<ByteArray>
}
