/*
 * Shows one location on a Google map, with its name, its address and a call button that opens a
 * phone dialog. Callers use the static start methods. These parse a "lat,lng" string into a
 * LatLng, pack it into the Intent with the name, detail, phone and page index, and also copy the
 * texts and the page index into static fields. onCreate binds the views, restores the statics from
 * the Intent, fills in the texts and asks the MapFragment for the map; onMapReady then drops a
 * marker and moves the camera. The static page index decides which numbers the phone dialog lists
 * and dials.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base.PubToolBarManager;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.Toast;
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
 * 地图界面（3个物业、公寓通用）
 */
public class ProperyMapActivity extends AppBaseActivity implements OnMapReadyCallback{
    /**
     * 商户
     */
    public static final int MERCHANT_TYPE = 1;
    /**
     * 公寓
     */
    public static final int EASYLIVING_TYPE = 2;
    //地址的key
    public static final String ADDRESS_NAME = "ADDRESS_NAME";
    //sCurrentPage 0:CR 、1:brim28、2:Kapok
    private static int sCurrentPage;
    /**
     * Static, so these values are shared by every instance of the activity and outlive it; start
     * writes them, and onCreate overwrites them from the Intent.
     */
    private static String mAddressDetail, mAddressName;
    private static String mTelStr;
    //传输LatLng的key
    public static final String INTENT_GOOGLE_MAP = "intent.googlemap";
    private static final String INTENT_ADDRESS_DETAIL = "intent.addressdetail";
    private static final String INTENT_TEL = "intent.tel";
    private static final String INTENT_CURRENT_PAGE = "intent.currentpage";
    /**
     * Set from the Intent in onCreate and read later in onMapReady, once the map has been
     * delivered.
     */
    LatLng mLocation;
    @Bind(R.id.addressDetailTv_pub_activity_crp_map)
    TextView mAddressPlaceTv;
    @Bind(R.id.addressNameTv_pub_activity_crp_map)
    TextView mAddressInfoTv;
    @Bind(R.id.callTv_pub_activity_crp_map)
    Button mCallTv;

    /**
     * Three fixed entry points. Each passes hard-coded coordinates, a localized title and address,
     * the same phone string and its page index: Kapok 2, Brim28 1, CR 0.
     */
    public static void startKapok(Context context) {
        start(context, 22.280546, 114.176377,
                context.getString(R.string.about_home_title_kapok),
                context.getString(R.string.kapok_addr), "55500001", 2);
    }

    public static void startBrim28(Context context) {
        start(context, 22.280809, 114.176290,
                context.getString(R.string.about_home_title_brim28),
                context.getString(R.string.brim28_addr), "55500001", 1);
    }

    public static void startChinaResourcesBuilding(Context context) {
        start(context, 22.280352, 114.175415,
                context.getString(R.string.about_home_title_cr),
                context.getString(R.string.cr_addr), "55500001", 0);
    }

    public static void start(Context context, double lat, double lng,
                             String addressName, String addressDetail, String telString, int currentPage) {
        // Joins the coordinates into the string form that the other overload parses. For example,
        // 22.280546 and 114.176377 become "22.280546,114.176377", which splits back into the same
        // two doubles.
        String startStr = lat + "," + lng;
        start(context, startStr, addressName, addressDetail, telString, currentPage);
    }

    /**
     * The LatLng, address name, detail, phone and page index travel in the Intent; detail, phone
     * and page index also go into static fields, from which onCreate reads them.
     */
    public static void start(Context context, String startStr, String addressName,
                             String addressDetail, String telStr, int currentPage) {
        try {
            Intent intent = new Intent(context, ProperyMapActivity.class);
            // Only the first two comma-separated parts are used. With fewer than two parts,
            // array[1] throws ArrayIndexOutOfBoundsException; a null string throws
            // NullPointerException; a part that is not a number throws NumberFormatException.
            String[] array = startStr.split(",");
            double lat = Double.parseDouble(array[0]);
            double lng = Double.parseDouble(array[1]);
            LatLng location = new LatLng(lat, lng);

            intent.putExtra(INTENT_GOOGLE_MAP, location);
            intent.putExtra(ADDRESS_NAME, addressName);
            intent.putExtra(INTENT_ADDRESS_DETAIL, addressDetail);
            intent.putExtra(INTENT_TEL, telStr);
            intent.putExtra(INTENT_CURRENT_PAGE, currentPage);
            context.startActivity(intent);
        } catch (IndexOutOfBoundsException | NullPointerException | NumberFormatException exception) {
            L.e(exception, "使用的地址错误");
            Toast.Short(context, R.string.util_toast_map_not_available);
        }
        // These assignments come after the try, so they run whether or not the activity was
        // started.
        mAddressDetail = addressDetail;
        mAddressName = addressName;
        mTelStr = telStr;
        sCurrentPage = currentPage;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause ends the same named page that onResume starts, and each of them also reports
        // this activity's session.
        MobclickAgent.onPageStart("谷歌地图页面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("谷歌地图页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.propery_activity_crp_map);

        // Binding has to follow setContentView, because the generated binder looks the views up in
        // the inflated layout and fails if one of them is missing.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_pub_title_bar);
        PubToolBarManager toolBarManager = new PubToolBarManager(this, toolbar);
        toolBarManager.init();
        // The navigation click is wired only when the layout has the toolbar, and the back arrow
        // then acts like the system back button.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        Intent intent = getIntent();
        mLocation = (LatLng) intent.getParcelableExtra(INTENT_GOOGLE_MAP);

        String addressName = intent.getStringExtra(ADDRESS_NAME);
        toolBarManager.setTitle(addressName);
        // The page extra is present when start built the Intent. In that case the detail, name,
        // phone and page index from the Intent replace the static values, and the current static
        // page index serves as the default.
        if (intent.hasExtra(INTENT_CURRENT_PAGE)) {
            mAddressDetail = intent.getStringExtra(INTENT_ADDRESS_DETAIL);
            mAddressName = addressName;
            mTelStr = intent.getStringExtra(INTENT_TEL);
            sCurrentPage = intent.getIntExtra(INTENT_CURRENT_PAGE, sCurrentPage);
        }

        // The map is requested only after setContentView, because the MapFragment is looked up by
        // id in this layout.
        setUpMapIfNeeded();

        // Address texts come from the static fields, restored above from the Intent, so they
        // survive the process being recreated while the Intent survives.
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
     * getMapAsync returns at once; the map arrives later through onMapReady, the callback this
     * activity implements.
     */
    private void setUpMapIfNeeded() {
        // Obtain the map from the MapFragment.
        final MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

    }

    @Override
    public void onMapReady(GoogleMap googleMap){
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(mLocation);
        googleMap.addMarker(markerOptions);

        // The camera targets the marker at zoom 15.5, faces north (bearing 0) and is tilted 25
        // degrees. animateCamera moves there smoothly, and its callback does nothing on finish or
        // on cancel.
        CameraPosition savedCameraPosition = new CameraPosition.Builder()
                .target(mLocation)
                .zoom(15.5f)
                .bearing(0)
                .tilt(25)
                .build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(savedCameraPosition),
                new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Builds a dialog whose rows depend on sCurrentPage. Page 0 fills two labelled numbers and
     * makes the second row visible; pages 1 and 2 fill only the first row, each with its own
     * label; any other value leaves the layout texts unchanged.
     */
    public void phone() {
        String str = mTelStr;
        String name = mAddressName;
        String title = getResources().getString(R.string.phone);

        // The dialog is shown before its content is set. The custom view is placed into its window
        // at the end of this method and replaces the default content.
        final AlertDialog builder = new AlertDialog.Builder(ProperyMapActivity.this).create();
        builder.show();
        Window window = builder.getWindow();
        //设置窗口的内容页面,about_us_phone_dialog.xml文件中定义view内容
        LayoutInflater inflater = LayoutInflater.from(ProperyMapActivity.this);
        View view = inflater.inflate(R.layout.about_us_phone_dialog, null);
        TextView numberTv1 = (TextView) view.findViewById(R.id.number_tv1);
        TextView numberTv2 = (TextView) view.findViewById(R.id.number_tv2);
        TextView nameTv1 = (TextView) view.findViewById(R.id.name_tv1);
        TextView nameTv2 = (TextView) view.findViewById(R.id.name_tv2);
        RelativeLayout rl1 = (RelativeLayout) view.findViewById(R.id.rl1);
        RelativeLayout rl2 = (RelativeLayout) view.findViewById(R.id.rl2);

        if (sCurrentPage == 0) {
            nameTv1.setText(R.string.phone_name_property);
            numberTv1.setText("55500001");
            nameTv2.setText(R.string.phone_name_customer_service);
            numberTv2.setText("55500002");
            rl2.setVisibility(View.VISIBLE);
        }
        if (sCurrentPage == 1) {
            nameTv1.setText(R.string.phone_name_property);
            numberTv1.setText("55500003");
        }

        if (sCurrentPage == 2) {
            nameTv1.setText(R.string.phone_Rent_Enquiry);
            numberTv1.setText("55500003");
        }

        // The number to dial is chosen from sCurrentPage again when the row is tapped, so it
        // follows the static value at that moment, not the value when the dialog was built.
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (sCurrentPage) {
                    case 0:
                        callPhone("55500001");
                        break;

                    case 1:
                        callPhone("55500003");
                        break;

                    case 2:
                        callPhone("55500003");
                }
            }
        });

        // The second row dials only for page 0, the only page for which this method makes that row
        // visible.
        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sCurrentPage == 0) {
                    callPhone("55500002");
                }
            }
        });


        window.setContentView(view);
    }


}
