package com.welbelia.access.fun.accessControl.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.welbelia.access.fun.accessControl.AccessControl;
import com.welbelia.access.fun.accessControl.model.AccessControlDataManager;
import com.welbelia.access.fun.accessControl.model.bean.RewardBean;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access.fun.accessControl.view.OpenDoorView;
import com.welbelia.accessImpl.accessCredentials.view.page.AccessPagerTest;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowSensor;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import com.welbelia.access.AccessRule;

/**
 * The door-opening home with shake to open: a shake near one of the user's doors finds the
 * door's reader in range, connects, opens it and tells the page. The reader and the phone's
 * accelerometer are played by the test through Robolectric's shadows. RxJava's timed work (the
 * shake's debounce, the waits before connecting and after opening) runs on a test clock on the
 * test's thread, so nothing hangs on the machine's speed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShakeToOpenDoorTest {

    /**
     * getRemoteDevice accepts only an upper-case address, which is why this one is written in
     * capitals.
     */
    private static final String ADDRESS = "AA:BB:CC:DD:EE:02";

    /** The home page's side. */
    private static class HomePage implements OpenDoorView {
        /**
         * Counts calls to onAutoFeelOrShakeOpenSucc; the tests expect exactly 1.
         */
        int opened;
        /**
         * Counts calls to onClickOrShakeSearchFail; 0 after a successful open, 1 after a shake
         * that finds no reader.
         */
        int searchFailed;

        @Override public void onStaffOpenClassRoom(String roomName) { }
        @Override public void onClickOpenSucc() { }
        @Override public void onShakeOpenFail() { }
        @Override public void onClickOpenDoorFail() { }
        @Override public void onAutoFeelOpenFail() { }
        @Override public void onAutoFeelOrShakeOpenSucc() { opened++; }
        @Override public void onClickOrShakeSearchFail() { searchFailed++; }
        @Override public void showDoorLog(String log) { }
        @Override public void showDoorActionAnimation() { }
        @Override public void stopDoorActionAnimation() { }
        @Override public void createPrizeDialog(RewardBean bean) { }
        @Override public void createNoPrizeDialog(RewardBean bean) { }
        @Override public Observable<OpenDoorUserBean> getOpenDoorUser() { return Observable.empty(); }
        @Override public void showLoadingDialog(boolean cancelable) { }
        @Override public void dismissLoadingDialog() { }
        @Override public void showDialog(String message) { }
        @Override public void showDialog(String title, String message) { }
        @Override public void showDialog(android.support.v7.app.AlertDialog.Builder builder) { }
        @Override public void hideDialog() { }
        @Override public void showInfo(String info) { }
        @Override public void showWarning(String warning) { }
        @Override public void showError(String error) { }
        @Override public String getResourceString(int resId) { return RuntimeEnvironment.getApplication().getString(resId); }
        @Override public String getResourceString(int resId, Object... formatArgs) { return RuntimeEnvironment.getApplication().getString(resId, formatArgs); }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
    }

    /**
     * Time on this scheduler moves only when advanceTimeBy is called, so Rx delays fall due only
     * inside await.
     */
    private final TestScheduler rxClock = new TestScheduler();

    @Before
    public void setUp() throws ReflectiveOperationException {
        // The method is borrowed from AccessPagerTest on a fresh instance; it reads no fields of
        // that instance and only resets the BLE libraries' process-wide singletons.
        new AccessPagerTest().forgetTheReadersScanner();
        Func1<Scheduler, Scheduler> onTestClock = scheduler -> rxClock;
        RxJavaHooks.setOnComputationScheduler(onTestClock);
        RxJavaHooks.setOnNewThreadScheduler(onTestClock);
        RxJavaHooks.setOnIOScheduler(onTestClock);
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        RxJavaHooks.reset();
        OpenDoorPresenter.getInstance().unRegister();
        new AccessPagerTest().forgetTheReadersScanner();
    }

    /** Moves the test clock on a second at a time, running what falls due, until the condition holds. */
    private void await(Callable<Boolean> condition) throws Exception {
        // Checks the condition before each step, so a condition that already holds moves no time;
        // the loop gives up after 60 steps, that is 60 seconds on the Rx clock, and the assert
        // then fails.
        for (int i = 0; i < 60 && !condition.call(); i++) {
            rxClock.advanceTimeBy(1, TimeUnit.SECONDS);
            // idle() runs only main-looper tasks that are already due and does not move the main
            // looper's own clock, so work that Rx hands to the main thread runs here.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached", condition.call());
    }

    private Application app;
    private BluetoothAdapter adapter;
    private SensorManager sensors;
    private Sensor accelerometer;
    private final HomePage home = new HomePage();

    /** A user whose door list holds DOOR1 turns shake-to-open on; the home page listens. */
    private void turnShakeToOpenOn() {
        app = RuntimeEnvironment.getApplication();
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer has to be added to the shadow SensorManager, or the presenter's lookup
        // of that sensor type would find none.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);

        OpenDoorInfoBean door = new OpenDoorInfoBean();
        door.setAccessName("DOOR1");
        door.setThreshold(-80);
        ArrayList<OpenDoorInfoBean> doors = new ArrayList<>();
        doors.add(door);
        AccessControl.getInstance().init(app, new ServerOption("http://localhost:1/Service.svc", "IService", "secret"));
        AccessControl.getInstance().getConfiguration().setOpenDoorUser(new OpenDoorUserBean("U1", "TOKEN", "91234567", doors));
        AccessControlDataManager.setShakeOpenDoor(true);

        // The home page is attached before register, so it is in place before any shake can be
        // handled.
        OpenDoorPresenter presenter = OpenDoorPresenter.getInstance();
        presenter.attachView(home);
        presenter.register(app);
    }

    private void shake() {
        // A single event with components 25, 3 and 9.8, a magnitude of about 27.0, against roughly
        // 9.8 for a phone at rest.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{25f, 3f, 9.8f}).build());
    }

    /** The door's reader answers the scan in range, links, and answers the open command with "opened". */
    private void readerNearTheDoorOpens() throws Exception {
        final BluetoothDevice reader = adapter.getRemoteDevice(ADDRESS);
        shadowOf(reader).setName("TOUCH-DOOR1");
        // Waits until the presenter's scan has registered a callback with the shadow scanner,
        // stepping the Rx clock past any wait before the scan.
        await(() -> adapter.getBluetoothLeScanner() != null && !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        // The result reports a signal of -50, which is stronger than the -80 threshold given to
        // DOOR1.
        ScanResult result = new ScanResult(reader, null, -50, 0L);
        // The callbacks are walked over a copy, so one that stops the scan during onScanResult
        // cannot change the list being iterated.
        for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanResult(1, result);
        }

        // the link comes up and the reader offers its service
        await(() -> !shadowOf(reader).getBluetoothGatts().isEmpty());
        // The first GATT connection the presenter opened to the reader.
        BluetoothGatt gatt = shadowOf(reader).getBluetoothGatts().get(0);
        // The returned characteristic is the one the reader's reply is delivered on, below.
        final BluetoothGattCharacteristic notify = AccessRule.connectDhReader(reader, gatt);
        final ShadowBluetoothGatt shadowGatt = shadowOf(gatt);

        // the open command reaches the reader, which answers "opened"
        await(() -> shadowGatt.getLatestWrittenBytes() != null && shadowGatt.getLatestWrittenBytes()[1] == 0x01);
        // The last byte is the XOR of the first two: 0x03 ^ 0x81 = 0x82.
        byte[] reply = {0x03, (byte) 0x81, 0, (byte) (0x03 ^ 0x81)};
        notify.setValue(reply);
        // Calling the GATT callback directly delivers the reply to the presenter as a notification
        // from the reader.
        shadowGatt.getGattCallback().onCharacteristicChanged(gatt, notify);
    }

    @Test
    public void aShakeNearTheDoorOpensItAndTellsTheHomePage() throws Exception {
        turnShakeToOpenOn();
        shake();
        readerNearTheDoorOpens();

        await(() -> home.opened == 1);
        assertEquals(0, home.searchFailed);
    }

    @Test
    public void aShakeThatFindsNoDoorLeavesTheNextShakeWorking() throws Exception {
        turnShakeToOpenOn();

        // the first shake finds no reader: its search ends and the page is told to move closer
        shake();
        await(() -> adapter.getBluetoothLeScanner() != null && !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        // The search's end is timed on the main looper, whose clock await does not move, so two
        // seconds are run on it here.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        await(() -> home.searchFailed == 1);

        // the second shake, near the door, still opens it
        shake();
        readerNearTheDoorOpens();

        // One open after the failed search shows that the first shake's failure did not stop the
        // second shake from reaching the reader.
        await(() -> home.opened == 1);
    }
}
