/*
 * Hosts the merchant module as a standalone screen. On creation it shows the first module
 * fragment, then asks for coarse and fine location permission and either shows the location or a
 * missing-permission dialog. Back presses finish the activity once only the first fragment remains
 * on the back stack.
 */
package com.welbelia.MerchantModule;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.welbelia.utils.location.LocationUtils;
import com.welbelia.utils.helper.PermissionHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * 商户module的activity
 */
public class MerchantActivity extends AppCompatActivity {

    public static final String WARM_NEED_TO_IN_MAINACTIVITY = "啓動該頁的fragment所處的activity必須是NecessityActivity類型";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_necessity);
        // Relies on the module's shared configuration already being set up by MerchantHkModule
        // before this activity starts.
        MerchantHkModule.startFirstFragment(this);
        // RxPermissions emits a single Boolean that is true only if every requested permission was
        // granted.
        RxPermissions.getInstance(this).request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
                ).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    LocationUtils.getInstance(MerchantActivity.this).showLocation();
                } else {
                    PermissionHelper.showMissingPermissionDialog(MerchantActivity.this);
                }

            }
        }, new Action1<Throwable>() {
            // Having an error action at all keeps RxJava from throwing
            // OnErrorNotImplementedException when the permission stream fails.
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_necessity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here with no further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * MerchantHkModule.displayAsActivity calls this with its FragmentActivity.
     */
    public static void display(Context context) {
        Intent intent = new Intent(context, MerchantActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        // One entry means only the first fragment is left. Finishing here avoids popping it and
        // leaving an empty container; for example, 3 entries pop back to 2, but 1 entry closes the
        // screen.
        if (backStackEntryCount == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
