/*
 * Opens a map screen for one location and lets the user call numbers tied to that location. A
 * static start method packs the coordinates, name, address, phone and a page index into an intent,
 * and also stores the text values in static fields. onCreate reads them back, binds the views and
 * requests the map; the map's ready callback places a marker and moves the camera. The page index
 * chosen by the caller decides which labels and numbers the call dialog shows, and which number
 * each row dials.
 */
package torsavia.project.cic_cr.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base.PubToolBarManager;
import com.welbelia.utils.resource.L;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

/**
 * Screen that shows one fixed location on a Google map, with its name, address and a call button.
 * Name, address, phone and page index live in static fields and are also carried in the intent,
 * from which onCreate restores them when the screen is recreated.
 */
public class CrpMapActivity extends AppBaseActivity implements OnMapReadyCallback {
    //经纬度
    LatLng mLocation;

    private static String mAddressDetail;//详细地址
    private static String mAddressName;//商户名称
    private static String mTelStr;//电话

    /**
     * Filled by the generated view binder during ButterKnife.bind; null before binding and after
     * unbinding.
     */
    TextView mAddressPlaceTv;
    TextView mAddressInfoTv;
    Button mCallTv;


    public static final String INTENT_GOOGLE_MAP = "intent.googlemap";
    private static final String INTENT_ADDRESS_DETAIL = "intent.addressdetail";
    private static final String INTENT_ADDRESS_NAME = "intent.addressname";
    private static final String INTENT_TEL = "intent.tel";
    private static final String INTENT_CURRENT_PAGE = "intent.currentpage";
    public static final int MERCHANT_TYPE = 1;
    public static final int EASYLIVING_TYPE = 2;

    /**
     * Selects the call dialog variant: 0 shows two number rows, and 1 and 2 each show one row with
     * a different label. Any other value leaves the dialog's labels as laid out.
     */
    private static int sCurrentPage;

    /**
     * Each preset start passes fixed coordinates, a string-resource name and address, a phone
     * string and its own page index to the coordinate overload.
     */
    public static void startKapok(Context context) {
        start(context, 22.280546, 114.176377, context.getString(R.string.about_home_title_kapok),
                context.getString(R.string.kapok_addr), "55501000", 2);
    }

    public static void startBrim28(Context context) {
        start(context, 22.280809, 114.17629, context.getString(R.string.about_home_title_brim28),
                context.getString(R.string.brim28_addr), "55501000", 1);
    }

    public static void startChinaResourcesBuilding(Context context) {
        start(context, 22.280352, 114.175415, context.getString(R.string.about_home_title_cr),
                context.getString(R.string.cr_addr), "55501000", 0);
    }

    /**
     * Joins the two doubles into the comma form that the string overload parses back. For example,
     * 1.5 and 2.5 become "1.5,2.5", which splits into exactly two parts.
     */
    public static void start(Context context, double latitude, double longitude, String addressName,
                             String addressDetail, String telStr, int currentPage) {
        String latitudeLongitude = latitude + "," + longitude;
        start(context, latitudeLongitude, addressName, addressDetail, telStr, currentPage);
    }


    /**
     * 启动一个Activity
     *
     * @param context
     * @param locationLatLng :商户的经纬度，中间只能用一个逗号分隔
     * @param addressName    :商户名称
     * @param addressDetail  :详细地址
     */
    public static void start(Context context, String locationLatLng, String addressName, String addressDetail, String telStr, int currentPage) {

        // A null string, a string with no comma, or a part that is not a number throws inside the
        // try. The error is then logged and a short toast is shown instead of starting the screen.
        try {
            Intent intent = new Intent(context, CrpMapActivity.class);

            String[] latLngs = locationLatLng.split(",");
            double latitude = Double.parseDouble(latLngs[0]);
            double longitude = Double.parseDouble(latLngs[1]);
            // LatLng is Parcelable, so it can travel in the intent, and onCreate reads it back
            // with getParcelableExtra.
            intent.putExtra(INTENT_GOOGLE_MAP, new LatLng(latitude, longitude));
            intent.putExtra(INTENT_ADDRESS_DETAIL, addressDetail);
            intent.putExtra(INTENT_ADDRESS_NAME, addressName);
            intent.putExtra(INTENT_TEL, telStr);
            intent.putExtra(INTENT_CURRENT_PAGE, currentPage);

            context.startActivity(intent);
        } catch (IndexOutOfBoundsException | NullPointerException | NumberFormatException e) {
            L.e(e, "使用的地址错误");
            com.welbelia.utils.resource.Toast.Short(context, R.string.util_toast_map_not_available);
        }

        // These assignments sit after the try, so the static fields take the new values whether or
        // not the screen was started.
        CrpMapActivity.mAddressDetail = addressDetail;
        CrpMapActivity.mAddressName = addressName;
        CrpMapActivity.mTelStr = telStr;
        CrpMapActivity.sCurrentPage = currentPage;
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("谷歌地图页面"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("谷歌地图页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pub_activity_crp_map);

        // Binding has to follow setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_pub_title_bar);
        PubToolBarManager toolBarManager = new PubToolBarManager(this, mToolbar);
        toolBarManager.init();
        // The toolbar lookup may yield null, so the back handler is attached only when the toolbar
        // exists.
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        toolBarManager.setTitle(R.string.company_addr);


        Intent intent = getIntent();
        // The location is always taken from the intent, but the texts and page index are read only
        // when the page extra is present. Otherwise the static values from the last start call
        // remain.
        mLocation = intent.getParcelableExtra(INTENT_GOOGLE_MAP);
        if (intent.hasExtra(INTENT_CURRENT_PAGE)) {
            mAddressDetail = intent.getStringExtra(INTENT_ADDRESS_DETAIL);
            mAddressName = intent.getStringExtra(INTENT_ADDRESS_NAME);
            mTelStr = intent.getStringExtra(INTENT_TEL);
            sCurrentPage = intent.getIntExtra(INTENT_CURRENT_PAGE, sCurrentPage);
        }

        // The map loads asynchronously, so onMapReady runs later, after the text views below have
        // been filled.
        setUpMapIfNeeded();

        mAddressInfoTv.setText(mAddressName);
        mAddressPlaceTv.setText(mAddressDetail);
        mCallTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone();
            }
        });

    }

    /**
     * Finds the MapFragment declared in the layout and asks it for its map; each call registers
     * this activity as the callback.
     */
    private void setUpMapIfNeeded() {
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Marks the location and animates the camera to it at zoom 15.5, facing north (bearing 0) and
     * tilted 25 degrees. The animation's cancel and finish callbacks do nothing.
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


    /**
     * Builds the call dialog for the current page. The dialog is shown before its content view is
     * set, because AlertDialog sets up its own layout when first shown and would replace a view
     * set earlier.
     */
    public void phone() {
        String phoneNumber = mTelStr;
        String phoneName = mAddressName;
        String phone = getResources().getString(R.string.phone);

        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        View mContentView;
        mContentView = LayoutInflater.from(this).inflate(R.layout.about_us_phone_dialog, null);

        TextView tv1 = (TextView) mContentView.findViewById(R.id.number_tv1);
        TextView tv2 = (TextView) mContentView.findViewById(R.id.number_tv2);
        TextView nameTv1 = (TextView) mContentView.findViewById(R.id.name_tv1);
        TextView nameTv2 = (TextView) mContentView.findViewById(R.id.name_tv2);
        RelativeLayout rl1 = (RelativeLayout) mContentView.findViewById(R.id.rl1);
        RelativeLayout rl2 = (RelativeLayout) mContentView.findViewById(R.id.rl2);

        // Page 0 fills both rows, with a property number and a customer service number, and
        // reveals the second row. Pages 1 and 2 fill only the first row, and differ in its label.
        if (sCurrentPage == 0) {
            nameTv1.setText(R.string.phone_name_property);
            tv1.setText("55501000");
            nameTv2.setText(R.string.phone_name_customer_service);
            tv2.setText("55502000");
            rl2.setVisibility(View.VISIBLE);
        }


        if (sCurrentPage == 1) {
            nameTv1.setText(R.string.phone_name_property);
            tv1.setText("55503000");
        }

        if (sCurrentPage == 2) {
            nameTv1.setText(R.string.phone_Rent_Enquiry);
            tv1.setText("55503000");
        }
        // The first row dials the same number that was written into it for the current page. For
        // example, page 1 passes the number shown in its first row to callPhone.
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (sCurrentPage) {
                    case 0:
                        callPhone("55501000");
                        break;
                    case 1:
                        callPhone("55503000");
                        break;
                    case 2:
                        callPhone("55503000");
                }


            }
        });
        // The second row dials only on page 0, the one page that makes it visible; on any other
        // page a tap does nothing.
        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (sCurrentPage) {
                    case 0:
                        callPhone("55502000");
                        break;
                }
            }
        });
        window.setContentView(mContentView);

    }
}
