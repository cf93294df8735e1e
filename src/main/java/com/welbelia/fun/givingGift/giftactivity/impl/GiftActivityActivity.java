/*
 * Hosts the gift activity pages in one portrait screen. On creation it first checks for a launcher
 * start on top of an existing task. It then loads the layout, reads the page tag from the
 * launching intent, sets up the toolbar and shows the fragment area. Back presses and activity
 * results go first to the fragment registered through setCurrentFragment, which is held only
 * weakly. If that fragment does not consume a back press, the activity pops its fragment back
 * stack or finishes. The nested builder makes the launching intent.
 */
package com.welbelia.fun.givingGift.giftactivity.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.giftactivity.view.base.GiftActivityBaseFragmentBuilder;
import com.welbelia.fun.givingGift.giftactivity.view.base.GiftActivityTitleBarManager;
import com.welbelia.fun.givingGift.giftactivity.view.inter.GiftActivityBaseView;
import com.welbelia.fun.givingGift.giftactivity.view.inter.GiftActivityContainerView;
import com.welbelia.fun.givingGift.giftactivity.view.inter.GiftActivityTitleBarView;
import com.welbelia.fun.givingGift.view.base.GivingGiftBaseActivity;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;

public class GiftActivityActivity extends GivingGiftBaseActivity
        implements GiftActivityContainerView {
    /**
     * Threshold used by closeCurrentPage: with 1, a back stack of 0 or 1 entries finishes the
     * activity and 2 or more pops one entry. It is public, static and mutable, so a change applies
     * to every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;
    private GiftActivityBaseFragmentBuilder mGiftActivityFragmentBuilder;
    /**
     * Held weakly so the activity does not keep a removed fragment alive; once it is collected,
     * forwarding of back presses and results does nothing.
     */
    private WeakReference<GiftActivityBaseView> mCurrentFragmentWeakRef;
    private int colorGift;

    public ViewAnimator mViewAnimator;
    public Toolbar mToolbar;
    private GiftActivityTitleBarManager mToolBarManager;
    private String mPageTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A MAIN/LAUNCHER intent that lands on top of an existing task finishes at once and
        // returns before any layout setup, so the task below stays as it was. Other non-root
        // starts only log and carry on.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. " +
                    intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " +
                    intent.getAction());
        }

        // Order matters: initView must fill mToolbar and mViewAnimator before afterViews uses
        // them.
        setContentView(R.layout.giftactivity_activity_main);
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
        // Null when the intent was not built by ABuilder or carries no tag.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_giftactivity_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_giftactivity_activity_main);
    }

    /**
     * Routing the toolbar navigation click through onBackPressed gives the toolbar arrow the same
     * fragment-first handling as the hardware back key.
     */
    void afterViews() {
        mToolBarManager = new GiftActivityTitleBarManager(this, mToolbar);
        mToolBarManager.init()
                .setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showFragmentUi();

    }

    public int getColorGift() {
        return colorGift;
    }

    public void showFragmentUi() {
        // Selects child index 1 of the animator, then chains the builder: this activity as
        // context, clear the fragment stack, display.
        mViewAnimator.setDisplayedChild(1);
        mGiftActivityFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        // The current fragment gets the first chance; only an unconsumed press falls through to
        // the back stack logic.
        boolean backEventHandled = callOnBackPressed();
        if (backEventHandled) return;
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        FragmentManager fm = getSupportFragmentManager();
        // Example: a count of 3 goes to super.onBackPressed, which pops the top entry; a count of
        // 1 finishes the activity.
        int backStackCount = fm.getBackStackEntryCount();
        if (backStackCount <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded for every request code, so the registered fragment must filter the codes
        // itself.
        callOnActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void exitGiftActivityModule() {

    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showGiftActivityListPage(Context context, T targetFragment) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showGiftActivityDetailPage(Context context, T targetFragment, String targetFragmentTag) {
        return null;
    }

    @Override
    public void goBackPage(int backPageCount) {

    }

    @Override
    public void pageBack() {
        // Skips the fragment's own onBackPressed hook and acts on the back stack directly.
        closeCurrentPage();
    }

    @Override
    public void setCurrentFragment(GiftActivityBaseView target) {
        // Each call replaces the previous registration; only one fragment receives forwarded
        // events.
        mCurrentFragmentWeakRef = new WeakReference<>(target);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent intent) {
        // Null until the first setCurrentFragment call, so results arriving earlier are dropped.
        if (mCurrentFragmentWeakRef == null) return;
        GiftActivityBaseView target = mCurrentFragmentWeakRef.get();
        if (target != null) {
            target.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Returns true only when a still-reachable fragment reports that it consumed the event.
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            GiftActivityBaseView target = mCurrentFragmentWeakRef.get();
            if (target != null) {
                boolean eventHandle = target.onBackPressed();
                if (eventHandle) return true;
            }
        }
        return false;
    }

    @Override
    public GiftActivityTitleBarView getGiftActivityToolBarView() {
        // The title bar manager serves as the title bar view; it is null until afterViews has run.
        return mToolBarManager;
    }

    /**
     * Its constructor is package-private, so only code in this package can create a launcher for
     * the activity.
     */
    public static class ABuilder {
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_GiftActivityListFragmentBuilder = "EXTRA_GiftActivityListFragmentBuilder";
        static final String EXTRA_GiftActivityDetailFragmentBuilder = "EXTRA_GiftActivityDetailFragmentBuilder";
        private Context mContext;
        String mPageTag;
        private boolean mFlagActivityNewTask;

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
            Intent intent = new Intent(mContext, GiftActivityActivity.class);
            // A context that is not an Activity, such as the application context, needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity. setFlags replaces any flags already on
            // the intent.
            if (mFlagActivityNewTask || !(mContext instanceof Activity))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            return intent;
        }

    }
}
