/*
 * A single activity hosts one of several work-order and apply-flow fragment pages, chosen by a
 * page tag carried in the launching Intent. Static start methods build that Intent through
 * ABuilder, which writes the tag and each parcelable fragment builder as extras. onCreate reads
 * the tag and sets up the toolbar, then showFragmentUi reads the matching builder back and lets it
 * display its fragment. The fragment in front registers itself with setCurrentFragment, and back
 * presses and activity results are offered to it first. The Observable-returning variants launch
 * through RxActivityResult, so the calling fragment receives the page's result.
 */
package com.welbelia.hongkong.cic_crp.fun.otAircon.otWorkOrder.view.base;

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

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hongkong.cic_crp.fun.otAircon.R;
import com.welbelia.hongkong.cic_crp.fun.otAircon.otWorkOrder.view.page.OtWorkOrderCancelFragment;
import com.welbelia.hongkong.cic_crp.fun.otAircon.otWorkOrder.view.page.OtWorkOrderDetailContainerFragment;
import com.welbelia.hongkong.cic_crp.fun.otAircon.view.page.OtWorkOrderStateListFragment;
import com.welbelia.hongkong.cic_crp.fun.otAircon.view.page.applyOperation.OtApply2TimeSlotSelectionFragment;
import com.welbelia.hongkong.cic_crp.fun.otAircon.view.page.applyOperation.OtApply3TimeSlotConfirmFragment;
import com.welbelia.hongkong.cic_crp.fun.otAircon.view.page.applyOperation.OtApply4TenantInfoFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.model.bean.OtAirconUserInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderFragmentBuilder;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderContainerView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderTitleBarView;

import torsavia.project.cic_cr.AppApplication;
import torsavia.project.cic_cr.fun.main.base.MainActivity;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscriber;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Acts as the container view for the fragments: it supplies navigation, the title bar, the
 * logged-in user and result routing through the OtWorkOrderContainerView methods overridden below.
 */
public class OtAirconActivity extends AppBaseActivity implements OtWorkOrderContainerView {

    /**
     * Looked up in initView and handed to the title bar manager in AfterViews, so it must be set
     * before AfterViews runs.
     */
    public Toolbar mToolbar;

    /**
     * Switched to child index 1 in showFragmentUi before the fragment is displayed.
     */
    public ViewAnimator mViewAnimator;

    /**
     * Held weakly, so a fragment that has been destroyed is not kept alive by the activity; get()
     * may then return null, and both forwarding helpers check for that.
     */
    private WeakReference<OtWorkOrderBaseFragment> mCurrentFragmentWeakRef;
    private OtWorkOrderTitleBarManager mToolBarManager;
    /**
     * Filled from an Intent extra in showFragmentUi; which extra is read depends on mPageTag.
     */
    private OtWorkOrderFragmentBuilder mOtWorkOrderFragmentBuilder;
    /**
     * closeCurrentPage compares the fragment back stack size against this. With the value 1, a
     * stack of one entry finishes the activity, while a stack of two pops back to the first page.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;


    /**
     * Fire-and-forget launch of the state list page; unlike the private overload below, no result
     * comes back to a caller.
     */
    public static void startDefectStateList(Context context, String workOrderId){
        new ABuilder(context, OtWorkOrderStateListFragment.PAGE_TAG)
                .setRepairListFragmentBuilder(new OtWorkOrderStateListFragment.Builder(context, workOrderId))
                .displayActivity();
    }

    /**
     * The launch goes through RxActivityResult on the given fragment, so the returned Observable
     * emits that fragment's Result when the opened page finishes.
     */
    private static <T extends Fragment> Observable<Result<T>> startDefectStateList(Context context, T fragment, String workOrderId) {
        Intent intent = new ABuilder(context, OtWorkOrderStateListFragment.PAGE_TAG)
                .setRepairListFragmentBuilder(new OtWorkOrderStateListFragment.Builder(context, workOrderId))
                .getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    /**
     * The final false is passed to the detail builder unchanged, and the activity is started
     * without waiting for a result.
     */
    public static void startDetail(Context context, String workOrderId, String workOrderNo){
        new ABuilder(context, OtWorkOrderDetailContainerFragment.PAGE_TAG)
                .setRepairDetailFragmentBuilder(new OtWorkOrderDetailContainerFragment.Builder(context, workOrderId, workOrderNo,false))
                .displayActivity();
    }

    /**
     * Entry point of the apply flow; it opens the time slot selection page as a plain launch.
     */
    public static void startClientApply(Context context){
        new ABuilder(context, OtApply2TimeSlotSelectionFragment.PAGE_TAG)
                .setOtApplyTimeSlotSelectionFragmentBuilder(new OtApply2TimeSlotSelectionFragment.Builder(context))
                .displayActivity();
    }

    /**
     * Stores the confirm builder under EXTRA_OtApplyTimeSlotConfirmFragmentBuilder. The result
     * variant below uses the other confirm key, and showFragmentUi reads both.
     */
    public static void startOtApplyTimeSlotConfirm(Context context){
        new ABuilder(context, OtApply3TimeSlotConfirmFragment.PAGE_TAG)
                .setOtApplyTimeSlotConfirmFragmentBuilder(new OtApply3TimeSlotConfirmFragment.Builder(context))
                .displayActivity();
    }

    /**
     * Builds the same Intent as the plain startDetail, but launches it for a result tied to the
     * calling fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startDetail(Context context, T fragment, String workOrderId, String workOrderNo){
        Intent intent = new ABuilder(context, OtWorkOrderDetailContainerFragment.PAGE_TAG)
                .setRepairDetailFragmentBuilder(new OtWorkOrderDetailContainerFragment.Builder(context, workOrderId, workOrderNo,false)).getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    /**
     * Stores its builder under EXTRA_OtApply3TimeSlotConfirmFragmentBuilder, so showFragmentUi
     * lets that extra replace the one read from the other confirm key.
     */
    public static <T extends Fragment> Observable<Result<T>> startOtApply3TimeSlotConfirmPage(Context context,T fragment){
        Intent intent = new ABuilder(context, OtApply3TimeSlotConfirmFragment.PAGE_TAG)
                .setOtApply3TimeSlotConfirmFragmentBuilder(new OtApply3TimeSlotConfirmFragment.Builder(context)).getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    public static <T extends Fragment> Observable<Result<T>> startOtApply4TenantInfoPage(Context context,T fragment){
        Intent intent = new ABuilder(context, OtApply4TenantInfoFragment.PAGE_TAG)
                .setOtApply4TenantInfoFragmentBuilder(new OtApply4TenantInfoFragment.Builder(context)).getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    /**
     * The cancel page builder is given the work order id; the Result is delivered back to the
     * fragment that asked for it.
     */
    public static <T extends Fragment> Observable<Result<T>> startOtWorkOrderCancelOpsPage(Context context,T fragment, String workOrderId){
        Intent intent = new ABuilder(context, OtWorkOrderCancelFragment.PAGE_TAG)
                .setOtWorkOrderCancelFragmentBuilder(new OtWorkOrderCancelFragment.Builder(context, workOrderId)).getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    /**
     * Collects a page tag plus at most one fragment builder and turns them into an Intent for
     * OtAirconActivity. The tag decides which builder extra the activity reads back.
     */
    public static class ABuilder {

        /**
         * The key names must match the reads in showFragmentUi, since only the builder stored
         * under the key tied to the tag is used.
         */
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_RepairListFragmentBuilder = "EXTRA_RepairListFragmentBuilder";
        public static final String EXTRA_DefectSubmitCheckFragmentBuilder = "EXTRA_DefectSubmitCheckFragmentBuilder";
        public static final String EXTRA_RepairDetailFragmentBuilder = "EXTRA_RepairDetailFragmentBuilder";
        public static final String EXTRA_DefectRemarkListFragmentBuilder = "EXTRA_DefectRemarkListFragmentBuilder";
        public static final String EXTRA_DefectSubmitRemarkFragmentBuilder = "EXTRA_DefectSubmitRemarkFragmentBuilder";
        public static final String EXTRA_DefectSubmitEvaluateFragmentBuilder = "EXTRA_DefectSubmitEvaluateFragmentBuilder";
        public static final String EXTRA_OtApplyTimeSlotSelectionFragmentBuilder = "EXTRA_OtApplyTimeSlotSelectionFragmentBuilder";
        public static final String EXTRA_OtApplyTimeSlotConfirmFragmentBuilder = "EXTRA_OtApplyTimeSlotConfirmFragmentBuilder";
        public static final String EXTRA_OtWorkOrderCancelFragmentBuilder = "EXTRA_OtWorkOrderCancelFragmentBuilder";
        public static final String EXTRA_OtApply3TimeSlotConfirmFragmentBuilder = "EXTRA_OtApply3TimeSlotConfirmFragmentBuilder";
        public static final String EXTRA_OtApply4TenantInfoFragmentBuilder = "EXTRA_OtApply4TenantInfoFragmentBuilder";


        private Context mContext;
        String mPageTag;
        private OtWorkOrderStateListFragment.Builder mRepairListFragmentBuilder;
        private OtWorkOrderDetailContainerFragment.Builder mRepairDetailFragmentBuilder;
        private OtApply2TimeSlotSelectionFragment.Builder mOtApplyTimeSlotSelectionFragmentBuilder;
        private OtApply3TimeSlotConfirmFragment.Builder mOtApplyTimeSlotConfirmFragmentBuilder;
        private OtWorkOrderCancelFragment.Builder mOtWorkOrderCancelFragmentBuilder;
        private OtApply4TenantInfoFragment.Builder mOtApply4TenantInfoFragmentBuilder;
        private OtApply3TimeSlotConfirmFragment.Builder mOtApply3TimeSlotConfirmFragmentBuilder;
        /**
         * Set only by setFlagActivityNewTask; getIntent also adds the new-task flag on its own
         * when the context is not an Activity.
         */
        private boolean mFlagActivityNewTask;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Starts the activity directly from the stored context, so no result is returned.
         */
        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        /**
         * Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
         * not an Activity, such as an application context. Every builder field is written,
         * including unset ones as null, and the receiving side picks the key by page tag.
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, OtAirconActivity.class);
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_RepairListFragmentBuilder, mRepairListFragmentBuilder);
            intent.putExtra(EXTRA_RepairDetailFragmentBuilder, mRepairDetailFragmentBuilder);

            intent.putExtra(EXTRA_OtApplyTimeSlotSelectionFragmentBuilder, mOtApplyTimeSlotSelectionFragmentBuilder);
            intent.putExtra(EXTRA_OtApplyTimeSlotConfirmFragmentBuilder, mOtApplyTimeSlotConfirmFragmentBuilder);
            intent.putExtra(EXTRA_OtApply3TimeSlotConfirmFragmentBuilder, mOtApply3TimeSlotConfirmFragmentBuilder);
            intent.putExtra(EXTRA_OtApply4TenantInfoFragmentBuilder, mOtApply4TenantInfoFragmentBuilder);
            intent.putExtra(EXTRA_OtWorkOrderCancelFragmentBuilder, mOtWorkOrderCancelFragmentBuilder);
            return intent;
        }

        /**
         * All setters return this so a launch can be chained from construction to displayActivity
         * or getIntent.
         */
        public ABuilder setRepairListFragmentBuilder(OtWorkOrderStateListFragment.Builder defectListFragmentBuilder) {
            mRepairListFragmentBuilder = defectListFragmentBuilder;
            return this;
        }

        public ABuilder setRepairDetailFragmentBuilder(OtWorkOrderDetailContainerFragment.Builder defectDetailFragmentBuilder) {
            mRepairDetailFragmentBuilder = defectDetailFragmentBuilder;
            return this;
        }

        public ABuilder setOtApplyTimeSlotSelectionFragmentBuilder(OtApply2TimeSlotSelectionFragment.Builder otApplySelectionFragmentBuilder) {
            mOtApplyTimeSlotSelectionFragmentBuilder = otApplySelectionFragmentBuilder;
            return this;
        }

        /**
         * Same builder type as setOtApply3TimeSlotConfirmFragmentBuilder, but stored under a
         * different extra key; the two keys differ only in which launch method writes them.
         */
        public ABuilder setOtApplyTimeSlotConfirmFragmentBuilder(OtApply3TimeSlotConfirmFragment.Builder otApplySelectionFragmentBuilder) {
            mOtApplyTimeSlotConfirmFragmentBuilder = otApplySelectionFragmentBuilder;
            return this;
        }

        public ABuilder setOtApply3TimeSlotConfirmFragmentBuilder(OtApply3TimeSlotConfirmFragment.Builder otApplySelectionFragmentBuilder) {
            mOtApply3TimeSlotConfirmFragmentBuilder = otApplySelectionFragmentBuilder;
            return this;
        }

        public ABuilder setOtApply4TenantInfoFragmentBuilder(OtApply4TenantInfoFragment.Builder otApplySelectionFragmentBuilder) {
            mOtApply4TenantInfoFragmentBuilder = otApplySelectionFragmentBuilder;
            return this;
        }

        public ABuilder setOtWorkOrderCancelFragmentBuilder(OtWorkOrderCancelFragment.Builder otWorkOrderCancelFragmentBuilder) {
            mOtWorkOrderCancelFragmentBuilder = otWorkOrderCancelFragmentBuilder;
            return this;
        }

    }

    /**
     * When the activity is not the root of its task and was opened by a launcher MAIN intent, it
     * finishes at once, so the existing task is shown instead of a new copy. Otherwise it only
     * logs and carries on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "CrpUtils Activity is not the root.  Finishing CrpUtils Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "CrpUtils Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }
        // Must come before initView, because findViewById needs the inflated layout.
        setContentView(R.layout.ot_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initData has to run before AfterViews, because showFragmentUi selects the builder from
        // mPageTag.
        initData();
        initView();
        AfterViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Null when the Intent has no page tag. A tag that matches none of the checks in
     * showFragmentUi leaves mOtWorkOrderFragmentBuilder unset before its display call.
     */
    private String mPageTag;

    private void initData() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_ot_title_bar);
        mViewAnimator = (ViewAnimator)findViewById(R.id.ViewAnimator_ot_activity_main);
    }

    /**
     * Builds the title bar manager over the toolbar, clears the title and sends the navigation
     * icon through onBackPressed, so it follows the same fragment-first path as the hardware back
     * key. It then displays the first page.
     */
    void AfterViews() {
        mToolBarManager = new OtWorkOrderTitleBarManager(this, mToolbar);
        mToolBarManager
                .init()
                .setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showFragmentUi();
    }

    /**
     * The tag checks are independent ifs, so for a tag that matches more than one of them, the
     * last one that matches wins. That lets the guarded confirm check override the earlier confirm
     * read. The stack is cleared before display so the chosen page starts the fragment history.
     */
    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        if (OtWorkOrderStateListFragment.PAGE_TAG.equals(mPageTag)) {
            mOtWorkOrderFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RepairListFragmentBuilder);
        }
        if (OtWorkOrderDetailContainerFragment.PAGE_TAG.equals(mPageTag)) {
            mOtWorkOrderFragmentBuilder = (OtWorkOrderFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_RepairDetailFragmentBuilder);
        }

        if (OtApply2TimeSlotSelectionFragment.PAGE_TAG.equals(mPageTag)) {
            mOtWorkOrderFragmentBuilder = (OtWorkOrderFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_OtApplyTimeSlotSelectionFragmentBuilder);
        }
        if(OtApply3TimeSlotConfirmFragment.PAGE_TAG.equals(mPageTag))

        {
            mOtWorkOrderFragmentBuilder = (OtWorkOrderFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_OtApplyTimeSlotConfirmFragmentBuilder);
        }
        // both confirm extras share one page tag; only take the one that was actually set
        if(OtApply3TimeSlotConfirmFragment.PAGE_TAG.equals(mPageTag)
                && getIntent().getParcelableExtra(ABuilder.EXTRA_OtApply3TimeSlotConfirmFragmentBuilder) != null)

        {
            mOtWorkOrderFragmentBuilder = (OtWorkOrderFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_OtApply3TimeSlotConfirmFragmentBuilder);
        }
        if(OtApply4TenantInfoFragment.PAGE_TAG.equals(mPageTag))

        {
            mOtWorkOrderFragmentBuilder = (OtWorkOrderFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_OtApply4TenantInfoFragmentBuilder);
        }
        if(OtWorkOrderCancelFragment.PAGE_TAG.equals(mPageTag))

        {
            mOtWorkOrderFragmentBuilder = (OtWorkOrderFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_OtWorkOrderCancelFragmentBuilder);
        }

        mOtWorkOrderFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }


    @Override
    public void onBackPressed() {
        // The registered fragment may consume the back press, for example to close something of
        // its own; only when it returns false does the page close.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    /**
     * Also used by pageBack, so fragments close pages with the same stack-size rule as the back
     * key.
     */
    public void closeCurrentPage() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT){
            finish();
        } else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the framework's own dispatch happens, then the fragment registered
        // as current gets the same result.
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each call replaces the previous reference, so only the most recently registered fragment
     * receives back presses and results.
     */
    @Override
    public void setCurrentFragment(OtWorkOrderBaseFragment currentFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }

    /**
     * Does nothing when no fragment has registered yet or the registered one has already been
     * collected.
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        OtWorkOrderBaseFragment OtWorkOrderBaseFragment = mCurrentFragmentWeakRef.get();
        if (OtWorkOrderBaseFragment != null) {
            OtWorkOrderBaseFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns false in the same cases where no fragment is available, so onBackPressed falls
     * through to closeCurrentPage.
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef == null) {
            return false;
        }
        OtWorkOrderBaseFragment otWorkOrderBaseFragment = mCurrentFragmentWeakRef.get();
        if (otWorkOrderBaseFragment != null && otWorkOrderBaseFragment.onBackPressed()) {
            return true;
        }
        return false;
    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    /**
     * The title bar manager built in AfterViews serves as the title bar view, so this returns null
     * if it is called before AfterViews has run.
     */
    @Override
    public OtWorkOrderTitleBarView getRepairToolBarView() {
        return mToolBarManager;
    }

    /**
     * Deferred: the login bean is read from AppConfiguration on each subscription, not when this
     * method is called. A subscriber gets one user and then completion, or gets onError with the
     * UserNotLoginException if nobody is logged in.
     */
    @Override
    public Observable<OtAirconUserInterface> getFulUser() {
        return Observable.create(new Observable.OnSubscribe<OtAirconUserInterface>() {
            @Override
            public void call(Subscriber<? super OtAirconUserInterface> subscriber) {
                try {
                    subscriber.onNext(AppConfiguration.getInstance().getUserLoginBean());
                    subscriber.onCompleted();
                } catch (UserNotLoginException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Leaves the module by starting MainActivity; this activity is not finished here.
     */
    @Override
    public void exitOtModule() {
        MainActivity.start(this);
    }

    /**
     * The count is passed to AppApplication unchanged.
     */
    @Override
    public void goBackPage(int backPageCount) {
        AppApplication.goBackPage(backPageCount);
    }

    /**
     * Delegates to the static result-returning startDetail, so the result goes to the given
     * fragment.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showOtWorkOrderDetailPage(Context context, T fragment, String workOrderId, String workOrderNo) {
        return startDetail(context, fragment, workOrderNo, workOrderId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showOtApply2TimeSlotSelectionPage(Context context, T fragment) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showOtApply3TimeSlotConfirmPage(Context context, T fragment) {
        return startOtApply3TimeSlotConfirmPage(context, fragment);
    }

    /**
     * The signature page is a separate activity; this only forwards its start call with the same
     * context and fragment.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showOtApplySignaturePage(Context context, T fragment) {
        return SignatureActivity.start(context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showOtApply4TenantInfoPage(Context context, T fragment) {
        return startOtApply4TenantInfoPage(context, fragment);
    }

    /**
     * Forwards fromPageTag as the third argument of the private startDefectStateList, the one that
     * method hands to the state list builder.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showOtOrderListPage(Context context, T fragment, String fromPageTag) {
        return startDefectStateList(context, fragment, fromPageTag);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showOtWorkOrderCancelOpsPage(Context context, T fragment, String workOrderId) {
        // The cancel page opens for a result, so the calling fragment can react when it closes.
        return startOtWorkOrderCancelOpsPage(context, fragment, workOrderId);
    }

}
