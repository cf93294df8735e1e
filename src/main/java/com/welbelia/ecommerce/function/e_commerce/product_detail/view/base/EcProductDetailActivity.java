/*
 * Activity that hosts the product detail fragments. ABuilder starts it with a page tag and a
 * serializable fragment builder. onCreate applies any custom theme before super.onCreate, reads
 * both extras, sets up the toolbar, and shows a fragment only when the tag matches
 * EcProductDetailFragment.PAGE_TAG. Back presses pass through three stages: the static mBackFlag
 * can swallow one press, then the fragment registered through setCurrentFragment gets a chance,
 * and finally the back stack count decides whether to finish or pop.
 */
package com.welbelia.ecommerce.function.e_commerce.product_detail.view.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.product_detail.view.page.EcProductDetailFragment;
import com.welbelia.ecommerce.function.e_commerce.view.ECommerceToolBarManager;
import com.welbelia.ecommerce.pub.view.base.ECBaseActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

/**
 * 商品详情Activity
 */
public class EcProductDetailActivity extends ECBaseActivity {
    /**
     * Static, so fragment builders such as EcProductDetailFragmentBuilder can read the container
     * id without holding an activity.
     */
    public static int mContainerResId = R.id.container_fl_main;

    /**
     * Held weakly so the activity does not keep a fragment alive; a cleared reference is simply
     * skipped in onBackPressed.
     */
    private WeakReference<EcProductDetailBaseFragment> mCurrentFragmentWeakRef;

    /**
     * Static, so it is shared by every instance; checkBack clears it after it swallows one back
     * press.
     */
    public static boolean mBackFlag = false;


    /** 依赖Fragment的ID标识 */
    public static final String EXTRA_EC_PRODUCT_DETAIL_PAGE_TAG = "EXTRA_PAGE_TAG";

    /** 依赖Fragment的创建参数 */
    public static final String EXTRA_EC_PRODUCT_DETAIL_FRAGMENT_BUILDER = "EXTRA_EC_HOME_FRAGMENT_BUILDER";

    /**
     * With exactly this many back stack entries left, back finishes the activity instead of
     * popping, so a back press here never pops the stack below one entry.
     */
    public static int BACKSTACKENTRYCOUNT = 1;

    /**
     * 设置当前activity展示的Fragment
     * 供fragment调用
     *
     * @param fragment
     */
    public void setCurrentFragment(EcProductDetailBaseFragment fragment) {
        // Each call replaces the earlier fragment; EcProductDetailBaseFragment.onAttach calls it,
        // so the most recently attached fragment handles back presses.
        mCurrentFragmentWeakRef = new WeakReference<EcProductDetailBaseFragment>(fragment);
    }


    /**
     * Builder类是用于生成跳转EcProductDetailActivity的Intent
     */
    public static class ABuilder {
        /**
         * Stays null unless the setter is called; a null extra later leaves goToFragment with
         * nothing to display.
         */
        EcProductDetailFragment.Builder mEcProductDetailFragmentBuilder;
        private Context mContext;
        private String mPageTag;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        /**
         * 开始跳转到EcProductDetailActivity
         */
        public void displayActivity() {
            Intent intent = new Intent(mContext, EcProductDetailActivity.class);
            intent.putExtra(EXTRA_EC_PRODUCT_DETAIL_PAGE_TAG, mPageTag);
            // The builder is read back with getSerializableExtra and cast, so it must travel in
            // the intent as a Serializable.
            intent.putExtra(EXTRA_EC_PRODUCT_DETAIL_FRAGMENT_BUILDER, mEcProductDetailFragmentBuilder);
            mContext.startActivity(intent);
        }

        /**
         * 设置依赖Fragment的创建参数
         * @param mEcProductDetailFragmentBuilder
         * @return
         */
        public ABuilder setEcProductDetailFragmentBuilder(EcProductDetailFragment.Builder mEcProductDetailFragmentBuilder) {
            this.mEcProductDetailFragmentBuilder = mEcProductDetailFragmentBuilder;
            return this;
        }

    }

    public ECommerceToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    public Toolbar mToolbar;

    private ECommerceToolBarManager mToolBarManager;

    private String mPageTag;

    private EcProductDetailFragment.Builder mEcProductDetailFragmentBuilder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 在super.onCreate前设置自定义主题
        ECommerce.EcConfiguration configuration = ECommerce.getConfiguration();
        // setTheme has to run before super.onCreate to affect the window; a theme id of 0 means no
        // custom theme and keeps the default.
        if (configuration != null) {
            int customActivityTheme = configuration.getCustomActivityTheme();
            if (customActivityTheme != 0) {
                setTheme(customActivityTheme);
            }
        }
        super.onCreate(savedInstanceState);
        // 避免因为初始化导致重复Activity
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Only an intent with the MAIN action and LAUNCHER category, opened when this is not
            // the task root, is finished at once; any other non-root launch is just logged and
            // continues.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }



        // initToolbar looks up the toolbar id in this layout, and the fragment builders place
        // fragments in mContainerResId.
        setContentView(R.layout.ec_activity_home);

        // dataAction must come first, because goToFragment reads the page tag and builder that it
        // stores.
        dataAction();
        uiAction();
    }

    private void dataAction() {
        Intent intent = getIntent();
        if (intent != null) {
            mPageTag = intent.getStringExtra(EXTRA_EC_PRODUCT_DETAIL_PAGE_TAG);
            // A missing extra gives null; an extra of another Serializable type would fail this
            // cast.
            mEcProductDetailFragmentBuilder = (EcProductDetailFragment.Builder) intent.getSerializableExtra(EXTRA_EC_PRODUCT_DETAIL_FRAGMENT_BUILDER);
        }
    }

    private void uiAction() {
        initToolbar();
        goToFragment();
    }

    /**
     * toolbar初始化
     */
    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.my_awesome_ecommerce_toolbar);
        mToolBarManager = new ECommerceToolBarManager(this, mToolbar);
        mToolBarManager.init();

        // Routing the toolbar arrow through onBackPressed gives it the same flag, fragment and
        // back stack handling as the system back key.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                EcProductDetailActivity.this.onBackPressed();
            }
        });

    }

    /**
     * 调用Fragment创建参数的desplay函数，跳转到Fragment显示（fragment创建参数由外部传入）
     */
    private void goToFragment() {
        // 判断依赖的 Fragment tag
        EcProductDetailFragmentBuilder ecProductDetailFragmentBuilder = null;
        // The constant is on the left, so a null tag just fails the match; any tag other than
        // PAGE_TAG leaves the builder null and shows nothing.
        if (EcProductDetailFragment.PAGE_TAG.equals(mPageTag)) {
            ecProductDetailFragmentBuilder = mEcProductDetailFragmentBuilder;
        }
        // Fragment对应的 Builder 非空, 则展示对应的 Fragment
        if (ecProductDetailFragmentBuilder != null) {
            // The builder came from the intent, so it gets this activity as its context before it
            // displays the fragment.
            ecProductDetailFragmentBuilder
                    .setContext(this)
                    .display();
        }
    }


    /**
     * 返回键业务处理
     */
    @Override
    public void onBackPressed() {
        // The flag is checked first, so a swallowed press never reaches the fragment or the back
        // stack.
        if (!checkBack()) {
            return;
        }
        // 调用Fragment中的返回键业务
        try {
            if (mCurrentFragmentWeakRef != null) {
                EcProductDetailBaseFragment fragment = mCurrentFragmentWeakRef.get();
                if (fragment != null) {
                    // true means the fragment handled the press; false falls through to the back
                    // stack logic below.
                    boolean onBackPressed = fragment.onBackPressed();
                    if (onBackPressed) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // An exception from the fragment's handler is only printed, and handling continues as
            // if the fragment returned false.
            e.printStackTrace();
        }
        // For example, a count of 1 finishes the activity, while a count of 2 lets super pop one
        // entry and leave one fragment showing.
        if (getSupportFragmentManager().getBackStackEntryCount() == BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    // mBackFlag 为 true 时忽略一次返回键，并重置标志
    private boolean checkBack() {
        // One-shot: with the flag true, the first press is ignored and the flag is reset, so the
        // next press is handled normally.
        if (mBackFlag) {
            mBackFlag = false;
            return false;
        }
        return true;
    }
}
