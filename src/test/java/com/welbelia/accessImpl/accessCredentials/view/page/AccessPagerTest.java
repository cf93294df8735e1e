package com.welbelia.accessImpl.accessCredentials.view.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torsavia.project.cic_cr.fun.AppRule.sent;
import static torsavia.project.cic_cr.fun.AppRule.waitFor;
import static torsavia.project.cic_cr.host.FakeBackend.ok;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.dh.bluelock.pub.BlueLockPub;
import com.dh.bluelock.scan.BleScanner;
import com.ixreno.ble.BleService;
import com.welbelia.access.R;
import com.welbelia.access.fun.accesscredentials.impl.AccessCredentialsActivity;
import com.welbelia.access.fun.accesslocker.impl.AccessLockerActivity;
import com.welbelia.access.fun.accesslocker.model.AccessLockerAppPage;
import com.welbelia.basic.pub.view.newbase.GetAccessSettingsInfoView;
import com.welbelia.fun.LoggedInView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import torsavia.project.cic_cr.fun.AppRule;
import torsavia.project.cic_cr.fun.main.base.MainActivity;
import com.welbelia.access.AccessRule;

/**
 * The access pages as the app's link opens them (the settings from the back-end choose the tabs),
 * with the user's doors from the back-end: a scan finds the device in reach, the DH reader gets
 * its open frame and its answer is read, the opening is recorded on the back-end; the mailbox and
 * the locker's lock board get their open text, the chosen floor's lift board its lift call; the
 * locker also opens through the back-end, and a locker's link opens the locker's own page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessPagerTest {
    @Rule
    public AppRule app = new AppRule();

    private BluetoothAdapter adapter;
    private ActivityController<AccessCredentialsActivity> pager;

    private static class HomePage extends LoggedInView implements GetAccessSettingsInfoView {
    }

    private static String door(String id, String type, String mac, String extra) {
        return "{\"AccessControlId\":\"" + id + "\",\"AccessName\":\"Door " + id + "\",\"Name\":\"Door " + id + "\","
                + "\"GateName\":\"Gate\",\"HardwareType\":\"" + type + "\",\"ModuleMacAddr\":\"" + mac + "\",\"Threshold\":-80" + extra + "}";
    }

    /**
     * The DH SDK and FastBle keep their lock link, scanner and scan for the process, on the
     * adapter and main looper of the test that met them first; each test has its own.
     */
    @Before
    public void forgetTheReadersScanner() throws ReflectiveOperationException {
        BleManager.getInstance().destroy();
        Field handler = BleManager.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        handler.set(BleManager.getInstance(), new Handler(Looper.getMainLooper()));
        BlueLockPub.bleLockUnInit();
        Field instance = BleScanner.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The pages end, and with them their scans and links; FastBle forgets this test's adapter. */
    @After
    public void closePages() throws ReflectiveOperationException {
        if (pager != null) {
            pager.pause().stop().destroy();
        }
        Field adapter = BleManager.class.getDeclaredField("mAdapter");
        adapter.setAccessible(true);
        adapter.set(BleManager.getInstance(), null);
    }

    private static <T> T find(FragmentManager fragments, Class<T> type) {
        for (Fragment fragment : fragments.getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed()) {
                return type.cast(fragment);
            }
            T inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * The access pages that the settings name, opened as the app's link opens them, with the
     * user's credentials of one area from the back-end; the system binds the Bluetooth service and
     * the user allows the permissions.
     */
    private AccessCredentialsActivity openAccessPages(String pages, String... controls) throws Exception {
        app.logIn("U1", "TOKEN-U1");
        String area = "{\"AccessAreaId\":\"1\",\"AccessControlList\":[" + String.join(",", controls) + "]}";
        app.backend.reply("GetAccessSettingInfo", ok("{\"AccessControlList\":\"" + pages + "\",\"StaffAccessControlList\":\"\"}"))
                .reply("AccessGetPermission", ok("[{\"AccessCredentialsId\":\"1234\",\"StartTime\":\"2000-01-01T00:00:00\","
                        + "\"EndTime\":\"2100-01-01T00:00:00\",\"AccessAreaDetails\":" + area + "},{\"AccessCredentialsId\":\"1235\","
                        + "\"AccessCredentialsNo\":\"2\",\"StartTime\":\"2000-01-01T00:00:00\",\"EndTime\":\"2100-01-01T00:00:00\","
                        + "\"AccessAreaDetails\":{\"AccessAreaId\":\"2\",\"Name\":\"Floor 12\",\"AccessAreaNo\":\"12\",\"IsLiftControl\":true,"
                        + "\"AccessControlList\":[" + door("F", "4", "aa:bb:cc:dd:ee:05", "") + "]}}]"))
                .reply("AccessGetAccessAreaList", ok("[{\"AccessAreaId\":\"1\",\"Name\":\"Lobby\"}]"));
        adapter = ((BluetoothManager) app.app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BleService service = Robolectric.setupService(BleService.class);
        shadowOf(app.app).setComponentNameAndServiceForBindService(new ComponentName(app.app, BleService.class), service.onBind(null));
        shadowOf(app.app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        AccessCredentialsActivity.startAccessCredentialsViewPagerPage(new HomePage(), app.app);
        waitFor(() -> shadowOf(app.app).peekNextStartedActivity() != null);
        pager = Robolectric.buildActivity(AccessCredentialsActivity.class, shadowOf(app.app).getNextStartedActivity()).setup();
        return pager.get();
    }

    /** The page once its list of the user's doors has come. */
    private static <T extends Fragment> T listed(AccessCredentialsActivity page, Class<T> type, int list) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        T fragment = find(page.getSupportFragmentManager(), type);
        waitFor(() -> ((RecyclerView) fragment.getView().findViewById(list)).getAdapter() != null);
        return fragment;
    }

    /** The device answers the page's scan, in reach. */
    private BluetoothDevice inReach(String address, String name) throws Exception {
        waitFor(() -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanResult(1, new ScanResult(device, null, -50, 0L));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> !shadowOf(device).getBluetoothGatts().isEmpty());
        return device;
    }

    @Test
    public void doorsMailboxesAndLockersInReachOpenByBluetoothAndThroughTheBackEnd() throws Exception {
        app.backend.reply("AccessDoOpenDoorRecord", ok("{}"));
        app.backend.reply("AccessLockersOpenDoor", ok("{}"));
        AccessCredentialsActivity page = openAccessPages("3,7,1,9", door("A", "1", "aa:bb:cc:dd:ee:01", ",\"ModulePassword\":\"246810\""),
                door("N", "10", "aa:bb:cc:dd:ee:02", ""), door("M", "7", "aa:bb:cc:dd:ee:03", ",\"AccessLiftNo\":\"MB03*AA:BB:CC:DD:EE:03\",\"QRCodeURL\":\"QR-M\""),
                door("L", "8", "aa:bb:cc:dd:ee:04", ",\"AccessLiftNo\":\"LK04*AA:BB:CC:DD:EE:04\",\"QRCodeURL\":\"QR-L\",\"LockerMD5Verify\":\"MD5-L\""));
        AccessCredentialsDoorAccessPlusFragment doors = listed(page, AccessCredentialsDoorAccessPlusFragment.class,
                R.id.MultipleListRv_accesscredentials_fragment_door_access_plus_ximo);

        // the one-key open: a scan, in which the DH reader answers in reach
        doors.getView().findViewById(R.id.iv_access_control_accesscredentials_fragment_door_access_plus).performClick();
        BluetoothDevice reader = inReach("AA:BB:CC:DD:EE:01", "TOUCH-01");

        // the reader's link and service come up; it gets the open frame and answers "opened"
        BluetoothGatt gatt = shadowOf(reader).getBluetoothGatts().get(0);
        BluetoothGattCharacteristic notify = AccessRule.connectDhReader(reader, gatt);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        waitFor(() -> shadowGatt.getLatestWrittenBytes() != null);
        byte[] frame = shadowGatt.getLatestWrittenBytes();
        assertEquals(0x01, frame[1]);
        assertArrayEquals(new byte[]{(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE, 0x01}, Arrays.copyOfRange(frame, 2, 8));
        assertEquals("246810", new String(frame, 9, 6));
        notify.setValue(new byte[]{0x03, (byte) 0x81, 0, (byte) (0x03 ^ 0x81)});
        shadowGatt.getGattCallback().onCharacteristicChanged(gatt, notify);

        waitFor(() -> !app.backend.requests("AccessDoOpenDoorRecord").isEmpty());
        String record = sent(app.backend.requests("AccessDoOpenDoorRecord").get(0));
        assertTrue(record, record.contains("TOKEN-U1"));

        // the mailbox page: its box in reach gets the open text on its serial characteristic
        page.findViewById(R.id.Mailbox_accesscredentials_fragment_viewpager).performClick();
        AccessCredentialsMailboxFragment mailbox = listed(page, AccessCredentialsMailboxFragment.class,
                R.id.MultipleListRv_accesscredentials_fragment_mailbox_ximo);
        mailbox.getView().findViewById(R.id.iv_access_control_accesscredentials_fragment_mailbox).performClick();
        BluetoothDevice box = inReach("AA:BB:CC:DD:EE:03", "MB03");
        ShadowBluetoothGatt boxGatt = serialLink(box);
        waitFor(() -> boxGatt.getLatestWrittenBytes() != null);
        assertEquals("QR-M|Door M", new String(boxGatt.getLatestWrittenBytes(), "UTF-8"));

        // the lift page, with its floor digits' font: the chosen floor's lift board in reach gets "LIFT,<lift>,<floor>"
        page.findViewById(R.id.lift_accesscredentials_fragment_viewpager).performClick();
        AccessCredentialsLiftAccessFragment lift = listed(page, AccessCredentialsLiftAccessFragment.class,
                R.id.list_rv_accesscredentials_fragment_lift_access);
        RecyclerView floors = lift.getView().findViewById(R.id.list_rv_accesscredentials_fragment_lift_access);
        RecyclerView.ViewHolder floor = floors.getAdapter().createViewHolder(floors, floors.getAdapter().getItemViewType(0));
        floors.getAdapter().bindViewHolder(floor, 0);
        floor.itemView.findViewById(R.id.tv_accessarea_item_single_list).performClick();
        BluetoothDevice liftBoard = inReach("AA:BB:CC:DD:EE:05", "Door F");
        ShadowBluetoothGatt liftGatt = serialLink(liftBoard);
        waitFor(() -> liftGatt.getLatestWrittenBytes() != null);
        assertEquals("LIFT,2,12", new String(liftGatt.getLatestWrittenBytes(), "UTF-8"));

        // the Locker tab (C4): one key opens the locker in reach by its lock board's open text
        page.findViewById(R.id.Locker_accesscredentials_fragment_viewpager).performClick();
        AccessCredentialsDoorAccessPlusFragment lockers = listed(page, AccessCredentialsDoorAccessPlusFragment.class,
                R.id.MultipleListRv_accesscredentials_fragment_door_access_plus_ximo);
        lockers.getView().findViewById(R.id.iv_access_control_accesscredentials_fragment_door_access_plus).performClick();
        BluetoothDevice board = inReach("AA:BB:CC:DD:EE:04", "LK04");
        ShadowBluetoothGatt boardGatt = serialLink(board);
        waitFor(() -> boardGatt.getLatestWrittenBytes() != null);
        assertEquals("QR-L|Door L", new String(boardGatt.getLatestWrittenBytes(), "UTF-8"));

        // the list of lockers (and mailboxes), nearest first: the locker's row opens it through the back-end
        lockers.getView().findViewById(R.id.selectModeTv_accesscredentials_fragment_door_access_plus_ximo).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = lockers.getView().findViewById(R.id.MultipleListRv_accesscredentials_fragment_door_access_plus_ximo);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.networkIv_access_multiple_access_list_item_locker).performClick();
        waitFor(() -> !app.backend.requests("AccessLockersOpenDoor").isEmpty());
        String open = sent(app.backend.requests("AccessLockersOpenDoor").get(0));
        assertTrue(open, open.contains("OpenDoor") && open.contains("MD5-L") && open.contains("TOKEN-U1"));
    }

    /** A mailbox that never answers, out of range, is tried again a few times and then left. */
    @Test
    public void aMailboxOutOfRangeIsNotTriedForever() throws Exception {
        AccessCredentialsActivity page = openAccessPages("3,7,1,9",
                door("M", "7", "aa:bb:cc:dd:ee:03", ",\"AccessLiftNo\":\"MB03*AA:BB:CC:DD:EE:03\",\"QRCodeURL\":\"QR-M\""));
        page.findViewById(R.id.Mailbox_accesscredentials_fragment_viewpager).performClick();
        AccessCredentialsMailboxFragment mailbox = listed(page, AccessCredentialsMailboxFragment.class,
                R.id.MultipleListRv_accesscredentials_fragment_mailbox_ximo);
        mailbox.getView().findViewById(R.id.iv_access_control_accesscredentials_fragment_mailbox).performClick();
        BluetoothDevice box = inReach("AA:BB:CC:DD:EE:03", "MB03");

        // its link never comes up: each try ends in a callback time-out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        int tries = shadowOf(box).getBluetoothGatts().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertEquals(tries, shadowOf(box).getBluetoothGatts().size());
    }

    /** A locker's link (C4) opens the locker's page, which loads the locker from the back-end. */
    @Test
    public void aLockersLinkOpensItsPage() throws Exception {
        app.logIn("U1", "TOKEN-U1");
        app.backend.reply("AccessGetLockerDetails", ok("{\"AccessLockerId\":\"L1\",\"AccessLockerNo\":\"L1\",\"AccessControlList\":[]}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(app.app).getNextStartedActivity() != null) {
            // the pages the main page started itself
        }
        main.getAppPageStarterPresenter().startAppPage(Uri.parse(AccessLockerAppPage.AccessLockerDetail.newAppLocalInstance()).buildUpon()
                .appendQueryParameter(AccessLockerAppPage.AccessLockerDetail.PARAMETER_AccessLockerId, "L1").build().toString());
        waitFor(() -> shadowOf(app.app).peekNextStartedActivity() != null);
        ActivityController<Activity> locker = started();
        assertTrue(locker.get() instanceof AccessLockerActivity);
        waitFor(() -> !app.backend.requests("AccessGetLockerDetails").isEmpty());
        assertTrue(sent(app.backend.requests("AccessGetLockerDetails").get(0)).contains("L1"));
        // its lock board link ends with it
        locker.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private ActivityController<Activity> started() throws ClassNotFoundException {
        Intent intent = shadowOf(app.app).getNextStartedActivity();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** The mailbox or lock board's link and serial service come up. */
    private static ShadowBluetoothGatt serialLink(BluetoothDevice device) {
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService serial = new BluetoothGattService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        serial.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(serial);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return shadowOf(gatt);
    }
}
