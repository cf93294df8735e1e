/*
 * Hosts the e-card pages as fragments inside one portrait activity. It can be started in two ways:
 * through ABuilder, which puts a page tag and a parcelable ECardDetailFragment.Builder into the
 * intent, or through ARouter, which fills mRouter_PageName. onCreate runs injection, layout,
 * initData and initView in that order, then calls afterViews to pick the route. The visible
 * fragment registers itself through setCurrentFragment, and this activity forwards back presses
 * and activity results to it. Other container calls reopen this activity for the detail page,
 * return to MainActivity, or hand step-back navigation to AppApplication.
 */
package com.welbelia.fun.ecard.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.base.ECardTitleBarManager;
import com.welbelia.fun.ecard.view.inter.ECardBaseView;
import com.welbelia.fun.ecard.view.inter.ECardContainerView;
import com.welbelia.fun.ecard.view.inter.ECardTitleBarView;
import com.welbelia.fun.ecard.view.page.ECardDetailFragment;

import torsavia.project.cic_cr.AppApplication;
import torsavia.project.cic_cr.fun.main.base.MainActivity;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class ECardActivity extends AppBaseActivity implements ECardContainerView {

    /**
     * Starts the activity without waiting for a result, using a fresh detail builder. ABuilder
     * adds FLAG_ACTIVITY_NEW_TASK when context is not an Activity.
     */
    public static void startECardDetailPage(Context context) {
        new ABuilder(context, ECardDetailFragment.PAGE_TAG)
                .setECardDetailFragmentBuilder(new ECardDetailFragment.Builder(context)).displayActivity();
    }

    /**
     * Builds the same intent but launches it through RxActivityResult bound to frg, so the caller
     * can observe the result. The intent always carries ECardDetailFragment.PAGE_TAG, whatever
     * PAGE_TAG is passed in.
     */
    public static <T extends Fragment> Observable<Result<T>> startECardDetailPage(Context context, T frg, String PAGE_TAG) {
        Intent intent = new ECardActivity.ABuilder(context, ECardDetailFragment.PAGE_TAG)
                .setECardDetailFragmentBuilder(new ECardDetailFragment.Builder(context)).getIntent();
        return RxActivityResult.on(frg).startIntent(intent);
    }

    /**
     * Read from EXTRA_PAGE_TAG in initData; showFragmentUi uses it to decide which builder extra
     * to unpack.
     */
    private String mPageTag;
    private ECardBaseFragmentBuilder mECardFragmentBuilder;

    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;

    /**
     * Written directly by the generated ARouter injector in this package, so this field must not
     * be private.
     */
    public String mRouter_PageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher start while the app already has a task: finish instead of stacking a second copy
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "CrpUtils Activity is not the root.  Finishing CrpUtils Activity instead of launching.");
                finish();
                return;
            }

            Log.w("test", "CrpUtils Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }

        // 表示使用 ARouter 提供的服务
        ARouter.getInstance().inject(this);

        setContentView(R.layout.ecard_activity_main);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // afterViews depends on these two calls having run first, because it reads mPageTag,
        // mToolbar and mViewAnimator, as well as mRouter_PageName set by inject.
        initData();
        initView();

        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        Intent intent = getIntent();
        mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = findViewById(R.id.toolbar_ecard_title_bar);
        mViewAnimator = findViewById(R.id.ViewAnimator_ecard_activity_main);
    }

    private ECardTitleBarManager mToolBarManager;

    void afterViews() {
        mToolBarManager = new ECardTitleBarManager(this, mToolbar);
        // Starts with an empty title; fragments can change it later through getECardToolBarView.
        mToolBarManager.init().setTitle("");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A non-empty router page name takes priority; otherwise the page tag from ABuilder
        // decides what is shown.
        if(!TextUtils.isEmpty(mRouter_PageName)){
            showRouterFragmentUi();
        }else{
            showFragmentUi();
        }
    }

    public void showFragmentUi() {
        // Switches the ViewAnimator to its child at index 1 before the fragment is displayed.
        mViewAnimator.setDisplayedChild(1);
        if (ECardDetailFragment.PAGE_TAG.equals(mPageTag)) {
            // Only the detail tag unpacks a builder from the intent. The builder is then bound to
            // this activity through setContext before display.
            mECardFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_ECardDetailFragmentBuilder);
        }
        mECardFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    public void showRouterFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        // "eResidentCard" is the only router page name mapped here; it gets a new detail builder
        // bound to this activity.
        if ("eResidentCard".equals(mRouter_PageName)) {
            mECardFragmentBuilder = new ECardDetailFragment.Builder(this);
        }
        mECardFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        // The registered fragment handles the back press first; a true result means it consumed
        // the press and nothing else happens.
        if (callOnBackPressed()) {
            return;
        }

        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // With BACK_STACK_ENTRY_COUNT at 1, a back stack of 0 or 1 entries finishes the activity
        // instead of popping the last fragment. For example, with 2 entries the stack pops back to
        // 1.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the framework's own handling, the result is also passed to the registered
        // fragment, which may not get it otherwise.
        callOnActivityResult(requestCode, resultCode, data);
    }

    // ==========================================================
    //
    //  call on Fragment
    //
    // ==========================================================

    public static int BACK_STACK_ENTRY_COUNT = 1;

    @Override
    public void setCurrentFragment(ECardBaseView target) {
        // Held weakly so this activity does not keep a discarded fragment alive; each call
        // replaces the previous registration.
        mCurrentFragmentWeakRef = new WeakReference<ECardBaseView>(target);
    }

    private WeakReference<ECardBaseView> mCurrentFragmentWeakRef;

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // No fragment has registered yet, so the result is dropped.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }

        ECardBaseView frg = mCurrentFragmentWeakRef.get();
        if (frg != null) {
            frg.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ------------------------------------------------------------
    // onBackPressed
    // ------------------------------------------------------------

    private boolean callOnBackPressed() {
        // Returns false when no fragment is registered or the registered one has been
        // garbage-collected; onBackPressed then falls through to closeCurrentPage.
        if (mCurrentFragmentWeakRef == null) {
            return false;
        }

        ECardBaseView frg = mCurrentFragmentWeakRef.get();
        if (frg == null) {
            return false;
        }

        return frg.onBackPressed();
    }

    @Override
    public void pageBack() {
        // Uses the same closing rule as a back press, but does not ask the fragment first.
        closeCurrentPage();
    }

    @Override
    public void openHtmlContent(String title, String content) {
        return;
    }

    @Override
    public ECardTitleBarView getECardToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void exitECardModule() {
        // Opens MainActivity; this activity is not finished here.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int step) {
        // What a step means is decided by AppApplication.goBackPage.
        AppApplication.goBackPage(step);
    }

    @Override
    public void openWeb(String url) {
        return;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showECardDetailPage(Context context, T frg, String PAGE_TAG) {
        return ECardActivity.startECardDetailPage(context, frg, PAGE_TAG);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showECardListPage(Context context, T frg) {
        return null;
    }

    /**
     * Collects the launch options for ECardActivity and turns them into an Intent; displayActivity
     * starts it with the stored context.
     */
    public static class ABuilder {

        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_ECardListFragmentBuilder = "EXTRA_ECardListFragmentBuilder";
        static final String EXTRA_ECardDetailFragmentBuilder = "EXTRA_ECardDetailFragmentBuilder";

        private Context mContext;
        private boolean mFlagActivityNewTask;
        String mPageTag;

        private ECardDetailFragment.Builder mECardDetailFragmentBuilder;

        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        /**
         * Forces a new task even when the context is an Activity.
         */
        public ECardActivity.ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            final Intent intent = new Intent(mContext, ECardActivity.class);

            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            // setFlags replaces every other flag on the intent.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // showFragmentUi reads this back with getParcelableExtra. The value is null if
            // setECardDetailFragmentBuilder was never called.
            intent.putExtra(EXTRA_ECardDetailFragmentBuilder, mECardDetailFragmentBuilder);


            return intent;
        }

        ECardActivity.ABuilder setECardDetailFragmentBuilder(ECardDetailFragment.Builder builder) {
            mECardDetailFragmentBuilder = builder;
            return this;
        }


    }
}
