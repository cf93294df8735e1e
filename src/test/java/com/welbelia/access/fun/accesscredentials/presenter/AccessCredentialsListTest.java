/*
 * Checks that AccessCredentialsListPresenter turns one back-end reply into a list of doors, then
 * orders them by a hand-fed Bluetooth scan. DoorPage records each UI state it is shown as a word
 * in `shown`, which the test waits on and compares. The test calls updateAccessCredentialsList
 * first. It then subscribes to getStrongerRssiBleObservable, delivers scan results straight to the
 * shadow scanner's callbacks, and advances the main looper by SCAN_TIME so the scan window closes
 * and one sorted list is emitted. The request the fake back-end received is read back to check the
 * token and DoType.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Looper;

import com.welbelia.access.AccessRule;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsListView;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessControlBean;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.fun.FunModuleRule;
import com.welbelia.fun.LoggedInView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

/**
 * The door page's Bluetooth credentials list: the user's credentials from the back-end become one
 * entry per door of the page's hardware type, and after a scan the doors in reach come first,
 * strongest signal first, as the one-tap open takes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccessCredentialsListTest {

    @Rule
    public AccessRule modules = new AccessRule();

    /**
     * Records only the final states (fail, empty, list, offline), so `shown` stays empty until the
     * load ends. The location permission observable always emits true, so the scan is never held
     * back by a permission prompt.
     */
    private static class DoorPage extends LoggedInView implements AccessCredentialsListView {
        final List<String> shown = new ArrayList<>();

        @Override public void showLoadingAccessCredentialsListUi() { }
        @Override public void showFailAccessCredentialsListUi() { shown.add("fail"); }
        @Override public void showEmptyAccessCredentialsListUi() { shown.add("empty"); }
        @Override public void showAccessCredentialsListUiAction() { shown.add("list"); }
        @Override public void showNetworkBrokenUi() { shown.add("offline"); }
        @Override public void showSelectedAccessCredentialsUiAction(AccessCredentialsBean bean) { }
        @Override public void showLog(String appendStr) { }
        @Override public Observable<Boolean> getLocationPermissionObservable() { return Observable.just(true); }
        @Override public void showSettingLocationUi() { }
    }

    /**
     * Builds one door's JSON; the id is reused in AccessName, for example "A" gives "Door A". The
     * MAC is lower-case here while the scan below reports upper-case addresses, so the test
     * expects matching to ignore case.
     */
    private static String door(String id, String type, String mac) {
        return "{\"AccessControlId\":\"" + id + "\",\"AccessName\":\"Door " + id + "\",\"GateName\":\"Gate\","
                + "\"HardwareType\":\"" + type + "\",\"ModuleMacAddr\":\"" + mac + "\"}";
    }

    @Test
    public void theUsersDoorsAreListedAndTheNearestComesFirstAfterAScan() throws Exception {
        // two credentials reach door A; the lift (type 7) is not a door of this page
        String area = "{\"AccessAreaId\":\"1\",\"AccessControlList\":[" + door("A", "1", "aa:bb:cc:dd:ee:01") + ","
                + door("B", "1", "aa:bb:cc:dd:ee:02") + "," + door("C", "1", "aa:bb:cc:dd:ee:03") + ","
                + door("L", "7", "aa:bb:cc:dd:ee:04") + "]}";
        // A second area that holds door A again, so door A is reached through both K1 and K2; this
        // is why the list has 3 entries rather than 4.
        String areaA = "{\"AccessAreaId\":\"2\",\"AccessControlList\":[" + door("A", "1", "aa:bb:cc:dd:ee:01") + "]}";
        modules.backend.reply("AccessGetPermission", FakeBackend.ok("[{\"AccessCredentialsId\":\"K1\",\"AccessAreaDetails\":"
                + area + "},{\"AccessCredentialsId\":\"K2\",\"AccessAreaDetails\":" + areaA + "}]"));
        DoorPage page = new DoorPage();
        // The type list holds only "1", so door L (type 7) is expected to be left out.
        AccessCredentialsListPresenter presenter = new AccessCredentialsListPresenter(true,
                new ArrayList<>(Arrays.asList("1")), AccessCredentialsBean.ACCESS_CREDENTIALS_TYPE_BLACK_LIST_4_SHOW_ALL);
        presenter.attachView(page);

        presenter.updateAccessCredentialsList();
        // The reply is handled asynchronously, so the test polls until the first state is
        // recorded.
        FunModuleRule.waitFor(() -> !page.shown.isEmpty());

        assertEquals(Arrays.asList("list"), page.shown);
        assertEquals(3, presenter.getAccessEntranceObjs().size());
        String request = FunModuleRule.sent(modules.backend.requests("AccessGetPermission").get(0));
        // The request must carry the token of the user that AccessRule logs in, and DoType 2.
        assertTrue(request, request.contains("\"UserToken\":\"TOKEN-U1\"") && request.contains("\"DoType\":2"));

        // the scan: C is near, A farther, B out of reach
        BluetoothAdapter adapter = ((BluetoothManager) modules.app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The presenter's scan runs on this shadow adapter, which is switched on before
        // subscribing.
        shadowOf(adapter).setEnabled(true);
        List<ArrayList<AccessControlBean>> results = new ArrayList<>();
        presenter.getStrongerRssiBleObservable(false).subscribe(results::add);
        // Loops over a copy, so a callback that changes the scanner's callback list during
        // delivery does not disturb the loop.
        for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanResult(1, result(adapter, "AA:BB:CC:DD:EE:01", -80));
            callback.onScanResult(1, result(adapter, "AA:BB:CC:DD:EE:03", -45));
        }
        // Running the delayed tasks for SCAN_TIME ends the scan window; before that the observable
        // has emitted nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AccessCredentialsListPresenter.SCAN_TIME));

        assertEquals(1, results.size());
        List<String> order = new ArrayList<>();
        for (AccessControlBean control : results.get(0)) {
            order.add(control.getAccessControlId() + control.getRssi());
        }
        // Each entry is the id joined to its RSSI, for example "C" + -45 gives "C-45". The
        // expected order is C (-45) before A (-80), because -45 is the stronger signal, and B,
        // which never answered, comes last with RSSI_NoSignal.
        assertEquals(Arrays.asList("C-45", "A-80", "B" + AccessControlBean.RSSI_NoSignal), order);
        // Index 1 is door A, which carries both credentials that reach it, K1 and K2.
        assertEquals(2, results.get(0).get(1).getCredentials4SameControl().size());
    }

    /**
     * substring(15) of "AA:BB:CC:DD:EE:01" is "01", so the device is named "TOUCH-01".
     */
    private static ScanResult result(BluetoothAdapter adapter, String address, int rssi) {
        android.bluetooth.BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName("TOUCH-" + address.substring(15));
        return new ScanResult(device, null, rssi, 0L);
    }
}
