/*
 * Shows a list of Bluetooth printers and prints the image file passed in the launch intent to the
 * one the user connects. onCreate gets the Bluetooth printer model, reads the file path, builds
 * the list and asks for location permission. Once permission is granted, the model's service
 * starts and the list is rebuilt: a header, the paired devices, then unpaired devices as discovery
 * reports them. Tapping a device row connects to it, or disconnects it if it is already selected.
 * The print menu action turns the file into byte chunks on an IO coroutine and passes them to the
 * model's writeData on the main thread.
 */
package cn.selvolix.customlib.support.printer.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.MenuItem

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selvolix.customlib.R
import cn.selvolix.customlib.helper.PermissionHelper
import cn.selvolix.customlib.support.printer.PrintManagerHelper
import cn.selvolix.customlib.support.printer.adapter.BluetoothAdapter
import cn.selvolix.customlib.support.printer.bean.BluetoothBean
import cn.selvolix.customlib.support.printer.printerface.DeviceFoundCallback
import cn.selvolix.customlib.support.printer.printerface.IPrinterModel
import cn.selvolix.customlib.support.printer.printerface.ProcessData
import cn.selvolix.customlib.support.printer.printerface.TaskCallback
import cn.selvolix.customlib.support.printer.utils.DataForSendToPrinter
import cn.selvolix.customlib.support.printer.utils.draw2PxPoint
import cn.selvolix.customlib.ui.activity.BaseActivity
import cn.selvolix.customlib.util.ToastUtil
import cn.selvolix.customlib.widget.recycleview.adapter.stickAdapter.PinnedHeaderEntity

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @function: 蓝牙打印机列表
 */
class BluetoothPrinterActivity : BaseActivity() {


    /**
     * Path of the image to print. It is empty when the intent carries no "filePath" extra, and
     * toPrint refuses to run in that case.
     */
    private lateinit var mFilePath: String

    private lateinit var mRecyclerView: RecyclerView
    lateinit var mAdapter: BluetoothAdapter
    /**
     * Backing list shared with the adapter and changed in place by the callbacks. Entries of type
     * 1 are section headers and entries of type 0 are device rows; each change is followed by
     * notifyDataSetChanged.
     */
    val mList = mutableListOf<PinnedHeaderEntity<BluetoothBean>>()

    lateinit var mPrinterModel: IPrinterModel

    /**
     * Makes sure the unpaired-devices header is added only before the first discovered device. It
     * is reset to true each time the service starts successfully.
     */
    private var isFirstFind = true

    companion object {
        /**
         * Puts the path under the "filePath" key, which onCreate reads back.
         */
        fun newInstance(context: Context?, filePath: String): Intent {
            val intent = Intent(context, BluetoothPrinterActivity::class.java)
            intent.putExtra("filePath", filePath)
            return intent
        }
    }

    private lateinit var mPermissionHelper: PermissionHelper

    /**
     * Coroutine scope on the IO dispatcher; toPrint uses it to decode the file off the main
     * thread.
     */
    private val mViewModelScope = CoroutineScope(Dispatchers.IO)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_bluetooth_printer)
        setTitle("选择打印机")
        // The model has to exist before initView and startBluetoothServer run, because their
        // callbacks call it.
        mPrinterModel =
            PrintManagerHelper.getInstance().getPrinterModel(this, PrintManagerHelper.PrintType.BLUETOOTH)
        mFilePath = this.intent?.getStringExtra("filePath") ?: ""
        initView()
        startBluetoothServer()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPrinterModel.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result on so the helper can call doAfterGrand or doAfterDenied. The helper is
        // created in startBluetoothServer, which onCreate calls.
        mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun getMenuResId(): Int {
        return R.menu.menu_print
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_print) {
            toPrint()
            true
        } else
            super.onOptionsItemSelected(item)
    }

    private fun initView() {
        mRecyclerView = findViewById(R.id.recycler_view)
        // Keeps list items of type 1, the section headers, pinned at the top while the list
        // scrolls.
        mRecyclerView.addItemDecoration(
            PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.color.white) //设置 divider id
                .enableDivider(true)
                .create()
        )
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = BluetoothAdapter(mList)
        mRecyclerView.adapter = mAdapter
        // Only device rows (type 0) react to taps; taps on headers do nothing.
        mAdapter.setOnItemClickListener { _, _, position ->
            if (mList[position].itemType == 0) {
                // Tapping the row that is already selected disconnects it. The selection is
                // cleared to -1 only if the disconnect succeeds.
                if (position == mAdapter.getSelectPos()) {
                    showDialog("正在断开")
                    mPrinterModel.disconnected(object : TaskCallback {
                        override fun onSucceed() {
                            ToastUtil.toast("已断开")
                            mAdapter.setSelectPos(-1)
                            mAdapter.notifyDataSetChanged()
                            hideDialog()
                        }

                        override fun onFailed(error: String) {
                            ToastUtil.toast("断开失败")
                            hideDialog()
                        }
                    })
                } else {
                    mList[position].data?.let {
                        it.address?.let { addr ->
                            // 地址可能带有多行前缀，取最后一行作为 MAC 地址
                            val macAddress = addr.split("\n").last().trim()
                            showDialog("正在连接")
                            mPrinterModel.connectDevice(macAddress, object : TaskCallback {
                                override fun onSucceed() {
                                    ToastUtil.toast("连接成功")
                                    // The selected position marks the connected row, so the next
                                    // tap on this row takes the disconnect branch.
                                    mAdapter.setSelectPos(position)
                                    mAdapter.notifyDataSetChanged()
                                    hideDialog()
                                }

                                override fun onFailed(error: String) {
                                    ToastUtil.toast("连接失败")
                                    // On failure the selection is cleared but the list is not
                                    // refreshed.
                                    mAdapter.setSelectPos(-1)
                                    hideDialog()
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    private fun startBluetoothServer() {
        mPermissionHelper = PermissionHelper(this)
        // Asks for fine location, which the denial toast says is needed to find nearby Bluetooth
        // devices.
        mPermissionHelper.requestPermissions(
            "蓝牙搜索需要这些权限",
            object : PermissionHelper.PermissionListener() {
                override fun doAfterGrand(vararg permission: String) {
                    mPrinterModel.startPrinterService(object : TaskCallback {
                        override fun onSucceed() {
                            // The list is rebuilt from scratch, so starting the service again does
                            // not duplicate rows; the paired-devices header always comes first.
                            mList.clear()
                            isFirstFind = true
                            mList.add(
                                PinnedHeaderEntity(
                                    BluetoothBean("", ""),
                                    1,
                                    "已配对设备（点击选择设备名称，即可打印）"
                                )
                            )
                            // Bonded devices returned by the call are added right after the first
                            // header, while discovered devices come later through the callback.
                            // For example, with bonded A and B and then discovery of C, the list
                            // becomes [paired header, A, B, unpaired header, C].
                            for (bond in mPrinterModel.getBondDevicesList(object :
                                DeviceFoundCallback {
                                override fun deviceFoundCallback(device: BluetoothBean) {
                                    if (isFirstFind) {
                                        isFirstFind = false
                                        mList.add(
                                            PinnedHeaderEntity(
                                                BluetoothBean("", ""),
                                                1,
                                                "未配对设备（点击选择设备名称，进行配对）"
                                            )
                                        )
                                    }
                                    mList.add(
                                        PinnedHeaderEntity(
                                            device,
                                            0,
                                            device.name
                                        )
                                    )
                                    // Devices arrive one at a time, so the list is refreshed on
                                    // every callback.
                                    mAdapter.notifyDataSetChanged()
                                }
                            })) {
                                mList.add(
                                    PinnedHeaderEntity(
                                        bond,
                                        0,
                                        bond.name
                                    )
                                )
                            }
                            // Refreshes the list once after all bonded devices have been added.
                            mAdapter.notifyDataSetChanged()
                        }

                        override fun onFailed(error: String) {

                        }
                    })

                }

                override fun doAfterDenied(vararg permission: String) {
                    // Denial only shows this message; the service is not started.
                    ToastUtil.toast("请打开定位权限，否则搜索不到周边蓝牙信息")
                }
            },
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    private fun toPrint() {
        // Two checks run before any work starts: a device must be connected and a file path must
        // be present.
        if (mAdapter.isConnect().not()) {
            ToastUtil.toast("请先连接蓝牙设备")
            return
        }
        if (mFilePath.isEmpty()) {
            ToastUtil.toast("打印文件错误，返回重试")
            return
        }
        showDialog("正在打印")
        // Decoding and conversion run on the IO dispatcher of mViewModelScope.
        mViewModelScope.launch {
            val list = mutableListOf<ByteArray>()
            try {
                // The chunks are collected in the order they are sent: printer initialization, the
                // image converted by draw2PxPoint, then print-and-feed-line.
                list.add(DataForSendToPrinter.initializePrinter())
                val bitmap = BitmapFactory.decodeFile(mFilePath)
                list.add(draw2PxPoint(bitmap))
                list.add(DataForSendToPrinter.printAndFeedLine())
                hideDialog()
            } catch (e: Exception) {
                mViewModelScope.launch(Dispatchers.Main) {
                    ToastUtil.toast("文件已损坏！")
                }
                hideDialog()
                return@launch
            }
            // writeData is called on the main thread; processDataBeforeSend hands it the chunks
            // prepared above.
            mViewModelScope.launch(Dispatchers.Main) {
                mPrinterModel.writeData(object : ProcessData {
                    override fun processDataBeforeSend(): List<ByteArray> {
                        return list
                    }
                }, object : TaskCallback {
                    override fun onSucceed() {
                    }

                    // Only failures give feedback, by showing the model's error text; success is
                    // silent.
                    override fun onFailed(error: String) {
                        ToastUtil.toast(error)
                    }
                })
            }
        }
    }
}
