/*
 * Hosts ads fragments in a single activity. ABuilder packs a page tag and an
 * AdsHtmlFragment.Builder into the launching intent. onCreate applies an optional custom theme,
 * reads these extras back, sets up the toolbar and asks the builder to display its fragment in the
 * shared container. Fragments register through setCurrentFragment so back presses reach them
 * first, and the activity finishes when one back-stack entry remains. The static mBackFlag lets
 * other code swallow exactly one back press.
 */
package com.welbelia.ecommerce.function.e_commerce.ads.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ads.view.page.AdsHtmlFragment;
import com.welbelia.ecommerce.function.e_commerce.view.ECommerceToolBarManager;
import com.welbelia.ecommerce.pub.view.base.ECBaseActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

public class AdsActivity extends ECBaseActivity {

    /**
     * intent key
     */
    public static final String EXTRA_PAGE_TAG_ADS = "EXTRA_PAGE_TAG_ADS";
    public static final String EXTRA_ADS_HTML_FRAGMENT_BUILDER = "EXTRA_ADS_HTML_FRAGMENT_BUILDER";
    /**
     * Stays null until a fragment reaches onViewCreated; onBackPressed relies on its try block
     * when it is still null.
     */
    private WeakReference<AdsBaseFragment> mCurrentFragmentWeakRef;
    public Toolbar mToolbar;
    private ECommerceToolBarManager mToolBarManager;

    // data
    public static int mContainerResId = R.id.container_fl_main;
    private AdsHtmlFragment.Builder mAdsHtmlFragmentBuilder;
    //模块数据
    private String mPageTag;
    //activity栈里面的Fragment个数
    public static int BACKSTACKENTRYCOUNT = 1;

    public void setCurrentFragment(AdsBaseFragment currentFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }

    public ECommerceToolBarManager getToolBarManager() {
        return mToolBarManager;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ECommerce.EcConfiguration configuration = ECommerce.getConfiguration();
        if (configuration != null) {
            int theme = configuration.getCustomActivityTheme();
            // A theme id of 0 means no custom theme; it is set before super.onCreate and
            // setContentView so the inflated views use it.
            if (theme != 0) {
                setTheme(theme);
            }
        }
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_ecommerce_home);

        // dataAction must come first because goToFragment in uiAction reads mPageTag and the
        // builder it fills.
        dataAction();
        uiAction();
    }

    private void dataAction() {
        Intent lIntent = getIntent();
        mPageTag = lIntent.getStringExtra(EXTRA_PAGE_TAG_ADS);
        // Null when ABuilder was never given a fragment builder, in which case no fragment is
        // displayed.
        mAdsHtmlFragmentBuilder = lIntent.getParcelableExtra(EXTRA_ADS_HTML_FRAGMENT_BUILDER);
    }

    private void uiAction() {
        findViews();
        //ToolBar
        mToolBarManager = new ECommerceToolBarManager(this, mToolbar);
        mToolBarManager.init();
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The toolbar's back arrow goes through onBackPressed so fragment handling and
                // mBackFlag apply to it too.
                AdsActivity.this.onBackPressed();
            }
        });
        goToFragment();
    }

    private void findViews() {
        mToolbar = (Toolbar) findViewById(R.id.my_awesome_ecommerce_toolbar);
    }


    //region Fragment跳转相关
    //Fragment跳转
    private void goToFragment() {
        AdsFragmentBuilder lFragmentBuilder = null;
        // Only the HTML page tag is recognised; any other tag leaves the container empty.
        if (AdsHtmlFragment.PAGE_TAG.equals(mPageTag)) {
            lFragmentBuilder = mAdsHtmlFragmentBuilder;
        }
        if (lFragmentBuilder != null) {
            // The builder restored from the intent gets this activity as its context before it
            // displays the fragment.
            lFragmentBuilder.setContext(AdsActivity.this).display();
        }
    }

    @Override
    public void onBackPressed() {
        // A pending mBackFlag consumes this press entirely, including the fragment's chance to
        // handle it.
        if (!checkBack())
            return;
        try {
            AdsBaseFragment fragment = mCurrentFragmentWeakRef.get();
            if (fragment != null && fragment.onBackPressed()) {// 如果Fragment实现自己的的事件回调，则Activity不做处理
                return;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Example: with the HTML fragment as the only back-stack entry, the count is 1, equal to
        // BACKSTACKENTRYCOUNT, so the activity finishes instead of popping to an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() == BACKSTACKENTRYCOUNT) {//activity栈里面只有一个Fragment则关闭Activity
            finish();
        } else {
            super.onBackPressed();
        }
    }


    //boolean 判断是否返回true还是false 返回 true 继续执行 false不执行代码
    private boolean checkBack() {
        // One-shot: the flag is reset when read, so only the next back press is skipped.
        if (mBackFlag) {
            mBackFlag = false;
            return false;
        }
        return true;
    }

    /**
     * Static, so setting it affects the next back press in whichever AdsActivity handles one.
     */
    public static boolean mBackFlag = false;

    //endregion

    //region builder
    public static class ABuilder {
        private Context mContext;
        private String mPageTag;

        // data
        private AdsHtmlFragment.Builder mAdsHtmlFragmentBuilder;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        /**
         * Both extras are written even when the fragment builder is null; the activity then shows
         * no fragment.
         */
        public void displayActivity() {
            final Intent lIntent = new Intent(mContext, AdsActivity.class);
            lIntent.putExtra(AdsActivity.EXTRA_PAGE_TAG_ADS, mPageTag);
            lIntent.putExtra(AdsActivity.EXTRA_ADS_HTML_FRAGMENT_BUILDER, mAdsHtmlFragmentBuilder);
            if (!(mContext instanceof Activity)) {
                // Starting an activity from a non-Activity context requires a new task.
                lIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(lIntent);
        }

        public ABuilder setAdsHtmlFragmentBuilder(AdsHtmlFragment.Builder adsHtmlFragmentBuilder) {
            mAdsHtmlFragmentBuilder = adsHtmlFragmentBuilder;
            return this;
        }
    }
    //endregion
}
