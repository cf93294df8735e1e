/*
 * Shows a marked location on a Google map, with the address name as the toolbar title and the
 * detailed address beneath it. The screen can be launched through the static start methods, which
 * put a LatLng and texts in the intent, or through the router, whose injector sets the public
 * string fields. onCreate picks the source by whether the router page name is set, then requests
 * the map. onMapReady then marks and frames the location.
 */
package torsavia.project.cic_cr.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base.PubToolBarManager;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

public class MapActivity extends AppBaseActivity implements OnMapReadyCallback {

    /**
     * Set in onCreate from one of the two launch paths and read in onMapReady.
     */
    LatLng mLocation;

    public static final String INTENT_GOOGLE_MAP = "intent.googlemap";
    public static final String EXTRA_AddressName = "EXTRA_AddressName";
    public static final String EXTRA_AddressDetail = "EXTRA_AddressDetail";
    public static final String EXTRA_LocationLatLng = "EXTRA_LocationLatLng";
    public static final int MERCHANT_TYPE = 1;//商户类型
    public static final int EASYLIVING_TYPE = 2;//居家类型

    public String mRouter_PageName;//经路由启动时非空
    public String mAddressName;//商户名称
    public String longitude;//经度
    public String latitude;//纬度
    public String mAddressDetail;//详细地址


    /**
     * Always launches as a merchant entry. The coordinates are joined, so 1.5 and 2.5 become
     * "1.5,2.5" for the string overload.
     */
    public static void start(Context context, double latitude, double longitude,
                             String addressName, String addressDetail) {
        String latitudeLongitude = latitude + "," + longitude;
        start(context, latitudeLongitude, MERCHANT_TYPE, addressName, addressDetail);
    }

    /**
     * 启动一个Activity
     *
     * @param context
     * @param locationLatLng :商户的经纬度，中间只能用一个逗号分隔
     * @param type           :类型，见 MERCHANT_TYPE / EASYLIVING_TYPE
     * @param addressName    :商户名称
     * @param addressDetail  :详细地址
     */
    public static void start(Context context, String locationLatLng, int type, String addressName, String addressDetail) {
        // Malformed coordinates are logged and reported with a toast, and no screen is started.
        // This covers a null string, a string without a comma, or a non-numeric part.
        try {
            Intent intent = new Intent(context, MapActivity.class);

            String[] split = locationLatLng.split(",");
            String s1 = split[0];
            String s2 = split[1];
            double latitude = Double.parseDouble(s1);
            double longitude = Double.parseDouble(s2);

            intent.putExtra(EXTRA_LocationLatLng, new LatLng(latitude, longitude));
            intent.putExtra(EXTRA_AddressName, addressName);
            intent.putExtra(EXTRA_AddressDetail, addressDetail);
            context.startActivity(intent);
        } catch (IndexOutOfBoundsException | NullPointerException | NumberFormatException e) {
            L.e(e, "使用的地址错误");
            com.welbelia.utils.resource.Toast.Short(context, R.string.util_toast_map_not_available);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run first, because it fills the router fields that the branch below tests
        // and reads.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.pub_activity_map);

        //路由支持
        if (!TextUtils.isEmpty(mRouter_PageName)) {
            mLocation = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } else {
            Intent intent = getIntent();
            mLocation = intent.getParcelableExtra(EXTRA_LocationLatLng);
            mAddressName = intent.getStringExtra(EXTRA_AddressName);
            mAddressDetail = intent.getStringExtra(EXTRA_AddressDetail);
        }


        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_pub_title_bar);
        TextView merchantAddressTv = (TextView) findViewById(R.id.merchantAddress_pub_activity_map);

        PubToolBarManager toolBarManager = new PubToolBarManager(this, mToolbar);
        toolBarManager.init();
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        // The toolbar title is the address name, and the address line is hidden when the detail is
        // null or empty.
        toolBarManager.setTitle(mAddressName);
        //商户详细地址
        merchantAddressTv.setText(mAddressDetail);
        SysRes.setVisibleOrGone(merchantAddressTv, !TextUtils.isEmpty(mAddressDetail));

        setUpMapIfNeeded();
    }

    /**
     * Each call asks the layout's MapFragment for its map, so onMapReady runs once the map is
     * available.
     */
    private void setUpMapIfNeeded() {
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Adds a marker at the location and animates the camera to it at zoom 15.5, north-up and
     * tilted 25 degrees; the callbacks do nothing.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        //商户的详细位置
        googleMap.addMarker(new MarkerOptions().position(mLocation));

        googleMap.animateCamera(
                CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                        .target(mLocation)
                        .zoom(15.5f)
                        .bearing(0)
                        .tilt(25)
                        .build()), new GoogleMap.CancelableCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


}
