/*
 * Hosts the malfunction-report pages in one activity: each static start method packs a page tag
 * and one fragment builder into an Intent through ABuilder, and onCreate reads them back to show
 * that page. A launch goes through ABuilder.getIntent, then either Context.startActivity (no
 * result) or RxActivityResult, whose Observable carries the result back to the given fragment or
 * activity. onCreate runs initData, initView and AfterViews in that order, because showFragmentUi
 * reads mPageTag and the toolbar manager needs mToolbar. Back presses and activity results go
 * first to the fragment last registered through setCurrentFragment, which is held only weakly.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionBaseView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionContainerView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionTitleBarView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.MalClerkDoneFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.MalMaterialClassListFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.MalfunctionStaffDetailFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.worker.AddInterruptFragmentV2;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart.TenantRatingFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * 報障的 Activity
 */
public class MalfunctionActivity extends MalfunctionBaseActivity implements MalfunctionContainerView {

    public Toolbar        mToolbar;
    public ViewAnimator   mViewAnimator;
    /**
     * Back-stack depth at or below which closeCurrentPage finishes the activity instead of popping
     * a fragment; it is static and not final, so a change here applies to every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    /**
     * Builder read back from the Intent for the requested page; it stays null when the page tag
     * matches none of the five known tags, and then showFragmentUi displays no fragment.
     */
    private MalfunctionFragmentBuilder mSampleFragmentBuilder;
    private String                   mPageTag;

    /**
     * Weak so the activity does not keep a removed fragment alive; if it was never set or has been
     * collected, back presses and results skip the fragment.
     */
    private WeakReference<MalfunctionBaseView> mCurrentFragmentWeakRef;
    /**
     * Created in AfterViews; getMalfunctionToolBarView returns null if called before that.
     */
    private MalfunctionTitleBarManager          mToolBarManager;

    public static void start(Context context) {

    }

    /**
     * Starts the activity without waiting for a result; use the overload taking a fragment when
     * the caller needs the outcome.
     */
    public static void startMalClerkDoneFragment(Context context, String clerkId, int orderId) {
        new ABuilder(context, MalClerkDoneFragment.PAGE_TAG)
                .setMalClerkDoneFragmentBuilder(new MalClerkDoneFragment.Builder(context, clerkId, orderId))
                .displayActivity();
    }

    /**
     * Same Intent as the method above, but launched through RxActivityResult so the returned
     * Observable delivers the Result to the given fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startMalClerkDoneFragment(Context context, T fragment,
                                                                                            String clerkId, int orderId) {
        Intent intent = new ABuilder(context, MalClerkDoneFragment.PAGE_TAG)
                .setMalClerkDoneFragmentBuilder(new MalClerkDoneFragment.Builder(context, clerkId, orderId))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    public static void startTenantRating(Context context, String targetClerkId) {
        new ABuilder(context, TenantRatingFragment.PAGE_TAG)
                .setTenantRatingFragmentBuilder(new TenantRatingFragment.Builder(context, targetClerkId))
                .displayActivity();
    }

    /**
     * fragment方式启动
     */
    public static <T extends Fragment> Observable<Result<T>> startTenantRating(Context context, T fragment,
                                                                                            String targetClerkId) {
        Intent intent = new ABuilder(context, TenantRatingFragment.PAGE_TAG)
                .setTenantRatingFragmentBuilder(new TenantRatingFragment.Builder(context, targetClerkId))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Activity-based variant: the Result is delivered to the given activity instead of a fragment.
     */
    public static <T extends Activity> Observable<Result<T>> startTenantRating(Context context, T activity,
                                                                                    String targetClerkId) {
        Intent intent = new ABuilder(context, TenantRatingFragment.PAGE_TAG)
                .setTenantRatingFragmentBuilder(new TenantRatingFragment.Builder(context, targetClerkId))
                .getIntent();
        return RxActivityResult.on(activity).startIntent(intent);
    }


    public static void startMalfunctionClientDetail(Context context, String orderId) {

    }


    /**
     * The arguments arrive as detailMarker then orderId, but the fragment builder takes them as
     * orderId then detailMarker; keep that order when editing.
     */
    public static void startMalfunctionStaffDetail(Context context, String detailMarker, String orderId) {
        new ABuilder(context, MalfunctionStaffDetailFragment.PAGE_TAG)
                .setMalfunctionDetailStaffFragmentBuilder(new MalfunctionStaffDetailFragment.Builder(context,orderId,detailMarker,""))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startMalfunctionStaffDetail(Context context,
                                                                                              T fragment, String detailMarker, String orderId) {
        Intent intent = new ABuilder(context, MalfunctionStaffDetailFragment.PAGE_TAG)
                .setMalfunctionDetailStaffFragmentBuilder(new MalfunctionStaffDetailFragment.Builder(context,orderId,detailMarker,""))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    /**
     * selectMaterialId is handed to the list fragment's builder unchanged; the result comes back
     * through the returned Observable.
     */
    public static <T extends Fragment> Observable<Result<T>> startMalMaterialClassList(Context context, T fragment, int selectMaterialId) {
        Intent intent = new ABuilder(context, MalMaterialClassListFragment.PAGE_TAG)
                .setMalMaterialClassListFragmentBuilder(new MalMaterialClassListFragment.Builder(context, selectMaterialId))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static <T extends Fragment> Observable<Result<T>> startAddInterrupt(Context context, T fragment, String orderId) {
        Intent intent = new ABuilder(context, AddInterruptFragmentV2.PAGE_TAG)
                .setAddInterruptFragmentV2Builder(new AddInterruptFragmentV2.Builder(context, orderId))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is not the root of its task and was started as a MAIN/LAUNCHER entry,
        // it finishes at once and returns before setContentView, so none of the init steps run.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final boolean isMainAction = Intent.ACTION_MAIN.equals(intent.getAction());
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && isMainAction) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            // Any other non-root launch, such as one from the start methods, only logs and carries
            // on.
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }
        setContentView(R.layout.malfunction_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initData must precede AfterViews: showFragmentUi picks the builder by mPageTag.
        initData();
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // Null when the Intent was not built by ABuilder; then no tag matches and no page is
        // shown.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_malfunction_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_malfunction_activity_main);
    }


    void AfterViews() {

        mToolBarManager = new MalfunctionTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");

        // Debounced so rapid taps do not trigger several back steps; it calls onBackPressed so the
        // toolbar arrow follows the same fragment-first path as the hardware back key.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi() {

        // Switches the ViewAnimator to the child at index 1 of the layout before the fragment is
        // displayed.
        mViewAnimator.setDisplayedChild(1);

        // Independent ifs rather than else-if; each tag has its own extra key, and only the
        // matching key is read even though getIntent writes all five.
        if (MalClerkDoneFragment.PAGE_TAG.equals(mPageTag)) {
            mSampleFragmentBuilder = getIntent()
                    .getParcelableExtra(ABuilder.EXTRA_MalMalClerkDoneFragmentBuilder);
        }

        if (TenantRatingFragment.PAGE_TAG.equals(mPageTag)) {
            mSampleFragmentBuilder = getIntent()
                    .getParcelableExtra(ABuilder.EXTRA_MalTenantRatingFragmentBuilder);
        }
        if (MalfunctionStaffDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mSampleFragmentBuilder = getIntent()
                    .getParcelableExtra(ABuilder.EXTRA_MalMalfunctionDetailStaffFragmentBuilder);
        }

        if (MalMaterialClassListFragment.PAGE_TAG.equals(mPageTag)) {
            mSampleFragmentBuilder = getIntent()
                    .getParcelableExtra(ABuilder.EXTRA_MalMaterialClassListFragmentBuilder);
        }

        if (AddInterruptFragmentV2.PAGE_TAG.equals(mPageTag)) {
            mSampleFragmentBuilder = getIntent()
                    .getParcelableExtra(ABuilder.EXTRA_AddInterruptFragmentV2Builder);
        }


        // The builder is bound to this activity, its fragment stack cleared, then displayed.
        if (mSampleFragmentBuilder != null) {
            mSampleFragmentBuilder.setContext(this)
                    .clearFragmentStack()
                    .display();

        }
    }

    @Override
    public void onBackPressed() {
        // The current fragment gets the first chance to consume the back press; only if it returns
        // false does the page close.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    @Override
    public void closeCurrentPage() {

        // Example with the threshold 1: one entry on the back stack finishes the activity; two
        // entries pop the top fragment and leave one.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded only to the fragment registered through setCurrentFragment, not to every
        // attached fragment.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(MalfunctionBaseView fragment) {
        // Each call replaces the previous registration, so only the most recently set fragment
        // receives back presses and results.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }

        MalfunctionBaseView fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            MalfunctionBaseView fragment = mCurrentFragmentWeakRef.get();
            if (fragment != null) {
                // True means the fragment handled the back press itself.
                if (fragment.onBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void pageBack() {
        // Same path as a back press that the fragment did not consume.
        closeCurrentPage();
    }

    @Override
    public MalfunctionTitleBarView getMalfunctionToolBarView() {
        return mToolBarManager;
    }

    /**
     * Collects the page tag and at most one fragment builder per page type, then turns them into
     * an Intent for MalfunctionActivity.
     */
    public static class ABuilder {
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        public static final String EXTRA_MalMaterialClassListFragmentBuilder = "EXTRA_MalMaterialClassListFragmentBuilder";
        /**
         * Constant names and string values differ here (and in the next two); the constants are
         * used on both write and read, so the values must stay unique.
         */
        public static final String EXTRA_MalMalClerkDoneFragmentBuilder = "EXTRA_MalClerkDoneFragmentBuilder";
        public static final String EXTRA_MalTenantRatingFragmentBuilder = "EXTRA_TenantRatingFragmentBuilder";
        public static final String EXTRA_MalMalfunctionDetailStaffFragmentBuilder = "EXTRA_MalfunctionDetailStaffFragmentBuilder";
        public static final String EXTRA_AddInterruptFragmentV2Builder = "EXTRA_AddInterruptFragmentV2Builder";

        private Context                      mContext;
        /**
         * Set by setFlagActivityNewTask to force FLAG_ACTIVITY_NEW_TASK even from an Activity
         * context.
         */
        private boolean                      mFlagActivityNewTask;
        /**
         * Package-private, unlike the other fields.
         */
        String                             mPageTag;
        private MalMaterialClassListFragment.Builder mMalMaterialClassListFragmentBuilder;
        private MalfunctionStaffDetailFragment.Builder mMalfunctionDetailStaffFragmentBuilder;
        private MalClerkDoneFragment.Builder   mMalClerkDoneFragmentBuilder;
        private TenantRatingFragment.Builder   mTenantRatingFragmentBuilder;
        private AddInterruptFragmentV2.Builder mAddInterruptFragmentV2Builder;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;

        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * 用 activity 方式顯示
         */
        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        /**
         * Private, yet the outer class's static methods call it, which Java allows within the
         * enclosing class.
         */
        private Intent getIntent() {

            Intent intent = new Intent(mContext, MalfunctionActivity.class);

            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context such as the application context; setFlags replaces any flags
            // set before.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // 設定用
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);

            // All five builders are written every time, unset ones as null; the activity reads
            // only the one whose key matches the page tag.
            intent.putExtra(EXTRA_MalMaterialClassListFragmentBuilder, mMalMaterialClassListFragmentBuilder);
            intent.putExtra(EXTRA_MalMalClerkDoneFragmentBuilder, mMalClerkDoneFragmentBuilder);
            intent.putExtra(EXTRA_MalTenantRatingFragmentBuilder, mTenantRatingFragmentBuilder);
            intent.putExtra(EXTRA_MalMalfunctionDetailStaffFragmentBuilder, mMalfunctionDetailStaffFragmentBuilder);
            intent.putExtra(EXTRA_AddInterruptFragmentV2Builder, mAddInterruptFragmentV2Builder);

            return intent;
        }

        /**
         * Setters return this so calls can be chained before displayActivity or getIntent.
         */
        public ABuilder setMalMaterialClassListFragmentBuilder(MalMaterialClassListFragment.Builder builder) {
            mMalMaterialClassListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setMalClerkDoneFragmentBuilder(MalClerkDoneFragment.Builder builder) {
            mMalClerkDoneFragmentBuilder = builder;
            return this;
        }

        public ABuilder setTenantRatingFragmentBuilder(TenantRatingFragment.Builder builder) {
            mTenantRatingFragmentBuilder = builder;
            return this;
        }

        public ABuilder setMalfunctionDetailStaffFragmentBuilder(MalfunctionStaffDetailFragment.Builder builder) {
            mMalfunctionDetailStaffFragmentBuilder = builder;
            return this;
        }

        public ABuilder setAddInterruptFragmentV2Builder(AddInterruptFragmentV2.Builder builder) {
            mAddInterruptFragmentV2Builder = builder;
            return this;
        }


    }

}
