/*
 * Hosts the points mall screens. It reads a screen type and a voucher id from the launch intent,
 * builds one server request builder, sets up the toolbar, and then shows one of four fragments in
 * the container. Fragments reach the toolbar manager and the request builder through the two
 * getters, so setContentView, afterInject and afterViews must run in that order. Back handling
 * finishes the activity once the fragment back stack is down to BACKSTACKENTRYCOUNT entries, so
 * backing out of the first shown fragment closes the screen instead of popping it.
 */
package com.welbelia.ecommerce.function.e_commerce.points_mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.view.ECommerceToolBarManager;
import com.welbelia.ecommerce.pub.view.base.ECBaseActivity;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class PointsMallActivity extends ECBaseActivity {

    /**
     * Back-stack depth at which back closes the activity; it is public, mutable and static, so a
     * change here affects every instance.
     */
    public static int BACKSTACKENTRYCOUNT = 1;
    /**
     * Every PointsMallFragmentBuilder places its fragment in this container view id, so the id
     * must exist in activity_points_mall.
     */
    public static int mContainerResId = R.id.container_fl_main_points_mall;

    Toolbar mToolbar;
    private ECommerceToolBarManager mToolBarManager;
    private ServerRequest.ServerRequestBuilder mServerRequestBuilder;
    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String EXTRA_VOUCHER_ID = "EXTRA_VOUCHER_ID";

    /**
     * Screen type codes passed through EXTRA_TYPE. goToFragment maps each code to one fragment;
     * any other value shows no fragment.
     */
    public static final int POINTSMALL_TYPE = 1;
    public static final int RECORDCONVERSION_TYPE = 2;
    public static final int VOUCHER_DETAIL_TYPE = 3;
    public static final int POINT_MALL_TO_VOUCHER_DETAIL_TYPE = 4;


    int mType;
    int mVoucherId;

    /**
     * voucherId is read only for VOUCHER_DETAIL_TYPE and POINT_MALL_TO_VOUCHER_DETAIL_TYPE, so
     * callers using the other types can pass any value.
     */
    public static void start(Context context,int type, int voucherId) {
        Intent starter = new Intent(context, PointsMallActivity.class);
        starter.putExtra(EXTRA_TYPE, type);
        starter.putExtra(EXTRA_VOUCHER_ID,voucherId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //提前设置 ,必须设置在OnCreate方法之前
        ECommerce.EcConfiguration ecConfiguration = ECommerce.getConfiguration();
        if (ecConfiguration != null){
            int activityTitle = ecConfiguration.getCustomActivityTheme();
            // A theme id of 0 means no custom theme is configured, and the default theme stays.
            if (activityTitle != 0)
                setTheme(activityTitle);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_mall);
        // afterInject must come first because afterViews calls goToFragment, which reads mType and
        // mVoucherId, and the fragments it shows use the request builder.
        afterInject();
        afterViews();
    }

    /**
     * 获取数据源
     */
    void afterInject() {
        Intent in = getIntent();
        // Missing extras default to 0, and a type of 0 matches no case in goToFragment.
        mType = in.getIntExtra(EXTRA_TYPE,0);
        mVoucherId = in.getIntExtra(EXTRA_VOUCHER_ID,0);

        ServerOption merchantServerOption = ECommerce.getConfiguration().getMerchantServerOption();
        // One builder is created per activity and handed to every fragment through
        // getServerRequestBuilder. Fragments set their server option, requester and listener on it
        // for each request, while setDebugMode is applied only here.
        mServerRequestBuilder = ServerRequest.getInstance()
                .createBuilder(this, null)
                .setServerOption(merchantServerOption)
                .setTranProgressDialogSerReqListener(null)
                .setDebugMode();
    }

    /**
     * 加载Ui
     */
    void afterViews() {
        mToolbar = (Toolbar) findViewById(R.id.my_awesome_ecommerce_toolbar);
        mToolBarManager = new ECommerceToolBarManager(this, mToolbar);

        mToolBarManager.init()
                .setTitle(getString(R.string.integral_mall));

        // The navigation button follows the same back rule as the system back key, through
        // onBackPressed.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                onBackPressed();
            }
        });

        goToFragment(mType);
    }

    /**
     * Example: start(context, VOUCHER_DETAIL_TYPE, 42) reaches this method with type 3 and
     * displays VoucherDetailFragment for voucher 42.
     */
    private void goToFragment(int type){
        switch (type){
            case POINTSMALL_TYPE:
                //转入积分兑换界面
                new PointsMallFragmentV2.Builder(this).display();
                break;
            case RECORDCONVERSION_TYPE:
                new RecordConversionFragment.Builder(this).display();
                break;
            case VOUCHER_DETAIL_TYPE:
                new VoucherDetailFragment.Builder(this,mVoucherId).display();
                break;
            case POINT_MALL_TO_VOUCHER_DETAIL_TYPE:
                new PointMallToVoucherDetailFragment.Builder(this,mVoucherId).display();
                break;
        }
    }

    /**
     * 从Fragment或Activity内，调用toolBarManager.
     */
    public ECommerceToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public void onBackPressed() {
        // With BACKSTACKENTRYCOUNT at 1, back on the first fragment alone finishes the activity.
        // With a detail fragment opened on top, the count is 2, so back pops the detail fragment
        // and returns to the list.
        if (getSupportFragmentManager().getBackStackEntryCount() == BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public ServerRequest.ServerRequestBuilder getServerRequestBuilder() {
        return mServerRequestBuilder;
    }
}
