/*
 * Extends FunModuleRule's setup, which supplies the application, estate, server option and
 * back-end. It opens the MMKV store, stores English and the merchant estate, and initialises
 * AccessModule on them. connectDhReader plays a reader's side of a Bluetooth link through
 * Robolectric's shadows, for tests where the app talks to a door reader.
 */
package com.welbelia.access;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.tencent.mmkv.MMKV;
import com.welbelia.Module.bean.AppMerchantEstateImplBean;
import com.welbelia.access.fun.AccessModule;
import com.welbelia.fun.FunModuleRule;
import com.welbelia.utils.mmkv.MMKVHelper;

import java.util.Locale;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * The app's configuration and the tests' back-end (see FunModuleRule), with the access module
 * started on it as the app starts it: owner side, test build, so every access back-end (the
 * hardware one included) is the tests' back-end.
 */
public class AccessRule extends FunModuleRule {

    @Override
    protected void before() throws Throwable {
        // Runs first because app, estate and serverOption, used below, come from the parent's
        // setup.
        super.before();
        // the app's settings store, as the app's start opens it
        MMKV.initialize(app);
        MMKVHelper.initObjs4CurrentLanguage(Locale.ENGLISH);
        AppMerchantEstateImplBean merchantEstate = new AppMerchantEstateImplBean("M1", estate);
        MMKVHelper.initObjs4AppMerchantEstate(merchantEstate);
        // The module gets the same estate object that was stored in MMKV just above.
        AccessModule.getInstance().init(app, serverOption, merchantEstate, true, false);
    }

    /**
     * Plays a DH reader on the link the app opened to it: its service fff0 with the notify
     * characteristic fff1 and the write one fff2, then the link comes up. Returns the notify
     * characteristic, through which the reader answers.
     */
    public static BluetoothGattCharacteristic connectDhReader(BluetoothDevice reader, BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
                UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // 0x2902 is the standard client characteristic configuration descriptor, which a client
        // writes to switch notifications on.
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        // The service is registered before the link is reported up, so a service discovery started
        // on connection finds it.
        shadowGatt.addDiscoverableService(service);
        // Lets the app's request to enable notifications on fff1 be accepted by the shadow.
        shadowGatt.allowCharacteristicNotification(notify);
        // Reports a successful connection to the callback the app registered for this device.
        shadowOf(reader).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return notify;
    }
}
