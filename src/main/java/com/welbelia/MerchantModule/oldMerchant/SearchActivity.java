/*
 * Hosts the search module's fragments, either a multi-list page or a detail page, chosen by a page
 * tag carried in the intent. The static start methods use ABuilder to pack that tag together with
 * a fragment builder into an intent. They either start the activity directly or hand the intent to
 * RxActivityResult, which returns an Observable that delivers the result to the calling fragment.
 * On creation the activity reads the tag, unpacks the matching builder and displays its fragment.
 * The displayed fragment registers itself through setCurrentFragment so that back presses and
 * activity results are forwarded to it first.
 */
package com.welbelia.MerchantModule.oldMerchant;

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

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.search.model.bean.SearchConditionsBean;
import com.welbelia.MerchantModule.search.view.base.SearchBaseFragmentBuilder;
import com.welbelia.MerchantModule.search.view.base.SearchTitleBarManager;
import com.welbelia.MerchantModule.search.view.inter.SearchBaseView;
import com.welbelia.MerchantModule.search.view.inter.SearchContainerView;
import com.welbelia.MerchantModule.search.view.inter.SearchTitleBarView;
import com.welbelia.MerchantModule.search.view.page.SearchDetailFragment;
import com.welbelia.MerchantModule.search.view.page.SearchMultiListFragment;
import com.welbelia.basic.pub.view.newbase.AppBaseActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class SearchActivity extends AppBaseActivity implements SearchContainerView {

    public static int BACK_STACK_ENTRY_COUNT = 1;

    public ViewAnimator mViewAnimator;
    public Toolbar mToolbar;

    private String mPageTag;
    private SearchBaseFragmentBuilder mSearchFragmentBuilder;

    private SearchTitleBarManager mToolBarManager;
    private WeakReference<SearchBaseView> mCurrentFragmentWeakRef;


    /**
     * Opens the list page with a null merchant class and does not wait for a result.
     */
    public static void startSearchListPage(Context context) {
        final String jsonString = new SearchMultiListFragment.PageArg(null).getJsonStr();
        final SearchMultiListFragment.Builder fragmentBuilder = new SearchMultiListFragment.Builder(context, jsonString);
        new ABuilder(context, SearchMultiListFragment.PAGE_TAG)
                .setSearchListFragmentBuilder(fragmentBuilder)
                .displayActivity();
    }

    /**
     * merchantClass is serialized into the page's JSON argument. The returned Observable emits
     * when the started activity returns its result to the given fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startSearchListPage(Context context, T fragment, MerchantClass merchantClass) {
        final String jsonString = new SearchMultiListFragment.PageArg(merchantClass).getJsonStr();
        final SearchMultiListFragment.Builder fragmentBuilder = new SearchMultiListFragment.Builder(context, jsonString);
        final Intent intent = new ABuilder(context, SearchMultiListFragment.PAGE_TAG)
                .setSearchListFragmentBuilder(fragmentBuilder)
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Same as the list variant, but the caller supplies the detail page's JSON string directly.
     */
    public static <T extends Fragment> Observable<Result<T>> startSearchDetailPage(Context context, T fragment, String jsonString) {
        final Intent intent = new ABuilder(context, SearchDetailFragment.PAGE_TAG)
                .setSearchDetailFragmentBuilder(new SearchDetailFragment.Builder(context, jsonString))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Fire-and-forget form of the detail page start; no result is observed.
     */
    public static void startSearchDetailPage(Context context, String jsonString) {
        new ABuilder(context, SearchDetailFragment.PAGE_TAG)
                .setSearchDetailFragmentBuilder(new SearchDetailFragment.Builder(context, jsonString))
                .displayActivity();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher intent delivered to a task that already has this app on top is dropped
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }
        setContentView(R.layout.search_activity_main);

        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        setRequestedOrientation(orientation);

        initData();
        initView();

        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A registered fragment that returns true has consumed the back press, so the page is not
        // closed.
        if (callOnBackPressed())
            return;

        closeCurrentPage();
    }

    public void closeCurrentPage() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // With the default of 1, a back stack of 0 or 1 entries finishes the activity, while 2 or
        // more entries let the superclass pop one.
        if (fragmentManager.getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public void goBackPage(int level) {

    }

    @Override
    public void exitSearchModule() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super so the current fragment sees the result once the framework has handled
        // it.
        callOnActivityResult(requestCode, resultCode, data);
    }

    private void initData() {
        final Intent intent = getIntent();
        // mPageTag is null when the intent lacks the tag, as happens for an intent not built by
        // ABuilder.
        mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_search_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_search_activity_main);
    }

    void afterViews() {
        mToolBarManager = new SearchTitleBarManager(this, mToolbar);
        // The title bar must be ready here because fragments can reach it later through
        // getSearchToolBarView.
        mToolBarManager.init()
                       .setTitle(getResourceString(R.string.search_search));

        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                SearchActivity.this.onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);

        // mPageTag must equal one of the two page tags. If it matches neither,
        // mSearchFragmentBuilder stays null when display is chained below.
        if (SearchMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            final Intent intent = getIntent();

            // The builder is read back with getParcelableExtra, under the key ABuilder used to
            // store it.
            mSearchFragmentBuilder = intent.getParcelableExtra(ABuilder.EXTRA_SearchListFragmentBuilder);
        }

        if (SearchDetailFragment.PAGE_TAG.equals(mPageTag)) {
            final Intent intent = getIntent();

            mSearchFragmentBuilder = intent.getParcelableExtra(ABuilder.EXTRA_SearchDetailFragmentBuilder);
        }

        // The builder is bound to this activity, the fragment stack is cleared, and the selected
        // page is then displayed.
        mSearchFragmentBuilder.setContext(this)
                              .clearFragmentStack()
                              .display();
    }

    @Override
    public void setCurrentFragment(SearchBaseView searchBaseView) {
        // Holding only a weak reference lets the fragment be garbage-collected, after which the
        // forwarding helpers find null and skip it.
        mCurrentFragmentWeakRef = new WeakReference<SearchBaseView>(searchBaseView);
    }

    @Override
    public SearchTitleBarView getSearchToolBarView() {
        return mToolBarManager;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showSearchListPage(Context context, T fragment) {
        // Passing a null merchant class builds the same list page as the context-only start.
        return SearchActivity.startSearchListPage(context, fragment, null);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showSearchResultPage(Context context, T fragment, MerchantClass merchantClass, SearchConditionsBean object) {
        // Result pages are hosted by MerchantActivityV2 rather than by this activity.
        return MerchantActivityV2.startMerchantModuleSearchResultPage(context, fragment, merchantClass, object);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showSearchDetailPage(Context context, T fragment, String jsonString) {
        return startSearchDetailPage(context, fragment, jsonString);
    }

    /**
     * Does nothing when no fragment has registered or the registered one has been collected.
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null)
            return;
        final SearchBaseView searchBaseView = mCurrentFragmentWeakRef.get();
        if (searchBaseView != null) {
            searchBaseView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns false when no live fragment is registered, so onBackPressed falls through to
     * closeCurrentPage.
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            final SearchBaseView searchBaseView = mCurrentFragmentWeakRef.get();
            if (searchBaseView != null) {
                boolean isTrue = searchBaseView.onBackPressed();
                return isTrue;
            }
        }

        return false;
    }

    /**
     * Collects a page tag and up to two fragment builders, and turns them into an intent that
     * targets SearchActivity.
     */
    public static class ABuilder {
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        String mPageTag;

        private Context mContext;
        private boolean mFlagActivityNewTask;

        static final String EXTRA_SearchListFragmentBuilder = "EXTRA_SearchListFragmentBuilder";
        static final String EXTRA_SearchDetailFragmentBuilder = "EXTRA_SearchDetailFragmentBuilder";

        private SearchMultiListFragment.Builder mSearchListFragmentBuilder;
        private SearchDetailFragment.Builder mSearchDetailFragmentBuilder;

        ABuilder(Context context, String pageTag) {
            mContext = context;

            mPageTag = pageTag;
        }

        /**
         * Forces FLAG_ACTIVITY_NEW_TASK even when the context is an Activity.
         */
        public ABuilder setFlagActivityNewTask() {
            this.mFlagActivityNewTask = true;
            return this;
        }

        void displayActivity() {
            final Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            final Intent intent = new Intent(mContext, SearchActivity.class);

            // Android requires NEW_TASK when an activity is started from a non-Activity context.
            // For example, an application context gets the flag even without
            // setFlagActivityNewTask.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);

            // Both builder extras are always written, and one of them is usually null. The
            // receiving activity picks the right one by page tag.
            intent.putExtra(EXTRA_SearchListFragmentBuilder, mSearchListFragmentBuilder);
            intent.putExtra(EXTRA_SearchDetailFragmentBuilder, mSearchDetailFragmentBuilder);

            return intent;
        }

        ABuilder setSearchListFragmentBuilder(SearchMultiListFragment.Builder builder) {
            mSearchListFragmentBuilder = builder;
            return this;
        }

        ABuilder setSearchDetailFragmentBuilder(SearchDetailFragment.Builder builder) {
            mSearchDetailFragmentBuilder = builder;
            return this;
        }
    }
}
