/*
 * Runs an over-the-air update of a device through BleService. prepare loads the image with
 * HexeFile and calls switchToOta. If the device is not yet in OTA mode, switchToOta sends a switch
 * command and scans for the device's OTA address; PhyScanListener and PhyCallBack then reconnect
 * and enable notifications until the state is prepared. startProgramming sends the opening
 * command, and PhyCallBack carries the transfer forward through the package-private fields here.
 */
package com.ixreno.ble.oad.phy;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.ixreno.api.DataUtil;
import com.ixreno.ble.BleCallBack;
import com.ixreno.ble.BleService;
import com.ixreno.ble.oad.OADListener;
import com.ixreno.ble.oad.OADProxy;
import com.ixreno.ble.oad.OADType;
import com.ixreno.ble.oad.State;
import com.ixreno.ble.scan.LeScanner;
import com.ixreno.ble.scan.OnLeScanListener;

public class PhyOADProxy extends OADProxy {

    /**
     * Sent by PhyCallBack once the device reports the whole image done.
     */
    static final byte[] REBOOT_CMD = new byte[] {0x04};

    /**
     * Bytes of completed data packets, reset by startProgramming; PhyCallBack divides it by the
     * image total to get progress.
     */
    int bytesWritten = 0;
    /**
     * Address whose scan result and service discovery continue preparation: the device's own
     * address when already in OTA mode, otherwise the derived OTA address.
     */
    String targetAddress;
    /**
     * True while a command or data write started here awaits its write callback; writes are
     * skipped while it is set.
     */
    boolean waitingWriteCallback = false;
    long startTime;
    
    /**
     * Last notify value, and whether it still awaits handling in the command write callback.
     */
    byte[] lastResponse;
    boolean responseReceived;
    
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGattCharacteristic writeCmdCharacteristic;
    BluetoothGattCharacteristic writeDataCharacteristic;

    HexeFile hexeFile;
    BluetoothGatt gatt;
    
    private final BleCallBack bleCallBack = new PhyCallBack(this);
    private OnLeScanListener scanListener = new PhyScanListener(this);

    /**
     * The callback is registered at construction and stays registered until release.
     */
    public PhyOADProxy(BleService ble, OADListener listener) {
        super(ble, listener);

        oadType = OADType.phy6202_oad;
        bleService.addBleCallBack(bleCallBack);
    }
    
    /**
     * Drops the command silently when not connected or while a write is pending.
     * waitingWriteCallback takes writeCharacteristic's result, so it stays false if the write
     * could not start.
     */
    final void writeCmd(byte[] cmdData) {
        if (gatt != null && !waitingWriteCallback) {
            writeCmdCharacteristic.setValue(cmdData);
            waitingWriteCallback = gatt.writeCharacteristic(writeCmdCharacteristic);
            Log.i("PhyOADProxy", "writeCmd() -> " + DataUtil.byteArrayToHex(cmdData) + ", ok=" + waitingWriteCallback);
        }
    }

    /**
     * Switch to OTA mode.<P>
     * By default, MAC address of OTA device is the MAC address of normal mode plus 0x01.
     * @param address MAC address of PHY
     * @return true only if the device is already in OTA mode
     */
    final boolean switchToOta(String address) {
        gatt = bleService.getBluetoothGatt(address);
        if (gatt != null) {
            BluetoothGattService gattService = gatt.getService(PhyUuids.SERVICE);
            if (gattService != null) {
                notifyCharacteristic = gattService.getCharacteristic(PhyUuids.NOTIFY);
                writeCmdCharacteristic = gattService.getCharacteristic(PhyUuids.COMMAND);
                writeDataCharacteristic = gattService.getCharacteristic(PhyUuids.DATA);
                /*
                 * 当前已经处于OTA模式，直接开始准备操作
                 */
                if (writeDataCharacteristic != null) {
                    targetAddress = address;
                    // Commands are written with response and data packets without response.
                    // PhyCallBack.onDescriptorWrite sets prepared once notifications on this
                    // characteristic are enabled.
                    writeCmdCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                    writeDataCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    bleService.setCharacteristicNotification(gatt, notifyCharacteristic, true);
                    return true;
                }
                else if (gatt != null && writeCmdCharacteristic != null){
                    // Only the command characteristic is present: the OTA address adds 1 to the
                    // last MAC byte, so AA:BB:CC:DD:EE:0F becomes AA:BB:CC:DD:EE:10. A last byte
                    // of FF wraps to 00 without carrying into the fifth byte.
                    byte[] macData = DataUtil.hexToByteArray(gatt.getDevice().getAddress().replaceAll(":", ""));
                    macData[5] = (byte) ((macData[5] & 0xFF) + 1);
                    targetAddress = String.format("%02X:%02X:%02X:%02X:%02X:%02X", macData[0],macData[1],macData[2],macData[3],macData[4],macData[5]);
                    // The switch command is written, and the scan for the new address starts only
                    // if the write started; PhyScanListener connects once that address appears.
                    writeCmdCharacteristic.setValue(new byte[] {1, 2});
                    boolean ok = gatt.writeCharacteristic(writeCmdCharacteristic);
                    Log.i("PhyOADProxy", "切换至OTA模式 -> " + ok);
                    if (ok) LeScanner.startScan(scanListener);
                }
            }
            else {
                Log.e("PhyOADProxy", "OAD not supported: " + gatt.getDevice().getAddress());
            }
        }
        else {
            Log.e("PhyOADProxy", "设备未连接，无法升级：" + address);
        }
        return false;
    }

    @Override
    public void prepare(String address, String path, boolean isAsset) {
        // open returns null on a read or parse failure, and then no OTA switch is tried and no
        // callback follows.
        hexeFile = HexeFile.open(bleService, path, isAsset);
        if (hexeFile != null) {
            switchToOta(address);
        }
    }

    @Override
    public void release() {
        // After this the proxy receives no more Bluetooth events.
        bleService.removeBleCallBack(bleCallBack);
    }

    @Override
    public void startProgramming(int nbrOfBanks) {
        if (state != State.prepared) {
            throw new IllegalStateException("start programming in illegal state: " + state +
                    ", you should start programming in prepared state by call prepare()");
        }
        // Counters restart for each run; the partition count sent below is truncated to one byte.
        state = State.programming;
        startTime = System.currentTimeMillis();
        bytesWritten = 0;
        
        //send header to PHY to start programming
        writeCmd(new byte[] {
                0x01, 
                (byte) hexeFile.getPartitionCount(),
                0,
        });
    }

    @Override
    public void stopProgramming() {
        // Only the state changes: PhyCallBack checks it before every data packet, but writeCmd
        // does not.
        state = State.idle;
    }
}
