/*
 * Launches and hosts the flash-sale screens. ABuilder packs a page tag and up to four parcelable
 * fragment builders into an Intent. onCreate applies an optional custom theme, reads those extras,
 * sets up the toolbar, and shows the fragment whose builder matches the tag. Fragments register
 * themselves through setCurrentFragment so that back presses reach them first. A back press can
 * instead be taken by the cart dialog while the static mBackFlag is set. Otherwise the activity
 * finishes when the back stack reaches BACKSTACKENTRYCOUNT.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ads.model.AdsDataManager;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.page.FlashSaleHtmlFragment;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.page.FlashSaleNoProductFragment;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.page.FlashSalePagerFrgment;
import com.welbelia.ecommerce.function.e_commerce.panic_buy.view.page.FlashSaleRuleFragment;
import com.welbelia.ecommerce.function.e_commerce.view.ECommerceToolBarManager;
import com.welbelia.ecommerce.pub.view.base.ECBaseActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

public class FlashSaleActivity extends ECBaseActivity {


    /**
     * Intent extra keys shared by ABuilder and dataAction; a builder extra that was never put
     * reads back as null.
     */
    public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
    public static final String EXTRA_FLASH_SALE_PAGER_FRAGMENT_BUILDER = "EXTRA_FLASH_SALE_PAGER_FRAGMENT_BUILDER";
    public static final String EXTRA_FLASH_SALE_NO_PRODUCT_FRAGMENT_BUILDER = "EXTRA_FLASH_SALE_NO_PRODUCT_FRAGMENT_BUILDER";
    public static final String EXTRA_FLASH_SALE_HTML_FRAGMENT_BUILDER = "EXTRA_FLASH_SALE_HTML_FRAGMENT_BUILDER";
    public static final String EXTRA_FLASH_SALE_RULE_FRAGMENT_BUILDER = "EXTRA_FLASH_SALE_RULE_FRAGMENT_BUILDER";


    /**
     * Static, so it is shared by every instance; while true, the next back press is taken once by
     * checkBack.
     */
    public static boolean mBackFlag = false;
    public Toolbar mToolbar;
    /**
     * Static container id that FlashSaleFragmentBuilder.getContainerResID hands to every
     * flash-sale fragment builder.
     */
    public
    static int mContainerResId = R.id.container_fl_main;


    /**
     * Back-stack depth at which a back press finishes the activity instead of popping.
     */
    public static int BACKSTACKENTRYCOUNT = 1;

    private String mPageTag;
    private FlashSalePagerFrgment.Builder mFlashSalePagerFragmentBuilder;
    private FlashSaleNoProductFragment.Builder mFlashSaleNoProductFragmentBuilder;
    private FlashSaleHtmlFragment.Builder mFlashSaleHtmlFragmentBuilder;
    private FlashSaleRuleFragment.Builder mFlashSaleRuleFragmentBuilder;
    /**
     * Held weakly, so get() can return null after the fragment is collected; the field itself
     * stays null until some fragment calls setCurrentFragment.
     */
    private WeakReference<FlashSaleBaseFragment> mCurrentFragmentWeakRef;
    private ECommerceToolBarManager mToolBarManager;
    private CartDialogListener mCartDialogListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated layout uses
        // it; a theme id of 0 keeps the default theme.
        ECommerce.EcConfiguration ecConfiguration = ECommerce.getConfiguration();
        if (ecConfiguration != null) {
            int activityTheme = ecConfiguration.getCustomActivityTheme();
            if (activityTheme != 0) {
                setTheme(activityTheme);
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecommerce_home);
        // dataAction must run before uiAction, because goToFragment inside uiAction reads the page
        // tag and builders it fills.
        dataAction();
        uiAction();
    }

    private void dataAction() {
        mPageTag = this.getIntent().getStringExtra(EXTRA_PAGE_TAG);
        mFlashSalePagerFragmentBuilder = this.getIntent().getParcelableExtra(EXTRA_FLASH_SALE_PAGER_FRAGMENT_BUILDER);
        mFlashSaleNoProductFragmentBuilder = this.getIntent().getParcelableExtra(EXTRA_FLASH_SALE_NO_PRODUCT_FRAGMENT_BUILDER);
        mFlashSaleHtmlFragmentBuilder = this.getIntent().getParcelableExtra(EXTRA_FLASH_SALE_HTML_FRAGMENT_BUILDER);
        mFlashSaleRuleFragmentBuilder = this.getIntent().getParcelableExtra(EXTRA_FLASH_SALE_RULE_FRAGMENT_BUILDER);
    }

    private void uiAction() {
        findViews();
        // findViews has to run first, since the manager and the navigation listener both use
        // mToolbar.
        mToolBarManager = new ECommerceToolBarManager(this, mToolbar);
        mToolBarManager.init()
                .setTitle(R.string.PanicBuyFragment4)
                .showFlashSaleRule(true)
                .clickFlashSaleRule(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        this.showMethodPathInLogCat();
                        // The rule button always opens a fresh FlashSaleRuleFragment in this
                        // activity, whatever rule builder came in the Intent.
                        new FlashSaleRuleFragment.Builder().displayInActivity(FlashSaleActivity.this);
                    }
                });
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                this.showMethodPathInLogCat();
                // The navigation button goes through onBackPressed, so the cart-dialog, fragment
                // and back-stack rules below apply to it too.
                onBackPressed();
            }
        });

        goToFragment();
    }

    private void findViews() {
        mToolbar = (Toolbar) findViewById(R.id.my_awesome_ecommerce_toolbar);
    }


    /**
     * Picks the builder whose fragment PAGE_TAG equals mPageTag. The constant is the receiver, so
     * a null tag simply matches nothing. If the tag is unknown, or it names a page whose builder
     * was not supplied, the builder stays null and no fragment is shown.
     */
    private void goToFragment() {
        FlashSaleFragmentBuilder flashSaleFragmentBuilder = null;
        if (FlashSalePagerFrgment.PAGE_TAG.equals(mPageTag)){
            flashSaleFragmentBuilder = mFlashSalePagerFragmentBuilder;
        }else if (FlashSaleNoProductFragment.PAGE_TAG.equals(mPageTag)){
            flashSaleFragmentBuilder = mFlashSaleNoProductFragmentBuilder;
        }else if (FlashSaleHtmlFragment.PAGE_TAG.equals(mPageTag)){
            flashSaleFragmentBuilder = mFlashSaleHtmlFragmentBuilder;
        }else if (FlashSaleRuleFragment.PAGE_TAG.equals(mPageTag)){
            flashSaleFragmentBuilder = mFlashSaleRuleFragmentBuilder;
        }

        if (flashSaleFragmentBuilder!=null){
            // The builder gets this activity as its context before display.
            flashSaleFragmentBuilder.setContext(this)
                    .display();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and saves the ads visit records cached by AdsDataManager to
        // the database.
        AdsDataManager.getVisitRecordDataCache().saveVisitRecordsToDatabase(this);
    }

    @Override
    public void onBackPressed() {
        // A false result means this press was used to show the cart dialog, so nothing else
        // happens.
        if (!checkBack())
            return;
        try {
            // If no fragment has registered yet, the reference is null, and the exception is
            // caught below, so handling falls through to the back-stack check.
            FlashSaleBaseFragment fragment = mCurrentFragmentWeakRef.get();
            if (fragment != null) {
                boolean result = fragment.onBackPressed();
                if (result)
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With exactly BACKSTACKENTRYCOUNT entries (1) the activity finishes. Any other count,
        // zero included, goes to the default handling.
        if (getSupportFragmentManager().getBackStackEntryCount() == BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private boolean checkBack() {
        // The flag is cleared even when no listener is set, so in that case the press continues
        // normally and the flag does not linger.
        if (mBackFlag) {
            mBackFlag = false;
            if (mCartDialogListener != null) {
                mCartDialogListener.showCartDialog();
                return false;
            }
        }
        return true;
    }


    public void setCartDialogListener(CartDialogListener cartDialogListener) {
        mCartDialogListener = cartDialogListener;
    }

    /**
     * Called from FlashSaleBaseFragment.onViewCreated; the fragment whose view was created last is
     * the one asked about back presses.
     */
    public void setCurrentFragment(FlashSaleBaseFragment fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    public ECommerceToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    public interface CartDialogListener {
        void showCartDialog();
    }

    /**
     * Collects the Intent extras for FlashSaleActivity. Context and page tag are required, the
     * four fragment builders are optional, and each setter returns this for chaining.
     */
    public static class ABuilder {
        private Context mContext;
        private String mPageTag;
        private FlashSalePagerFrgment.Builder mFlashSalePagerFragmentBuilder;
        private FlashSaleNoProductFragment.Builder mFlashSaleNoProductFragmentBuilder;
        private FlashSaleHtmlFragment.Builder mFlashSaleHtmlFragmentBuilder;
        private FlashSaleRuleFragment.Builder mFlashSaleRuleFragmentBuilder;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public void displayActivity() {
            Intent intent = new Intent(mContext, FlashSaleActivity.class);
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_FLASH_SALE_PAGER_FRAGMENT_BUILDER, mFlashSalePagerFragmentBuilder);
            intent.putExtra(EXTRA_FLASH_SALE_NO_PRODUCT_FRAGMENT_BUILDER, mFlashSaleNoProductFragmentBuilder);
            intent.putExtra(EXTRA_FLASH_SALE_HTML_FRAGMENT_BUILDER, mFlashSaleHtmlFragmentBuilder);
            intent.putExtra(EXTRA_FLASH_SALE_RULE_FRAGMENT_BUILDER, mFlashSaleRuleFragmentBuilder);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, for
            // example when the context is an Application.
            if (!(mContext instanceof Activity))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }

        public ABuilder setFlashSalePagerFragmentBuilder(FlashSalePagerFrgment.Builder flashSalePagerFragmentBuilder) {
            mFlashSalePagerFragmentBuilder = flashSalePagerFragmentBuilder;
            return this;
        }

        public ABuilder setFlashSaleNoProductFragmentBuilder(FlashSaleNoProductFragment.Builder flashSaleNoProductFragmentBuilder) {
            mFlashSaleNoProductFragmentBuilder = flashSaleNoProductFragmentBuilder;
            return this;
        }

        public ABuilder setFlashSaleHtmlFragmentBuilder(FlashSaleHtmlFragment.Builder flashSaleHtmlFragmentBuilder) {
            mFlashSaleHtmlFragmentBuilder = flashSaleHtmlFragmentBuilder;
            return this;
        }

        public ABuilder setFlashSaleRuleFragmentBuilder(FlashSaleRuleFragment.Builder flashSaleRuleFragmentBuilder) {
            mFlashSaleRuleFragmentBuilder = flashSaleRuleFragmentBuilder;
            return this;
        }
    }
}
