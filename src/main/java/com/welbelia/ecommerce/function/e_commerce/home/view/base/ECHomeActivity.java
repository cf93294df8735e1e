/*
 * Hosts the e-commerce home screens: it applies a configured theme, sets up server request
 * builders, builds the toolbar and then shows one fragment, chosen by the page tag in its launch
 * intent. Callers start it through ABuilder, which packs the tag and the parcelable fragment
 * builders into the intent. A back press goes first to an optional cart-dialog hook, then to the
 * fragment that last registered as current, then to the back stack.
 */
package com.welbelia.ecommerce.function.e_commerce.home.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.home.view.page.ECHomeFragment;
import com.welbelia.ecommerce.function.e_commerce.home.view.page.MerchantProductListFragment;
import com.welbelia.ecommerce.pub.view.base.ECBaseActivity;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.zhy.changeskin.SkinManager;

import java.lang.ref.WeakReference;

@SuppressWarnings("unused")
public class ECHomeActivity extends ECBaseActivity implements GoogleAnalyticsView {

    public static final String EXTRA_EC_HOME_FRAGMENTV2_BUILDER = "EXTRA_EC_HOME_FRAGMENTV2_BUILDER";
    public static final String EXTRA_EC_HOME_FRAGMENT_BUILDER = "EXTRA_EC_HOME_FRAGMENT_BUILDER";
    public static final String EXTRA_MERCHANT_PRODUCT_LIST_FRAGMENT_BUILDER = "EXTRA_MERCHANT_PRODUCT_LIST_FRAGMENT_BUILDER";
    /**
     * Compared against each fragment's PAGE_TAG in goToFragment to decide which builder to
     * display.
     */
    public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

    /**
     * Static, so it is shared by every instance; when set, the next back press goes to checkBack,
     * which clears it.
     */
    public static boolean mBackFlag = false;
    /**
     * ECHomeFragmentBuilder reads this as the container for every fragment it places.
     */
    public static int mContainerResId = R.id.container_fl_main;
    /**
     * With one back-stack entry, back finishes the activity; with two, it pops one entry.
     */
    public static int BACKSTACKENTRYCOUNT = 1;

    public ServerRequest.ServerRequestBuilder mBuilder;

    public Toolbar mToolbar;

    private ECHomeFragment.Builder mECHomeFragmentBuilder;

    private MerchantProductListFragment.Builder mMerchantProductListFragmentBuilder;

    private ECHomeToolBarManager mToolBarManager;

    /**
     * Held weakly so the activity does not keep a detached fragment alive;
     * ECHomeBaseFragment.onAttach sets it.
     */
    private WeakReference<ECHomeBaseFragment> mCurrentFragmentWeakRef;

    private String mPageTag;

    private CartDialogListener mCartDialogListener;

    public Refresh mRefresh;

    public void setCartDialogListener(CartDialogListener cartDialogListener) {
        mCartDialogListener = cartDialogListener;
    }

    public void setCurrentFragment(ECHomeBaseFragment f) {
        mCurrentFragmentWeakRef = new WeakReference<>(f);
    }

    private ServerRequest.ServerRequestBuilder mServerRequestBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and setContentView so the views inflate with
        // it, and an id of 0 means no custom theme.
        ECommerce.EcConfiguration ecConfiguration = ECommerce.getConfiguration();
        if (ecConfiguration != null) {
            int ID = ecConfiguration.getCustomActivityTheme();
            if (ID != 0) {
                setTheme(ID);
            }
        }

        super.onCreate(savedInstanceState);

        // A launcher start into an existing task must not open a second instance
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final boolean isMainAction = intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction());
            if (isMainAction) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            // Any other start of a non-root instance is only logged and goes on to build the
            // screen.
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());

        }

        setContentView(R.layout.ec_activity_home);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Order matters: initData reads the tag and builders that AfterViews needs, and initView
        // finds the toolbar that AfterViews wraps.
        initData();
        initView();
        AfterViews();
    }

    private void initData() {

        mPageTag = getIntent().getStringExtra(EXTRA_PAGE_TAG);

        mECHomeFragmentBuilder = getIntent().getParcelableExtra(EXTRA_EC_HOME_FRAGMENT_BUILDER);
        mMerchantProductListFragmentBuilder = getIntent().getParcelableExtra(EXTRA_MERCHANT_PRODUCT_LIST_FRAGMENT_BUILDER);

        ServerOption ecommerceServerOption = ECommerce.getConfiguration().getMerchantServerOption();
        // Initializes the ServerRequest singleton with the merchant server option; both builders
        // below come from that instance, so this must run first.
        ServerRequestConfiguration serverRequestConfiguration = new ServerRequestConfiguration(true, ecommerceServerOption);
        ServerRequest.getInstance().init(serverRequestConfiguration);
        // Two builders with the same server option and no progress listener: mBuilder is a public
        // field, and mServerRequestBuilder is handed out through getServerRequestBuilder.
        mBuilder = ServerRequest.getInstance().createBuilder(this, null);
        mBuilder.setDebugMode()
                .setServerOption(ecommerceServerOption)
                .setTranProgressDialogSerReqListener(null);

        mServerRequestBuilder = ServerRequest.getInstance().createBuilder(this, null)
                .setServerOption(ecommerceServerOption)
                .setTranProgressDialogSerReqListener(null).setDebugMode();

        ECommerce.getInstance().statistics_openApp(this);

        SkinManager.getInstance().register(this);

    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.my_awesome_ecommerce_toolbar);

    }

    private void AfterViews() {


        mToolBarManager = new ECHomeToolBarManager(this, mToolbar);
        mToolBarManager.init();

        // Toolbar navigation goes through onBackPressed, so it follows the same cart-dialog,
        // fragment and back-stack order as the system back key.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                ECHomeActivity.this.onBackPressed();
            }
        });

        goToFragment();

    }


    /**
     * Picks the builder whose page tag matches the intent's tag. If the tag matches neither, or
     * the matching builder extra was absent, nothing is displayed.
     */
    private void goToFragment() {

        ECHomeFragmentBuilder fragmentBuilder = null;

        if (ECHomeFragment.PAGE_TAG.equals(mPageTag)) {
            fragmentBuilder = mECHomeFragmentBuilder;
        } else if (MerchantProductListFragment.PAGE_TAG.equals(mPageTag)) {
            fragmentBuilder = mMerchantProductListFragmentBuilder;
        }

        if (fragmentBuilder != null) {
            fragmentBuilder.setContext(this).display();
        }

    }

    public ECHomeToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    public ServerRequest.ServerRequestBuilder getServerRequestBuilder() {
        return mServerRequestBuilder;
    }


    @Override
    public void onBackPressed() {

        // A false result means this press was used to show the cart dialog.
        if (!checkBack()) {
            return;
        }

        // If no fragment has registered yet, the null weak reference throws, and the catch lets
        // control fall through to the back-stack step.
        try {
            ECHomeBaseFragment f = mCurrentFragmentWeakRef.get();
            // A fragment that returns true has handled the press itself.
            if (f != null && f.onBackPressed()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentManager fm = getSupportFragmentManager();
        int backStackEntryCount = fm.getBackStackEntryCount();
        if (backStackEntryCount == BACKSTACKENTRYCOUNT) {
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Uses mBackFlag once: the flag is cleared whether or not a listener is set, and the press is
     * blocked only when a listener exists to show the cart dialog. For example, a true flag with a
     * listener gives false, while a true flag without one gives true and the press proceeds.
     */
    private boolean checkBack() {
        if (mBackFlag) {
            mBackFlag = false;
            if (mCartDialogListener != null) {
                mCartDialogListener.showCartDialog();
                return false;
            }


        }
        return true;
    }


    public interface CartDialogListener {
        void showCartDialog();
    }

    /**
     * Builds the launch intent for this activity; only the builder matching the page tag is used
     * by goToFragment.
     */
    public static class ABuilder {

        private Context mContext;

        private String mPageTag;
        private com.welbelia.ecommerce.function.e_commerce.home.view.page.ECHomeFragment.Builder mECHomeFragmentBuilder;
        private com.welbelia.ecommerce.function.e_commerce.home.view.page.MerchantProductListFragment.Builder mMerchantProductListFragmentBuilder;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public void displayActivity() {
            Intent intent = new Intent(mContext, ECHomeActivity.class);

            intent.putExtra(ECHomeActivity.EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(ECHomeActivity.EXTRA_EC_HOME_FRAGMENT_BUILDER, mECHomeFragmentBuilder);
            intent.putExtra(ECHomeActivity.EXTRA_MERCHANT_PRODUCT_LIST_FRAGMENT_BUILDER, mMerchantProductListFragmentBuilder);

            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            mContext.startActivity(intent);
        }

        public ABuilder setECHomeFragmentBuilder(com.welbelia.ecommerce.function.e_commerce.home.view.page.ECHomeFragment.Builder ECHomeFragmentBuilder) {
            mECHomeFragmentBuilder = ECHomeFragmentBuilder;
            return this;
        }

        public ABuilder setMerchantProductListFragmentBuilder(com.welbelia.ecommerce.function.e_commerce.home.view.page.MerchantProductListFragment.Builder merchantProductListFragmentBuilder) {
            mMerchantProductListFragmentBuilder = merchantProductListFragmentBuilder;
            return this;
        }
    }

    /**
     * A callback a fragment can install with setRefresh; it is kept in the public mRefresh field
     * and is not called by this class.
     */
    public interface Refresh {
        void refresh(SwipeRefreshLayout swipeRefreshLayout);
    }

    public void setRefresh(Refresh r) {
        mRefresh = r;
    }

}
