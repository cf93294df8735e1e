/*
 * Drives the access home end to end in the AppRule app: log in, the access page's Open Door, the
 * home's settings, then shake or automatic opening. Bluetooth LE scans, GATT links and the
 * accelerometer are Robolectric shadows that the test feeds by hand. RxJava computation and
 * new-thread work is routed to one TestScheduler. await steps that clock and the main looper
 * together until a condition holds. opensOnTheReadersAnswer plays the reader: it answers every
 * scan callback, connects the newest link, waits for the open write and sends back the answer.
 */
package com.welbelia.fun.access.accessControl.view.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torsavia.project.cic_cr.fun.AppRule.sent;
import static torsavia.project.cic_cr.host.FakeBackend.ok;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.welbelia.access.fun.accessControl.model.AccessControlDataManager;
import com.welbelia.access.fun.accessControl.presenter.OpenDoorPresenter;
import com.welbelia.access.fun.accesscredentials.impl.AccessCredentialsActivity;
import com.welbelia.accessImpl.accessCredentials.view.page.AccessPagerTest;
import com.welbelia.fun.access.accessControl.view.base.AccessControlActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import torsavia.project.cic_cr.fun.AppRule;
import com.welbelia.access.AccessRule;

/**
 * The access home from the start: the access page's "Open Door" opens the door-opening home; once
 * shake to open is turned on in its settings, a shake near one of the user's doors (from the
 * back-end) finds its reader, writes the open frame and, on the reader's answer, tells the user;
 * a tap opens the door the same way and shows the reward that the back-end gives for it; with
 * automatic opening turned on, the door in reach opens once the back-end gives the user role 3.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessHomeTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Virtual clock shared by both hooked schedulers; work on it only runs when await or
     * triggerActions moves it.
     */
    private final TestScheduler rxClock = new TestScheduler();

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Clears the readers' scanner left from earlier tests through AccessPagerTest, whose call
        // is why setUp declares ReflectiveOperationException.
        new AccessPagerTest().forgetTheReadersScanner();
        // The hook ignores the scheduler it is given and always returns rxClock, so timers and
        // background work wait for the test to advance it.
        Func1<Scheduler, Scheduler> onTestClock = scheduler -> rxClock;
        RxJavaHooks.setOnComputationScheduler(onTestClock);
        RxJavaHooks.setOnNewThreadScheduler(onTestClock);
    }

    @After
    public void tearDown() {
        // Restores RxJava's default schedulers so later tests do not run on this test's clock.
        RxJavaHooks.reset();
        // The presenter is a singleton; unregistering keeps this test's registration from carrying
        // into the next test.
        OpenDoorPresenter.getInstance().unRegister();
    }

    /**
     * At most 300 rounds, each moving the Rx clock 100 ms, idling the main looper and sleeping 10
     * ms for real threads. That allows up to 30 s of Rx time and about 3 s of wall time before the
     * final check fails.
     */
    private void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            rxClock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition reached in the last round still passes
        // and one never reached fails with this message.
        assertTrue("condition not reached", condition.call());
    }

    @Test
    public void aShakeTurnedOnInTheSettingsOrATapOpensTheDoorInReachAndTheTapShowsItsReward() throws Exception {
        BluetoothAdapter adapter = ((BluetoothManager) app.app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        SensorManager sensors = (SensorManager) app.app.getSystemService(Context.SENSOR_SERVICE);
        // This same Sensor object is put into the event below, so listeners registered for the
        // accelerometer receive it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);

        // its settings: shake to open turned on, and back to the home
        AccessControlActivity home = openTheHomesSettings(adapter);
        home.findViewById(com.welbelia.accessImpl.R.id.ShakeOpenDoor_toggleButton_ac_fragment_setting).performClick();
        assertTrue(AccessControlDataManager.isShakeOpenDoor());
        // Back from the settings; the next wait holds until the home has a sensor listener
        // registered, which is when a shake can be sent.
        home.onBackPressed();
        await(() -> !shadowOf(sensors).getListeners().isEmpty());

        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{25f, 3f, 9.8f}).build());
        BluetoothDevice reader = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        shadowOf(reader).setName("TOUCH-DOOR1");
        // links is 1 because this is the reader's first GATT connection in this test.
        opensOnTheReadersAnswer(adapter, reader, 1);
        await(() -> home.getString(com.welbelia.access.R.string.open_door_success_toast).equals(ShadowToast.getTextOfLatestToast()));

        // a tap near the door opens it as well, and the back-end's reward for the opening is shown
        app.backend.reply("DoOpenDoorGetReward", ok("{\"Value\":10,\"ValueType\":1,\"Surplus\":2,\"Words\":\"10 points won\"}"));
        home.findViewById(com.welbelia.accessImpl.R.id.iv_access_control_ac_layout_access).performClick();
        // its scan starts at once (the page's spinner turning moves the main looper's clock on)
        rxClock.triggerActions();
        // 2 because the shake's link to the same reader is still in the device's GATT list, so the
        // tap's link is the second.
        opensOnTheReadersAnswer(adapter, reader, 2);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // sent renders the first recorded reward request as text, which must carry the user's
        // token and estate 1.
        String reward = sent(app.backend.requests("DoOpenDoorGetReward").get(0));
        assertTrue(reward, reward.contains("TOKEN-U1") && reward.contains("<EstateId>1</EstateId>"));
        // The dialog's message is the Words field of the queued reward reply.
        assertEquals("10 points won", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void automaticOpeningTurnedOnInTheSettingsOpensTheUsersDoorInReachAndSaysSo() throws Exception {
        // Undoes setUp's hooks for this test only, so the opening's Rx waits run on real
        // schedulers and await's clock steps no longer drive them.
        RxJavaHooks.reset(); // the opening's waits on their own threads, as on a phone
        // Queued before the home opens, so its open-door info request is answered with role 3.
        app.backend.reply("GetAppUserOpenDoorInfo", ok("{\"UserRole\":3}"));
        BluetoothAdapter adapter = ((BluetoothManager) app.app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        AccessControlActivity home = openTheHomesSettings(adapter);
        home.findViewById(com.welbelia.accessImpl.R.id.AutoOpenDoor_toggleButton_ac_fragment_setting).performClick();
        assertTrue(AccessControlDataManager.isAutoOpenDoor());
        home.onBackPressed();

        BluetoothDevice reader = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        shadowOf(reader).setName("TOUCH-DOOR1");
        // No tap or shake here: with automatic opening on, the reader only has to answer the
        // home's scan.
        opensOnTheReadersAnswer(adapter, reader, 1);
        await(() -> home.getString(com.welbelia.access.R.string.open_door_success_toast).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** U1, whose door is DOOR1, logged in: the access page's "Open Door", and its home's settings. */
    private AccessControlActivity openTheHomesSettings(BluetoothAdapter adapter) throws Exception {
        app.logIn("U1", "TOKEN-U1");
        // The reply gives U1 the door DOOR1 with threshold -80; the reader later answers with a
        // signal of -50.
        app.backend.reply("GetCurrentUserInfo", ok("{\"UserId\":\"U1\",\"UserToken\":\"TOKEN-U1\",\"MobilePhone\":\"91234567\","
                + "\"OpenDoorInfoEntity\":[{\"AccessName\":\"DOOR1\",\"GateName\":\"Lobby\",\"Threshold\":-80}]}"));
        // Bluetooth reports enabled, and both choices start off, so only the toggle a test taps
        // turns one on.
        shadowOf(adapter).setEnabled(true);
        AccessControlDataManager.setShakeOpenDoor(false);
        AccessControlDataManager.setAutoOpenDoor(false);

        AccessCredentialsActivity.startAccessCredentialsHomePage(app.app);
        // openStartedPage builds the activity from the intent the previous line queued.
        AccessCredentialsActivity access = app.openStartedPage();
        access.findViewById(com.welbelia.access.R.id.open_door_access_area_fragment_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AccessControlActivity home = app.openStartedPage();
        // Waits for both the user-info request and the presenter's registration before the
        // settings tap.
        await(() -> !app.backend.requests("GetCurrentUserInfo").isEmpty() && OpenDoorPresenter.getInstance().isRegister());
        home.findViewById(com.welbelia.access.R.id.settingTv_ac_layout_access).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The reader answers the page's scan in reach, its link comes up, it gets the open frame and answers "opened". */
    private void opensOnTheReadersAnswer(BluetoothAdapter adapter, BluetoothDevice reader, int links) throws Exception {
        // The scanner can be null before scanning starts, so the wait covers both the scanner and
        // a registered callback.
        await(() -> adapter.getBluetoothLeScanner() != null && !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        // Copied so a callback that stops or restarts the scan while being called does not change
        // the list being iterated.
        for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            // Signal -50 is above DOOR1's threshold of -80, the case the class describes as a
            // reader in reach.
            callback.onScanResult(1, new ScanResult(reader, null, -50, 0L));
        }
        // links counts this reader's connections in the test; the newest sits at index links - 1,
        // for example index 1 for the tap's second link.
        await(() -> shadowOf(reader).getBluetoothGatts().size() == links);
        BluetoothGatt gatt = shadowOf(reader).getBluetoothGatts().get(links - 1);
        // AccessRule finishes the link setup and returns the characteristic the reader notifies
        // on.
        BluetoothGattCharacteristic notify = AccessRule.connectDhReader(reader, gatt);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);

        // Waits until the page's latest write has 0x01 as its second byte, the frame the method's
        // note calls the open frame.
        await(() -> shadowGatt.getLatestWrittenBytes() != null && shadowGatt.getLatestWrittenBytes()[1] == 0x01);
        // The last byte is the XOR of the first two: 0x03 ^ 0x81 = 0x82.
        notify.setValue(new byte[]{0x03, (byte) 0x81, 0, (byte) (0x03 ^ 0x81)});
        shadowGatt.getGattCallback().onCharacteristicChanged(gatt, notify);
        // a while after the door opened the SDK lets the link go, and the link drops
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The simulated drop ends this link, so the next opening has to make a new one.
        shadowOf(reader).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    }
}
