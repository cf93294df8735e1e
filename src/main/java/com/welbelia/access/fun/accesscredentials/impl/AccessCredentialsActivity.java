/*
 * Hosts the access-credentials screens in a single Activity, one page per launch. Static entry
 * points build an Intent through the nested ABuilder, carrying a page tag plus the matching
 * Parcelable fragment builder, and start this Activity either directly or through RxActivityResult
 * so a calling Fragment gets an Observable result. onCreate reads the tag, sets up the toolbar and
 * ViewAnimator, and showFragmentUi picks the builder stored under the extra that matches the tag
 * and displays it. The shown fragment registers itself through setCurrentFragment, and back
 * presses and activity results are routed to it first through a weak reference. Two other static
 * methods fetch access settings from the server, store the owner-side or staff-side page list in
 * AccessModule, and start the cache and upload workers.
 */
package com.welbelia.access.fun.accesscredentials.impl;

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
import com.welbelia.access.fun.AccessModule;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsBaseView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsContainerView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsTitleBarView;
import com.welbelia.access.fun.accesscredentials.inter.PreloadAccessCredentialsListView;
import com.welbelia.access.fun.accesscredentials.model.AccessUploadCacheDataManager;
import com.welbelia.access.fun.accesscredentials.presenter.AccessGetAccessQrCodePresenter;
import com.welbelia.access.fun.accesscredentials.presenter.PreloadAccessCredentialsListPresenter;
import com.welbelia.access.other.model.OtherServerInterface;
import com.welbelia.access.other.model.bean.AccessSettingsInfoBean;
import com.welbelia.access.other.presenter.GetAccessSettingsInfoPresenter;
import com.welbelia.basic.pub.view.newbase.GetAccessSettingsInfoView;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragmentBuilder;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsTitleBarManager;
import com.welbelia.accessImpl.accessCredentials.view.page.AccessCredentialsDetailFragment;
import com.welbelia.accessImpl.accessCredentials.view.page.AccessCredentialsHomeFragment;
import com.welbelia.accessImpl.accessCredentials.view.page.AccessCredentialsLiftAccessFragment;
import com.welbelia.accessImpl.accessCredentials.view.page.AccessCredentialsQrCodeFragment;
import com.welbelia.accessImpl.accessCredentials.view.page.AccessCredentialsSettingDisplayModeFragment;
import com.welbelia.accessImpl.accessCredentials.view.page.AccessCredentialsViewPagerFragment;
import com.welbelia.basic.pub.view.newbase.AppBaseActivity;
import com.welbelia.fun.access.accessControl.view.base.AccessControlActivity;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Implements AccessCredentialsContainerView so the hosted fragments can call back into the
 * Activity for navigation, toolbar access and back handling.
 */
public class AccessCredentialsActivity extends AppBaseActivity implements AccessCredentialsContainerView {
    /**
     * Threshold used by closeCurrentPage: with the value 1, a back stack of 0 or 1 entries
     * finishes the Activity, while 2 or more entries pops one. Because it is public, static and
     * not final, an assignment anywhere changes the threshold for every instance.
     */
    public static   int                                      BACK_STACK_ENTRY_COUNT = 1;
    /**
     * Static, so the flag is shared by all instances and survives individual Activity lifecycles;
     * switchShowCacheLockerPage is the only code here that changes it.
     */
    static private  boolean                                  sShowCacheLockerPage;
    /**
     * Filled from EXTRA_PAGE_TAG in initData and compared against each fragment's PAGE_TAG in
     * showFragmentUi to choose which builder extra to read.
     */
    private         String                                   mPageTag;
    private         AccessCredentialsBaseFragmentBuilder     mAccessCredentialsFragmentBuilder;
    public          Toolbar                                  mToolbar;
    private         AccessCredentialsTitleBarManager         mToolBarManager;
    public          ViewAnimator                             mViewAnimator;
    /**
     * Held weakly so the Activity does not keep a fragment alive after it is gone; it stays null
     * until a fragment calls setCurrentFragment, and the referent can later be cleared, so readers
     * check both.
     */
    private         WeakReference<AccessCredentialsBaseView> mCurrentFragmentWeakRef;

    public AccessCredentialsActivity() {
    }

    /**
     * Each call inverts the flag, so two calls restore the earlier value; the Context argument is
     * not read.
     */
    public static void switchShowCacheLockerPage(Context cxt) {
        sShowCacheLockerPage = !sShowCacheLockerPage;
    }


    /**
     * Collects a page tag and the fragment builders, then turns them into an Intent for this
     * Activity. Each static start method sets exactly one builder, the one whose page matches the
     * tag; the others stay null.
     */
    public static class ABuilder {

        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        /**
         * These keys are written in getIntent and read back in showFragmentUi, so a key and its
         * matching tag check must be changed together.
         */
        static final String EXTRA_AccessCredentialsListFragmentBuilder    = "EXTRA_AccessCredentialsListFragmentBuilder";
        static final String EXTRA_AccessCredentialsDetailFragmentBuilder  = "EXTRA_AccessCredentialsDetailFragmentBuilder";
        static final String EXTRA_AccessCredentialsHomeFragmentBuilder    = "EXTRA_AccessCredentialsHomeFragmentBuilder";
        static final String EXTRA_AccessCredentialsDisplayModeFragmentBuilder = "EXTRA_AccessCredentialsDisplayModeFragmentBuilder";
        static final String EXTRA_AccessCredentialsViewPagerFragmentBuilder = "EXTRA_AccessCredentialsViewPagerFragmentBuilder";
        static final String EXTRA_AccessCredentialsQrCodeFragmentBuilder = "EXTRA_AccessCredentialsQrCodeFragmentBuilder";

        String                               mPageTag;
        private Context                             mContext;
        /**
         * When set, getIntent adds FLAG_ACTIVITY_NEW_TASK even if the Context is an Activity.
         */
        private boolean                             mFlagActivityNewTask;
        private AccessCredentialsLiftAccessFragment.Builder  mAccessCredentialsListFragmentBuilder;
        private AccessCredentialsDetailFragment.Builder      mAccessCredentialsDetailFragmentBuilder;
        private AccessCredentialsHomeFragment.Builder        mAccessCredentialsHomeFragmentbuilder;
        private AccessCredentialsSettingDisplayModeFragment.Builder mAccessAreaDisplayModeFragmentbuilder;
        private AccessCredentialsViewPagerFragment.Builder          mAccessCredentialsViewPagerFragmentbuilder;
        private AccessCredentialsQrCodeFragment.Builder             mAccessCredentialsQrCodeFragmentBuilder;




        ABuilder(Context cxt, String pageTag) {
            mContext = cxt;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Starts the Activity without waiting for a result; the for-result overloads call
         * getIntent directly and pass it to RxActivityResult instead.
         */
        void displayActivity() {

            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        /**
         * Private to the builder, yet the enclosing class may still call it, as Java lets an outer
         * class reach private members of its nested class.
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, AccessCredentialsActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an Activity from a
            // non-Activity Context, so the flag is added automatically in that case; for example,
            // starting the home page with an application Context gets the flag without
            // setFlagActivityNewTask. setFlags replaces any flags set before it.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // All six builder extras are written every time; the ones never set go in as null
            // under their keys, and only the one matching the tag is read later.
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_AccessCredentialsListFragmentBuilder, mAccessCredentialsListFragmentBuilder);
            intent.putExtra(EXTRA_AccessCredentialsDetailFragmentBuilder, mAccessCredentialsDetailFragmentBuilder);
            intent.putExtra(EXTRA_AccessCredentialsHomeFragmentBuilder, mAccessCredentialsHomeFragmentbuilder);
            intent.putExtra(EXTRA_AccessCredentialsDisplayModeFragmentBuilder, mAccessAreaDisplayModeFragmentbuilder);
            intent.putExtra(EXTRA_AccessCredentialsViewPagerFragmentBuilder, mAccessCredentialsViewPagerFragmentbuilder);
            intent.putExtra(EXTRA_AccessCredentialsQrCodeFragmentBuilder, mAccessCredentialsQrCodeFragmentBuilder);
            return intent;
        }

        ABuilder setAccessCredentialsListFragmentBuilder(AccessCredentialsLiftAccessFragment.Builder builder) {
            mAccessCredentialsListFragmentBuilder = builder;
            return this;
        }

        ABuilder setAccessCredentialsDetailFragmentBuilder(AccessCredentialsDetailFragment.Builder builder) {
            mAccessCredentialsDetailFragmentBuilder = builder;
            return this;
        }

        public ABuilder setAccessCredentialsHomeFragmentBuilder(AccessCredentialsHomeFragment.Builder builder) {
            mAccessCredentialsHomeFragmentbuilder = builder;
            return this;
        }

        public ABuilder setAccessCredentialsDisplayModeFragmentBuilder(AccessCredentialsSettingDisplayModeFragment.Builder builder) {
            mAccessAreaDisplayModeFragmentbuilder = builder;
            return this;
        }

        public ABuilder setAccessCredentialsViewPagerFragmentBuilder(AccessCredentialsViewPagerFragment.Builder builder) {
            mAccessCredentialsViewPagerFragmentbuilder = builder;
            return this;
        }

        public ABuilder setAccessCredentialsQrCodeFragmentBuilder(AccessCredentialsQrCodeFragment.Builder builder) {
            mAccessCredentialsQrCodeFragmentBuilder = builder;
            return this;
        }

    }

    /**
     * Fetches access settings and opens the view-pager page only when the request succeeds; on
     * failure no page is shown. Both outcomes start the same three cache and upload workers, using
     * MODE_MND.
     */
    public static void startAccessCredentialsViewPagerPage(GetAccessSettingsInfoView accessCredentialsSettingsArg, Context cxt) {
        GetAccessSettingsInfoPresenter presenter = new GetAccessSettingsInfoPresenter();
        presenter.attachView(accessCredentialsSettingsArg);
        presenter.GetAccessSettingsInfo(new GetAccessSettingsInfoPresenter.Listenner() {
            @Override
            public void showGetAccessSettingsInfoSuccUi(OtherServerInterface.GetAccessSettingsInfoArg arg, AccessSettingsInfoBean retBean) {

                // The stored side flag picks which list is shown: true selects
                // getAccessControlList, false selects getStaffAccessControlList.
                boolean isOwnerSide = MMKVHelper.getIsOwnerSide();
                String showListStr = isOwnerSide ? retBean.getAccessControlList() : retBean.getStaffAccessControlList();
                // Stored in the shared AccessModule instance before the page is started, so the
                // value is already in place when the new Activity launches.
                AccessModule.getInstance().setShowPageListStr(showListStr);
                startAccessCredentialsViewPagerPage(cxt);
                // The second argument is MODE_MND here and MODE_NMD in preloadingAccessData; both
                // callers must keep their own value, since it is passed straight to the permission
                // cache worker.
                AccessUploadCacheDataManager.startAccessGetPermissionCacheWorker(arg.getUser(), ModelSource.MODE_MND);
                AccessUploadCacheDataManager.startAccessGetAccessAreaListCacheWorker();
                AccessUploadCacheDataManager.startUploadAccessDoOpenDoorRecord();
            }

            // On failure nothing is shown and AccessModule keeps whatever page list it held
            // before; only the workers are started.
            @Override
            public void showGetAccessSettingsInfoFailUi(OtherServerInterface.GetAccessSettingsInfoArg arg) {
                AccessUploadCacheDataManager.startAccessGetPermissionCacheWorker(arg.getUser(), ModelSource.MODE_MND);
                AccessUploadCacheDataManager.startAccessGetAccessAreaListCacheWorker();
                AccessUploadCacheDataManager.startUploadAccessDoOpenDoorRecord();
            }
        });
    }



    /**
     * Preloads data without opening any page, using GetAccessSettingsInfoV2. On success it stores
     * the page list like the method above, starts the workers with MODE_NMD, then preloads the QR
     * code and the credentials list; on failure only the workers start.
     */
    public static void preloadingAccessData(GetAccessSettingsInfoView accessCredentialsSettingsArg, PreloadAccessCredentialsListView preloadAccessCredentialsListView){
        GetAccessSettingsInfoPresenter presenter = new GetAccessSettingsInfoPresenter();
        presenter.attachView(accessCredentialsSettingsArg);
        presenter.GetAccessSettingsInfoV2(new GetAccessSettingsInfoPresenter.Listenner() {
            @Override
            public void showGetAccessSettingsInfoSuccUi(OtherServerInterface.GetAccessSettingsInfoArg arg, AccessSettingsInfoBean retBean) {
                boolean isOwnerSide = MMKVHelper.getIsOwnerSide();
                String showListStr = isOwnerSide ? retBean.getAccessControlList() : retBean.getStaffAccessControlList();
                AccessModule.getInstance().setShowPageListStr(showListStr);
                AccessUploadCacheDataManager.startAccessGetPermissionCacheWorker(arg.getUser(), ModelSource.MODE_NMD);
                AccessUploadCacheDataManager.startAccessGetAccessAreaListCacheWorker();
                AccessUploadCacheDataManager.startUploadAccessDoOpenDoorRecord();
                // This presenter is built with a null argument and is not attached to any view;
                // only its preloading call is used.
                AccessGetAccessQrCodePresenter accessGetAccessQrCodePresenter = new AccessGetAccessQrCodePresenter(null);
                accessGetAccessQrCodePresenter.preloadingAccessCredentialsQr();

                // Both role lists are passed empty, and the permission-type list holds the single
                // entry "7".
                ArrayList<String> roleIndexCodeGroupIDList = new ArrayList<>();
                ArrayList<String> roleNameTypeIDList = new ArrayList<>();
                ArrayList<String> accessPermissionTypeList = new ArrayList<>();
                accessPermissionTypeList.add("7");
                PreloadAccessCredentialsListPresenter preloadAccessCredentialsListPresenter = new PreloadAccessCredentialsListPresenter(false, accessPermissionTypeList, roleIndexCodeGroupIDList);
                // Attached before the preload call so its results are delivered to the view passed
                // in by the caller.
                preloadAccessCredentialsListPresenter.attachView(preloadAccessCredentialsListView);
                preloadAccessCredentialsListPresenter.preloadingUpdateAccessCredentialsList();
            }

            @Override
            public void showGetAccessSettingsInfoFailUi(OtherServerInterface.GetAccessSettingsInfoArg arg) {
                // The failure path skips the QR code and list preloads and only starts the three
                // workers.
                AccessUploadCacheDataManager.startAccessGetPermissionCacheWorker(arg.getUser(), ModelSource.MODE_NMD);
                AccessUploadCacheDataManager.startAccessGetAccessAreaListCacheWorker();
                AccessUploadCacheDataManager.startUploadAccessDoOpenDoorRecord();
            }
        });

    }

    /**
     * Each start method pairs a page tag with the setter for the same page. If the two disagree,
     * showFragmentUi finds no builder stored under the key it reads for that tag.
     */
    public static void startAccessCredentialsHomePage(Context context) {
        new ABuilder(context, AccessCredentialsHomeFragment.PAGE_TAG)
                .setAccessCredentialsHomeFragmentBuilder(new AccessCredentialsHomeFragment.Builder(context))
                .displayActivity();
    }


    public static void startAccessCredentialsSettingDisplayModePage(Context context) {
        new ABuilder(context, AccessCredentialsSettingDisplayModeFragment.PAGE_TAG)
                .setAccessCredentialsDisplayModeFragmentBuilder(new AccessCredentialsSettingDisplayModeFragment.Builder(context))
                .displayActivity();
    }

    public static void startAccessCredentialsViewPagerPage(Context context) {
        new ABuilder(context, AccessCredentialsViewPagerFragment.PAGE_TAG)
                .setAccessCredentialsViewPagerFragmentBuilder(new AccessCredentialsViewPagerFragment.Builder(context))
                .displayActivity();
    }

    public static void startAccessCredentialsQrCodeFragment(Context context) {
        new ABuilder(context, AccessCredentialsQrCodeFragment.PAGE_TAG)
                .setAccessCredentialsQrCodeFragmentBuilder(new AccessCredentialsQrCodeFragment.Builder(context))
                .displayActivity();
    }

    /**
     * The list page's builder takes no Context, unlike the builders of the other pages.
     */
    public static void startAccessCredentialsListPage(Context context) {
        new ABuilder(context, AccessCredentialsLiftAccessFragment.PAGE_TAG)
                .setAccessCredentialsListFragmentBuilder(new AccessCredentialsLiftAccessFragment.Builder())
                .displayActivity();
    }

    /**
     * Builds the same Intent as the overload above but starts it through RxActivityResult, so the
     * result comes back to the Fragment `from` as an Observable. The Context still decides whether
     * FLAG_ACTIVITY_NEW_TASK is added.
     */
    public static <T extends Fragment> Observable<Result<T>> startAccessCredentialsListPage(Context context, T from) {

        Intent intent = new ABuilder(context, AccessCredentialsLiftAccessFragment.PAGE_TAG)
                .setAccessCredentialsListFragmentBuilder(new AccessCredentialsLiftAccessFragment.Builder())
                .getIntent();
        return RxActivityResult.on(from).startIntent(intent);
    }


    /**
     * The credential is passed as a JSON string inside the detail builder, which travels in the
     * Intent extras.
     */
    public static void startAccessCredentialsDetailPage(Context context, String accessCredentialsBeanJson) {
        new ABuilder(context, AccessCredentialsDetailFragment.PAGE_TAG)
                .setAccessCredentialsDetailFragmentBuilder(new AccessCredentialsDetailFragment.Builder(context, accessCredentialsBeanJson))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startAccessCredentialsDetailPage(Context context, T from, String accessCredentialsBeanJson) {
        Intent intent = new ABuilder(context, AccessCredentialsDetailFragment.PAGE_TAG)
                .setAccessCredentialsDetailFragmentBuilder(new AccessCredentialsDetailFragment.Builder(context, accessCredentialsBeanJson))
                .getIntent();
        return RxActivityResult.on(from).startIntent(intent);
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this Activity was launched as MAIN/LAUNCHER while it is not the root of its task, it
        // finishes and returns before any layout or setup runs. Any other launch that is not the
        // task root is only logged and continues normally.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }
        // The order matters: afterViews uses mToolbar and mViewAnimator from initView, and
        // showFragmentUi needs mPageTag from initData.
        setContentView(R.layout.accesscredentials_activity_main);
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
        // Is null if the extra is missing, in which case no tag check in showFragmentUi matches.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_accesscredentials_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_accesscredentials_activity_main);
    }

    /**
     * Wraps the toolbar in the title bar manager, with an empty title, and routes its navigation
     * button through onBackPressed so the current fragment gets the first chance to handle it. The
     * click listener is debounced.
     */
    void afterViews() {
        mToolBarManager = new AccessCredentialsTitleBarManager(this, mToolbar);
        mToolBarManager.init()
                .setTitle("");
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                AccessCredentialsActivity.this.onBackPressed();
            }
        });
        showFragmentUi();
    }

    /**
     * Reads the builder stored under the extra for the current tag. The checks are independent
     * ifs, so if several matched the last one would win. mPageTag has to match one of the six
     * tags, because the builder is used without a null check at the end.
     */
    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        if (AccessCredentialsLiftAccessFragment.PAGE_TAG.equals(mPageTag)) {
            mAccessCredentialsFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_AccessCredentialsListFragmentBuilder);
        }

        if (AccessCredentialsDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mAccessCredentialsFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_AccessCredentialsDetailFragmentBuilder);
        }
        if (AccessCredentialsHomeFragment.PAGE_TAG.equals(mPageTag)) {
            mAccessCredentialsFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_AccessCredentialsHomeFragmentBuilder);
        }

        if (AccessCredentialsViewPagerFragment.PAGE_TAG.equals(mPageTag)) {
            mAccessCredentialsFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_AccessCredentialsViewPagerFragmentBuilder);
        }
        if (AccessCredentialsQrCodeFragment.PAGE_TAG.equals(mPageTag)) {
            mAccessCredentialsFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_AccessCredentialsQrCodeFragmentBuilder);
        }

        if (AccessCredentialsSettingDisplayModeFragment.PAGE_TAG.equals(mPageTag)) {
            mAccessCredentialsFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_AccessCredentialsDisplayModeFragmentBuilder);
        }

        // The builder gets this Activity as its Context, and the fragment stack is cleared before
        // display, so the new page is not shown on top of earlier entries.
        mAccessCredentialsFragmentBuilder.setContext(this)
                .clearFragmentStack()
                .display();

    }

    /**
     * The current fragment's onBackPressed returning true consumes the event; otherwise the page
     * is closed through the back-stack threshold.
     */
    @Override
    public void onBackPressed() {
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    /**
     * Example: with 1 entry, 1 <= 1 holds and the Activity finishes; with 3 entries, the check
     * fails and the superclass's back handling runs instead.
     */
    public void closeCurrentPage() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * the callback
     *
     * @param requestCode the code for requesting
     * @param resultCode  the code for responding
     * @param data        the data from responses
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the result first, then it is forwarded to the registered
        // fragment.
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(AccessCredentialsBaseView view) {
        // Replaces any earlier registration; only the most recently registered fragment receives
        // results and back presses.
        mCurrentFragmentWeakRef = new WeakReference<AccessCredentialsBaseView>(view);
    }

    /**
     * Does nothing when no fragment was registered or the registered one has been collected.
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        AccessCredentialsBaseView fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Returns false when there is no live fragment, which makes onBackPressed fall back to
     * closeCurrentPage.
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            AccessCredentialsBaseView fragment = mCurrentFragmentWeakRef.get();
            if (fragment != null) {
                return fragment.onBackPressed();
            }
        }
        return false;

    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public AccessCredentialsTitleBarView getAccessCredentialsToolBarView() {
        // Is null until afterViews has created the manager.
        return mToolBarManager;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showAccessCredentialsListPage(Context context, T from) {
        return startAccessCredentialsListPage(context, from);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showAccessCredentialsDetailPage(Context context, T from, String json) {
        return startAccessCredentialsDetailPage(context, from, json);
    }

    @Override
    public void showAccessCredentialsListPage(Context context) {
        startAccessCredentialsListPage(context);
    }

    @Override
    public void showAccessCredentialsQrCodeFragment(Context context) {
        startAccessCredentialsQrCodeFragment(context);
    }

    @Override
    public void showAcHome(Context context) {
        // Hands navigation to AccessControlActivity, outside this module.
        AccessControlActivity.showAcHome(context);
    }

    @Override
    public void showAccessSettingPage(Context context) {
        Log.d("*****","---------++++");
        startAccessCredentialsSettingDisplayModePage(context);
    }

    @Override
    public void exitAccessCredentialsModule() {

    }

    @Override
    public void goBackPage(int i) {

    }

    @Override
    public void showContentWebView(Context context) {

    }

}
