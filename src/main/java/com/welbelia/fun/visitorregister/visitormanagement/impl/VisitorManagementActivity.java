/*
 * Hosts each visitor-management page inside one activity. A caller picks a page by tag, and the
 * nested ABuilder packs that tag and the matching fragment builder into an Intent. onCreate reads
 * the tag back, unpacks that builder and lets it display its fragment. The static start methods
 * either launch directly or return an RxActivityResult Observable so a calling fragment gets the
 * result, and the show* container methods forward to them. A weakly held current fragment sees
 * back presses and activity results first, and closing pops the fragment back stack until
 * BACK_STACK_ENTRY_COUNT entries remain, then finishes.
 */
package com.welbelia.fun.visitorregister.visitormanagement.impl;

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

import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementBaseView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementContainerView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementTitleBarView;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base.BaseVisitorManagementFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base.VisitorManagementTitleBarManager;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.page.VisitorManagementDetailFragment;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.page.VisitorManagementEditFragment;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.page.VisitorManagementMultiListFragment;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.page.VisitorSelectMultiListFragment;

import torsavia.project.cic_cr.AppApplication;
import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.main.base.MainActivity;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class VisitorManagementActivity extends AppBaseActivity implements VisitorManagementContainerView {
    /**
     * Threshold used by closeCurrentPage: at or below this many back stack entries the activity
     * finishes instead of popping. It is public, static and not final, so a change made anywhere
     * applies to every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;


    /**
     * Collects the page tag and the fragment builders, then turns them into an Intent for this
     * activity; the builders are read back as Parcelable extras in showFragmentUi.
     */
    public static class ABuilder {
        /**
         * These keys must match the ones read in initData and showFragmentUi, or the page cannot
         * find its builder.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_VisitorManagementListFragmentBuilder = "EXTRA_VisitorManagementListFragmentBuilder";
        static final String EXTRA_VisitorManagementDetailFragmentBuilder = "EXTRA_VisitorManagementDetailFragmentBuilder";
        static final String EXTRA_VisitorManagementEditFragmentBuilder = "EXTRA_VisitorManagementEditFragmentBuilder";
        static final String EXTRA_VisitorSelectListFragmentBuilder = "EXTRA_VisitorSelectListFragmentBuilder";

        String mPageTag;
        private Context mContext;
        private VisitorManagementMultiListFragment.Builder mVisitorManagementListFragmentBuilder;
        private VisitorSelectMultiListFragment.Builder mVisitorSelectListFragmentBuilder;
        private VisitorManagementDetailFragment.Builder mVisitorManagementDetailFragmentBuilder;
        private VisitorManagementEditFragment.Builder mVisitorManagementEditFragmentBuilder ;

        private boolean mFlagActivityNewTask;


        /**
         * The context both names the Intent's package and starts the activity; its type also
         * decides whether FLAG_ACTIVITY_NEW_TASK is needed.
         */
        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }


        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        public Intent getIntent() {
            Intent intent = new Intent(mContext, VisitorManagementActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context, such as the application; the flag is also set on request.
            // setFlags replaces any flags already on the Intent.
            if (mFlagActivityNewTask || (!(mContext instanceof Activity))) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // All four builder extras are written even if only one was set, so unset ones are
            // stored as null; showFragmentUi reads only the extra matching the tag.
            intent.putExtra(EXTRA_VisitorManagementListFragmentBuilder, mVisitorManagementListFragmentBuilder);
            intent.putExtra(EXTRA_VisitorManagementDetailFragmentBuilder, mVisitorManagementDetailFragmentBuilder);
            intent.putExtra(EXTRA_VisitorManagementEditFragmentBuilder, mVisitorManagementEditFragmentBuilder);
            intent.putExtra(EXTRA_VisitorSelectListFragmentBuilder, mVisitorSelectListFragmentBuilder);
            return intent;
        }

        public ABuilder setVisitorManagementListFragmentBuilder(VisitorManagementMultiListFragment.Builder visitorEntityListFragmentBuilder) {
            mVisitorManagementListFragmentBuilder = visitorEntityListFragmentBuilder;
            return this;
        }
        public ABuilder setVisitorSelectListFragmentBuilder(VisitorSelectMultiListFragment.Builder visitorEntityListFragmentBuilder) {
            mVisitorSelectListFragmentBuilder = visitorEntityListFragmentBuilder;
            return this;
        }

        /**
         * Package-private, so only code in this package, such as the static starters below, can
         * open detail or edit pages through ABuilder.
         */
        ABuilder setVisitorManagementDetailFragmentBuilder(VisitorManagementDetailFragment.Builder visitorEntityDetailFragmentBuilder) {
            mVisitorManagementDetailFragmentBuilder = visitorEntityDetailFragmentBuilder;
            return this;
        }


        ABuilder setVisitorManagementEditFragmentBuilder(VisitorManagementEditFragment.Builder visitorEntityDetailFragmentBuilder) {
            mVisitorManagementEditFragmentBuilder = visitorEntityDetailFragmentBuilder;
            return this;
        }

    }

    /**
     * Starts the list page with no result channel back to the caller.
     */
    public static void startVisitorManagementListPage(Context context) {
        new ABuilder(context, VisitorManagementMultiListFragment.PAGE_TAG)
                .setVisitorManagementListFragmentBuilder(new VisitorManagementMultiListFragment.Builder())
                .displayActivity();

    }

    /**
     * Uses getIntent instead of displayActivity so RxActivityResult can start the Intent for the
     * given fragment; the returned Observable carries the result for that fragment.
     */
    public static <T extends Fragment> Observable<rx_activity_result.Result<T>> startVisitorManagementListPage(Context context, T fragment) {
        Intent intent = new ABuilder(context, VisitorManagementMultiListFragment.PAGE_TAG)
                .setVisitorManagementListFragmentBuilder(new VisitorManagementMultiListFragment.Builder())
                .getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static <T extends Fragment> Observable<rx_activity_result.Result<T>> startVisitorSelectMultiListFragmentPage(Context context, T fragment) {
        Intent intent = new ABuilder(context, VisitorSelectMultiListFragment.PAGE_TAG)
                .setVisitorSelectListFragmentBuilder(new VisitorSelectMultiListFragment.Builder())
                .getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * The detail id is handed, together with the context, to the detail fragment builder that
     * travels in the Intent.
     */
    public static void startVisitorManagementDetailPage(Context context, String detailId) {
        new ABuilder(context, VisitorManagementDetailFragment.PAGE_TAG)
                .setVisitorManagementDetailFragmentBuilder(new VisitorManagementDetailFragment.Builder(context, detailId))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<rx_activity_result.Result<T>> startVisitorManagementDetailPage(Context context, T fragment, String detailId) {
        Intent intent = new ABuilder(context, VisitorManagementDetailFragment.PAGE_TAG)
                .setVisitorManagementDetailFragmentBuilder(new VisitorManagementDetailFragment.Builder(context, detailId))
                .getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * The bean to edit is handed to the edit fragment builder, which travels in the Intent.
     */
    public static <T extends Fragment> Observable<rx_activity_result.Result<T>> startVisitorManagementEditPage(Context context,
                                                                                                              T fragment, VisitorManagementBean visitorManagementBean){
        Intent intent = new ABuilder(context, VisitorManagementEditFragment.PAGE_TAG)
                .setVisitorManagementEditFragmentBuilder( new VisitorManagementEditFragment.Builder(context, visitorManagementBean ))
               .getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    public  <T extends Fragment> Observable<rx_activity_result.Result<T>> showVisitorManagementEditPage( Context activity, T fg, VisitorManagementBean visitorManagementBean) {
        return startVisitorManagementEditPage( activity, fg, visitorManagementBean );
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this activity is not the task root but was started by a launcher MAIN intent, it
        // finishes at once without a layout; any other non-root start is only logged and
        // continues.
        if (!isTaskRoot()) {
            Intent intent1 = getIntent();
            // 1、当前Activity是否是当前应用程序实例的主Activity。
            // 2、当前Activity的Action是否为"android.intent.action.Main"。
            if (intent1.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent1.getAction())) {
                Log.w("test", "CrpUtils Activity is not the root.  Finishing CrpUtils Activity instead of launching.");
                finish();
                // Returning here keeps the layout and fragment setup from running on an activity
                // that is already finishing.
                return;
            }
            Log.w("test", "CrpUtils Activity is not the root. " + intent1.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent1.getAction());
        }

        // The layout must be set before initView looks up views; the screen is then locked to
        // portrait.
        setContentView(R.layout.visitormanagement_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Order matters: initData sets mPageTag, initView finds the toolbar and animator, and
        // afterViews uses both and then shows the page.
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
        mToolbar = (Toolbar) findViewById(R.id.toolbar_visitormanagement_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_visitormanagement_activity_main);
    }


    void afterViews() {
        // The manager wraps the toolbar and is what getVisitorManagementToolBarView hands to
        // fragments; the title starts empty.
        mToolBarManager = new VisitorManagementTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");
        // The navigation icon goes through onBackPressed, so the current fragment can consume it
        // before any page is closed.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showFragmentUi();
    }



    public void showFragmentUi() {
        // Shows the ViewAnimator's second child (index 1).
        mViewAnimator.setDisplayedChild(1);

        // Each check reads the extra that ABuilder wrote for that tag, so the tag given at launch
        // decides which page's builder is used.
        if (VisitorManagementMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mVisitorManagementFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_VisitorManagementListFragmentBuilder);
        }

        if (VisitorManagementDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mVisitorManagementFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_VisitorManagementDetailFragmentBuilder);
        }
        if (VisitorManagementEditFragment.PAGE_TAG.equals(mPageTag)) {
            mVisitorManagementFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_VisitorManagementEditFragmentBuilder);
        }
        if (VisitorSelectMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mVisitorManagementFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_VisitorSelectListFragmentBuilder);
        }
        mVisitorManagementFragmentBuilder
                .setContext(this)
                .clearFragmentStack().display();
    }

 @Override
    public void onBackPressed() {
        // The current fragment gets the first chance to handle back; only if it returns false is a
        // page closed.
        if (callOnBackPressed()) return;
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // With BACK_STACK_ENTRY_COUNT at 1: a count of 0 or 1 finishes the activity, while a count
        // of 3 pops one entry, leaving 2.
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the default handling, the result is also forwarded to the registered current
        // fragment, if any.
        callOnActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void setCurrentFragment(VisitorManagementBaseView fm) {
        // Held weakly so this activity does not keep a discarded fragment reachable; each call
        // replaces the previous registration.
        mCurrentFragmentWeakRef = new WeakReference<>(fm);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is forwarded before a fragment registers, or after the referenced fragment has
        // been collected.
        if (mCurrentFragmentWeakRef == null) return;
        VisitorManagementBaseView fm = mCurrentFragmentWeakRef.get();
        if (fm != null) {
            fm.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns true only when a registered, still-reachable fragment consumed the back press;
     * otherwise false.
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef == null) return false;
        VisitorManagementBaseView fm = mCurrentFragmentWeakRef.get();
        if (fm != null) {
            if (fm.onBackPressed()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public VisitorManagementTitleBarView getVisitorManagementToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void exitVisitorManagementModule() {
        // Starts MainActivity; this method does not itself finish this activity.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int step) {
        // Delegates to the application-wide goBackPage with the same step count.
        AppApplication.goBackPage(step);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVisitorManagementListPage(Context activity, T fg) {
        return startVisitorManagementListPage(activity, fg);
    }


    @Override
    public <T extends Fragment> Observable<Result<T>> showVisitorManagementDetailPage(Context activity, T fg, String detailId) {
        return startVisitorManagementDetailPage(activity, fg, detailId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>>
    showVisitorSelectMultiListFragmentPage( Context activity, T fg) {
        return startVisitorSelectMultiListFragmentPage(activity, fg);
    }

    /**
     * Set once in initData from the launch Intent; it picks which builder extra showFragmentUi
     * reads.
     */
    private  String mPageTag;
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;

    /**
     * Chosen in showFragmentUi by page tag; it builds and shows this activity's page.
     */
    private BaseVisitorManagementFragmentBuilder mVisitorManagementFragmentBuilder;
    private VisitorManagementTitleBarManager mToolBarManager;

    private WeakReference<VisitorManagementBaseView> mCurrentFragmentWeakRef;

}
