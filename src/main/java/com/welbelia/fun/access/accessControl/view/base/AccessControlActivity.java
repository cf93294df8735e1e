/*
 * Hosts the access-control pages in one portrait activity. A caller fills an ABuilder with a page
 * tag and a parcelable home-fragment builder, and displayActivity packs both into the launch
 * intent. onCreate reads them back in initData, sets up the toolbar through AcToolBarManager, then
 * goToFragment has the matching builder display its fragment. setCurrentFragment records which
 * fragment back presses are offered to first. Back presses from the device or the toolbar's
 * navigation icon go to that fragment, then to closeCurrentPage, which finishes the activity when
 * the back stack holds exactly BACKSTACKENTRYCOUNT entries.
 */
package com.welbelia.fun.access.accessControl.view.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.welbelia.access.fun.accessControl.view.base.AcBaseFragment;
import com.welbelia.access.fun.accessControl.view.inter.AcContainerView;
import com.welbelia.access.fun.accessControl.view.inter.AcTitleBarView;
import com.welbelia.accessImpl.R;
import com.welbelia.accessImpl.accessControl.base.AcFragmentBuilder;
import com.welbelia.accessImpl.accessControl.base.AcToolBarManager;
import com.welbelia.fun.access.accessControl.view.page.AcHomeFragmentCRL;

import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.lang.ref.WeakReference;

public class AccessControlActivity extends AppBaseActivity implements AcContainerView {
    /**
     * Back stack size at which closing a page finishes the whole activity rather than popping a
     * fragment.
     */
    public static int BACKSTACKENTRYCOUNT = 1;
    public Toolbar mToolbar;

    /**
     * Held weakly so the activity does not keep a fragment alive after it is gone. It stays null
     * until setCurrentFragment is first called.
     */
    private WeakReference<AcBaseFragment> mCurrentFragmentWeakRef;


    /**
     * 工具栏管理
     */
    private AcToolBarManager mToolBarManager;

    /**
     * Launches with an empty extras bundle and no page tag, so goToFragment finds no builder and
     * displays no fragment.
     */
    public static void start(final Context context) {
        Intent i = new Intent(context, AccessControlActivity.class);
        i.putExtras(new Bundle());
        context.startActivity(i);
    }


    private String mPageTag;

    /**
     * Reads the two extras that ABuilder.displayActivity writes under the same keys. If either is
     * missing the field is null, and goToFragment then shows nothing.
     */
    private void initData() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
        mAcHomeFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_AC_HOME_FRAGMENT_BUILDER);

    }

    /**
     * Fluent builder for the launch intent. The setters return this so calls can be chained before
     * displayActivity.
     */
    public static class ABuilder {
        public static final String EXTRA_AC_HOME_FRAGMENT_BUILDER = "EXTRA_AC_HOME_FRAGMENT_BUILDER";
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        String mPageTag;
        private boolean mIsUserEnterable;
        private boolean mFlagActivityNewTask;
        private Context mContext;
        private AcHomeFragmentCRL.Builder mAcHomeFragmentV3Builder;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setUserEnterable(boolean isUserEnterable) {
            mIsUserEnterable = isUserEnterable;
            return this;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK is only added when asked for. It lets the activity be started
         * from a context that is not an activity, as showAcHome does.
         */
        public void displayActivity() {
            Intent intent = new Intent(mContext, AccessControlActivity.class);
            if (mFlagActivityNewTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);

            // The fragment builder travels as a Parcelable, so it is a copy that initData rebuilds
            // on the other side.
            intent.putExtra(EXTRA_AC_HOME_FRAGMENT_BUILDER, mAcHomeFragmentV3Builder);

            mContext.startActivity(intent);
        }

        public ABuilder setAcFragmentBuilderBuilder(AcHomeFragmentCRL.Builder acHomeFragmentV3Builder) {
            mAcHomeFragmentV3Builder = acHomeFragmentV3Builder;
            return this;
        }
    }

    @Override
    public void setCurrentFragment(AcBaseFragment fragment) {
        mCurrentFragmentWeakRef = new WeakReference<AcBaseFragment>(fragment);
    }

    @Override
    public AcTitleBarView getAcToolBarView() {
        return mToolBarManager;
    }

    /**
     * Convenience path for the home page. It pairs AcHomeFragmentCRL.PAGE_TAG with a home builder,
     * which is the only tag goToFragment recognises.
     */
    public static void showAcHome(Context context) {
        new ABuilder(context, AcHomeFragmentCRL.PAGE_TAG)
                .setAcFragmentBuilderBuilder(new AcHomeFragmentCRL.Builder(context))
                .setFlagActivityNewTask()
                .displayActivity();
    }

    private AcHomeFragmentCRL.Builder mAcHomeFragmentBuilder;

    /**
     * The order matters: the layout must be set before initView finds the toolbar, and mToolbar
     * must exist before AfterViews hands it to AcToolBarManager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 非栈底Activity且由启动器启动时, 直接finish当前Activity.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "CrpUtils Activity is not the root.  Finishing CrpUtils Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "CrpUtils Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intentAction);
            }
        }
        setContentView(R.layout.ac_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initData();
        initView();
        AfterViews();
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_activity);
    }


    /**
     * Creates and initialises the toolbar manager before any fragment is shown, so
     * getAcToolBarView returns a ready manager to fragments displayed by goToFragment.
     */
    void AfterViews() {
        mToolBarManager = new AcToolBarManager(this, mToolbar);
        mToolBarManager.init();
        AfterViewsForFragmentV3();
    }

    private void AfterViewsForFragmentV3() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 也会回调Fragment的onBackPress
                onBackPressed();
            }
        });

        goToFragment();
    }

    /**
     * Chooses a builder by page tag. Only the home tag is mapped, so any other or null tag leaves
     * acFragmentBuilder null and no fragment is displayed.
     */
    private void goToFragment() {
        AcFragmentBuilder acFragmentBuilder = null;
        if (AcHomeFragmentCRL.PAGE_TAG.equals(mPageTag)) {
            acFragmentBuilder = mAcHomeFragmentBuilder;
        }

        // 显示Fragment
        if (acFragmentBuilder != null) {
            // The builder is given this activity as its context, which replaces whatever context
            // it was created with before being parcelled.
            acFragmentBuilder.setContext(AccessControlActivity.this)
                    .display();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The current fragment can consume the back press by returning true. If no fragment was ever
     * recorded, mCurrentFragmentWeakRef is null, the exception is caught and the press falls
     * through to closeCurrentPage.
     */
    @Override
    public void onBackPressed() {
        try {
            AcBaseFragment currentFragment = mCurrentFragmentWeakRef.get();

            if (currentFragment != null && currentFragment.onBackPressed()) {
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        closeCurrentPage();
    }

    /**
     * 得到ToolBar 管理类
     */
    public AcToolBarManager getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * With 1 entry the activity finishes instead of popping to an empty container. With 2 entries
     * super.onBackPressed pops back to 1.
     */
    public void closeCurrentPage() {
        if (getSupportFragmentManager().getBackStackEntryCount() == BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void pageBack() {

    }

    @Override
    public void showPrizeRecordList(Context context) {

    }

}
