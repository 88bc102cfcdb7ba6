/*
 * Clients bind, take PrinterBinder as IMyBinder, and usually call getBondDevicesList, then
 * connectDevice, then writeData, and at the end disconnected. Connect, write and disconnect tasks
 * go onto one single-thread executor, so they run one at a time in the order they were called; a
 * write queued right after a connect waits until that connection attempt ends. The only connection
 * state is mSocket. A successful connect sets it, and disconnect, a failed write or onDestroy
 * clears it; a write that finds it empty fails with NOT_CONNECTED.
 */
package cn.selvolix.customlib.support.printer.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import cn.selvolix.customlib.support.printer.bean.BluetoothBean;
import cn.selvolix.customlib.support.printer.printerface.DeviceFoundCallback;
import cn.selvolix.customlib.support.printer.printerface.IMyBinder;
import cn.selvolix.customlib.support.printer.printerface.ProcessData;
import cn.selvolix.customlib.support.printer.printerface.TaskCallback;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bound service that talks to a Bluetooth receipt printer over the serial port profile: lists
 * paired devices and discovers new ones, connects by MAC address and writes ESC/POS bytes.
 * Connecting and writing run on a worker thread; every callback arrives on the main thread.
 * On a device without Bluetooth the list is empty and every task fails with a message saying so.
 */
public class BluetoothPrinterService extends Service {

    /**
     * The RFCOMM socket is opened for this standard serial port profile service record.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static final String NO_ADAPTER = "当前设备不支持蓝牙";
    private static final String NOT_CONNECTED = "请先连接蓝牙设备";

    /**
     * Each TaskCallback result is posted here, so it runs on the main thread even though the work
     * itself ran on the executor.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker thread means connect, write and disconnect never overlap and run in
     * submission order.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * volatile because the worker thread writes it and onDestroy clears it from the main thread.
     */
    private volatile BluetoothSocket mSocket;

    /**
     * Replaced by each getBondDevicesList call and read by mFoundReceiver on the main thread;
     * passing null there turns off reports of found devices.
     */
    private DeviceFoundCallback mDeviceFoundCallback;
    /**
     * Lets repeated list calls register the receiver once, and lets onDestroy unregister only a
     * receiver that was registered, since unregistering an unknown receiver throws.
     */
    private boolean mReceiverRegistered;

    private final BroadcastReceiver mFoundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                return;
            }
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null || mDeviceFoundCallback == null) {
                return;
            }
            try {
                // Paired devices are already in the list returned by getBondDevicesList.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    mDeviceFoundCallback.deviceFoundCallback(toBean(device));
                }
            } catch (SecurityException ignored) {
                // Bluetooth permission withdrawn while discovering.
            }
        }
    };

    private final PrinterBinder mBinder = new PrinterBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiverRegistered) {
            unregisterReceiver(mFoundReceiver);
            mReceiverRegistered = false;
        }
        // Discovery belongs to the adapter and does not end with the service, so it is cancelled
        // here.
        try {
            if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.cancelDiscovery();
            }
        } catch (SecurityException ignored) {
        }
        // The socket is closed before shutdown. Tasks already queued still run, and any write
        // among them fails with NOT_CONNECTED.
        closeSocket();
        mExecutor.shutdown();
    }

    private static BluetoothBean toBean(BluetoothDevice device) {
        String name = device.getName();
        // A device with no name is listed under its address, so the bean then holds the address in
        // both fields.
        return new BluetoothBean(TextUtils.isEmpty(name) ? device.getAddress() : name, device.getAddress());
    }

    private void closeSocket() {
        BluetoothSocket socket = mSocket;
        // The field is cleared before the close, so any later task sees no socket and fails with
        // NOT_CONNECTED instead of writing to a closed one.
        mSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void succeed(final TaskCallback callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSucceed();
            }
        });
    }

    private void fail(final TaskCallback callback, final String error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null message, e.g. from an exception that has none, is passed on as an empty
                // string.
                callback.onFailed(error == null ? "" : error);
            }
        });
    }

    private void write(final List<byte[]> data, final TaskCallback callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Read once into a local, so a closeSocket from onDestroy cannot null the socket
                // in the middle of a write.
                BluetoothSocket socket = mSocket;
                if (socket == null) {
                    fail(callback, NOT_CONNECTED);
                    return;
                }
                try {
                    OutputStream out = socket.getOutputStream();
                    for (byte[] bytes : data) {
                        // Null arrays in the list are skipped; the others are sent back to back,
                        // with one flush after all of them.
                        if (bytes != null) {
                            out.write(bytes);
                        }
                    }
                    out.flush();
                    succeed(callback);
                } catch (IOException e) {
                    // A failed write drops the connection, so later writes fail with NOT_CONNECTED
                    // until connectDevice succeeds again.
                    closeSocket();
                    fail(callback, "打印失败：" + e.getMessage());
                }
            }
        });
    }

    /**
     * The binder BluetoothPrinterModel casts to IMyBinder.
     */
    public class PrinterBinder extends Binder implements IMyBinder {

        /**
         * The paired devices now; devices found by the discovery started here are reported one by
         * one through foundCallback.
         */
        @Override
        public List<BluetoothBean> getBondDevicesList(DeviceFoundCallback foundCallback) {
            List<BluetoothBean> list = new ArrayList<>();
            // Without Bluetooth hardware nothing is registered and no discovery is started.
            if (mBluetoothAdapter == null) {
                return list;
            }
            mDeviceFoundCallback = foundCallback;
            try {
                Set<BluetoothDevice> bonded = mBluetoothAdapter.getBondedDevices();
                if (bonded != null) {
                    for (BluetoothDevice device : bonded) {
                        list.add(toBean(device));
                    }
                }
                if (!mReceiverRegistered) {
                    registerReceiver(mFoundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
                    mReceiverRegistered = true;
                }
                // Discovery starts only while the adapter is on, and a running discovery is not
                // restarted. Found devices keep arriving until it ends, connectDevice cancels it,
                // or the service is destroyed.
                if (mBluetoothAdapter.isEnabled() && !mBluetoothAdapter.isDiscovering()) {
                    mBluetoothAdapter.startDiscovery();
                }
            } catch (SecurityException e) {
                // Without the Bluetooth permissions only what was collected so far is returned.
            }
            return list;
        }

        @Override
        public void connectDevice(final String mac, final TaskCallback taskCallback) {
            // Both checks run on the caller's thread and fail straight away, without queueing a
            // task.
            if (mBluetoothAdapter == null) {
                fail(taskCallback, NO_ADAPTER);
                return;
            }
            if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
                fail(taskCallback, "设备地址不正确");
                return;
            }
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Any earlier connection is closed first, so connecting to a second printer
                    // replaces the first.
                    closeSocket();
                    try {
                        if (mBluetoothAdapter.isDiscovering()) {
                            // Discovery slows a connection down a lot.
                            mBluetoothAdapter.cancelDiscovery();
                        }
                        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mac);
                        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                        // connect blocks the worker until the link is up or fails, and mSocket is
                        // set only after it returns, so a failed attempt leaves no socket for
                        // later writes.
                        socket.connect();
                        mSocket = socket;
                        succeed(taskCallback);
                    } catch (IOException | SecurityException | IllegalArgumentException e) {
                        closeSocket();
                        fail(taskCallback, e.getMessage());
                    }
                }
            });
        }

        @Override
        public void disconnected(final TaskCallback taskCallback) {
            // Queued behind pending writes, so data already handed over is sent before the socket
            // closes; success is reported even when nothing was connected.
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    closeSocket();
                    succeed(taskCallback);
                }
            });
        }

        @Override
        public void writeData(ProcessData processData, TaskCallback taskCallback) {
            // The bytes are built on the calling thread; only the sending runs on the worker.
            List<byte[]> data = processData.processDataBeforeSend();
            write(data, taskCallback);
        }

        @Override
        public void writeData(byte[] byteArray, TaskCallback taskCallback) {
            // Wrapped as a one-item list; a null array is skipped by write, so nothing is sent and
            // success is still reported.
            List<byte[]> data = new ArrayList<>();
            data.add(byteArray);
            write(data, taskCallback);
        }
    }
}
