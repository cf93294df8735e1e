// Stand-in for the lvrenyang Bluetooth printer module's ChooseBtDeviceActivity (in-house, not served
// by any registry). The printer is a device and is not rebuilt: the page lists the paired Bluetooth
// devices; choosing one ends it with RESULT_OK and the device address and print id in the result
// data, Back ends it with RESULT_CANCELED. No print job is sent.
package com.lvrenyang.cardapp.bt_printer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class ChooseBtDeviceActivity extends Activity {

    public static final String EXTRA_PRINT_ID = "EXTRA_PRINT_ID";
    public static final String EXTRA_DEVICE_ADDRESS = "EXTRA_DEVICE_ADDRESS";

    private final List<BluetoothDevice> mDevices = new ArrayList<>();

    public static <T extends Fragment> Observable<Result<T>> start(Activity activity, T fragment, String printId) {
        Intent intent = new Intent(activity, ChooseBtDeviceActivity.class);
        intent.putExtra(EXTRA_PRINT_ID, printId);
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        List<String> names = new ArrayList<>();
        if (adapter != null && adapter.isEnabled() && adapter.getBondedDevices() != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                mDevices.add(device);
                names.add((device.getName() == null ? "" : device.getName()) + "\n" + device.getAddress());
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(EXTRA_DEVICE_ADDRESS, mDevices.get(position).getAddress());
                data.putExtra(EXTRA_PRINT_ID, getIntent().getStringExtra(EXTRA_PRINT_ID));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(listView);
    }
}
