/*
 * Shows one location on a Google map with a single marker and a toolbar title, after first
 * checking that Google Play services can be used. start checks availability, then packs the title,
 * latitude and longitude into intent extras. onCreate attaches or reuses a MapFragment and sets up
 * the toolbar. onMapReady reads the coordinates back from the extras and centres the map on them.
 */
package com.welbelia.fun.l_register_activity.pub;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.utils.resource.Toast;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMapsActivity extends CaBaseActivity implements OnMapReadyCallback {
    private static final String INTENT_EXTRA_TITLE = "INTENT_EXTRA_TITLE";
    private static final String INTENT_EXTRA_LAT = "INTENT_EXTRA_LAT";
    private static final String INTENT_EXTRA_LNG = "INTENT_EXTRA_LNG";
    private MapFragment mMapFragment;

    /**
     * Returns true only for SUCCESS. For a user-resolvable error it shows the Play services error
     * dialog when the context is an Activity, and a toast otherwise; any other error also gets the
     * toast.
     */
    public static boolean isGooglePlayServicesAvailable(Context context) {
        boolean result;

        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                if (context instanceof Activity){
                    googleApiAvailability.getErrorDialog((Activity) context, status, 2404).show();
                }else{
                    Toast.Short(context, R.string.utils_please_install_Google_services_first);
                }
            } else {
                Toast.Short(context, R.string.utils_please_install_Google_services_first);
            }
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    public static void start(Context context, String title, double lat, double lng) {

        // The availability check has already given the user feedback, so start just returns
        // without opening the screen.
        if (!isGooglePlayServicesAvailable(context)) {
            return;
        }

        Intent intent = new Intent(context, GoogleMapsActivity.class);
        // A context that is not an Activity has no task to launch into, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        if ((context instanceof Activity) ? false : true) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_EXTRA_TITLE, title);
        intent.putExtra(INTENT_EXTRA_LAT, lat);
        intent.putExtra(INTENT_EXTRA_LNG, lng);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.na_lib_pub_activity_maps);

        GoogleMapOptions googleMapOptions = new GoogleMapOptions();

        // After recreation the fragment manager has already restored the map fragment into the
        // container, so a new one is added only when none is found. This avoids stacking two maps.
        mMapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.container_fl_activity_maps);
        if (mMapFragment == null) {
            mMapFragment = MapFragment.newInstance();

            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.container_fl_activity_maps, mMapFragment);
            fragmentTransaction.commit();
        }

        // onMapReady is called back once the map is ready, not during this call.
        mMapFragment.getMapAsync(this);

        initTitleBar();
    }

    private String mTitle;
    private void initTitleBar() {
        final Toolbar mToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        ToolBarManager toolBarManager = new ToolBarManager(this, mToolbar);
        toolBarManager.init();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The marker title in onMapReady also uses this value, and it is null when the extra is
        // absent.
        mTitle = getIntent().getStringExtra(INTENT_EXTRA_TITLE);
        toolBarManager.setTitle(mTitle);
    }


    private double mLat;
    private double mLng;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Fixed default coordinates are used when an extra is missing. The camera is centred on
        // the point at zoom level 14.
        mLat = getIntent().getDoubleExtra(INTENT_EXTRA_LAT, 22.28552);
        mLng = getIntent().getDoubleExtra(INTENT_EXTRA_LNG, 114.15769);
        LatLng latLng = new LatLng(mLat, mLng);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
        googleMap.addMarker(new MarkerOptions().position(latLng).draggable(false).title(mTitle));
    }
}
