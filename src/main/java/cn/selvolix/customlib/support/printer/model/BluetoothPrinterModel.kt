/*
 * Binds to BluetoothPrinterService and forwards each device call to the IMyBinder that the service
 * returns. startPrinterService must run first. Until onServiceConnected stores the binder, the
 * list call yields an empty list and every other call reports failure to its callback. onDestroy
 * unbinds, using mIsBind to know whether a binding exists.
 */
package cn.selvolix.customlib.support.printer.model

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import cn.selvolix.customlib.support.printer.bean.BluetoothBean
import cn.selvolix.customlib.support.printer.printerface.DeviceFoundCallback
import cn.selvolix.customlib.support.printer.printerface.IMyBinder
import cn.selvolix.customlib.support.printer.printerface.IPrinterModel
import cn.selvolix.customlib.support.printer.printerface.ProcessData
import cn.selvolix.customlib.support.printer.printerface.TaskCallback
import cn.selvolix.customlib.support.printer.service.BluetoothPrinterService

class BluetoothPrinterModel(private val context:Context):IPrinterModel {
    private var mIMyBinder :IMyBinder?=null

     /**
      * Result of the last bindService call; onDestroy unbinds only while this is true.
      */
     var mIsBind = false
    private var mStartServerTaskCallback :TaskCallback?=null
    private var mServiceConnect:ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            try {
                // The cast throws if the service does not hand back an IMyBinder, and the catch
                // turns that into a failure callback.
                mIMyBinder = service as IMyBinder
                mStartServerTaskCallback?.onSucceed()
            }catch (e:Exception){
                mStartServerTaskCallback?.onFailed("绑定服务失败")
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Rebinds using the interface's default SimpleTaskCallback, which also replaces the
            // callback stored from the first start.
            startPrinterService()
        }
    }


    override fun startPrinterService(taskCallback: TaskCallback) {
        mStartServerTaskCallback = taskCallback
        val intent = Intent(context,BluetoothPrinterService::class.java)
        // Success is reported later from onServiceConnected, not here; BIND_AUTO_CREATE creates
        // the service if it is not already running.
        mIsBind = context.bindService(intent,mServiceConnect,Context.BIND_AUTO_CREATE)
    }

    override fun getBondDevicesList(deviceFoundCallback:DeviceFoundCallback):List<BluetoothBean>{
        return mIMyBinder?.getBondDevicesList(deviceFoundCallback)?: ArrayList()
    }

    override fun connectDevice(mac: String, taskCallback: TaskCallback) {
        // The forwarded call returns Unit, which is never null, so the elvis branch runs only when
        // no binder is stored.
        mIMyBinder?.connectDevice(mac,taskCallback)?:taskCallback.onFailed("打印服务启动失败，请检查")
    }


    override fun disconnected(taskCallback: TaskCallback) {
        mIMyBinder?.disconnected(taskCallback)?:taskCallback.onFailed("打印服务启动失败，请检查")
    }

    override fun writeData(processData: ProcessData, taskCallback: TaskCallback) {
       mIMyBinder?.writeData(processData,taskCallback)?:taskCallback.onFailed("打印服务启动失败，请检查")
    }

    override fun writeData(byteArray: ByteArray, taskCallback: TaskCallback) {
        mIMyBinder?.writeData(byteArray,taskCallback)?:taskCallback.onFailed("打印服务启动失败，请检查")
    }

    override fun onDestroy() {
        if (mIsBind){
            context.unbindService(mServiceConnect)
            mIsBind = false
        }
    }
}
