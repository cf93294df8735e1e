/*
 * Hosts the integral pages. ABuilder packs a page tag and an AppUserEcIntegralFragment.Builder
 * into the launch Intent, and onCreate reads them back, builds an EcIntegralTitleBarManager on the
 * toolbar and lets the builder display the first fragment. Fragments built through
 * EcIntegralFragmentBuilder go into the container whose id is published in mContainerResID.
 * Fragments derived from EcIntegralBaseFragment register here on attach, and a back press goes to
 * that fragment first, then either pops the fragment back stack or finishes the activity.
 */
package torsavia.project.cic_cr.fun.ecPersonalCenter.myIntegral.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ecPersonalCenter.myIntegral.view.page.AppUserEcIntegralFragment;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.lang.ref.WeakReference;

public class EcIntegralActivity extends AppBaseActivity {

    // constants ///////////////////////////////////////////////////////////////////////////////////////////////////////
    public static int BACKSTACKENTRYCOUNT = 1;
    /**
     * Set from EcIntegralBaseFragment.onAttach and held weakly so a detached fragment is not kept
     * alive.
     */
    private WeakReference<EcIntegralBaseFragment> mCurrentFragmentWeakRef;
    /**
     * Returned by EcIntegralFragmentBuilder.getContainerResID; it is static so that builder can
     * read it without an activity instance.
     */
    public static int mContainerResID = R.id.container_fl_address_manager_activity_main;
    public ViewAnimator mViewAnimator;
    public Toolbar mToolbar;
    private EcIntegralTitleBarManager mToolBarManager;

    private String mPageTag;
    // data ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private AppUserEcIntegralFragment.Builder mHoaSelectionFragmentBuilder;

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Lifecycle ///////////////////////////////////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * @param context a non-Activity context gets FLAG_ACTIVITY_NEW_TASK
     */
    static public void start(Context context) {
        // Opens the AppUserEcIntegralFragment page with a new default builder.
        new EcIntegralActivity.ABuilder(context, AppUserEcIntegralFragment.PAGE_TAG)
                .setAppUserEcIntegralFragmentBuilder(new AppUserEcIntegralFragment.Builder())
                .displayActivity();
    }

    /**
     * Gathers tag, fragment builder and task flag; displayActivity turns them into the Intent.
     */
    public static class ABuilder {
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_AC_HOME_FRAGMENT_BUILDER = "EXTRA_AC_HOME_FRAGMENT_BUILDER";
        String mPageTag;
        private Context mContext;
        private boolean mFlagActivityNewTask;

        public ABuilder(Context context, String page) {
            mContext = context;
            mPageTag = page;
        }

        private AppUserEcIntegralFragment.Builder mAppUserEcIntegralFragmentBuilder;

        public ABuilder setAppUserEcIntegralFragmentBuilder(AppUserEcIntegralFragment.Builder appUserEcIntegralFragmentBuilder) {
            this.mAppUserEcIntegralFragmentBuilder = appUserEcIntegralFragmentBuilder;
            return this;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = new Intent(mContext, EcIntegralActivity.class);
            // A context that is not an Activity, or an explicit setFlagActivityNewTask call, gets
            // FLAG_ACTIVITY_NEW_TASK.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // The builder must be Parcelable to ride in the Intent; initData reads it back under
            // this key.
            intent.putExtra(EXTRA_AC_HOME_FRAGMENT_BUILDER, mAppUserEcIntegralFragmentBuilder);
            mContext.startActivity(intent);
        }


    }


    /**
     * Each attach replaces the reference, so back handling asks only the latest fragment.
     */
    public void setCurrentFragment(EcIntegralBaseFragment baseFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(baseFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher start (MAIN action plus LAUNCHER category) into a task that already has a
        // root finishes before any layout is set; other launches that are not the task root only
        // log.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "CrpUtils Activity is not the root.  Finishing CrpUtils Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "CrpUtils Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());


        }

        setContentView(R.layout.ec_integral_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initData and initView must both run before AfterViews, which uses the builder, the
        // toolbar and the animator.
        initData();
        initView();
        AfterViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Init /////////////////////////////////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void initData() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
        // This is how to extract a Parcelable from an activity or other launch, create instance.
        mHoaSelectionFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_AC_HOME_FRAGMENT_BUILDER);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_ec_integral_title_bar);
        // The integral layout must contain a ViewAnimator with this id.
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_address_manager_activity_main);

    }

    void AfterViews() {
        // Built before showFragmentUi because EcIntegralBaseFragment.onViewCreated reads it
        // through getToolBarManager and calls renew on it.
        mToolBarManager = new EcIntegralTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle(R.string.my_integral_title_gc);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EcIntegralActivity.this.onBackPressed();
            }
        });
        showFragmentUi();
    }


    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Fragment UIs ////////////////////////////////////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void showFragmentUi() {  // 显示

        // Shows the animator's child at index 1, then has the builder clear the fragment stack and
        // display its page with this activity as context.
        mViewAnimator.setDisplayedChild(1);
        mHoaSelectionFragmentBuilder.setContext(this).clearFragmentStack().display();
    }


    @Override
    public void onBackPressed() {
        // The fragment gets the first say; a true result ends handling, while null, false or an
        // exception leads to closeCurrentPage.
        try {
            EcIntegralBaseFragment baseFragment = mCurrentFragmentWeakRef.get();
            if (baseFragment != null && baseFragment.onBackPressed()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // With one back-stack entry the activity finishes; with two, the default back handling
        // pops one and the activity stays open.
        if (getSupportFragmentManager().getBackStackEntryCount() == BACKSTACKENTRYCOUNT) {
            finish();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Null until AfterViews has run.
     */
    public EcIntegralTitleBarManager getToolBarManager() {
        return mToolBarManager;
    }
}
