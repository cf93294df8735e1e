/*
 * Hosts every meeting-room page in one activity: each static launcher builds an intent through
 * ABuilder that carries a page tag plus that page's fragment builder as a Parcelable extra. The
 * launchers either start the activity directly or hand the intent to RxActivityResult so the
 * caller gets the result as an Observable. On creation the activity reads the tag, picks the
 * matching builder from the intent and lets it display the fragment. The shown fragment registers
 * itself through setCurrentFragment, and back presses and activity results are then forwarded to
 * it first. The EmContainerView methods let fragments open further pages by calling back into the
 * same static launchers.
 */
package com.welbelia.fun.easyMeeting.impl.view;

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

import com.welbelia.fun.easyMeeting.impl.R;
import com.welbelia.fun.easyMeeting.impl.view.base.EmTitleBarManager;
import com.welbelia.fun.easyMeeting.impl.view.page.EmBookFeeConfirmFragment;
import com.welbelia.fun.easyMeeting.impl.view.page.EmBookInfo1Fragment;
import com.welbelia.fun.easyMeeting.impl.view.page.EmDetailFragment;
import com.welbelia.fun.easyMeeting.impl.view.page.EmMultiListFragment;
import com.welbelia.fun.easyMeeting.impl.view.page.EmOrderDetailFragment;
import com.welbelia.fun.easyMeeting.impl.view.page.EmOrderMultiListFragment;
import com.welbelia.fun.easyMeeting.impl.view.page.EmServiceFragment;
import com.welbelia.fun.easyMeeting.impl.view.page.NaActivityRegisterUserInfoFragment;
import com.welbelia.fun.easyMeeting.impl.view.page.NaActivityRegisterUserInfoShowFragment;
import com.welbelia.fun.easyMeeting.model.NaDataManager;
import com.welbelia.fun.easyMeeting.model.bean.EmBookInfo1Bean;
import com.welbelia.fun.easyMeeting.model.bean.EmMeetingRoomListBean;
import com.welbelia.fun.easyMeeting.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.fun.easyMeeting.view.base.EmBaseFragment;
import com.welbelia.fun.easyMeeting.view.base.EmFragmentBuilder;
import com.welbelia.fun.easyMeeting.view.inter.EmContainerView;
import com.welbelia.fun.easyMeeting.view.inter.EmTitleBarView;

import torsavia.project.cic_cr.AppApplication;
import torsavia.project.cic_cr.easy_services.EasyServiceTransformActivity;
import torsavia.project.cic_cr.fun.PayModel.view.base.PaymentActivity;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;
import torsavia.project.cic_cr.pub.view.page.activity.WebViewActivity;

import java.lang.ref.WeakReference;

import org.litepal.crud.DataSupport;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Each launch shows one page chosen by the tag in its intent, so opening another page means
 * starting another instance of this activity.
 */
public class EmActivity extends AppBaseActivity implements EmContainerView {

    /**
     * 启动会议室列表界面
     *
     * @param context
     */
    public static void start(Context context) {
        // The calling context is used directly; if it is not an Activity, getIntent adds
        // FLAG_ACTIVITY_NEW_TASK so startActivity still works from an application or service
        // context.
        new ABuilder(context, EmMultiListFragment.PAGE_TAG).setEmMultiListFragmentBuilder(
                new EmMultiListFragment.Builder()).displayActivity();
    }

    /**
     * 启动会议室列表界面
     *
     * @param context
     * @param activity
     * @param <T>
     * @return
     */
    public static <T extends Activity> Observable<Result<T>> start(Context context, T activity) {
        // Only the intent is built here; RxActivityResult starts it on the given activity and
        // reports the outcome as an Observable of Result, so the caller needs no onActivityResult
        // override.
        Intent intent = new ABuilder(context, EmMultiListFragment.PAGE_TAG).setEmMultiListFragmentBuilder(
                new EmMultiListFragment.Builder()).getIntent();
        return RxActivityResult.on(activity).startIntent(intent);
    }

    /**
     * 启动会议室列表界面
     *
     * @param context
     * @param fragment
     * @param <T>
     * @return
     */
    public static <T extends Fragment> Observable<Result<T>> start(Context context, T fragment) {
        // Same as the Activity overload, but the result is routed back to the given support
        // Fragment.
        Intent intent = new ABuilder(context, EmMultiListFragment.PAGE_TAG).setEmMultiListFragmentBuilder(
                new EmMultiListFragment.Builder()).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * 快速启动会议室详情界面
     *
     * @param context
     * @param roomId
     */
    public static void startRoomDetail(Context context, long roomId) {
        // The room id travels inside the EmDetailFragment builder, not as a separate intent extra.
        new ABuilder(context, EmDetailFragment.PAGE_TAG).setEmDetailFragmentBuilder(
                new EmDetailFragment.Builder(context, roomId)).displayActivity();
    }

    /**
     * 会议室详情界面
     *
     * @param activity
     * @param <T>
     * @return
     */
    public static <T extends Fragment> Observable<Result<T>> startRoomDetail(Context context, T activity, long roomId) {
        // Despite its name, the activity parameter is a support Fragment, and the result is
        // delivered to it.
        Intent intent = new ABuilder(context, EmDetailFragment.PAGE_TAG).setEmDetailFragmentBuilder(
                new EmDetailFragment.Builder(context, roomId)).getIntent();
        return RxActivityResult.on(activity).startIntent(intent);
    }

    /**
     * 预订会议室界面
     *
     * @param activity
     * @param <T>
     * @return
     */
    public static <T extends Fragment> Observable<Result<T>> startBookInfo1(Context context, T activity,
            EmMeetingRoomListBean bean) {
        // Before the first booking step opens, all stored EmBookInfo1Bean rows are deleted through
        // LitePal and the registration data cache is emptied, so the page does not see rows or
        // cached registration data left from an earlier booking.
        DataSupport.deleteAll(EmBookInfo1Bean.class);
        NaDataManager.sNaActivityRegisterDataModel.destroyAllCache();
        Intent intent = new ABuilder(context, EmBookInfo1Fragment.PAGE_TAG).setEmBookInfo1FragmentBuilder(
                new EmBookInfo1Fragment.Builder(context, bean)).getIntent();
        return RxActivityResult.on(activity).startIntent(intent);
    }

    /**
     * 预订会议室人员信息界面
     *
     * @param activity
     * @param <T>
     * @return
     */
    public static <T extends Fragment> Observable<Result<T>> startBookInfo2UserInfo(Context context, T activity,
            EmMeetingRoomListBean bean) {
        // Unlike startBookInfo1, nothing is cleared here, so LitePal rows and cached registration
        // data from the earlier step are left in place.
        Intent intent = new ABuilder(
                context,
                NaActivityRegisterUserInfoFragment.PAGE_TAG).setNaActivityRegisterUserInfoFragmentBuilder(
                        new NaActivityRegisterUserInfoFragment.Builder(context, bean)).getIntent();
        return RxActivityResult.on(activity).startIntent(intent);
    }

    /**
     * 购买服务界面
     *
     * @param context
     * @param activity
     * @param businessId
     * @param bookingOrderId
     * @param serviceType
     * @param isCanModify
     * @param <T>
     * @return
     */
    public static <T extends Fragment> Observable<Result<T>> startService(Context context, T activity, long businessId,
            long bookingOrderId, int serviceType, boolean isCanModify) {
        // isCanModify is applied with setCanModify on the fragment builder, and that builder is
        // stored under EXTRA_EmBaseServiceFragmentBuilder; showFragmentUi reads it back under that
        // same key when the tag is EmServiceFragment.PAGE_TAG.
        Intent intent = new ABuilder(context, EmServiceFragment.PAGE_TAG).setEmBaseServiceFragmentBuilder(
                new EmServiceFragment.Builder(context, businessId, bookingOrderId, serviceType).setCanModify(
                        isCanModify)).getIntent();
        return RxActivityResult.on(activity).startIntent(intent);
    }

    /**
     * 启动会议室订单列表界面
     *
     * @param context
     */
    public static void startOrderList(Context context) {
        // Fire-and-forget variant: displayActivity starts the page and no result is delivered to
        // the caller.
        new ABuilder(context, EmOrderMultiListFragment.PAGE_TAG).setEmOrderMultiListFragmentBuilder(
                new EmOrderMultiListFragment.Builder(context)).displayActivity();
    }

    /**
     * 启动会议室订单列表界面
     *
     * @param <T>
     * @return
     */
    public static <T extends Fragment> Observable<Result<T>> startOrderList(Context context, T activity) {
        Intent intent = new ABuilder(context, EmOrderMultiListFragment.PAGE_TAG).setEmOrderMultiListFragmentBuilder(
                new EmOrderMultiListFragment.Builder(context)).getIntent();
        return RxActivityResult.on(activity).startIntent(intent);
    }

    /**
     * 启动会议室订单详情界面
     *
     * @param context
     */
    public static void startOrderDetail(Context context, long orderId, long roomId) {
        // Here the order id is already a long, so no parsing step can fail before the intent is
        // built.
        new ABuilder(context, EmOrderDetailFragment.PAGE_TAG).setEmOrderDetailFragmentBuilder(
                new EmOrderDetailFragment.Builder(context, orderId, roomId)).displayActivity();
    }

    /**
     * 启动会议室订单详情界面
     *
     * @param context
     * @param activity
     * @param <T>
     * @return
     */
    public static <T extends Fragment> Observable<Result<T>> startOrderDetail(Context context, T activity,
            String orderId, long roomId) {
        // Long.valueOf throws NumberFormatException when orderId is null or not a decimal long:
        // "123" becomes 123L, while "A12" fails before any intent is built or started.
        long bookingOrderId = Long.valueOf(orderId);
        Intent intent = new ABuilder(context, EmOrderDetailFragment.PAGE_TAG).setEmOrderDetailFragmentBuilder(
                new EmOrderDetailFragment.Builder(context, bookingOrderId, roomId)).getIntent();
        return RxActivityResult.on(activity).startIntent(intent);
    }

    /**
     * 启动会议室订单详情界面
     *
     * @param context
     * @param activity
     * @param <T>
     * @return
     */
    public static <T extends Activity> Observable<Result<T>> startOrderDetail(Context context, T activity,
            String orderId, long roomId) {
        // Activity-hosted twin of the Fragment overload above; the same parsing rule applies to
        // orderId.
        long bookingOrderId = Long.valueOf(orderId);
        Intent intent = new ABuilder(context, EmOrderDetailFragment.PAGE_TAG).setEmOrderDetailFragmentBuilder(
                new EmOrderDetailFragment.Builder(context, bookingOrderId, roomId)).getIntent();
        return RxActivityResult.on(activity).startIntent(intent);
    }

    /**
     * 确认预订费用界面
     *
     * @param context
     * @param activity
     * @param bean
     * @param <T>
     * @return
     */
    public static <T extends Fragment> Observable<Result<T>> startBookFeeConfirm(Context context, T activity,
            EmMeetingRoomListBean bean) {
        // The room bean goes into the fee confirmation builder, which the new activity unpacks
        // from the intent.
        Intent intent = new ABuilder(
                context,
                EmBookFeeConfirmFragment.PAGE_TAG).setEmBookFeeConfirmFragmentBuilder(
                        new EmBookFeeConfirmFragment.Builder(context, bean)).getIntent();
        return RxActivityResult.on(activity).startIntent(intent);
    }

    /**
     * 启动人员信息显示界面
     *
     * @param context
     * @param activity
     * @param <T>
     * @return
     */
    public static <T extends Fragment> Observable<Result<T>> startEmUserInfoShow(Context context, T activity,
            long bookingOrderId) {
        // The numeric order id is turned into its decimal string, so 42 becomes "42", because this
        // fragment builder takes a String id.
        Intent intent = new ABuilder(
                context,
                NaActivityRegisterUserInfoShowFragment.PAGE_TAG).setNaActivityRegisterUserInfoShowFragmentBuilder(
                        new NaActivityRegisterUserInfoShowFragment.Builder(context, String.valueOf(bookingOrderId)))
                        .getIntent();
        return RxActivityResult.on(activity).startIntent(intent);
    }

    /**
     * 快速构造Builder，简单参数通过方法传入
     */
    public static class ABuilder {

        /**
         * EXTRA_PAGE_TAG selects the page and each other key carries one fragment builder;
         * showFragmentUi reads them back with these same constants, so a key must stay identical
         * on both sides.
         */
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_EmMultiListFragmentBuilder = "EXTRA_EmMultiListFragmentBuilder";
        public static final String EXTRA_EmDetailFragmentBuilder = "EXTRA_EmDetailFragmentBuilder";
        public static final String EXTRA_EmBookInfo1FragmentBuilder = "EXTRA_EmBookInfo1FragmentBuilder";
        public static final String EXTRA_NaActivityRegisterUserInfoFragmentBuilder =
                "EXTRA_NaActivityRegisterUserInfoFragmentBuilder";
        public static final String EXTRA_EmBaseServiceFragmentBuilder = "EXTRA_EmBaseServiceFragmentBuilder";
        public static final String EXTRA_EmBookFeeConfirmFragmentBuilder = "EXTRA_EmBookFeeConfirmFragmentBuilder";
        public static final String EXTRA_EmOrderMultiListFragmentBuilder = "EXTRA_EmOrderMultiListFragmentBuilder";
        public static final String EXTRA_EmOrderDetailFragmentBuilder = "EXTRA_EmOrderDetailFragmentBuilder";
        public static final String EXTRA_NaActivityRegisterUserInfoShowFragmentBuilder =
                "EXTRA_NaActivityRegisterUserInfoShowFragmentBuilder";

        /**
         * The context serves both as the component source for the intent and as the starter in
         * displayActivity, and its type decides whether NEW_TASK is added.
         */
        private Context mContext;
        /**
         * Set only by setFlagActivityNewTask; none of the launchers in this class call it, so
         * there the flag depends only on the context type.
         */
        private boolean mFlagActivityNewTask;

        /**
         * 页面的Tag，用于指定启动哪一个Fragment
         */
        String mPageTag;

        /**
         * Normally only the builder that matches mPageTag is set; the others stay null and are
         * still written into the intent as null extras.
         */
        private EmMultiListFragment.Builder mEmMultiListFragmentBuilder;
        private EmDetailFragment.Builder mEmDetailFragmentBuilder;
        private EmBookInfo1Fragment.Builder mEmBookInfo1FragmentBuilder;
        private NaActivityRegisterUserInfoFragment.Builder mNaActivityRegisterUserInfoFragmentBuilder;
        private EmServiceFragment.Builder mEmBaseServiceFragmentBuilder;
        private EmBookFeeConfirmFragment.Builder mEmBookFeeConfirmFragmentBuilder;
        private EmOrderMultiListFragment.Builder mEmOrderMultiListFragmentBuilder;
        private EmOrderDetailFragment.Builder mEmOrderDetailFragmentBuilder;
        private NaActivityRegisterUserInfoShowFragment.Builder mNaActivityRegisterUserInfoShowFragmentBuilder;

        public ABuilder(Context context, String tag) {
            mContext = context;
            mPageTag = tag;
        }

        /**
         * Forces FLAG_ACTIVITY_NEW_TASK even when the context is an Activity; returns this for
         * chaining.
         */
        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Starts the page without result delivery, which is why the void launchers use it and the
         * Observable ones use getIntent instead.
         */
        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        /**
         * Although private, the static launchers of the enclosing EmActivity can call it, since
         * Java lets an outer class reach a nested class's private members.
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, EmActivity.class);
            // Example: with an Application context and the flag unset, the instanceof test is
            // false, so NEW_TASK is set; Android requires that flag when an activity is started
            // from a non-Activity context. setFlags replaces any earlier flags, and this is the
            // only one set.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // The builders travel as Parcelables and are read back with getParcelableExtra as
            // EmFragmentBuilder, so each builder type must stay Parcelable and hold only state
            // that survives parceling.
            intent.putExtra(EXTRA_EmMultiListFragmentBuilder, mEmMultiListFragmentBuilder);
            intent.putExtra(EXTRA_EmDetailFragmentBuilder, mEmDetailFragmentBuilder);
            intent.putExtra(EXTRA_EmBookInfo1FragmentBuilder, mEmBookInfo1FragmentBuilder);
            intent.putExtra(EXTRA_NaActivityRegisterUserInfoFragmentBuilder,
                    mNaActivityRegisterUserInfoFragmentBuilder);
            intent.putExtra(EXTRA_EmBaseServiceFragmentBuilder, mEmBaseServiceFragmentBuilder);
            intent.putExtra(EXTRA_EmBookFeeConfirmFragmentBuilder, mEmBookFeeConfirmFragmentBuilder);
            intent.putExtra(EXTRA_EmOrderMultiListFragmentBuilder, mEmOrderMultiListFragmentBuilder);
            intent.putExtra(EXTRA_EmOrderDetailFragmentBuilder, mEmOrderDetailFragmentBuilder);
            intent.putExtra(EXTRA_NaActivityRegisterUserInfoShowFragmentBuilder,
                    mNaActivityRegisterUserInfoShowFragmentBuilder);
            return intent;
        }

        /**
         * Each setter stores one page builder and returns this, so calls chain into
         * displayActivity or getIntent.
         */
        public ABuilder setEmMultiListFragmentBuilder(EmMultiListFragment.Builder emMultiListFragmentBuilder) {
            mEmMultiListFragmentBuilder = emMultiListFragmentBuilder;
            return this;
        }

        public ABuilder setEmDetailFragmentBuilder(EmDetailFragment.Builder emDetailFragmentBuilder) {
            mEmDetailFragmentBuilder = emDetailFragmentBuilder;
            return this;
        }

        public ABuilder setEmBookInfo1FragmentBuilder(EmBookInfo1Fragment.Builder emBookInfo1FragmentBuilder) {
            mEmBookInfo1FragmentBuilder = emBookInfo1FragmentBuilder;
            return this;
        }

        public ABuilder setNaActivityRegisterUserInfoFragmentBuilder(
                NaActivityRegisterUserInfoFragment.Builder builder) {
            mNaActivityRegisterUserInfoFragmentBuilder = builder;
            return this;
        }

        public ABuilder setEmBaseServiceFragmentBuilder(EmServiceFragment.Builder builder) {
            mEmBaseServiceFragmentBuilder = builder;
            return this;
        }

        public ABuilder setEmBookFeeConfirmFragmentBuilder(EmBookFeeConfirmFragment.Builder builder) {
            mEmBookFeeConfirmFragmentBuilder = builder;
            return this;
        }

        public ABuilder setEmOrderMultiListFragmentBuilder(EmOrderMultiListFragment.Builder builder) {
            mEmOrderMultiListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setEmOrderDetailFragmentBuilder(EmOrderDetailFragment.Builder builder) {
            mEmOrderDetailFragmentBuilder = builder;
            return this;
        }

        public ABuilder setNaActivityRegisterUserInfoShowFragmentBuilder(
                NaActivityRegisterUserInfoShowFragment.Builder builder) {
            mNaActivityRegisterUserInfoShowFragmentBuilder = builder;
            return this;
        }
    }

    /**
     * Back-stack depth at or below which closeCurrentPage finishes the activity rather than
     * popping: a stack of 1 entry finishes, a stack of 2 pops one entry. Being static and
     * non-final, a change here affects every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    /**
     * Both views are looked up in initView and stay null until onCreate has run it.
     */
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;


    /**
     * Held weakly so the activity does not keep a removed fragment alive; null until some fragment
     * calls setCurrentFragment.
     */
    private WeakReference<EmBaseFragment> mCurrentFragmentWeakRef;

    /** 页面的Tag，用于指定启动哪一个Fragment */
    private String mPageTag;

    /**
     * Read from the intent in showFragmentUi; its concrete type depends on which tag branch
     * matched.
     */
    private EmFragmentBuilder mEmFragmentBuilder;

    /**
     * Created in AfterViews and handed out as the EmTitleBarView through getEmToolBarView.
     */
    private EmTitleBarManager mToolBarManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is not its task's root and was started as a launcher entry
        // (ACTION_MAIN with CATEGORY_LAUNCHER), it finishes at once; any other non-root launch,
        // such as the start methods above, only logs and carries on.
        if (!isTaskRoot()) {
            // Ensure we are the root
            final Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test", "CrpUtils Activity is not the root.  Finishing CrpUtils Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test",
                    "CrpUtils Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  "
                            + intent.getAction());
        }

        // Order matters: the layout must be set before initView looks up views, and initData must
        // fill mPageTag before AfterViews reaches showFragmentUi.
        setContentView(R.layout.em_activity_main);
        // Locks this activity to portrait regardless of device rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initData();
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_em_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_em_activity_main);
    }

    /**
     * Gives the toolbar a blank title and routes its navigation click through onBackPressed, so
     * toolbar back and device back take the same path through the fragment.
     */
    void AfterViews() {
        mToolBarManager = new EmTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi() {
        // Switches the ViewAnimator to its child at index 1 before the fragment is displayed.
        mViewAnimator.setDisplayedChild(1);
        // The tag checks are independent ifs; provided the nine PAGE_TAG values differ, at most
        // one assigns. For example, EmDetailFragment.PAGE_TAG reads EXTRA_EmDetailFragmentBuilder
        // and no other extra.
        if (EmMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mEmFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EmMultiListFragmentBuilder);
        }
        if (EmDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mEmFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EmDetailFragmentBuilder);
        }
        if (EmBookInfo1Fragment.PAGE_TAG.equals(mPageTag)) {
            mEmFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EmBookInfo1FragmentBuilder);
        }
        if (NaActivityRegisterUserInfoFragment.PAGE_TAG.equals(mPageTag)) {
            mEmFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_NaActivityRegisterUserInfoFragmentBuilder);
        }
        if (EmServiceFragment.PAGE_TAG.equals(mPageTag)) {
            mEmFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EmBaseServiceFragmentBuilder);
        }
        if (EmBookFeeConfirmFragment.PAGE_TAG.equals(mPageTag)) {
            mEmFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EmBookFeeConfirmFragmentBuilder);
        }
        if (EmOrderMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mEmFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EmOrderMultiListFragmentBuilder);
        }
        if (EmOrderDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mEmFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_EmOrderDetailFragmentBuilder);
        }
        if (NaActivityRegisterUserInfoShowFragment.PAGE_TAG.equals(mPageTag)) {
            mEmFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_NaActivityRegisterUserInfoShowFragmentBuilder);
        }

        // If the tag matched none of the nine branches or its extra was absent, mEmFragmentBuilder
        // is null here and this call throws NullPointerException. Otherwise the builder receives
        // this activity as context, then clearFragmentStack and display run in that order.
        mEmFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        // The current fragment gets the first chance; when its onBackPressed returns true the
        // press is consumed and no page is closed.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // Compares the support fragment back stack against BACK_STACK_ENTRY_COUNT; at or below it
        // the whole activity finishes, above it the superclass back handling takes over.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass runs first, then the same result is forwarded to the registered fragment.
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(EmBaseFragment fragment) {
        // Each call replaces the previous reference, so only the fragment that registered last
        // receives forwarded results and back presses.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // No fragment has registered yet, so the result is not forwarded anywhere.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }

        // The weak reference may already be cleared; in that case the result is dropped silently.
        EmBaseFragment fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            EmBaseFragment fragment = mCurrentFragmentWeakRef.get();
            // Short-circuit evaluation means onBackPressed is only asked of a fragment that is
            // still reachable.
            if (fragment != null && fragment.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void exitEmModule() {
        // Leaves the module by delegating to AppApplication.back2MainActivity.
        AppApplication.back2MainActivity();
    }

    @Override
    public void pageBack() {
        // Same path as a back press once the fragment has declined it, so the stack-depth rule
        // applies.
        closeCurrentPage();
    }

    @Override
    public void goBackPage(int page) {
        // The page argument is passed unchanged to AppApplication.goBackPage.
        AppApplication.goBackPage(page);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showEmDetailPage(Context context, T activity, String bookingOrderId) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showEmListPage(Context context, T activity) {
        return null;
    }

    @Override
    public void startWebPage(String url, String title) {
        // The url and title are passed on to WebViewActivity.start with null as its second
        // argument.
        WebViewActivity.start(this, null, title, url);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showBookInfo1Page(Context context, T activity, EmMeetingRoomListBean bean) {
        // The container methods delegate to the static launchers and use the context argument they
        // are given rather than this activity.
        return startBookInfo1(context, activity, bean);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showBookInfo2UserInfoPage(Context context, T activity, EmMeetingRoomListBean bean) {
        return startBookInfo2UserInfo(context, activity, bean);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showServicePage(Context context, T activity, long businessId, long bookingOrderId, int serviceType, boolean isCanModify) {
        return startService(context, activity, businessId, bookingOrderId, serviceType, isCanModify);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showBookFeeConfirmPage(Context context, T activity, EmMeetingRoomListBean bean) {
        return startBookFeeConfirm(context, activity, bean);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showEmUserInfoShowPage(Context context, T activity, long bookingOrderId) {
        return startEmUserInfoShow(context, activity, bookingOrderId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showOrderListPage(Context context, T activity) {
        return startOrderList(context, activity);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showOrderDetailPage(Context context, T activity, String bookingOrderId, long businessId) {
        // The businessId argument lands in the roomId slot of startOrderDetail, and the String
        // order id goes through Long.valueOf there, with the same failure on non-numeric input.
        return startOrderDetail(context, activity, bookingOrderId, businessId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRoomDetailPage(Context context, T activity, long businessId) {
        // businessId is forwarded as the roomId of the room detail page.
        return startRoomDetail(context, activity, businessId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPayment(Context context, T activity, SubmitApplyFormSuccBean bean) {
        // Payment is handled by PaymentActivity, whose Observable is returned unchanged.
        return PaymentActivity.start(context, activity, bean);
    }

    @Override
    public void showOldEmDetailPage() {
        // Opens EasyServiceTransformActivity with two fixed extras; it is started with plain
        // startActivity, so no result comes back to this activity or its fragments.
        Intent intent = new Intent(this, EasyServiceTransformActivity.class);
        intent.putExtra("EasyServicePositionId", 1);
        intent.putExtra("EasyMeetingIsNewWay", false);
        this.startActivity(intent);
    }

    @Override
    public EmTitleBarView getEmToolBarView() {
        // Null if called before AfterViews has created the manager.
        return mToolBarManager;
    }

}
