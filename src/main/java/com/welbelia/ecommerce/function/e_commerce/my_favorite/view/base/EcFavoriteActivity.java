/*
 * Hosts the favorites screen. ABuilder packs a page tag and a fragment builder into the launch
 * Intent. onCreate applies an optional theme, inflates the layout, reads those extras, prepares
 * server request builders, sets up the toolbar and then displays the fragment into the static
 * container id. Attached fragments register through setCurrentFragment so that back presses reach
 * them. A back press is routed in order through the cart-dialog flag, the current fragment and a
 * back-stack count check before default handling. The static fields are shared by all instances.
 */
package com.welbelia.ecommerce.function.e_commerce.my_favorite.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.model.EcFavoriteDataManager;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.view.page.EcFavoriteFragment;
import com.welbelia.ecommerce.function.e_commerce.view.ECommerceToolBarManager;
import com.welbelia.ecommerce.pub.view.base.ECBaseActivity;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

public class EcFavoriteActivity extends ECBaseActivity {

    private EcFavoriteFragment.Builder mEcFavoriteFragmentBuilder;

    public interface Refresh {
        void refresh(SwipeRefreshLayout swipeRefreshLayout);
    }

    public interface CartDialogListener {
        void showCartDialog();
    }

    public void setCartDialogListener(CartDialogListener cartDialogListener) {
        this.mCartDialogListener = cartDialogListener;
    }

    /**
     * Also read by EcFavoriteFragmentBuilder.getContainerResID, so every favorites fragment
     * builder places its fragment in this container.
     */
    public static int mContainerResId = R.id.container_fl_main;
    private ECommerceToolBarManager mToolBarManager;
    public Toolbar mToolbar;
    // 为true时，返回键先重新显示购物车弹框
    public static boolean mBackFlag = false;

    // for server request
    public ServerRequest.ServerRequestBuilder mBuilder;
    private ServerRequest.ServerRequestBuilder mServerRequestBuilder;
    private CartDialogListener mCartDialogListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that it applies to the
        // inflated views; a theme id of 0 means no custom theme.
        ECommerce.EcConfiguration configuration = ECommerce.getConfiguration();
        if (configuration != null){
            int customActivityTheme = configuration.getCustomActivityTheme();
            if (customActivityTheme != 0){
                this.setTheme(customActivityTheme);
            }
        }
        super.onCreate(savedInstanceState);
        // A launcher MAIN intent that arrives while this activity is not the task root would stack
        // a second copy on an existing task, so that copy finishes at once; any other non-root
        // launch only logs and goes on.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " +  intent.getAction());
        }

        setContentView(R.layout.ec_activity_home);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initData();
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static favorites cache when this screen is destroyed.
        EcFavoriteDataManager.destroyFavoriteDataCache();
    }

    private String mPageTag;
    private void initData() {
        // Both extras are written by ABuilder.displayActivity1; the builder extra is null when
        // none was set on ABuilder.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
        mEcFavoriteFragmentBuilder = (EcFavoriteFragment.Builder) getIntent().getParcelableExtra(ABuilder.EXTRA_EC_HOME_FRAGMENT_BUILDER);

        ServerOption merchantServerOption = ECommerce.getConfiguration().getMerchantServerOption();
        ServerRequestConfiguration configuration = new ServerRequestConfiguration(true, merchantServerOption);
        // The ServerRequest singleton is initialised before either builder is created from it.
        ServerRequest.getInstance().init(configuration);
        mBuilder = ServerRequest.getInstance().createBuilder(this, null);
        mBuilder.setDebugMode().
            setServerOption(merchantServerOption).
            setTranProgressDialogSerReqListener(null);

        // Separate builder with the same options, returned by getServerRequestBuilder; mBuilder is
        // the public one.
        mServerRequestBuilder = ServerRequest.getInstance().createBuilder(this, null)
                .setServerOption(merchantServerOption)
                .setTranProgressDialogSerReqListener(null)
                .setDebugMode();

        ECommerce.getInstance().statistics_openApp(this);
    }

    private void initView() {
        mToolbar = (Toolbar)findViewById(R.id.my_awesome_ecommerce_toolbar);
    }

    /**
     * Must run after initView because it needs mToolbar; the toolbar manager exists before
     * goToFragment, so fragments can fetch it in their own view setup.
     */
    private void AfterViews(){
        mToolBarManager = new ECommerceToolBarManager(this, mToolbar);
        mToolBarManager.init();


        //监听toolbar的返回按钮
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });
        goToFragment();
    }

    /**
     * A fragment is shown only when the page tag equals EcFavoriteFragment.PAGE_TAG and a builder
     * arrived; otherwise the container stays empty.
     */
    private void goToFragment() {
        // 显示 fragment
        EcFavoriteFragmentBuilder ecFavoriteFragmentBuilder = null;
        if (EcFavoriteFragment.PAGE_TAG.equals(mPageTag)){
            ecFavoriteFragmentBuilder = mEcFavoriteFragmentBuilder;
        }
        if (ecFavoriteFragmentBuilder != null) {
            ecFavoriteFragmentBuilder.setContext(EcFavoriteActivity.this).display();
        }
    }

    public ECommerceToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    public ServerRequest.ServerRequestBuilder getServerRequestBuilder() {
        return mServerRequestBuilder;
    }

    /**
     * With the value 1, a back press when a single entry remains finishes the activity instead of
     * popping that entry.
     */
    public static int BACKSTACKENTRYCOUNT = 1;
    // currentFragment 优先处理 back
    @Override
    public void onBackPressed() {
        // The cart-dialog check runs first; when it reopens the dialog, this back press does
        // nothing else.
        if (!checkBack()){
            return;
        }
        try {
            // If no fragment has attached yet the reference field is still null; the exception is
            // caught and printed and back handling continues.
            EcFavoriteBaseFragment ecHomeBaseFragment = mCurrentFragmentWeakRef.get();
            // A fragment returning true has consumed the back press.
            if (ecHomeBaseFragment != null && ecHomeBaseFragment.onBackPressed()){
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getSupportFragmentManager().getBackStackEntryCount() == BACKSTACKENTRYCOUNT) {
            finish();
            return;
        }

        // normal back, call super
        super.onBackPressed();
    }

    /**
     * Returns false only when the flag was set and a listener exists. The flag is cleared on every
     * call, so with no listener back proceeds and the next press is normal too.
     */
    private boolean checkBack(){
        if (mBackFlag){
            mBackFlag = false;
            // 重新显示购物车弹框，本次不执行返回
            if (mCartDialogListener != null){
                mCartDialogListener.showCartDialog();
                return false;
            }
        }
        return true;
    }

    //---------------- 避免内存泄漏相关的处理
    private WeakReference<EcFavoriteBaseFragment> mCurrentFragmentWeakRef;
    /**
     * A weak reference lets the activity route back presses to the fragment without keeping a
     * destroyed fragment alive.
     */
    public void setCurrentFragment(EcFavoriteBaseFragment currentFragment) {
        mCurrentFragmentWeakRef = new WeakReference<EcFavoriteBaseFragment>(currentFragment);
    }
    //---------------- 避免内存泄漏相关的处理

    public static class ABuilder extends ECommerce.EcUserActivityBuilder {
        private Context mContext;
        private String mPageTag;
        private EcFavoriteFragment.Builder mBuilder;
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_EC_HOME_FRAGMENT_BUILDER = "EXTRA_EC_HOME_FRAGMENT_BUILDER";

        public ABuilder(Context context, String pageTag) {
            super(context);
            mContext = context;
            mPageTag = pageTag;
        }

        @Override
        public void displayActivity1() {
            final Intent intent = new Intent(mContext, EcFavoriteActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // The fragment builder is Parcelable, so it survives the trip through the Intent.
            intent.putExtra(EXTRA_EC_HOME_FRAGMENT_BUILDER, mBuilder);
            mContext.startActivity(intent);
        }

        public ABuilder setEcFavoriteFragmentBuilder(EcFavoriteFragment.Builder ecFavoriteFragmentBuilder) {
            mBuilder = ecFavoriteFragmentBuilder;
            return this;
        }
    }

    /**
     * Held here only; other code reads or calls it.
     */
    public Refresh mRefresh;
    public void setRefresh (Refresh refresh) {
        this.mRefresh = refresh;
    }
}
