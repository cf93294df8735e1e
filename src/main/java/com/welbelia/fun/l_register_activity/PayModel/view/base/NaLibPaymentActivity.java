/*
 * Hosts the payment flow in one activity that shows fragments built from data passed in its launch
 * Intent. The static start methods use ABuilder to put a page tag and a fragment builder into the
 * Intent. onCreate reads the tag, inflates the layout and sets up the toolbar, and showFragmentUi
 * then takes the builder out of the Intent and has it display the fragment. Each hosted fragment
 * registers itself through setCurrentFragment, and the activity keeps it only weakly. Back presses
 * and activity results reach that fragment first, and an unhandled back press pops the fragment
 * back stack or finishes the activity once the stack is at its initial depth.
 */
package com.welbelia.fun.l_register_activity.PayModel.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.fun.l_register_activity.PayModel.view.inter.NaLibPaymentContainerView;
import com.welbelia.fun.l_register_activity.PayModel.view.inter.NaLibPaymentTitleBarView;
import com.welbelia.fun.l_register_activity.PayModel.view.page.NaLibNaLibPaymentFragment;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.pub.ActivityBaseActivity;
import com.welbelia.fun.l_register_activity.register.model.bean.SubmitApplyFormSuccBean;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Implements the container contract that the payment fragments call to register themselves, go
 * back and get the title bar.
 */
public class NaLibPaymentActivity extends ActivityBaseActivity implements NaLibPaymentContainerView {

    /**
     * 默认的初始返回堆栈长度
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    /**
     * Page tag read from the launch Intent; showFragmentUi compares it against
     * NaLibNaLibPaymentFragment.PAGE_TAG.
     */
    String mPageTag;
    private NaLibPaymentFragmentBuilder mNaLibPaymentFragmentBuilder;

    /**
     * Held weakly so the activity does not keep a fragment reachable after the framework drops it;
     * every read checks for a cleared reference.
     */
    private WeakReference<NaLibPaymentBaseFragment> mCurrentFragmentWeakRef;
    private NaLibPaymentTitleBarManager mToolBarManager;

    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;

    /**
     * Fire-and-forget launch through startActivity; ABuilder adds FLAG_ACTIVITY_NEW_TASK when the
     * context is not an Activity.
     */
    public static void start(Context context, SubmitApplyFormSuccBean bean){


        NaLibNaLibPaymentFragment.BuilderNaLib builderNaLib = new NaLibNaLibPaymentFragment.BuilderNaLib(context, bean);

        new ABuilder(context, NaLibNaLibPaymentFragment.PAGE_TAG)
                .setPaymentListFragmentBuilder(builderNaLib)
                .displayActivity();

    }


    /**
     * Variant for callers that need a result: the Intent is built the same way and handed to
     * RxActivityResult for the given fragment, and the returned Observable carries the result back
     * to it.
     */
    public static <T extends Fragment> Observable<Result<T>>  start(Context context, T fragment,SubmitApplyFormSuccBean bean){

        NaLibNaLibPaymentFragment.BuilderNaLib builderNaLib = new NaLibNaLibPaymentFragment.BuilderNaLib(context, bean);

        // ABuilder.getIntent is private, but it can be called here because ABuilder is nested in
        // this class.
        Intent intent = new ABuilder(context, NaLibNaLibPaymentFragment.PAGE_TAG)
                .setPaymentListFragmentBuilder(builderNaLib)
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);

    }
   

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-root instance started as MAIN/LAUNCHER finishes and returns before any layout or
        // fragment setup; any other non-root launch is only logged and then carries on normally.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                Log.w("test",
                        "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test",
                    "Main Activity is not the root. "
                            + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  "
                            + intent.getAction());
        }
        // The order matters: the layout must exist before initView looks up views, and mPageTag
        // must be read before AfterViews reaches showFragmentUi.
        setContentView(R.layout.na_lib_payment_activity_main);

        // Locks this activity to portrait.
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

        // Stays null if the launching Intent did not carry EXTRA_PAGE_TAG.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);

    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_payment_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_payment_activity_main);
    }

    void AfterViews() {

        // Created only after initView, because the manager looks up the title and save views
        // inside mToolbar.
        mToolBarManager = new NaLibPaymentTitleBarManager(this, mToolbar);

        // init applies the white title colour, the back icon and a hidden save button; an empty
        // string keeps the title view visible but blank, whereas null would hide it.
        mToolBarManager.init().setTitle("");

        // The toolbar's navigation (back) icon goes through the same path as the hardware back
        // key, so the current fragment can intercept it.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi() {


        // Switches the ViewAnimator to its second child (index 1) before the fragment is
        // displayed.
        mViewAnimator.setDisplayedChild(1);

        // The builder is only read back from the Intent for this page tag, which both start
        // methods set.
        if (NaLibNaLibPaymentFragment.PAGE_TAG.equals(mPageTag))
            mNaLibPaymentFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_PaymentListFragmentBuilder);


        // The builder is bound to this activity as its context, the fragment stack is cleared, and
        // then the page is displayed.
        mNaLibPaymentFragmentBuilder
                .setContext(NaLibPaymentActivity.this)
                .clearFragmentStack()
                .display()
        ;

    }

    @Override
    public void onBackPressed() {

        // The current fragment gets the first chance; a true return means it consumed the press
        // and nothing else happens.
        if (callOnBackPressed())  return;
        closeCurrentPage();
    }

    public void closeCurrentPage(){
        // With BACK_STACK_ENTRY_COUNT = 1, a stack of 1 entry finishes the activity, while a stack
        // of 2 goes to the superclass back handling to leave the top page.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the superclass call so the current fragment also sees results started
        // from this activity.
        callOnActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void setCurrentFragment(@NonNull NaLibPaymentBaseFragment currentFragment) {
        // Each fragment whose view is created replaces the previous reference, so only the most
        // recent one receives callbacks.
        mCurrentFragmentWeakRef = new WeakReference<NaLibPaymentBaseFragment>(currentFragment);

    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {

        // Null until a fragment has registered itself; results arriving before that are dropped.
        if (mCurrentFragmentWeakRef == null) return;

        NaLibPaymentBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment !=null)
            currentFragment.onActivityResult(requestCode, resultCode, data);

    }

    private boolean callOnBackPressed() {

        if (mCurrentFragmentWeakRef != null) {
            NaLibPaymentBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
            if (currentFragment != null && currentFragment.onBackPressed())
                return true;
        }
        return false;
    }

    @Override
    public void pageBack() {
        // Skips callOnBackPressed, so the fragment's own onBackPressed is not consulted here.
        closeCurrentPage();
    }

    @Override
    public NaLibPaymentTitleBarView getPaymentToolBarView() {
        return mToolBarManager;
    }


    /**
     * Collects the page tag, the fragment builder and the new-task flag, and turns them into the
     * Intent that launches this activity.
     */
    public static class ABuilder {

        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_PaymentListFragmentBuilder = "EXTRA_PaymentListFragmentBuilder";
        private Context mContext;
        String mPageTag;
        private boolean mFlagActivityNewTask;
        private NaLibNaLibPaymentFragment.BuilderNaLib mPaymentListFragmentBuilder;
       
        
        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }


        public void displayActivity() {


            final Intent intent = getIntent();
            mContext.startActivity(intent);

        }

        @NonNull
        private Intent getIntent() {
            Intent intent = new Intent(mContext, NaLibPaymentActivity.class);
            // Starting an activity from a non-Activity context, such as the application context,
            // needs FLAG_ACTIVITY_NEW_TASK on Android.
            if (mFlagActivityNewTask || !(mContext instanceof Activity))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Read back with getParcelableExtra in showFragmentUi; it is null if
            // setPaymentListFragmentBuilder was never called.
            intent.putExtra(EXTRA_PaymentListFragmentBuilder, mPaymentListFragmentBuilder);
            return intent;
        }


        public ABuilder setPaymentListFragmentBuilder(NaLibNaLibPaymentFragment.BuilderNaLib PaymentListFragmentBuilder) {
            mPaymentListFragmentBuilder = PaymentListFragmentBuilder;
            return this;
        }

    }


}
