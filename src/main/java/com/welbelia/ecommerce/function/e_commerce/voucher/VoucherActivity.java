/*
 * Hosts the voucher pages in one activity. The static starters wrap a fragment builder in
 * ABuilderV2, which puts it into the launch intent together with a page tag. On creation the
 * activity applies any custom theme, builds a shared server request builder and sets up the
 * toolbar. goToFragment then reads the tag to pick which builder extra to unpack and display in
 * the container view. Fragments reach back for the toolbar manager and the request builder through
 * the public getters, and back navigation closes the activity at a back stack depth of one.
 */
package com.welbelia.ecommerce.function.e_commerce.voucher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.view.ECommerceToolBarManager;
import com.welbelia.ecommerce.pub.view.base.ECBaseActivity;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class VoucherActivity extends ECBaseActivity {

    /**
     * Container view that every voucher fragment is placed in; VoucherFragmentBuilder returns it,
     * and goToFragment checks it for an existing fragment.
     */
    public static int mContainerResId = R.id.container_fl_main_voucher;
    /**
     * Back stack depth at which onBackPressed finishes the activity instead of popping.
     */
    public static int BACKSTACKENTRYCOUNT = 1;

    /**
     * 显示商户店铺使用的的金券列表
     * @param context
     * @param shopId
     * @param flagEnable 为true，则显示取消选择按钮
     */
    public static void startVoucherList(Context context, User user, int type,String mPrice,long shopId, boolean flagEnable){
        // Packs the list parameters into a parcelable builder; the fragment reads them back later
        // as its arguments.
        VoucherFragment.Builder builder = new VoucherFragment.Builder(context,type,mPrice,shopId,flagEnable);
        new ABuilderV2(context, VoucherFragment.PAGE_TAG)
                .setVoucherFragmentBuilder(builder)
                .displayActivity();
    }

    public static void startMyVoucher(Context context, int type, String mPrice){
        MyVoucherFragment.Builder builder = new MyVoucherFragment.Builder(context, mPrice);
        new ABuilderV2(context, MyVoucherFragment.PAGE_TAG).
                setMyVoucherFragmentBuilder(builder).
                displayActivity();
    }

    /**
     * Intent key for the page tag, which goToFragment uses to choose which builder extra to read.
     */
    static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";



    private Toolbar mToolbar;
    private ECommerceToolBarManager mToolBarManager;
    private ServerRequest.ServerRequestBuilder mServerRequestBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ECommerce.EcConfiguration configuration = ECommerce.getConfiguration();
        if (configuration != null) {
            int customActivityTheme = configuration.getCustomActivityTheme();
            // Zero means no custom theme, so the manifest theme is kept; setTheme has to run
            // before super.onCreate and setContentView to take effect.
            if (customActivityTheme != 0) {
                setTheme(customActivityTheme);
            }
        }
        // The request builder is created before super.onCreate, because a restored fragment is
        // re-attached there and goToFragment may attach one too; onAttach already starts a request
        // through getServerRequestBuilder.
        afterInject();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
        afterViews();
    }

    /**
     * Request builder shared by the fragments through getServerRequestBuilder; each fragment
     * request sets its own requester, options and listener on it before starting.
     */
    void afterInject() {
        ServerOption merchantServerOption = ECommerce.getConfiguration().getMerchantServerOption();
        mServerRequestBuilder = ServerRequest.getInstance().createBuilder(this, null)
                .setServerOption(merchantServerOption)
                .setTranProgressDialogSerReqListener(null)
                .setDebugMode(); //这里设置调试模式
    }

    void afterViews() {
        findViews();

        mToolBarManager = new ECommerceToolBarManager(this, mToolbar);
        mToolBarManager.init().setTitle(getString(R.string.choose_voucher));

        // The navigation click goes through onBackPressed, so the back stack rule there applies to
        // it as well.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });

        goToFragment();
    }

    private void findViews() {
        mToolbar = (Toolbar) findViewById(R.id.my_awesome_ecommerce_toolbar);
    }

    private void goToFragment() {
        // After recreation the fragment manager restores the fragment during super.onCreate, so
        // displaying another one would stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(mContainerResId) != null) {
            return;
        }
        VoucherFragmentBuilder fragmentBuilder = null;
        Intent intent = getIntent();
        String pageTag = intent.getStringExtra(EXTRA_PAGE_TAG);

        if (MyVoucherFragment.PAGE_TAG.equals(pageTag)) {
            // ABuilderV2.displayActivity stores the my-voucher builder under this key.
            fragmentBuilder = getIntent().getParcelableExtra(ABuilderV2.EXTRA_MerchantDetailFragmentBuilder);
        } else if (VoucherFragment.PAGE_TAG.equals(pageTag)) {
            fragmentBuilder = getIntent().getParcelableExtra(ABuilderV2.EXTRA_VoucherFragmentBuilder);
        }
        if (fragmentBuilder != null) {
            // A builder rebuilt from a parcel carries no context, so the activity supplies itself
            // before display.
            fragmentBuilder.setContext(this).display();
        }
    }

    public ECommerceToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public void onBackPressed() {
        // At exactly one entry the activity finishes; with more entries, the default handling pops
        // the top page.
        if (getSupportFragmentManager().getBackStackEntryCount() == BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public ServerRequest.ServerRequestBuilder getServerRequestBuilder() {
        return mServerRequestBuilder;
    }


    /**
     * Collects a page tag and one fragment builder, then starts VoucherActivity with them as
     * extras.
     */
    public static class ABuilderV2{
        private Context mContext;
        String mPageTag;
        static final String EXTRA_MerchantDetailFragmentBuilder = "EXTRA_MerchantDetailFragmentBuilder";
        static final String EXTRA_VoucherFragmentBuilder = "EXTRA_VoucherFragmentBuilder";

        private boolean mFlagActivityNewTask;

        private MyVoucherFragment.Builder mMyVoucherFragmentBuilder;
        private VoucherFragment.Builder mVoucherFragmentBuilder;

        ABuilderV2(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilderV2 setFlagActivityNewTask() {
            this.mFlagActivityNewTask = true;
            return this;
        }




        public void displayActivity() {
            Intent intent = new Intent(mContext, VoucherActivity.class);
            // Starting an activity from a non-Activity context, such as an application context,
            // requires FLAG_ACTIVITY_NEW_TASK; callers can also force the flag with
            // setFlagActivityNewTask.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);

            // Both builder extras are written; the one that was not set is null, and the page tag
            // decides which one goToFragment reads.
            intent.putExtra(EXTRA_MerchantDetailFragmentBuilder, mMyVoucherFragmentBuilder);
            intent.putExtra(EXTRA_VoucherFragmentBuilder, mVoucherFragmentBuilder);

            mContext.startActivity(intent);
        }

        ABuilderV2 setMyVoucherFragmentBuilder(MyVoucherFragment.Builder builder) {
            mMyVoucherFragmentBuilder = builder;
            return this;
        }

        ABuilderV2 setVoucherFragmentBuilder(VoucherFragment.Builder builder){
            mVoucherFragmentBuilder = builder;
            return this;
        }
    }


}
