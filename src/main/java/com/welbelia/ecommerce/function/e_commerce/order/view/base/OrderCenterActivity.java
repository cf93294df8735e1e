/*
 * Hosts order center pages. It reads a page tag and a parcelable fragment builder from the
 * launching Intent, sets up the toolbar, and asks the builder to display its fragment when the tag
 * is OCQrCodeFragment.PAGE_TAG. ABuilder packs those two extras and starts the activity. Fragments
 * register themselves through setCurrentFragment so that back presses reach them first. The static
 * mBackFlag can swallow one back press.
 */
package com.welbelia.ecommerce.function.e_commerce.order.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.order.view.page.OCQrCodeFragment;
import com.welbelia.ecommerce.function.e_commerce.view.ECommerceToolBarManager;
import com.welbelia.ecommerce.pub.view.base.ECBaseActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

public class OrderCenterActivity extends ECBaseActivity {

    /**
     * Static, so it is shared by every instance. When true, the next onBackPressed is ignored and
     * the flag is reset, so setting it once skips exactly one back press.
     */
    public static boolean mBackFlag = false;
    /**
     * Read by OrderCenterFragmentBuilder.getContainerResID as the container that fragments are
     * placed into.
     */
    public static int mContainerResId = R.id.container_fl_main;
    /**
     * The back-stack size at which back finishes the activity instead of popping. With 1, that is
     * when only a single entry remains.
     */
    public static int BACKSTACKENTRYCOUNT = 1;
    public static final String EXTRA_PAGE_TAG_ADS = "EXTRA_PAGE_TAG_ADS";
    public static final String EXTRA_ADS_HTML_FRAGMENT_BUILDER = "EXTRA_ADS_HTML_FRAGMENT_BUILDER";

    /**
     * Weak, so the activity does not keep a fragment alive. It stays null until a fragment's
     * onViewCreated calls setCurrentFragment.
     */
    private WeakReference<OrderCenterBaseFragment> mCurrentFragmentWeakRef;
    private ECommerceToolBarManager mToolBarManager;
    private String mPageTag;
    private OCQrCodeFragment.Builder mOCQrCodeFragmentBuilder;
    public Toolbar mToolbar;

    public OrderCenterActivity() {
        super();
    }

    public void setCurrentFragment(OrderCenterBaseFragment currentFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }

    public ECommerceToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ECommerce.EcConfiguration config = ECommerce.getConfiguration();
        int theme;

        // The theme is set before super.onCreate and setContentView so that it applies to the
        // inflated layout. A value of 0 means no custom theme, and the default is kept.
        if (config != null && (theme = config.getCustomActivityTheme()) != 0) {
            this.setTheme(theme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecommerce_home);
        // dataAction must run first, because goToFragment inside uiAction reads the extras it
        // stores.
        dataAction();
        uiAction();
    }

    private void dataAction() {
        mPageTag = getIntent().getStringExtra(EXTRA_PAGE_TAG_ADS);
        // This is null when the extra is absent, and then goToFragment shows nothing.
        mOCQrCodeFragmentBuilder = getIntent().getParcelableExtra(EXTRA_ADS_HTML_FRAGMENT_BUILDER);
    }

    private void uiAction() {
        findViews();
        // findViews must run before this, because both the manager and the listener below need
        // mToolbar.
        mToolBarManager = new ECommerceToolBarManager(this, mToolbar);
        mToolBarManager.init();
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });

        goToFragment();
    }

    private void findViews() {
        mToolbar = (Toolbar) findViewById(R.id.my_awesome_ecommerce_toolbar);
    }

    /**
     * Only the QR code page tag is handled. Any other tag, or a missing builder, leaves the
     * container empty.
     */
    private void goToFragment() {
        OCQrCodeFragment.Builder fragmentBuilder = null;

        if (OCQrCodeFragment.PAGE_TAG.equals(mPageTag)) {
            fragmentBuilder = mOCQrCodeFragmentBuilder;
        }

        if (fragmentBuilder != null) {
            // The builder arrives from a Parcel, so it is given this activity as its context
            // before it displays the fragment.
            fragmentBuilder.setContext(this).display();
        }
    }

    /**
     * Lets the current fragment consume the back press first; otherwise the activity
     * finishes when only the initial back stack entry is left.
     */
    @Override
    public void onBackPressed() {
        if (!checkBack()) {
            return;
        }

        boolean isOverride = false;
        try {
            // If no fragment has registered yet, the weak reference itself is null. The resulting
            // exception is caught below, and the back press falls through to the default handling.
            OrderCenterBaseFragment overrideOnBackPressedFragment = mCurrentFragmentWeakRef.get();
            if (overrideOnBackPressedFragment != null) {
                isOverride = overrideOnBackPressedFragment.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isOverride) {
            return;
        }

        // For example, with BACKSTACKENTRYCOUNT 1 and one entry left, the activity finishes
        // instead of popping that last entry.
        if (getSupportFragmentManager().getBackStackEntryCount() == BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns false exactly once after mBackFlag was set, clearing the flag, and returns true
     * otherwise.
     */
    private boolean checkBack() {
        if (mBackFlag) {
            mBackFlag = false;
            return false;
        } else {
            return true;
        }
    }

    public static class ABuilder {
        private Context mContext;
        private String mPageTag;
        private OCQrCodeFragment.Builder mOCQrCodeFragmentBuilder;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK is needed because Android rejects startActivity from a
         * non-Activity context without it. If setOCQrCodeFragmentBuilder was never called, the
         * extra is null and the activity shows no fragment.
         */
        public void displayActivity() {
            Intent intent = new Intent(mContext, OrderCenterActivity.class);
            intent.putExtra(EXTRA_PAGE_TAG_ADS, mPageTag);
            intent.putExtra(EXTRA_ADS_HTML_FRAGMENT_BUILDER, mOCQrCodeFragmentBuilder);
            if (!(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            mContext.startActivity(intent);
        }

        public ABuilder setOCQrCodeFragmentBuilder(OCQrCodeFragment.Builder fragmentBuilder) {
            mOCQrCodeFragmentBuilder = fragmentBuilder;
            return this;
        }
    }
}
