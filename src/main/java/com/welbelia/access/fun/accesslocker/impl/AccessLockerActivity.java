/*
 * A single activity hosts the access locker pages: a locker list page and a locker detail page,
 * picked by a page tag carried in the launching Intent. ABuilder writes the tag and a parcelable
 * fragment builder into the Intent. The static start methods either launch it directly or go
 * through RxActivityResult, so the calling fragment gets an Observable of the result. On creation
 * the activity reads the tag, sets up the toolbar and lets the matching builder display the page.
 * Whatever view is passed to setCurrentFragment is held weakly and gets back presses and activity
 * results first.
 */
package com.welbelia.access.fun.accesslocker.impl;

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

import com.welbelia.access.R;
import com.welbelia.access.fun.accesslocker.view.base.AccessLockerBaseFragmentBuilder;
import com.welbelia.access.fun.accesslocker.view.base.AccessLockerTitleBarManager;
import com.welbelia.access.fun.accesslocker.view.inter.AccessLockerBaseView;
import com.welbelia.access.fun.accesslocker.view.inter.AccessLockerContainerView;
import com.welbelia.access.fun.accesslocker.view.inter.AccessLockerTitleBarView;
import com.welbelia.access.fun.accesslocker.view.page.AccessLockerDetailFragment;
import com.welbelia.access.fun.accesslocker.view.page.AccessLockerMultiListFragment;
import com.welbelia.basic.pub.view.newbase.AppBaseActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class AccessLockerActivity extends AppBaseActivity implements AccessLockerContainerView {
    /**
     * The back-stack size at or below which closing a page finishes the activity instead of
     * popping a fragment; see closeCurrentPage.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    public ViewAnimator mViewAnimator;
    public Toolbar mToolbar;
    private AccessLockerTitleBarManager mToolBarManager;

    private String mPageTag;
    /**
     * Held weakly so the activity does not keep the current page alive. Once that page is
     * collected, back presses and results are no longer forwarded.
     */
    private WeakReference<AccessLockerBaseView> mCurrentFragmentWeakRef;

    private AccessLockerBaseFragmentBuilder mAccessLockerFragmentBuilder;

    /**
     * Launches the list page directly, with no result channel. From a non-Activity context,
     * ABuilder adds FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startAccessLockerListPage(Context context) {
        new ABuilder(context,
                AccessLockerMultiListFragment.PAGE_TAG)
                .setAccessLockerListFragmentBuilder(new AccessLockerMultiListFragment.Builder())
                .displayActivity();
    }

    /**
     * Builds the same list Intent but starts it through RxActivityResult on the given fragment, so
     * the returned Observable emits the result delivered to that fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startAccessLockerListPage(Context context, T fragment) {
        Intent intent = new ABuilder(context,
                AccessLockerMultiListFragment.PAGE_TAG)
                .setAccessLockerListFragmentBuilder(new AccessLockerMultiListFragment.Builder())
                .getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(intent);

    }

    /**
     * The detail page's builder is created here from the context and lockerId.
     */
    public static void startAccessLockerDetailPage(Context context, String lockerId) {
        new ABuilder(context,
                AccessLockerDetailFragment.PAGE_TAG)
                .setAccessLockerDetailFragmentBuilder(new AccessLockerDetailFragment.Builder(context, lockerId))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startAccessLockerDetailPage(Context context, T fragment, String lockerId) {
        Intent intent = new ABuilder(context,
                AccessLockerDetailFragment.PAGE_TAG)
                .setAccessLockerDetailFragmentBuilder(new AccessLockerDetailFragment.Builder(context, lockerId))
                .getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // When this activity is not its task's root and was started as the launcher's MAIN entry,
        // other activities already sit below it in the task. The new copy then finishes at once
        // instead of building its UI; any other non-root launch goes ahead and only logs.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final boolean isMainAction = intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN);

            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && isMainAction) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");

                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }

        // Portrait is requested after the layout is set. initData must come before afterViews,
        // because showFragmentUi reads mPageTag.
        setContentView(R.layout.accesslocker_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initData();
        initView();
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initData() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_accesslocker_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_accesslocker_activity_main);
    }

    /**
     * The toolbar's navigation icon goes through onBackPressed, so the current page can consume
     * the press before anything closes.
     */
    void afterViews() {
        mToolBarManager = new AccessLockerTitleBarManager(this, mToolbar);
        mToolBarManager.init()
                .setTitle("");

        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });

        showFragmentUi();
    }

    /**
     * Shows the ViewAnimator child at index 1, then takes the fragment builder from the extra that
     * matches mPageTag. The tag must be one of the two PAGE_TAG values, because the builder is
     * used unconditionally below.
     */
    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);

        if (AccessLockerMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mAccessLockerFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_AccessLockerListFragmentBuilder);
        }

        if (AccessLockerDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mAccessLockerFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_AccessLockerDetailFragmentBuilder);
        }

        // The builder receives this activity as its context, clears the fragment stack and then
        // displays its page.
        mAccessLockerFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    /**
     * The current page gets the press first; only a press it does not consume closes a page.
     */
    @Override
    public void onBackPressed() {
        boolean isConsume = callOnBackPressed();
        if (isConsume) {
            return;
        }

        closeCurrentPage();
    }

    /**
     * With a back stack of 1 entry or none, the activity finishes. With 2 or more, for example,
     * the press is handed to super.onBackPressed.
     */
    public void closeCurrentPage() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded after the superclass has dispatched it, and only to the page held in
        // mCurrentFragmentWeakRef.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(AccessLockerBaseView fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public AccessLockerTitleBarView getAccessLockerToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void goBackPage(int backPageNum) {

    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showAccessLockerListPage(Context context, T fragment) {
        return startAccessLockerListPage(context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showAccessLockerDetailPage(Context context, T fragment, String lockerId) {
        return startAccessLockerDetailPage(context, fragment, lockerId);
    }

    @Override
    public void exitAccessLockerModule() {

    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }

        AccessLockerBaseView fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef == null) {
            return false;
        }

        AccessLockerBaseView fragment = mCurrentFragmentWeakRef.get();
        // Returns false when no page is registered or the page has been collected, which lets
        // onBackPressed close the page.
        return fragment != null && fragment.onBackPressed();
    }

    /**
     * Assembles the Intent that opens this activity. Both builder extras are always written, and
     * the activity reads only the one that matches the page tag.
     */
    public static class ABuilder {
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_AccessLockerListFragmentBuilder = "EXTRA_AccessLockerListFragmentBuilder";
        static final String EXTRA_AccessLockerDetailFragmentBuilder = "EXTRA_AccessLockerDetailFragmentBuilder";

        String mPageTag;
        private boolean mFlagActivityNewTask;
        private Context mContext;
        private AccessLockerMultiListFragment.Builder mAccessLockerListFragmentBuilder;
        private AccessLockerDetailFragment.Builder mAccessLockerDetailFragmentBuilder;

        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, AccessLockerActivity.class);

            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. The
            // flag is added then, and also when setFlagActivityNewTask was called.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // The builders travel as extras that showFragmentUi reads back with
            // getParcelableExtra. The one that was never set is written as null.
            intent.putExtra(EXTRA_AccessLockerListFragmentBuilder, mAccessLockerListFragmentBuilder);
            intent.putExtra(EXTRA_AccessLockerDetailFragmentBuilder, mAccessLockerDetailFragmentBuilder);

            return intent;
        }

        ABuilder setAccessLockerListFragmentBuilder(AccessLockerMultiListFragment.Builder builder) {
            mAccessLockerListFragmentBuilder = builder;
            return this;
        }

        ABuilder setAccessLockerDetailFragmentBuilder(AccessLockerDetailFragment.Builder builder) {
            mAccessLockerDetailFragmentBuilder = builder;
            return this;
        }
    }

}
