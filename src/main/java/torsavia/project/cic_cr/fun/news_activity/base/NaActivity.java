/*
 * Hosts a set of registration and order pages as fragments inside one activity, choosing the page
 * from the launching Intent. Callers use the static start methods, which build an Intent through
 * ABuilder. The Intent carries a page tag plus a Parcelable fragment builder stored under that
 * page's own extra key. The Intent is then sent either with startActivity or through
 * RxActivityResult, which delivers the Result as an Observable. onCreate reads the tag, sets up
 * the toolbar, picks the matching builder and has it display the fragment. Fragments register
 * themselves through setCurrentFragment, and back presses and activity results reach that fragment
 * before the activity acts.
 */
package torsavia.project.cic_cr.fun.news_activity.base;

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

import com.welbelia.fun.l_register_activity.register.model.bean.NaListBean;
import com.welbelia.fun.l_register_activity.register.model.bean.NaOrderListBean;
import com.welbelia.fun.l_register_activity.register.view.base.NaFragmentBuilder;
import com.welbelia.fun.l_register_activity.register.view.inter.NaContainerView;
import com.welbelia.fun.l_register_activity.register.view.inter.NaTitleBarView;
import com.welbelia.fun.l_register_activity.register.view.page.NaActivityDetailFragment;
import com.welbelia.fun.l_register_activity.register.view.page.NaActivityOrderDetailFragment;
import com.welbelia.fun.l_register_activity.register.view.page.NaActivityOrderMultiListFragment;
import com.welbelia.fun.l_register_activity.register.view.page.NaActivityRegisterUserInfoFragment;
import com.welbelia.fun.l_register_activity.register.view.page.NaActivityRegisterUserInfoShowFragment;
import com.welbelia.fun.l_register_activity.register.view.page.NaActivityTicketListFragment;
import com.welbelia.fun.l_register_activity.register.view.page.NaApplyFeeConfirmFragment;
import com.welbelia.fun.l_register_activity.register.view.page.NaDisclaimerFragment;
import com.welbelia.fun.l_register_activity.register.view.page.NaMultiListFragment;
import com.welbelia.utils.fragment.BaseFragment;

import torsavia.project.cic_cr.AppApplication;
import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class NaActivity extends AppBaseActivity implements NaContainerView{
    /**
     * Resource id of the fragment container in na_main_activity_crp, exposed as a static field so
     * other code can refer to it without an instance of this activity.
     */
    public static int mContainerResID = R.id.container_fl_na_activity_main;
    /**
     * Back-stack size at or below which closeCurrentPage finishes the activity instead of popping
     * a fragment. With 1 entry, back finishes; with 3 entries, back pops to 2.
     */
    public static int BACKSTACKENTRYCOUNT = 1;

    /**
     * Looked up in initView; AfterViews depends on it being non-null.
     */
    public Toolbar mToolbar ;
    public  ViewAnimator mViewAnimator;

    /**
     * Created in AfterViews and handed out by getNaToolBarView; null until onCreate has run that
     * far.
     */
    private NaTitleBarView mToolBarManager;
    /**
     * Weak so that a fragment which has been removed is not kept alive by the activity. Null until
     * the first setCurrentFragment call.
     */
    private WeakReference<BaseFragment> mCurrentFragmentWeakRef;

    /**
     * Page tag read from the Intent in initData; showFragmentUi compares it against each
     * fragment's PAGE_TAG.
     */
    private String mPageTag;
    /**
     * Builder taken from the Intent extra that matches mPageTag, then used once to display the
     * page.
     */
    private NaFragmentBuilder mNaFragmentBuilder;

    @Override
    public void back2MainActivity() {
        AppApplication.back2MainActivity();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> startNaHomeMultiListFragmentPage( Context context,T fromFragment ) {
        return startNaHomeMultiList(context,fromFragment);
    }

    /**
     * Builds an Intent carrying the multi-list tag and a fresh NaMultiListFragment.Builder. It
     * then hands the Intent to RxActivityResult bound to the calling fragment, so the launched
     * page's Result comes back through the returned Observable.
     */
    public static <T extends Fragment> Observable<Result<T>> startNaHomeMultiList(Context context, T fromFragment) {
        Intent intent =
                new ABuilder(context,NaMultiListFragment.PAGE_TAG)
                        .setNaHomeMultiListFragmentBuilder(new NaMultiListFragment.Builder(context))
                        .getIntent();

        return RxActivityResult.on(fromFragment).startIntent(intent);
    }
    /**
     * Same launch as the fragment overload, but the Result is bound to an Activity caller.
     */
    public static <T extends Activity> Observable<Result<T>> startNaHomeMultiList(Context context, T fromA) {
        Intent intent =
                new ABuilder(context,NaMultiListFragment.PAGE_TAG)
                        .setNaHomeMultiListFragmentBuilder(new NaMultiListFragment.Builder(context))
                        .getIntent();

        return RxActivityResult.on(fromA).startIntent(intent);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> startNaActivityDetailFragmentPage(Context context, T fromFragment, long activityId) {
        return startNaActivityDetail(context,fromFragment,activityId);
    }

    /**
     * Launch with no result: displayActivity calls startActivity directly. If context is not an
     * Activity, getIntent adds FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startNaActivityDetail(Context context, long activityId) {
        new ABuilder(context, NaActivityDetailFragment.PAGE_TAG)
                .setNaActivityDetailFragmentBuilder(new NaActivityDetailFragment.Builder(context,activityId))
                .displayActivity();
    }
    /**
     * Result-returning variant; activityId travels inside the parcelled
     * NaActivityDetailFragment.Builder, not as a separate extra.
     */
    public static <T extends Fragment> Observable<Result<T>> startNaActivityDetail(Context context, T fromFragment, long activityId) {
        Intent intent =
                new ABuilder(context, NaActivityDetailFragment.PAGE_TAG)
                .setNaActivityDetailFragmentBuilder(new NaActivityDetailFragment.Builder(context,activityId))
                .getIntent();

        return RxActivityResult.on(fromFragment).startIntent(intent);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> startNaActivityOrderMultiListFragmentPage(Context context, T fromFragment) {
        return startNaActivityOrderMultiList(context,fromFragment);
    }

    /**
     * Plain startActivity launch of the order list page; nothing is returned to the caller.
     */
    public static void startNaActivityOrderMultiList(Context context) {
        new ABuilder(context, NaActivityOrderMultiListFragment.PAGE_TAG)
                .setNaActivityOrderMultiListFragmentBuilder(new NaActivityOrderMultiListFragment.Builder(context))
                .displayActivity();
    }
    /**
     * Order list launch whose Result is delivered to fromFragment's Observable.
     */
    public static <T extends Fragment> Observable<Result<T>> startNaActivityOrderMultiList(Context context, T fromFragment) {
        Intent intent =
                new ABuilder(context, NaActivityOrderMultiListFragment.PAGE_TAG)
                        .setNaActivityOrderMultiListFragmentBuilder(new NaActivityOrderMultiListFragment.Builder(context))
                        .getIntent();

        return RxActivityResult.on(fromFragment).startIntent(intent);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> startNaActivityOrderDetailFragmentPage(Context context, T fromFragment, String orderId) {
        return startNaActivityOrderDetail(context,fromFragment,orderId);
    }

    /**
     * orderId is carried inside the order-detail builder; no result is returned.
     */
    public static void startNaActivityOrderDetail(Context context, String orderId) {
        new ABuilder(context, NaActivityOrderDetailFragment.PAGE_TAG)
                .setNaActivityOrderDetailFragmentBuilder(new NaActivityOrderDetailFragment.Builder(context,orderId))
                .displayActivity();
    }
    /**
     * Same order-detail page, launched for a Result bound to the calling fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startNaActivityOrderDetail(Context context, T fromFragment, String orderId) {
        Intent intent =
                new ABuilder(context, NaActivityOrderDetailFragment.PAGE_TAG)
                        .setNaActivityOrderDetailFragmentBuilder(new NaActivityOrderDetailFragment.Builder(context,orderId))
                        .getIntent();

        return RxActivityResult.on(fromFragment).startIntent(intent);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> startNaActivityTicketListFragmentPage(Context context, T fromFragment, NaListBean naActivitylistitm) {
        return startNaActivityTicketList(context,fromFragment,naActivitylistitm);
    }

    /**
     * The list item is handed to the ticket-list builder, so it must survive parcelling along with
     * that builder.
     */
    public static <T extends Fragment> Observable<Result<T>> startNaActivityTicketList(Context context, T fromFragment,NaListBean naActivitylistitm) {
        Intent intent =
                new ABuilder(context, NaActivityTicketListFragment.PAGE_TAG)
                        .setNaActivityTicketListFragmentBuilder(new NaActivityTicketListFragment.Builder(context,naActivitylistitm))
                        .getIntent();

        return RxActivityResult.on(fromFragment).startIntent(intent);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> startNaActivityRegisterUserInfoFragmentPage(Context context, T fromFragment, NaListBean naActivitylistitm) {
        return startNaActivityRegisterUserInfo(context,fromFragment,naActivitylistitm);
    }

    /**
     * Registration form page for the given list item, launched for a Result.
     */
    public static <T extends Fragment> Observable<Result<T>> startNaActivityRegisterUserInfo(Context context, T fromFragment,NaListBean naActivitylistitm) {
        Intent intent =
                new ABuilder(context, NaActivityRegisterUserInfoFragment.PAGE_TAG)
                        .setNaActivityRegisterUserInfoFragmentBuilder(new NaActivityRegisterUserInfoFragment.Builder(context,naActivitylistitm))
                        .getIntent();

        return RxActivityResult.on(fromFragment).startIntent(intent);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> startNaActivityApplyFeeConfirmFragmentPage(Context context, T fromFragment, NaListBean naActivitylistitm) {
        return startNaActivityApplyFeeConfirm(context,fromFragment,naActivitylistitm);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> startNaDisclaimerFragmentPage(Context context, T fromFragment, NaListBean naActivitylistitm) {
        return startNaDisclaimerPage(context,fromFragment,naActivitylistitm);
    }

    /**
     * Fee confirmation page built from the list item, launched for a Result.
     */
    public static <T extends Fragment> Observable<Result<T>> startNaActivityApplyFeeConfirm(Context context, T fromFragment,NaListBean naActivitylistitm) {
        Intent intent =
                new ABuilder(context, NaApplyFeeConfirmFragment.PAGE_TAG)
                        .setNaApplyFeeConfirmFragmentBuilder(new NaApplyFeeConfirmFragment.Builder(context,naActivitylistitm))
                        .getIntent();

        return RxActivityResult.on(fromFragment).startIntent(intent);
    }

    /**
     * Disclaimer page for the list item, launched for a Result.
     */
    public static <T extends Fragment> Observable<Result<T>> startNaDisclaimerPage(Context context, T fromFragment,NaListBean naActivitylistitm) {
        Intent intent =
                new ABuilder(context, NaDisclaimerFragment.PAGE_TAG)
                        .setNaDisclaimerFragmentBuilder(new NaDisclaimerFragment.Builder(context,naActivitylistitm))
                        .getIntent();

        return RxActivityResult.on(fromFragment).startIntent(intent);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> startNaActivityRegisterUserInfoShowFragmentPage(Context context, T fromFragment, NaOrderListBean naActivitylistitm) {
        return startNaActivityRegisterUserInfoShow(context,fromFragment,naActivitylistitm);
    }

    /**
     * Takes an order item (NaOrderListBean) rather than a list item, matching the read-only
     * registration info page.
     */
    public static <T extends Fragment> Observable<Result<T>> startNaActivityRegisterUserInfoShow(Context context, T fromFragment,NaOrderListBean naActivitylistitm) {
        Intent intent =
                new ABuilder(context, NaActivityRegisterUserInfoShowFragment.PAGE_TAG)
                        .setNaActivityRegisterUserInfoShowFragmentBuilder(new NaActivityRegisterUserInfoShowFragment.Builder(context,naActivitylistitm))
                        .getIntent();

        return RxActivityResult.on(fromFragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When another activity already roots this task, a MAIN/LAUNCHER Intent is refused. Any
        // other Intent is only logged and continues normally.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "CrpUtils Activity is not the root.  Finishing CrpUtils Activity instead of launching.");
                // Returning here skips layout and fragment setup. A launcher Intent carries no
                // page tag, so no builder could be chosen anyway.
                finish();
                return;
            }
            Log.w("test", "CrpUtils Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }
        // Must come before initView, whose findViewById calls search this layout.
        setContentView(R.layout.na_main_activity_crp);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Order matters: initData sets mPageTag, which showFragmentUi reads. initView sets
        // mToolbar and mViewAnimator, which AfterViews uses.
        initData();
        initView();
        AfterViews();
    }

    private void initData() {
        // Null when the Intent lacks the extra; then no tag in showFragmentUi matches.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_na_title_bar);
        mViewAnimator = (ViewAnimator)findViewById(R.id.ViewAnimator_na_activity_main);
    }

    void AfterViews(){
        mToolBarManager = new NaTitleBarManager(this,mToolbar);
        // The title starts empty; pages can change it through the manager returned by
        // getNaToolBarView.
        mToolBarManager.init().setTitle("");
        // The toolbar's navigation icon goes through onBackPressed, so the current fragment can
        // intercept it just like the hardware back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi() {
        // Switches the animator to its child at index 1 before the fragment is shown.
        mViewAnimator.setDisplayedChild(1);
        // Each branch is independent and at most one matches when tags are distinct. The matching
        // key holds the builder set by the start method; every other key was written as null.
        // Precondition: the Intent must carry a known tag and that page's builder, otherwise
        // mNaFragmentBuilder is still null at the display chain below. The cast assumes each page
        // Builder is a NaFragmentBuilder.
        if(NaMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mNaFragmentBuilder = (NaFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_NaMultiListFragmentBuilder);
        }
        if(NaActivityDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mNaFragmentBuilder = (NaFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_NaActivityDetailFragmentBuilder);
        }

        if(NaActivityTicketListFragment.PAGE_TAG.equals(mPageTag)) {
            mNaFragmentBuilder = (NaFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_NaActivityTicketListFragmentBuilder);
        }
        if(NaActivityRegisterUserInfoFragment.PAGE_TAG.equals(mPageTag)) {
            mNaFragmentBuilder = (NaFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_NaActivityRegisterUserInfoFragmentBuilder);
        }

        if(NaActivityRegisterUserInfoShowFragment.PAGE_TAG.equals(mPageTag)) {
            mNaFragmentBuilder = (NaFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_NaActivityRegisterUserInfoShowFragmentBuilder);
        }

        if(NaActivityOrderMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mNaFragmentBuilder = (NaFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_NaActivityOrderMultiListFragmentBuilder);
        }
        if(NaActivityOrderDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mNaFragmentBuilder = (NaFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_NaActivityOrderDetailFragmentBuilder);
        }

        if(NaApplyFeeConfirmFragment.PAGE_TAG.equals(mPageTag)) {
            mNaFragmentBuilder = (NaFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_NaApplyFeeConfirmFragmentBuilder);
        }

        if(NaDisclaimerFragment.PAGE_TAG.equals(mPageTag)) {
            mNaFragmentBuilder = (NaFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_NaDisclaimerFragmentBuilder);
        }
        // The builder is given this activity as context, then clears the fragment stack and shows
        // its page. The stack is cleared before display so the new page becomes the base entry
        // that closeCurrentPage counts.
        mNaFragmentBuilder.setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {
        // The registered fragment gets first refusal; when its onBackPressed returns true the
        // press is consumed and nothing closes.
        if (callOnBackPressed()) return;
        closeCurrentPage();
    }

    @Override
    public void pageBack(){
    }

    public void closeCurrentPage(){
        // With back-stack count 1 and BACKSTACKENTRYCOUNT 1, 1 <= 1 so the activity finishes. With
        // count 2, super.onBackPressed pops the top fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the default handling, every result is also passed to the current fragment,
        // whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode,  data);
    }

    @Override
    public void setCurrentFragment(BaseFragment currentFragment) {
        // Replaces any earlier reference, so only the most recent caller receives back presses and
        // results.
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode,  Intent data) {
        // No fragment has registered yet, so the result is not forwarded.
        if(mCurrentFragmentWeakRef == null)return;
        BaseFragment mCurrentFragment = mCurrentFragmentWeakRef.get();
        // If the fragment has been garbage-collected, the result is dropped without error.
        if (mCurrentFragment != null) mCurrentFragment.onActivityResult(requestCode,resultCode,data);
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef == null)return false;
        BaseFragment mCurrentFragment = mCurrentFragmentWeakRef.get();
        // Returns true only when a live fragment exists and reports it handled the press; all
        // other cases let the activity close a page.
        if (   mCurrentFragment != null
                && mCurrentFragment.onBackPressed()
                ) return true;

        return false;
    }

    @Override
    public NaTitleBarView getNaToolBarView() {
        // Null if called before AfterViews has run.
        return mToolBarManager;
    }



    /**
     * Collects the page tag and per-page fragment builders, then turns them into an Intent for
     * NaActivity. The start methods each set exactly one builder, matching the tag they pass.
     */
    public static class ABuilder {
        /**
         * Public because the activity reads the tag by this key; the builder keys below are
         * package-private.
         */
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        /**
         * Each key pairs with one tag check in showFragmentUi. Adding a page needs a key, a field,
         * a setter, a putExtra line and a matching branch there.
         */
        static final String EXTRA_NaMultiListFragmentBuilder = "EXTRA_NaMultiListFragmentBuilder";
        static final String EXTRA_NaActivityDetailFragmentBuilder = "EXTRA_NaActivityDetailFragmentBuilder";
        static final String EXTRA_NaActivityTicketListFragmentBuilder= "EXTRA_NaActivityTicketListFragmentBuilder";
        static final String EXTRA_NaActivityRegisterUserInfoFragmentBuilder= "EXTRA_NaActivityRegisterUserInfoFragmentBuilder";
        static final String EXTRA_NaActivityRegisterUserInfoShowFragmentBuilder= "EXTRA_NaActivityRegisterUserInfoShowFragmentBuilder";

        static final String EXTRA_NaActivityOrderMultiListFragmentBuilder= "EXTRA_NaActivityOrderMultiListFragmentBuilder";
        static final String EXTRA_NaActivityOrderDetailFragmentBuilder= "EXTRA_NaActivityOrderDetailFragmentBuilder";

        static final String EXTRA_NaApplyFeeConfirmFragmentBuilder= "EXTRA_NaApplyFeeConfirmFragmentBuilder";
        static final String EXTRA_NaDisclaimerFragmentBuilder= "EXTRA_NaDisclaimerFragmentBuilder";

        /**
         * Used both as the Intent's source and to call startActivity in displayActivity.
         */
        private Context mContext;
        String mPageTag;
        /**
         * Forces FLAG_ACTIVITY_NEW_TASK even when mContext is an Activity.
         */
        private boolean mFlagActivityNewTask;

        /**
         * Each builder field stays null unless its setter is called; getIntent writes all of them
         * regardless.
         */
        private NaMultiListFragment.Builder mNaMultiListFragmentBuilder;
        private NaActivityDetailFragment.Builder mNaActivityDetailFragmentBuilder;
        private NaActivityTicketListFragment.Builder mNaActivityTicketListFragmentBuilder;
        private NaActivityRegisterUserInfoFragment.Builder mNaActivityRegisterUserInfoFragmentBuilder;
        private NaActivityRegisterUserInfoShowFragment.Builder mNaActivityRegisterUserInfoShowFragmentBuilder;

        private NaActivityOrderMultiListFragment.Builder mNaActivityOrderMultiListFragmentBuilder;
        private NaActivityOrderDetailFragment.Builder mNaActivityOrderDetailFragmentBuilder;

        private NaApplyFeeConfirmFragment.Builder mNaApplyFeeConfirmFragmentBuilder;
        private NaDisclaimerFragment.Builder mNaDisclaimerFragmentBuilder;

        /**
         * The tag decides which builder extra the activity reads, so it must match the builder set
         * afterwards.
         */
        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        /**
         * Returns this for chaining, like the other setters.
         */
        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Private, yet the outer class's static methods call it, which nested-class access allows.
         * An application or service context gets FLAG_ACTIVITY_NEW_TASK, because starting an
         * activity from a non-Activity context requires it.
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, NaActivity.class);
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Null builders are still put; getParcelableExtra on those keys then returns null.
            intent.putExtra(EXTRA_NaMultiListFragmentBuilder, mNaMultiListFragmentBuilder);
            intent.putExtra(EXTRA_NaActivityDetailFragmentBuilder, mNaActivityDetailFragmentBuilder);
            intent.putExtra(EXTRA_NaActivityTicketListFragmentBuilder, mNaActivityTicketListFragmentBuilder);
            intent.putExtra(EXTRA_NaActivityRegisterUserInfoFragmentBuilder, mNaActivityRegisterUserInfoFragmentBuilder);
            intent.putExtra(EXTRA_NaActivityRegisterUserInfoShowFragmentBuilder, mNaActivityRegisterUserInfoShowFragmentBuilder);
            intent.putExtra(EXTRA_NaActivityOrderMultiListFragmentBuilder, mNaActivityOrderMultiListFragmentBuilder);
            intent.putExtra(EXTRA_NaActivityOrderDetailFragmentBuilder, mNaActivityOrderDetailFragmentBuilder);
            intent.putExtra(EXTRA_NaApplyFeeConfirmFragmentBuilder, mNaApplyFeeConfirmFragmentBuilder);
            intent.putExtra(EXTRA_NaDisclaimerFragmentBuilder, mNaDisclaimerFragmentBuilder);
            return intent;
        }

        /**
         * Starts the activity without result tracking; callers that need a Result use getIntent
         * with RxActivityResult instead.
         */
        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        /**
         * Package-private like most setters, so only code in this package can choose the page
         * builder.
         */
        ABuilder setNaActivityDetailFragmentBuilder(NaActivityDetailFragment.Builder naActivityDetailFragmentBuilder) {
            mNaActivityDetailFragmentBuilder = naActivityDetailFragmentBuilder;
            return this;
        }

        /**
         * Stores the ticket-list builder; pair it with NaActivityTicketListFragment.PAGE_TAG.
         */
        ABuilder setNaActivityTicketListFragmentBuilder(NaActivityTicketListFragment.Builder naActivityTicketListFragmentBuilder) {
            mNaActivityTicketListFragmentBuilder = naActivityTicketListFragmentBuilder;
            return this;
        }

        /**
         * Stores the registration form builder for its tag.
         */
        ABuilder setNaActivityRegisterUserInfoFragmentBuilder(NaActivityRegisterUserInfoFragment.Builder naActivityRegisterUserInfoFragmentBuilder) {
            mNaActivityRegisterUserInfoFragmentBuilder = naActivityRegisterUserInfoFragmentBuilder;
            return this;
        }

        /**
         * Stores the order list builder for its tag.
         */
        ABuilder setNaActivityOrderMultiListFragmentBuilder(NaActivityOrderMultiListFragment.Builder naActivityOrderMultiListFragmentBuilder) {
            mNaActivityOrderMultiListFragmentBuilder = naActivityOrderMultiListFragmentBuilder;
            return this;
        }

        /**
         * Stores the order detail builder for its tag.
         */
        ABuilder setNaActivityOrderDetailFragmentBuilder(NaActivityOrderDetailFragment.Builder naActivityOrderDetailFragmentBuilder) {
            mNaActivityOrderDetailFragmentBuilder = naActivityOrderDetailFragmentBuilder;
            return this;
        }

        /**
         * Stores the read-only registration info builder for its tag.
         */
        ABuilder setNaActivityRegisterUserInfoShowFragmentBuilder(NaActivityRegisterUserInfoShowFragment.Builder naActivityRegisterUserInfoShowFragmentBuilder) {
            mNaActivityRegisterUserInfoShowFragmentBuilder = naActivityRegisterUserInfoShowFragmentBuilder;
            return this;
        }

        /**
         * The setter's name differs from the field, but it fills the builder read under
         * EXTRA_NaMultiListFragmentBuilder.
         */
        ABuilder setNaHomeMultiListFragmentBuilder(NaMultiListFragment.Builder naHomeMultiListFragmentBuilder) {
            mNaMultiListFragmentBuilder = naHomeMultiListFragmentBuilder;
            return this;
        }

        /**
         * Public, unlike most setters, so callers outside the package can set it.
         */
        public ABuilder setNaApplyFeeConfirmFragmentBuilder(NaApplyFeeConfirmFragment.Builder naApplyFeeConfirmFragmentBuilder) {
            mNaApplyFeeConfirmFragmentBuilder = naApplyFeeConfirmFragmentBuilder;
            return this;
        }

        /**
         * Public as well; pair it with NaDisclaimerFragment.PAGE_TAG.
         */
        public ABuilder setNaDisclaimerFragmentBuilder(NaDisclaimerFragment.Builder naDisclaimerFragmentBuilder) {
            mNaDisclaimerFragmentBuilder = naDisclaimerFragmentBuilder;
            return this;
        }
    }

}
