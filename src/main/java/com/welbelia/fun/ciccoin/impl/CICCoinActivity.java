/*
 * Hosts the CICCoin and user-activation screens as fragments inside one activity, and offers
 * static start methods that build the launch intent through ABuilder. In onCreate the presenters
 * are attached, route fields are injected and views are bound. afterViews then picks a fragment
 * builder, either from an ARouter page name or from the page tag plus a parcelled builder in the
 * intent, and displays it on a cleared stack. The shown fragment registers itself through
 * setCurrentFragment, and the activity forwards back presses and activity results to it. The
 * presenter callbacks route the user to the home page, to activation or to a disclaimer dialog
 * depending on activation state.
 */
package com.welbelia.fun.ciccoin.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.fun.appPage.router.SchemeFilterActivity;
import com.welbelia.fun.ciccoin.view.base.CiccoinBaseActivity;
import com.welbelia.fun.ciccoin.view.base.page.CICCoinDisclaimerDialog;
import com.welbelia.fun.ciccoin.view.base.page.CICCoinDisclaimerPresenter;
import com.welbelia.fun.ciccoin.view.base.page.CICCoinDisclaimerView;
import com.welbelia.fun.givingGift.gift.model.bean.GivingGiftUserBean;
import com.welbelia.fun.givingGift.gift.model.bean.GivingGiftUserInterface;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.activation.view.page.UserActivationStep1Fragment;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.activation.view.page.UserActivationStep2Fragment;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.presenter.CICCoinMinePresenter;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.base.CICCoinBaseFragmentBuilder;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.base.CICCoinTitleBarManager;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinBaseView;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinContainerView;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinMineView;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinTitleBarView;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.page.CICCoinDetailFragment;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.page.CICCoinGiftListFragment;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.page.CICCoinHomeFragment;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.page.CICCoinMultiListFragment;
import com.welbelia.fun.userActivation.model.UserActivationServerInterface;
import com.welbelia.utils.mmkv.MMKVHelper;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.functions.Func1;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * <br/> CICCoin Main Activity;
 * <br/>
 * <br/> Main UI
 * <br/> Main UI are Fragment
 * <br/>
 * <br/> When use KeyBack or TitleBar BackIcon:
 * <br/> Will call current fragment onBackPressed()
 * <br/>
 * <br/> For Intent use ABuilder
 */
public class CICCoinActivity extends CiccoinBaseActivity
        implements CICCoinContainerView, CICCoinDisclaimerView, CICCoinMineView {
    //<editor-fold desc="Instance Field">
    public boolean mRouter_InPreviewMode;
    /**
     * The generated ARouter injector fills these from intent extras; when mRouter_PageName is
     * non-empty, afterViews uses it instead of mPageTag.
     */
    public String mRouter_PageName;
    public String mRouter_CICCoinId;
    public ViewAnimator mViewAnimator;
    public Toolbar mToolbar;
    /**
     * Read from EXTRA_PAGE_TAG in initData; it selects which parcelled builder extra
     * showFragmentUi reads back. It is null when the activity is opened only through a route.
     */
    private String mPageTag;

    /**
     * Back stack entry count at or below which going back closes the activity
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    /**
     * Chosen by showFragmentUi or showRouterFragmentUi, then bound to this activity and used to
     * display the first fragment.
     */
    private CICCoinBaseFragmentBuilder mCICCoinFragmentBuilder;

    /**
     * Created in afterViews, so getCICCoinToolBarView returns null before then.
     */
    private CICCoinTitleBarManager mToolBarManager;
    /**
     * A weak reference lets a fragment that has gone away be collected without the activity
     * keeping it alive. The callers treat a cleared or never-set reference as "no fragment".
     */
    private WeakReference<CICCoinBaseView> mCurrentFragmentWeakRef;

    private CICCoinMinePresenter mCICCoinMinePresenter;

    /**
     * Called from onCreate, because showCICCoinUiAction and showCICCoinMineUi dereference
     * the presenter, so it must be created before those callbacks run.
     */
    private void initCICCoinMinePresenter() {
        mCICCoinMinePresenter = new CICCoinMinePresenter();
        mCICCoinMinePresenter.attachView(this);
    }

    /**
     * Paired with initCICCoinMinePresenter; onDestroy calls it.
     */
    private void detachCICCoinMinePresenter() {
        mCICCoinMinePresenter.detachView(false);
    }

    private CICCoinDisclaimerPresenter mCICCoinDisclaimerPresenter;

    /**
     * Called from onCreate; showCICCoinMineUi uses this presenter on the not-activated path.
     */
    private void initCICCoinDisclaimerPresenter() {
        mCICCoinDisclaimerPresenter = new CICCoinDisclaimerPresenter();
        mCICCoinDisclaimerPresenter.attachView(this);
    }

    private void detachCICCoinDisclaimerPresenter() {
        mCICCoinDisclaimerPresenter.detachView(false);
    }

    //</editor-fold>

    //<editor-fold desc="Open Page">
    /**
     * UI:  CICCoinMultiListFragment
     */
    public static void start(Context context) {
        // Opens the multi-list page first, then also navigates to the /home/main route.
        new ABuilder(context, CICCoinMultiListFragment.PAGE_TAG)
                .setCICCoinListFragmentBuilder(new CICCoinMultiListFragment.Builder())
                .displayActivity();

        // greenChannel makes ARouter skip its interceptors for this navigation.
        ARouter.getInstance().build("/home/main").greenChannel().navigation();
    }

    /**
     * The same list launch as start, without the extra home-route navigation.
     */
    public static void startCICCoinListPage(Context context) {
        new ABuilder(context, CICCoinMultiListFragment.PAGE_TAG)
                .setCICCoinListFragmentBuilder(new CICCoinMultiListFragment.Builder())
                .displayActivity();
    }

    /**
     * Only builds the intent; RxActivityResult starts it from the given fragment and emits a
     * Result when the launched activity returns.
     */
    public static <T extends Fragment> Observable<Result<T>> startCICCoinListPage(Context context, T fragment) {
        Intent activityWillLaunch = new ABuilder(context, CICCoinMultiListFragment.PAGE_TAG)
                .setCICCoinListFragmentBuilder(new CICCoinMultiListFragment.Builder())
                .getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(activityWillLaunch);
    }

    public static void startCICCoinDetailPage(Context context, String cicCoinId) {
        // The detail builder carries the coin id, so the new activity can show that coin without
        // route fields.
        new ABuilder(context, CICCoinDetailFragment.PAGE_TAG)
                .setCICCoinDetailFragmentBuilder(new CICCoinDetailFragment.Builder(context, cicCoinId))
                .displayActivity();

    }

    public static <T extends Fragment> Observable<Result<T>> startCICCoinDetailPage(Context context, T fragment, String cicCoinId) {
        Intent activityWillLaunch = new ABuilder(context, CICCoinDetailFragment.PAGE_TAG)
                .setCICCoinDetailFragmentBuilder(new CICCoinDetailFragment.Builder(context, cicCoinId))
                .getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(activityWillLaunch);
    }


    public static void startCICCoinHomePage(Context context) {
        new ABuilder(context, CICCoinHomeFragment.PAGE_TAG)
                .setCICCoinHomeFragmentBuilder(new CICCoinHomeFragment.Builder(context))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startCICCoinHomePage(Context context, T fragment) {
        Intent activityWillLaunch = new ABuilder(context, CICCoinHomeFragment.PAGE_TAG)
                .setCICCoinHomeFragmentBuilder(new CICCoinHomeFragment.Builder(context))
                .getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(activityWillLaunch);
    }

    /**
     * inPreviewMode travels inside the gift-list builder, not as a separate extra.
     */
    public static void startCICCoinGiftListPage(Context context, boolean inPreviewMode) {
        new ABuilder(context, CICCoinGiftListFragment.PAGE_TAG)
                .setCICCoinGiftListFragmentBuilder(new CICCoinGiftListFragment.Builder(context, inPreviewMode))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startCICCoinGiftListPage(Context context, T fragment, boolean inPreviewMode) {
        Intent activityWillLaunch = new ABuilder(context, CICCoinGiftListFragment.PAGE_TAG)
                .setCICCoinGiftListFragmentBuilder(new CICCoinGiftListFragment.Builder(context, inPreviewMode))
                .getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(activityWillLaunch);
    }

    //</editor-fold>

    public static <T extends Activity> Observable<Result<T>>
    startUserActivationStep1(T activity) {
        // Starts from an Activity rather than a Fragment, so the Result is delivered to that
        // activity.
        Intent activityWillLaunch = new ABuilder(activity, UserActivationStep1Fragment.PAGE_TAG)
                .setUserActivationStep1FragmentBuilder(new UserActivationStep1Fragment.Builder(activity))
                .getIntent();
        return RxActivityResult.on(activity)
                .startIntent(activityWillLaunch);
    }

    public static <T extends Activity> Observable<Result<T>>
    startUserActivationStep2(T activity,
                             UserActivationServerInterface.ActivationAccountSetp1Arg setp1Arg) {
        // The step-1 argument rides inside the step-2 builder, so the second page gets the data
        // collected in the first.
        Intent activityWillLaunch = new ABuilder(activity, UserActivationStep2Fragment.PAGE_TAG)
                .setUserActivationStep2FragmentBuilder(new UserActivationStep2Fragment.Builder(activity, setp1Arg))
                .getIntent();
        return RxActivityResult.on(activity)
                .startIntent(activityWillLaunch);
    }

    //<editor-fold desc="LifeCycle">
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters are created before the early finish below, so onDestroy's detach calls
        // always find a non-null presenter even when the activity finishes at once.
        initCICCoinMinePresenter();
        initCICCoinDisclaimerPresenter();
        // Relaunched from the launcher while the task already exists: finish instead of starting again
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Only a launcher MAIN intent finishes here; any other non-root launch is logged and
            // then continues normally.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + action);
        }

        // Must run before afterViews, which reads mRouter_PageName to choose the startup path.
        ARouter.getInstance().inject(this);
        setContentView(com.welbelia.fun.ciccoin.R.layout.ciccoin_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Order matters: initData sets mPageTag, initView finds mToolbar and mViewAnimator, and
        // afterViews needs all three.
        initData();
        initView();
        afterViews();
    }

    @Override
    protected void onDestroy() {
        // Presenters are detached before super.onDestroy, so they stop calling back into a dying
        // view.
        detachCICCoinMinePresenter();
        detachCICCoinDisclaimerPresenter();
        super.onDestroy();
    }
    //</editor-fold>

    //<editor-fold desc="View">

    private void initData() {
        // This literal must match ABuilder.EXTRA_PAGE_TAG, which writes the value.
        mPageTag = getIntent().getStringExtra("EXTRA_PAGE_TAG");
    }

    private void initView() {
        // The ciccoin_activity_main layout must contain both ids, or later calls on these fields
        // fail.
        mToolbar = (Toolbar) findViewById(com.welbelia.fun.ciccoin.R.id.toolbar_ciccoin_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(com.welbelia.fun.ciccoin.R.id.ViewAnimator_ciccoin_activity_main);
    }

    void afterViews() {
        mToolBarManager = new CICCoinTitleBarManager(this, mToolbar);
        mToolBarManager.init()
                .setTitle("");
        // The toolbar's back icon goes through onBackPressed, so the current fragment gets the
        // first chance to handle it, just as with the hardware key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // A route name wins over the intent's page tag. For example, Router_PageName "GiftList"
        // opens the gift list even if EXTRA_PAGE_TAG is also present.
        if (!TextUtils.isEmpty(mRouter_PageName)) {
            showRouterFragmentUi();
        } else {
            showFragmentUi();
        }
    }

    public void showFragmentUi() {
        // Switches the ViewAnimator to its second child (index 1) before the fragment is
        // displayed.
        mViewAnimator.setDisplayedChild(1);

        // The intent must carry one of these six tags together with its matching builder extra.
        // ABuilder writes both from the same PAGE_TAG constant, so exactly one branch assigns the
        // builder.
        if (CICCoinMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mCICCoinFragmentBuilder = getIntent().getParcelableExtra(
                    ABuilder.EXTRA_CICCoinListFragmentBuilder);
        }
        if (CICCoinDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mCICCoinFragmentBuilder = getIntent().getParcelableExtra(
                    ABuilder.EXTRA_CICCoinDetailFragmentBuilder);
        }
        if (CICCoinHomeFragment.PAGE_TAG.equals(mPageTag)) {
            mCICCoinFragmentBuilder = getIntent().getParcelableExtra(
                    ABuilder.EXTRA_CICCoinHomeFragmentBuilder);
        }
        if (CICCoinGiftListFragment.PAGE_TAG.equals(mPageTag)) {
            mCICCoinFragmentBuilder = getIntent().getParcelableExtra(
                    ABuilder.EXTRA_CICCoinGiftListFragmentBuilder);
        }
        if (UserActivationStep1Fragment.PAGE_TAG.equals(mPageTag)) {
            mCICCoinFragmentBuilder = getIntent().getParcelableExtra(
                    ABuilder.EXTRA_UserActivationStep1FragmentBuilder);
        }
        if (UserActivationStep2Fragment.PAGE_TAG.equals(mPageTag)) {
            mCICCoinFragmentBuilder = getIntent().getParcelableExtra(
                    ABuilder.EXTRA_UserActivationStep2FragmentBuilder);
        }

        // clearFragmentStack runs before display, so the chosen page becomes the only entry the
        // activity starts with.
        mCICCoinFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    public void showRouterFragmentUi() {
        mViewAnimator.setDisplayedChild(1);

        // Recognised route names are CICCoinList, CICCoinDetail, HomePage and GiftList. The detail
        // page uses mRouter_CICCoinId, and the gift list uses mRouter_InPreviewMode, both injected
        // by ARouter.
        if ("CICCoinList".equals(mRouter_PageName)) {
            mCICCoinFragmentBuilder = new CICCoinMultiListFragment.Builder();
        }
        if ("CICCoinDetail".equals(mRouter_PageName)) {
            mCICCoinFragmentBuilder = new CICCoinDetailFragment.Builder(this, mRouter_CICCoinId);
        }
        if ("HomePage".equals(mRouter_PageName)) {
            mCICCoinFragmentBuilder = new CICCoinHomeFragment.Builder(this);
        }
        if ("GiftList".equals(mRouter_PageName)) {
            mCICCoinFragmentBuilder = new CICCoinGiftListFragment.Builder(this, mRouter_InPreviewMode);
        }

        mCICCoinFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {
        // If the current fragment reports the back press as handled, the activity does nothing
        // more.
        if (callOnBackPressed()) {
            return;
        }

        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // With BACK_STACK_ENTRY_COUNT at 1, one stack entry finishes the activity, while three
        // entries let super.onBackPressed pop one and leave two. The field is static and public,
        // so changing it affects every instance.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so the result also reaches the fragment registered through
        // setCurrentFragment.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(CICCoinBaseView view) {
        // Each call replaces the previous registration; only the latest fragment receives
        // forwarded events.
        mCurrentFragmentWeakRef = new WeakReference<>(view);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are dropped when no fragment has registered yet.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }

        CICCoinBaseView baseView = mCurrentFragmentWeakRef.get();
        // The fragment has been collected, so there is no one to forward to.
        if (baseView == null) {
            return;
        }

        baseView.onActivityResult(requestCode, resultCode, data);
    }

    private boolean callOnBackPressed() {
        // Returning false means "not handled", which lets onBackPressed fall through to
        // closeCurrentPage.
        if (mCurrentFragmentWeakRef == null) {
            return false;
        }

        CICCoinBaseView baseView = mCurrentFragmentWeakRef.get();
        if (baseView == null) {
            return false;
        }

        return baseView.onBackPressed();
    }
    //</editor-fold>

    //<editor-fold desc="CICCoinContainerView">
    @Override
    public void goBackPage(int step) {

    }

    @Override
    public void pageBack() {
        // Unlike onBackPressed, this skips asking the fragment and closes or pops directly.
        closeCurrentPage();
    }

    @Override
    public void exitCICCoinModule() {

    }

    @Override
    public CICCoinTitleBarView getCICCoinToolBarView() {
        return mToolBarManager;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showCICCoinListPage(Context context, T fragment) {
        return CICCoinActivity.startCICCoinListPage(context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showCICCoinDetailPage(Context context, T fragment, String cicCoinId) {
        return CICCoinActivity.startCICCoinDetailPage(context, fragment, cicCoinId);
    }

    @Override
    public void showCICCoinUiAction() {
        // Reads the activation flag from the result the mine presenter already holds: an activated
        // user goes to the home page, anyone else to activation step 1.
        if (mCICCoinMinePresenter.getResultBean().isActivated()) {
            CICCoinActivity.startCICCoinHomePage(getActivity());
        } else {
            CICCoinActivity.startUserActivationStep1(getActivity());
        }
    }

    @Override
    public void closeCICCoinUiAction() {

    }

    @Override
    public void showFullCICCoinDisclaimerUiAction() {

    }
    //</editor-fold>

    //<editor-fold desc="CICCoinMineView">
    @Override
    public void showCICCoinMineUi() {
        // The loading dialog is closed first on every outcome. The activated path then re-checks
        // the flag in showCICCoinUiAction, and the other path hands off to the disclaimer
        // presenter.
        dismissLoadingDialog();

        if (mCICCoinMinePresenter.getResultBean().isActivated()) {
            showCICCoinUiAction();
        } else {
            mCICCoinDisclaimerPresenter.enterCICCoinWithDisclaimer();
        }
    }

    @Override
    public void showLoadingCICCoinMineUi() {
        showLoadingDialog(true);
    }

    @Override
    public void showEmptyCICCoinMineUi() {
        // Empty and failed loads only close the loading dialog and show nothing else.
        dismissLoadingDialog();
    }

    @Override
    public void showFailCICCoinMineUi() {
        dismissLoadingDialog();
    }

    @Override
    public Observable<GivingGiftUserInterface> showGivingGiftUserLoginUiAction() {
        // Each emitted UserInterface is cast to GivingGiftUserInterface. When the user is not
        // logged in, the upstream is empty, so subscribers get only completion.
        return showUserLoginUiAction().map(new Func1<UserInterface, GivingGiftUserInterface>() {
            @Override
            public GivingGiftUserInterface call(UserInterface userBeanInterface) {
                return (GivingGiftUserInterface) userBeanInterface;
            }
        });
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // The logged-in user is read from MMKV storage; a null result means no one is logged in.
        GivingGiftUserBean userBean = MMKVHelper.getUserBean(GivingGiftUserBean.class);
        if (null == userBean) {
            showInfo(getString(com.welbelia.fun.basemoudle.R.string.util_text_login_first));
            // Shows a "login first" message, opens the app login page through the scheme route,
            // and returns an Observable that completes without emitting.
            Uri uri = RouterManger.HongkongCommon.AppLoginPage.newAppUriLocalInstance();
            SchemeFilterActivity.start(getContext(), uri);
            return Observable.empty();
        } else {
            return Observable.just((UserInterface) userBean);
        }
    }
    //</editor-fold>

    //<editor-fold desc="UserActivation">
    @Override
    public void showActivationAccountSetp2Ui(UserActivationServerInterface.ActivationAccountSetp1Arg setp1Arg) {
        // Called by the activation flow once step 1 has produced its argument.
        CICCoinActivity.startUserActivationStep2(getActivity(), setp1Arg);
    }
    //</editor-fold>

    //<editor-fold desc="CICCoinDisclaimerView">
    @Override
    public void showDisclaimerUi(CICCoinDisclaimerView.ViewLister lister, int type) {
        // The dialog text always comes from the CICCoin disclaimer string resource, and the lister
        // receives the user's response.
        CICCoinDisclaimerDialog disclaimerDialog = new CICCoinDisclaimerDialog(getContext(), lister);
        disclaimerDialog.setContentTv(getResourceString(com.welbelia.fun.ciccoin.R.string.ciccoin_disclaimer_content_cic_coin));
        disclaimerDialog.show();
    }
    //</editor-fold>

    //<editor-fold desc="ABuilder">
    public static class ABuilder {
        /**
         * Intent extra keys shared by getIntent and showFragmentUi. EXTRA_PAGE_TAG's literal is
         * also repeated in initData.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_CICCoinListFragmentBuilder = "EXTRA_CICCoinListFragmentBuilder";
        static final String EXTRA_CICCoinDetailFragmentBuilder = "EXTRA_CICCoinDetailFragmentBuilder";
        static final String EXTRA_CICCoinHomeFragmentBuilder = "EXTRA_CICCoinHomeFragmentBuilder";
        static final String EXTRA_CICCoinGiftListFragmentBuilder = "EXTRA_CICCoinGiftListFragmentBuilder";
        static final String EXTRA_UserActivationStep1FragmentBuilder = "EXTRA_UserActivationStep1FragmentBuilder";
        static final String EXTRA_UserActivationStep2FragmentBuilder = "EXTRA_UserActivationStep2FragmentBuilder";
        String mPageTag;
        private Context mContext;
        /**
         * Set by setFlagActivityNewTask to force FLAG_ACTIVITY_NEW_TASK even when the context is
         * an Activity.
         */
        private boolean mFlagActivityNewTask;
        /**
         * Usually only the builder matching mPageTag is set; the rest stay null and are still
         * written as null extras.
         */
        private CICCoinMultiListFragment.Builder mCICCoinListFragmentBuilder;
        private CICCoinDetailFragment.Builder mCICCoinDetailFragmentBuilder;
        private CICCoinHomeFragment.Builder mCICCoinHomeFragmentBuilder;
        private CICCoinGiftListFragment.Builder mCICCoinGiftListFragmentBuilder;
        private UserActivationStep1Fragment.Builder mUserActivationStep1FragmentBuilder;
        private UserActivationStep2Fragment.Builder mUserActivationStep2FragmentBuilder;

        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Starts the activity directly from mContext, while the static Rx start methods call
         * getIntent and launch through RxActivityResult instead.
         */
        void displayActivity() {
            Intent intentStart = getIntent();
            mContext.startActivity(intentStart);
        }

        private Intent getIntent() {
            Intent intentStart = new Intent(mContext, CICCoinActivity.class);
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context. For example, an Application context always gets the flag, while an Activity
            // gets it only after setFlagActivityNewTask.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intentStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intentStart.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Each builder goes in as a Parcelable extra and is read back with getParcelableExtra
            // in showFragmentUi, using the same key.
            intentStart.putExtra(EXTRA_CICCoinListFragmentBuilder, mCICCoinListFragmentBuilder);
            intentStart.putExtra(EXTRA_CICCoinDetailFragmentBuilder, mCICCoinDetailFragmentBuilder);
            intentStart.putExtra(EXTRA_CICCoinGiftListFragmentBuilder, mCICCoinGiftListFragmentBuilder);
            intentStart.putExtra(EXTRA_CICCoinHomeFragmentBuilder, mCICCoinHomeFragmentBuilder);
            intentStart.putExtra(EXTRA_UserActivationStep1FragmentBuilder, mUserActivationStep1FragmentBuilder);
            intentStart.putExtra(EXTRA_UserActivationStep2FragmentBuilder, mUserActivationStep2FragmentBuilder);

            return intentStart;
        }

        ABuilder setCICCoinListFragmentBuilder(CICCoinMultiListFragment.Builder builder) {
            mCICCoinListFragmentBuilder = builder;
            return this;
        }

        ABuilder setCICCoinDetailFragmentBuilder(CICCoinDetailFragment.Builder builder) {
            mCICCoinDetailFragmentBuilder = builder;
            return this;
        }

        ABuilder setCICCoinGiftListFragmentBuilder(CICCoinGiftListFragment.Builder builder) {
            mCICCoinGiftListFragmentBuilder = builder;
            return this;
        }

        ABuilder setCICCoinHomeFragmentBuilder(CICCoinHomeFragment.Builder builder) {
            mCICCoinHomeFragmentBuilder = builder;
            return this;
        }

        /**
         * Public, unlike the other builder setters, which are package-private.
         */
        public ABuilder setUserActivationStep1FragmentBuilder(UserActivationStep1Fragment.Builder mUserActivationStep1FragmentBuilder) {
            this.mUserActivationStep1FragmentBuilder = mUserActivationStep1FragmentBuilder;
            return this;
        }

        public ABuilder setUserActivationStep2FragmentBuilder(UserActivationStep2Fragment.Builder mUserActivationStep2FragmentBuilder) {
            this.mUserActivationStep2FragmentBuilder = mUserActivationStep2FragmentBuilder;
            return this;
        }
    }
    //</editor-fold>
}
