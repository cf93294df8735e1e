/*
 * Hosts the gift list, select-list and detail pages in one portrait activity, each page being a
 * fragment produced by a Parcelable builder. Callers start it through the static start methods,
 * which use ABuilder to put a page tag and the matching builder into the Intent. A router link
 * instead supplies a page name and a gift id, which ARouter injects into the public fields.
 * onCreate injects, reads the tag, binds the views and then takes either the router path or the
 * Intent-extra path to display the first fragment. Back presses, toolbar navigation and activity
 * results go first to the fragment registered through setCurrentFragment, which is held weakly.
 */
package com.welbelia.fun.givingGift.gift.impl;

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
import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.gift.view.base.GiftBaseFragmentBuilder;
import com.welbelia.fun.givingGift.gift.view.base.GiftTitleBarManager;
import com.welbelia.fun.givingGift.gift.view.inter.GiftBaseView;
import com.welbelia.fun.givingGift.gift.view.inter.GiftContainerView;
import com.welbelia.fun.givingGift.gift.view.inter.GiftTitleBarView;
import com.welbelia.fun.givingGift.gift.view.page.GiftDetailFragment;
import com.welbelia.fun.givingGift.gift.view.page.GiftMultiListFragment;
import com.welbelia.fun.givingGift.gift.view.page.GiftSelectListFragment;
import com.welbelia.fun.givingGift.giftredemptrecord.impl.GiftRedemptRecordActivity;
import com.welbelia.fun.givingGift.view.base.GivingGiftBaseActivity;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class GiftActivity extends GivingGiftBaseActivity implements GiftContainerView {

    // Filled in by ARouter injection from the "Router_PageName" extra
    public String mRouter_PageName;
    // Filled in by ARouter injection from the "GiftId" extra
    public String mGiftId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is not its task's root and was opened as a launcher MAIN entry, it
        // finishes before setting any layout or reading extras. Other starts that are not the root
        // only log and go on.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final boolean isMainAction = intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction());
            if (isMainAction) {

                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();

                return;
            }
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }

        setContentView(R.layout.gift_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Injection must come before afterViews, which branches on mRouter_PageName.
        ARouter.getInstance().inject(this);

        initData();
        initView();
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * Collects the page tag, the optional new-task flag and the page builders, then turns them
     * into an Intent for this activity. All three builder extras are written, null ones included;
     * the activity reads only the one that matches the page tag.
     */
    public static class ABuilder {

        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_GiftListFragmentBuilder = "EXTRA_GiftListFragmentBuilder";
        static final String EXTRA_GiftSelectListFragmentBuilder = "EXTRA_GiftSelectListFragmentBuilder";
        static final String EXTRA_GiftDetailFragmentBuilder = "EXTRA_GiftDetailFragmentBuilder";

        private Context mContext;
        String mPageTag;
        private boolean mFlagActivityNewTask;



        private GiftMultiListFragment.Builder mGiftListFragmentBuilder;
        private GiftSelectListFragment.Builder mGiftSelectListFragmentBuilder;
        private GiftDetailFragment.Builder mGiftDetailFragmentBuilder;


        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            this.mFlagActivityNewTask = true;
            return this;
        }

        void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, GiftActivity.class);
            // Starting an activity from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK. The flag is therefore added in that case even when
            // setFlagActivityNewTask was not called.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);

            intent.putExtra(EXTRA_GiftListFragmentBuilder, mGiftListFragmentBuilder);
            intent.putExtra(EXTRA_GiftSelectListFragmentBuilder, mGiftSelectListFragmentBuilder);
            intent.putExtra(EXTRA_GiftDetailFragmentBuilder, mGiftDetailFragmentBuilder);

            return intent;
        }

        ABuilder setGiftListFragmentBuilder(GiftMultiListFragment.Builder giftListFragmentBuilder) {
            this.mGiftListFragmentBuilder = giftListFragmentBuilder;
            return this;
        }

        ABuilder setGiftSelectListFragmentBuilder(GiftSelectListFragment.Builder mGiftSelectListFragmentBuilder) {
            this.mGiftSelectListFragmentBuilder = mGiftSelectListFragmentBuilder;
            return this;
        }

        ABuilder setGiftDetailFragmentBuilder(GiftDetailFragment.Builder giftDetailFragmentBuilder) {
            this.mGiftDetailFragmentBuilder = giftDetailFragmentBuilder;
            return this;
        }

    }

    public static void startGiftListPage(Context context) {
        new ABuilder(context, GiftMultiListFragment.PAGE_TAG)
                .setGiftListFragmentBuilder(new GiftMultiListFragment.Builder()).displayActivity();

    }

    /**
     * The variants that take a fragment start through RxActivityResult, so the returned Observable
     * delivers this activity's result to that fragment. The context is used only to build the
     * Intent and to decide the new-task flag.
     */
    public static <T extends Fragment> Observable<Result<T>> startGiftListPage(Context context, T fragment) {
        Intent intent = new ABuilder(context, GiftMultiListFragment.PAGE_TAG)
                .setGiftListFragmentBuilder(new GiftMultiListFragment.Builder()).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void startGiftDetailPage(Context context, String cgiftId) {
        new ABuilder(context, GiftDetailFragment.PAGE_TAG)
                .setGiftDetailFragmentBuilder(new GiftDetailFragment.Builder(context, cgiftId)).displayActivity();

    }

    public static <T extends Fragment> Observable<Result<T>> startGiftDetailPage(Context context, T fragment, String cgiftId) {
        Intent intent = new ABuilder(context, GiftDetailFragment.PAGE_TAG)
                .setGiftDetailFragmentBuilder(new GiftDetailFragment.Builder(context, cgiftId)).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void startGiftSelectListPage(Context context, String cgiftId) {
        new ABuilder(context, GiftSelectListFragment.PAGE_TAG)
                .setGiftSelectListFragmentBuilder(new GiftSelectListFragment.Builder(context, cgiftId)).displayActivity();

    }

    public static <T extends Fragment> Observable<Result<T>> startGiftSelectListPage(Context context, T fragment, String cgiftId) {
        Intent intent = new ABuilder(context, GiftSelectListFragment.PAGE_TAG)
                .setGiftSelectListFragmentBuilder(new GiftSelectListFragment.Builder(context, cgiftId)).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }






    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;


    private String mPageTag;

    /**
     * Back-stack depth at or below which closing a page finishes the activity. Because the field
     * is public and static, a change applies to every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;
    private GiftTitleBarManager mToolBarManager;
    /**
     * Held weakly so the activity's own reference does not keep a registered fragment reachable.
     * Once the reference is cleared, the back and result hooks do nothing.
     */
    private WeakReference<GiftBaseView> mCurrentFragmentWeakRef;
    private GiftBaseFragmentBuilder mGiftFragmentBuilder;

    private void initData() {
        Intent intent = getIntent();
        mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_gift_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_gift_activity_main);
    }

    void afterViews() {
        mToolBarManager = new GiftTitleBarManager(this, mToolbar);
        // The title starts empty; the displayed fragment can set it through getGiftToolBarView.
        mToolBarManager.init().setTitle("");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends toolbar navigation through onBackPressed, so the current fragment can
                // intercept it just as it intercepts the system back key.
                onBackPressed();
            }
        });

        // A non-empty router page name takes precedence over the page tag in the Intent extras.
        if (!TextUtils.isEmpty(mRouter_PageName)) {
            showRouterFragmentUi();
        } else {
            showFragmentUi();
        }
    }

    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        // mPageTag must equal one of the three tags the start methods use. The checks are
        // independent, so with any other tag mGiftFragmentBuilder keeps its earlier value and may
        // be null when display is called.
        if (GiftMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mGiftFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_GiftListFragmentBuilder);
        }
        if (GiftSelectListFragment.PAGE_TAG.equals(mPageTag)) {
            mGiftFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_GiftSelectListFragmentBuilder);
        }
        if (GiftDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mGiftFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_GiftDetailFragmentBuilder);
        }
        mGiftFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    public void showRouterFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        // Names accepted from a router link: "GiftList" and "GiftDetail"; "GiftRedeemDetail" sets
        // no builder, so without a builder from an earlier call it, like any unknown name, closes
        // the activity.
        if ("GiftList".equals(mRouter_PageName)) {
            mGiftFragmentBuilder = new GiftMultiListFragment.Builder();
        }
        if ("GiftDetail".equals(mRouter_PageName)) {
            mGiftFragmentBuilder = new GiftDetailFragment.Builder(this, mGiftId);
        }
        if ("GiftRedeemDetail".equals(mRouter_PageName)) {
        }
        if (mGiftFragmentBuilder == null) {
            finish();
            return;
        }
        mGiftFragmentBuilder.setContext(this).clearFragmentStack().display();
    }


    @Override
    public void onBackPressed() {
        // When the current fragment consumes the back press, the page is not closed.
        if (callOnBackPressed()) return;
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        final int count = getSupportFragmentManager().getBackStackEntryCount();
        // With BACK_STACK_ENTRY_COUNT at 1, a single entry (the first page) finishes the activity.
        // Two entries fall through to the default handling, which pops back to the earlier
        // fragment.
        if (count <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    //==================================================================================================
    //处理回调
    //==================================================================================================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the default handling, the result is also handed to the registered fragment if it
        // is still reachable.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(GiftBaseView view) {
        // Each call replaces the previous registration, so only the latest fragment receives back
        // presses and results.
        mCurrentFragmentWeakRef = new WeakReference<>(view);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) return;

        final GiftBaseView view = mCurrentFragmentWeakRef.get();
        if (view == null) return;

        view.onActivityResult(requestCode, resultCode, data);
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            final GiftBaseView view = mCurrentFragmentWeakRef.get();
            if (view != null && view.onBackPressed()) return true;
        }

        return false;
    }

    //======================================================================================================
    // GiftContainerView接口
    //======================================================================================================
    @Override
    public void pageBack() {
        // Unlike onBackPressed, this skips the fragment's back hook and closes the page by
        // back-stack depth directly.
        closeCurrentPage();
    }

    @Override
    public void goBackPage(int pageNum) {

    }

    @Override
    public void exitGiftModule() {

    }

    @Override
    public GiftTitleBarView getGiftToolBarView() {
        return mToolBarManager;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showGiftListPage(Context context, T fromFragment) {
        // Reuses the static starter, so the page opens through a fresh Intent for GiftActivity
        // rather than as a fragment added to this instance.
        return GiftActivity.startGiftListPage(context, fromFragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showGiftRedeemDetailPage(Context context, T fromFragment, String recordId) {
        // The redemption-record detail opens in GiftRedemptRecordActivity, not as a page of this
        // activity.
        return GiftRedemptRecordActivity.startGiftRedemptRecordDetailPage(context, fromFragment, recordId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showGiftDetailPage(Context context, T fromFragment, String id) {
        return GiftActivity.startGiftDetailPage(context, fromFragment, id);
    }
}
