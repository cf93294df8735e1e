/*
 * Hosts each registration-record page inside one portrait activity. Static start methods build an
 * Intent through ABuilder that carries a page tag and a Parcelable fragment builder. onCreate
 * reads the tag, picks the matching builder, clears the fragment stack and displays that page.
 * Each page can be opened fire-and-forget, or as an RxActivityResult Observable bound to a calling
 * fragment. The visible page registers itself through setCurrentFragment, and back presses and
 * activity results go to it before the activity acts. The container-view methods let pages open
 * further pages, close themselves or leave the module.
 */
package com.welbelia.fun.visitorregister.registerrecord.impl;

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

import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordContainerView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorregister.visitormanagement.impl.VisitorManagementActivity;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.RegisterRecordTitleBarManager;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.page.RegisterRecordCreatorFragment;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.page.RegisterRecordDetailFragment;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.page.RegisterRecordHomeFragment;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.page.RegisterRecordMultiListFragment;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.page.VisitorManagementMultiListFragment;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.page.VisitorSelectMultiListFragment;

import torsavia.project.cic_cr.AppApplication;
import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.main.base.MainActivity;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;
import torsavia.project.cic_cr.pub.view.page.activity.WebViewActivity;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * @Description 访客单列表
 */
public class RegisterRecordActivity extends AppBaseActivity implements RegisterRecordContainerView {

    /**
     * 主页面的Fragment数目
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    /**
     * Held weakly so a removed page can still be collected. It stays null until the first
     * setCurrentFragment call, and both forwarding methods check for that.
     */
    private WeakReference<RegisterRecordBaseView> mCurrentFragmentWeakRef;

    private RegisterRecordTitleBarManager mToolBarManager;
    private String mPageTag;
    public Toolbar mToolbar;
    /**
     * Unparcelled from the intent in showFragmentUi, using the extra chosen by mPageTag.
     */
    private BaseRegisterRecordFragmentBuilder mRegisterRecordFragmentBuilder;

    public ViewAnimator mViewAnimator;


    /**
     * Starts the activity with no result expected; ABuilder adds FLAG_ACTIVITY_NEW_TASK if the
     * context is not an Activity.
     */
    public static void startRegisterRecordListPage(Context context) {
        ABuilder aBuilder = new ABuilder(context, RegisterRecordMultiListFragment.PAGE_TAG);
        aBuilder.setRegisterRecordListFragmentBuilder(new RegisterRecordMultiListFragment.Builder()).displayActivity();
    }
    /**
     * Builds the same Intent as the one-argument form but starts it through RxActivityResult, so
     * the caller gets the outcome as an Observable tied to the given fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startRegisterRecordListPage(Context context, T fragment) {
        Intent intent = new ABuilder(context, RegisterRecordMultiListFragment.PAGE_TAG)
                .setRegisterRecordListFragmentBuilder(new RegisterRecordMultiListFragment.Builder())
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * The replace option is fixed to false in this form; only the Observable overload lets the
     * caller choose it.
     */
    public static void startRegisterRecordDetailPage(Context context, String exitID) {
        ABuilder aBuilder = new ABuilder(context, RegisterRecordDetailFragment.PAGE_TAG);
        aBuilder.setRegisterRecordDetailFragmentBuilder(new RegisterRecordDetailFragment.Builder(context, exitID, false)).displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startRegisterRecordDetailPage(Context context, T fragment, String exitID, boolean isNeedShowReplace) {
        Intent intent = new ABuilder(context, RegisterRecordDetailFragment.PAGE_TAG)
                .setRegisterRecordDetailFragmentBuilder(new RegisterRecordDetailFragment.Builder(context, exitID, isNeedShowReplace))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }
    public static void startRegisterRecordCreatorPage(Context context, String groupId) {
        ABuilder aBuilder = new ABuilder(context, RegisterRecordCreatorFragment.PAGE_TAG);
        aBuilder.setRegisterRecordCreatorFragmentBuilder(new RegisterRecordCreatorFragment.Builder(context,groupId)).displayActivity();
    }
    public static <T extends Fragment> Observable<Result<T>> startRegisterRecordCreatorPage(Context context,   T fragment,  String groupId) {
        Intent intent = new ABuilder(context, RegisterRecordCreatorFragment.PAGE_TAG)
                .setRegisterRecordCreatorFragmentBuilder(new RegisterRecordCreatorFragment.Builder(context,groupId))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }
    public static void startRegisterRecordHomePage(Context context, String groupId) {
        ABuilder aBuilder = new ABuilder(context, RegisterRecordHomeFragment.PAGE_TAG);
        aBuilder.setRegisterRecordHomeFragmentBuilder(new RegisterRecordHomeFragment.Builder(context,groupId)).displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startRegisterRecordHomePage(Context context, T fragment,String groupId) {
        Intent intent = new ABuilder(context, RegisterRecordHomeFragment.PAGE_TAG)
                .setRegisterRecordHomeFragmentBuilder(new RegisterRecordHomeFragment.Builder(context,groupId))
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    // ====================================访问管理======================================================================

    public static void startVisitorManagementListPage(Context context) {
        // Visitor-management pages live in VisitorManagementActivity, so its own ABuilder is used
        // here and this activity only builds or starts that Intent.
        VisitorManagementActivity.ABuilder aBuilder = new VisitorManagementActivity.ABuilder(context, VisitorManagementMultiListFragment.PAGE_TAG);
        aBuilder.setVisitorManagementListFragmentBuilder(new VisitorManagementMultiListFragment.Builder()).displayActivity();
    }
    public static <T extends Fragment> Observable<Result<T>> startVisitorManagementListPage(Context context, T fragment) {
        Intent intent = new VisitorManagementActivity.ABuilder(context, VisitorManagementMultiListFragment.PAGE_TAG).setVisitorManagementListFragmentBuilder(new VisitorManagementMultiListFragment.Builder()).getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static <T extends Fragment> Observable<Result<T>> startVisitorSelectMultiListFragmentPage(Context context, T fragment) {
        Intent intent = new VisitorManagementActivity.ABuilder(context, VisitorSelectMultiListFragment.PAGE_TAG)
                .setVisitorSelectListFragmentBuilder(new VisitorSelectMultiListFragment.Builder())
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 因为之前的代码中，我们为intent添加了一些flags.
        // 如果程序不是前台的，那么当我们点击程序图标然后重新运行程序时，相同的activity将被运行多次。
        // 为了避免这种情况，我们在这里检测
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            // Finishing before setContentView and returning skips every later setup step, so no
            // views or fragments are created for this duplicate instance.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "CrpUtils Activity is not the root.  Finishing CrpUtils Activity instead of launching.");
                finish();
                return;
            }
            // A non-root instance started by any other intent is only logged and then set up as
            // normal.
            Log.w("test", "CrpUtils Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }
        // The layout must be in place before initView looks up the toolbar and animator.
        setContentView(R.layout.registerrecord_activity_main1);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Order matters: initData reads the page tag, initView finds the views, and afterViews
        // needs both the toolbar and the tag to show the page.
        initData();
        initView();
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // This is the tag that ABuilder wrote. It decides which builder extra showFragmentUi
        // reads.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_registerrecord_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_registerrecord_activity_main);
    }

    void afterViews() {
        mToolBarManager = new RegisterRecordTitleBarManager(this, mToolbar);
        // The title starts empty; pages reach the same manager through
        // getRegisterRecordToolBarView.
        mToolBarManager.init().setTitle("");
        // The toolbar arrow takes the same path as the system back key, so a page can still
        // intercept it.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showFragmentUi();
    }



    public void showFragmentUi() {
        // Switches the animator to the child at index 1 before the page fragment is placed.
        mViewAnimator.setDisplayedChild(1);
        // Only the branch whose tag matches reads an extra. For example,
        // startRegisterRecordHomePage sets the home PAGE_TAG, so only the last branch runs and
        // reads EXTRA_RegisterRecordHomeFragmentBuilder.
        if (RegisterRecordMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RegisterRecordListFragmentBuilder);
        }
        if (RegisterRecordDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RegisterRecordDetailFragmentBuilder);
        }
        if (RegisterRecordCreatorFragment.PAGE_TAG.equals(mPageTag)) {
            mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RegisterRecordCreatorFragmentBuilder);
        }
        if (RegisterRecordHomeFragment.PAGE_TAG.equals(mPageTag)) {
            mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RegisterRecordHomeFragmentBuilder);
        }

        // The unparcelled builder is given this activity as its context. Clearing the stack first
        // makes the chosen page the only one shown.
        mRegisterRecordFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        // The registered page gets the first chance; returning true means it handled the press
        // itself.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // With BACK_STACK_ENTRY_COUNT at 1, a stack holding just the first page finishes the
        // activity instead of popping to an empty container. With two entries, the default
        // handling pops the top page.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The default dispatch runs first, then the result is also handed to the registered page.
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(RegisterRecordBaseView fragment) {
        // Replaces any earlier reference, so only the most recently registered page receives back
        // presses and results.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // No page has registered yet, so the result goes only to the default dispatch above.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        RegisterRecordBaseView currentFragment = mCurrentFragmentWeakRef.get();
        // The page may already have been collected, in which case nothing is forwarded.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            RegisterRecordBaseView currentFragment = mCurrentFragmentWeakRef.get();
            // If there is no live page or it returns false, onBackPressed falls through to
            // closeCurrentPage.
            if (currentFragment != null && currentFragment.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void pageBack() {
        // Closes the page directly, without asking the current page first as onBackPressed does.
        closeCurrentPage();
    }

    @Override
    public RegisterRecordTitleBarView getRegisterRecordToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void exitRegisterRecordModule() {
        // Leaves the module by starting the main screen; nothing here finishes this activity.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int page) {
        AppApplication.goBackPage(page);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordListPage(Context context, T fragment) {
        return startRegisterRecordListPage(context, fragment);
    }


    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordDetailPage(Context context, T fragment, String exitID) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordDetailPage(Context context, T fragment, String exitID, boolean isNeedShowReplace) {
        return startRegisterRecordDetailPage(context, fragment, exitID, isNeedShowReplace);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordEditFragment(Context context, T fragment, RegisterRecordBean.VisitorItem visitorItem) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordCreatorPage(Context context, T fragment, String groupId) {
        return startRegisterRecordCreatorPage(context, fragment, groupId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordRejectInfoFragment(Context context, T fragment, RegisterRecordBean.VisitorItem visitorItem) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVisitorManagementListPage(Context context, T fragment) {
        return startVisitorManagementListPage(context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVisitorSelectMultiListFragmentPage(Context context, T fragment) {
        return startVisitorSelectMultiListFragmentPage(context, fragment);
    }

    @Override
    public void showVisitorDisclaimerDialog(String title, String content) {
        // Shows the disclaimer as HTML content in a web view screen, with the content passed
        // before the title.
        WebViewActivity.start4htmlContent(this, content, title);
    }

    /**
     * Collects the page tag and per-page builders for one launch. Each static start method sets
     * exactly one builder, and the other builder slots stay null.
     */
    public static class ABuilder {

        /**
         * The extra keys are package-level constants so that writing in getIntent and reading in
         * showFragmentUi use the same strings.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";

        String mPageTag;
        private Context mContext;

        static final String EXTRA_RegisterRecordListFragmentBuilder = "EXTRA_RegisterRecordListFragmentBuilder";
        private RegisterRecordMultiListFragment.Builder mRegisterRecordListFragmentBuilder;

        static final String EXTRA_RegisterRecordDetailFragmentBuilder = "EXTRA_RegisterRecordDetailFragmentBuilder";
        private RegisterRecordDetailFragment.Builder mRegisterRecordDetailFragmentBuilder;

        static final String EXTRA_RegisterRecordCreatorFragmentBuilder = "EXTRA_RegisterRecordCreatorFragmentBuilder";
        private RegisterRecordCreatorFragment.Builder mRegisterRecordCreatorFragmentBuilder;

        static final String EXTRA_RegisterRecordHomeFragmentBuilder = "EXTRA_RegisterRecordHomeFragmentBuilder";
        private RegisterRecordHomeFragment.Builder mRegisterRecordHomeFragmentBuilder;




        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        /**
         * False unless setFlagActivityNewTask is called; getIntent then adds the new-task flag
         * only for non-Activity contexts.
         */
        private boolean mFlagActivityNewTask;

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Plain startActivity, so no result comes back; the Observable overloads use getIntent
         * with RxActivityResult instead.
         */
        void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, RegisterRecordActivity.class);
            // A Context that is not an Activity, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity. setFlags replaces any flags already on
            // the Intent.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // All four builder extras are written even when null; showFragmentUi reads only the
            // one matching the tag.
            intent.putExtra(EXTRA_RegisterRecordListFragmentBuilder, mRegisterRecordListFragmentBuilder);
            intent.putExtra(EXTRA_RegisterRecordDetailFragmentBuilder, mRegisterRecordDetailFragmentBuilder);
            intent.putExtra(EXTRA_RegisterRecordCreatorFragmentBuilder, mRegisterRecordCreatorFragmentBuilder);
            intent.putExtra(EXTRA_RegisterRecordHomeFragmentBuilder, mRegisterRecordHomeFragmentBuilder);
            return intent;
        }


        ABuilder setRegisterRecordListFragmentBuilder(RegisterRecordMultiListFragment.Builder builder) {
            mRegisterRecordListFragmentBuilder = builder;
            return this;
        }

        ABuilder setRegisterRecordDetailFragmentBuilder(RegisterRecordDetailFragment.Builder builder) {
            mRegisterRecordDetailFragmentBuilder = builder;
            return this;
        }


        ABuilder setRegisterRecordCreatorFragmentBuilder(RegisterRecordCreatorFragment.Builder builder) {
            mRegisterRecordCreatorFragmentBuilder = builder;
            return this;
        }

        ABuilder setRegisterRecordHomeFragmentBuilder(RegisterRecordHomeFragment.Builder builder) {
            mRegisterRecordHomeFragmentBuilder = builder;
            return this;
        }

    }
}
