/*
 * Drives the update from Bluetooth events: device replies on the notify characteristic and write
 * completions on the command and data characteristics decide what PhyOADProxy sends next. Only one
 * write is kept in flight, through proxy.waitingWriteCallback, which each write completion clears.
 * Replies 00 81 and 00 84 only set responseReceived and are acted on in the next command write
 * completion; 00 87, 00 85 and 00 83 act at once; any other reply stops programming. Descriptor
 * and service-discovery events finish preparation: services found on the target address rerun
 * switchToOta, and enabling notifications moves the proxy to prepared.
 */
package com.ixreno.ble.oad.phy;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

import com.ixreno.api.DataUtil;
import com.ixreno.ble.BleCallBack;
import com.ixreno.ble.oad.State;
import com.ixreno.gatt.GattAttributes;

import java.util.Arrays;

final class PhyCallBack extends BleCallBack {
    /**
     * The callback reads and writes the proxy's package-private fields directly; this is the state
     * the two classes share.
     */
    final PhyOADProxy proxy;

    PhyCallBack(PhyOADProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void onCharacteristicChanged(String address,
                                              BluetoothGattCharacteristic characteristic) {
        String uuid = characteristic.getUuid().toString();
        boolean isNotifyCharacteristic = PhyUuids.NOTIFY.toString().equals(uuid);
        if (isNotifyCharacteristic) {
            // Saved so the command-write callback can tell which reply the responseReceived flag
            // refers to.
            proxy.lastResponse = characteristic.getValue();
            String response = DataUtil.byteArrayToHex(characteristic.getValue());
            if (Arrays.equals(HexeFile.RSP_PARTITION_READY, characteristic.getValue())) {
                Log.i("PhyOADProxy", "OTA response: " + response);
                proxy.responseReceived = true;
            }
            else if (Arrays.equals(HexeFile.RSP_BLOCK_READY, characteristic.getValue())) {
                Log.i("PhyOADProxy", "OTA response: " + response);
                proxy.responseReceived = true;
            }
            else if (Arrays.equals(HexeFile.RSP_BLOCK_DONE, characteristic.getValue())) {
                Log.i("PhyOADProxy", "OTA response: " + response);

                // After a block acknowledgement, nextBlock returns the first packet of the next
                // block, because the earlier null return already advanced blockPos.
                byte[] data = proxy.hexeFile.nextBlock();
                // Sending is skipped when disconnected, when not programming (after
                // stopProgramming, or once progress reached 100% with a listener set), or while a
                // write is pending.
                if (proxy.gatt == null || proxy.state != State.programming || proxy.waitingWriteCallback) {
                    Log.i("PhyOADProxy", "mState=" + proxy.state + ", mWaitingWriteCallback=" + proxy.waitingWriteCallback);
                    return;
                }
                proxy.writeDataCharacteristic.setValue(data);
                // waitingWriteCallback stays true only if the write actually started.
                proxy.waitingWriteCallback = proxy.gatt.writeCharacteristic(proxy.writeDataCharacteristic);
            }
            else if (Arrays.equals(HexeFile.RSP_NEXT_PARTITION, characteristic.getValue())) {
                Log.i("PhyOADProxy", "OTA response: " + response);
                // Partition-done: send the next header; if no partition is left, nextPartition
                // returns null and the image-done reply (00 83) is awaited.
                HexeFile.Partition partition = proxy.hexeFile.nextPartition();
                if (partition != null) {
                    proxy.writeCmd(partition.getHeader());
                }
            }
            else if (Arrays.equals(HexeFile.RSP_IMAGE_DONE, characteristic.getValue())) {
                Log.i("PhyOADProxy", "OTA response: " + response + " [PHY OTA finished] Reboot ->");
                // The reboot command goes through writeCmd, which does not check the state, so it
                // is sent even after the state became finished.
                proxy.writeCmd(PhyOADProxy.REBOOT_CMD);
            }
            else {
                Log.e("PhyOADProxy", "Response error: " + response);
                // Unrecognised reply: only the state changes to idle, which stops further data
                // packets.
                proxy.stopProgramming();
            }
        }
    }

    @Override
    public final void onCharacteristicWrite(String address,
                                            BluetoothGattCharacteristic characteristic,
                                            int status) {
        String uuid = characteristic.getUuid().toString();
        boolean isDataCharacteristic = PhyUuids.DATA.toString().equals(uuid);
        if (isDataCharacteristic) {

            // Cleared before the next packet is chosen, since the guard below would otherwise skip
            // sending.
            proxy.waitingWriteCallback = false;

            proxy.bytesWritten += characteristic.getValue().length;
            // Progress in percent from the bytes written so far: 480 of 1920 bytes gives 25. At
            // 100, with a listener set, the proxy becomes finished and onFinished is reported
            // instead of onProgressChanged.
            int progress = (int) (((double) proxy.bytesWritten / proxy.hexeFile.getTotalSize()) * 100);
            if (proxy.listener != null) {
                long duration = System.currentTimeMillis() - proxy.startTime;
                if (progress < 100) {
                    proxy.listener.onProgressChanged(
                            address, proxy.bytesWritten, proxy.hexeFile.getTotalSize(), duration);
                }
                else {
                    proxy.state = State.finished;
                    proxy.listener.onFinished(address, proxy.hexeFile.getTotalSize(), duration);
                }
            }
            Log.i("PhyOADProxy", "Write OTA data(" + progress + "%): " + DataUtil.byteArrayToHex(characteristic.getValue()));
            // A successful packet chains the next one; when nextBlock returns null at a block end,
            // nothing is sent until the 00 87 notification arrives. A failed status stops
            // programming instead.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                byte[] data = proxy.hexeFile.nextBlock();
                if (data != null) {
                    if (proxy.gatt == null || proxy.state != State.programming || proxy.waitingWriteCallback) {
                        Log.i("PhyOADProxy", "mState=" + proxy.state + ", mWaitingWriteCallback=" + proxy.waitingWriteCallback);
                        return;
                    }
                    proxy.writeDataCharacteristic.setValue(data);
                    proxy.waitingWriteCallback = proxy.gatt.writeCharacteristic(proxy.writeDataCharacteristic);
                }
            }
            else {
                Log.e("PhyOADProxy", "OTA data write error: " + status);
                proxy.stopProgramming();
            }
        }
        else {
            boolean isCommandCharacteristic = PhyUuids.COMMAND.toString().equals(uuid);
            if (isCommandCharacteristic) {
                Log.i("PhyOADProxy", "Write OTA cmd: " + DataUtil.byteArrayToHex(characteristic.getValue()) +
                        ", status=" + status + ", mWaitingWriteCallback=" + proxy.waitingWriteCallback);
                // Clearing the pending flag first lets writeCmd and the data write below go ahead.
                proxy.waitingWriteCallback = false;

                // Replies 00 81 and 00 84 are handled here, after the command write completes, so
                // a new write never starts while a command is pending. 00 81 sends the first
                // partition header, and 00 84 sends the first packet of the current block.
                if (proxy.responseReceived) {
                    if (Arrays.equals(HexeFile.RSP_PARTITION_READY, proxy.lastResponse)) {
                        proxy.writeCmd(proxy.hexeFile.nextPartition().getHeader());
                    }
                    else if (Arrays.equals(HexeFile.RSP_BLOCK_READY, proxy.lastResponse)) {
                        byte[] data = proxy.hexeFile.nextBlock();
                        if (proxy.gatt == null || proxy.state != State.programming || proxy.waitingWriteCallback) {
                            Log.i("PhyOADProxy", "mState=" + proxy.state + ", mWaitingWriteCallback=" + proxy.waitingWriteCallback);
                        }
                        else {
                            proxy.writeDataCharacteristic.setValue(data);
                            proxy.waitingWriteCallback = proxy.gatt.writeCharacteristic(proxy.writeDataCharacteristic);
                        }
                    }
                    // The flag is reset even when lastResponse matches neither reply, so each
                    // reply is used at most once.
                    proxy.responseReceived = false;
                }
            }
        }
    }

    @Override
    public final void onDescriptorWrite(String address,
                                        BluetoothGattDescriptor descriptor,
                                        int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            String characteristicUuid = descriptor.getCharacteristic().getUuid().toString();
            String descriptorUuid = descriptor.getUuid().toString();

            // Only a successful write that enables notifications on the notify characteristic's
            // client configuration descriptor completes preparation.
            if(characteristicUuid.equals(PhyUuids.NOTIFY.toString()) &&
                    descriptorUuid.equals(GattAttributes.Client_Characteristic_Configuration.toString()) &&
                    Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, descriptor.getValue())) {
                proxy.state = State.prepared;
                if (proxy.listener != null) {
                    proxy.listener.onPrepared(address);
                }
            }
        }
    }

    @Override
    public final void onServicesDiscovered(String address) {
        // targetAddress is set by switchToOta. Services found there make switchToOta run again on
        // that connection, which enables notifications when the data characteristic is present.
        if (address.equals(proxy.targetAddress)) {
            Log.i("PhyOADProxy", "成功切换至OTA");
            proxy.bleService.setAutoConnect(address, false);
            proxy.switchToOta(address);
        }
    }
}
