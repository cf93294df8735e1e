/*
 * Hosts the payment flow in a portrait activity with a toolbar and a fragment container. Callers
 * go through start or ABuilder, which put a page tag and a PaymentFragment.Builder into the
 * intent; onCreate reads the tag, and showFragmentUi takes the builder back out and uses it to
 * show the fragment. The fragment that is shown registers itself through setCurrentFragment, and
 * the activity holds it only by weak reference, offering it each back press and forwarding each
 * activity result to it. Back presses the fragment does not consume pop the fragment back stack,
 * or finish the activity when one entry or fewer is left.
 */
package torsavia.project.cic_cr.fun.PayModel.view.base;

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

import com.welbelia.fun.easyMeeting.model.bean.SubmitApplyFormSuccBean;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.PayModel.view.inter.PaymentContainerView;
import torsavia.project.cic_cr.fun.PayModel.view.inter.PaymentTitleBarView;
import torsavia.project.cic_cr.fun.PayModel.view.page.PaymentFragment;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class PaymentActivity extends AppBaseActivity implements PaymentContainerView {

    private PaymentFragmentBuilder mPaymentFragmentBuilder;

    /**
     * Launches the payment page for the order without waiting for a result; the other start
     * overload returns the result to the caller.
     */
    public static void start(Context context, SubmitApplyFormSuccBean submitApplyFormSuccBean) {
        new PaymentActivity.ABuilder(context, PaymentFragment.PAGE_TAG)
                .setPaymentListFragmentBuilder(new PaymentFragment.Builder(context, submitApplyFormSuccBean))
                .displayActivity();
    }

    /**
     * Builds the same intent but starts it through RxActivityResult on the given fragment, so the
     * returned Observable emits the payment activity's result.
     */
    public static <T extends Fragment> Observable<Result<T>> start(Context context, T fragment, SubmitApplyFormSuccBean submitApplyFormSuccBean) {
        Intent intent = new PaymentActivity.ABuilder(context, PaymentFragment.PAGE_TAG)
                .setPaymentListFragmentBuilder(new PaymentFragment.Builder(context, submitApplyFormSuccBean))
                .getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }

    /**
     * Collects what the intent needs: getIntent puts the page tag and the fragment builder into
     * extras under the two keys below, and onCreate and showFragmentUi read them back.
     */
    public static class ABuilder {

        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_PaymentListFragmentBuilder = "EXTRA_PaymentListFragmentBuilder";

        private Context mContext;
        private boolean mFlagActivityNewTask;
        String mPageTag;

        private PaymentFragment.Builder mPaymentListFragmentBuilder;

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

        private Intent getIntent() {
            Intent intent = new Intent(mContext, PaymentActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added there even when setFlagActivityNewTask was not called.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // The builder travels as an intent extra; showFragmentUi reads it with
            // getParcelableExtra and casts it to PaymentFragmentBuilder.
            intent.putExtra(EXTRA_PaymentListFragmentBuilder, mPaymentListFragmentBuilder);
            return intent;
        }

        public ABuilder setPaymentListFragmentBuilder(PaymentFragment.Builder paymentListFragmentBuilder) {
            mPaymentListFragmentBuilder = paymentListFragmentBuilder;
            return this;
        }

    }

    private PaymentTitleBarManager mToolBarManager;
    public Toolbar mToolbar;

    public ViewAnimator mViewAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a launcher MAIN intent reaches this activity while it is not the task root, the
        // activity finishes at once instead of stacking a second copy over the existing task. Any
        // other start that is not the task root only logs and then continues.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                Log.w("test", "CrpUtils Activity is not the root.  Finishing CrpUtils Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "CrpUtils Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }

        setContentView(R.layout.payment_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Order matters: initData reads the page tag and initView finds the toolbar and
        // ViewAnimator before AfterViews uses both.
        initData();
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private String mPageTag;

    private void initData() {

        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);

    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_payment_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_payment_activity_main);
    }

    void AfterViews() {
        mToolBarManager = new PaymentTitleBarManager(this, mToolbar);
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
        mViewAnimator.setDisplayedChild(1);
        // Only the PaymentFragment page tag loads a builder from the intent. The builder is then
        // given this activity as its context and has clearFragmentStack and display called on it.
        if (PaymentFragment.PAGE_TAG.equals(mPageTag)) {
            mPaymentFragmentBuilder = (PaymentFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_PaymentListFragmentBuilder);
        }
        mPaymentFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    /**
     * Back-stack size at or below which closing the page finishes the activity instead of popping
     * a fragment.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    @Override
    public void onBackPressed() {
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        FragmentManager fm = getSupportFragmentManager();
        int backStackEntryCount = fm.getBackStackEntryCount();
        // With 1 entry the activity finishes; with 2 entries super.onBackPressed pops the top
        // fragment and the activity stays.
        if (backStackEntryCount <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * A weak reference, so the activity does not keep a destroyed fragment alive. Once it is
     * cleared, results are dropped and back presses fall through to closeCurrentPage.
     */
    private WeakReference<PaymentBaseFragment> mCurrentFragmentWeakRef;

    @Override
    public void setCurrentFragment(PaymentBaseFragment currentFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        PaymentBaseFragment activityResultReceiver = mCurrentFragmentWeakRef.get();
        if (activityResultReceiver == null) {
            return;
        }
        activityResultReceiver.onActivityResult(requestCode, resultCode, data);
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef == null) {
            return false;
        }
        PaymentBaseFragment activityResultReceiver = mCurrentFragmentWeakRef.get();
        if (activityResultReceiver == null) {
            return false;
        }
        return activityResultReceiver.onBackPressed();
    }


    ///////////////////////////////////////////////////////////////////////////
    // PaymentContainerView
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public PaymentTitleBarView getPaymentToolBarView() {
        return mToolBarManager;
    }
}
