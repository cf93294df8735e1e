/*
 * Hosts the unit management pages in one activity. Static starters pack a page tag and a
 * parcelable fragment builder into an Intent through ABuilder, and onCreate reads the tag back to
 * pick which builder displays the page. The top page registers itself through setCurrentFragment
 * and is held weakly, so it gets back presses and activity results first. When it declines a back
 * press, the fragment back stack size decides between popping and finishing. Pages reach the title
 * bar manager through getUnitManagementToolBarView.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.impl;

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

import torsavia.project.cic_cr.AppApplication;
import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.base.BaseUnitManagementFragmentBuilder;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.base.UnitManagementTitleBarManager;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter.UnitManagementBaseView;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter.UnitManagementContainerView;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter.UnitManagementTitleBarView;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.page.UnitManagementDetailFragment;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.page.UnitManagementMultiListFragment;
import torsavia.project.cic_cr.fun.main.base.MainActivity;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class UnitManagementActivity extends AppBaseActivity implements UnitManagementContainerView {
    /**
     * A back stack this size or smaller finishes the activity instead of popping. For example,
     * with 1, a stack of one entry finishes, while two entries pop back to the first.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;

    private String mPageTag;
    private UnitManagementTitleBarManager mToolBarManager;
    private BaseUnitManagementFragmentBuilder mUnitManagementFragmentBuilder;

    /**
     * 当前Fragment的弱引用。当前Fragment被切换到最上层后，{@link UnitManagementContainerView}负责记住该Fragment
     */
    private WeakReference<UnitManagementBaseView> mCurrentFragmentWeakRef;

    /**
     * Starts the list page for an estate id without asking for a result.
     */
    public static void startUnitManagementListPage(Context context, String estateId) {
        new ABuilder(context, UnitManagementMultiListFragment.PAGE_TAG)
                .setUnitManagementListFragmentBuilder(new UnitManagementMultiListFragment.Builder(estateId))
                .displayActivity();
    }

    /**
     * Starts the list page for a result delivered to actF, using a builder with no estate id. The
     * context also decides whether FLAG_ACTIVITY_NEW_TASK is added.
     */
    public static <T extends Fragment> Observable<Result<T>> startUnitManagementListPage(
            Context context, T actF) {
        Intent intent = new ABuilder(context, UnitManagementMultiListFragment.PAGE_TAG)
                .setUnitManagementListFragmentBuilder(new UnitManagementMultiListFragment.Builder())
                .getIntent();
        return RxActivityResult.on(actF).startIntent(intent);
    }

    public static void startUnitManagementDetailPage(Context context, String esId) {
        new ABuilder(context, UnitManagementDetailFragment.PAGE_TAG)
                .setUnitManagementDetailFragmentBuilder(new UnitManagementDetailFragment.Builder(context, esId))
                .displayActivity();
    }

    /**
     * Same as the list starter, but the result comes from the detail page built for esId.
     */
    public static <T extends Fragment> Observable<Result<T>> startUnitManagementDetailPage(
            Context context, T actF, String esId) {
        Intent intent = new ABuilder(context, UnitManagementDetailFragment.PAGE_TAG)
                .setUnitManagementDetailFragmentBuilder(new UnitManagementDetailFragment.Builder(context, esId))
                .getIntent();

        return RxActivityResult.on(actF).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-root start that arrives as a launcher MAIN intent finishes at once, and the return
        // skips all setup. Other non-root starts only log and go on.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "CrpUtils Activity is not the root.  Finishing CrpUtils Activity instead of launching.");
                finish();
                return;
            }

            Log.w("test", "CrpUtils Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intentAction);
        }

        setContentView(R.layout.unitmanagement_activity_main);
        /* 设置活动方向一定是竖直。也可以在AndroidManifest.xml中设置该Activity的属性 android:screenOrientation="portrait" */
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Order matters: showFragmentUi, reached through afterViews, needs mPageTag from initData
        // and the views from initView.
        initData();

        initView();

        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        /* 获取其它页面，跳转到该页面时携带来的数据 */
        Intent startIntent = getIntent();
        mPageTag = startIntent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_unitmanagement_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_unitmanagement_activity_main);
    }

    void afterViews() {
        // The manager is created before any page is shown, so getUnitManagementToolBarView doesn't
        // hand pages a null.
        mToolBarManager = new UnitManagementTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");

        /* 导航按钮点击事件监听 */
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon takes the same path as the hardware back key, so the top
                // page can intercept it.
                onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        // ABuilder writes both builder extras, leaving the unset one null. The page tag chooses
        // which extra to read, so a tag matching neither page reads no builder.
        if (UnitManagementMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mUnitManagementFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_UnitManagementListFragmentBuilder);
        }
        if (UnitManagementDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mUnitManagementFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_UnitManagementDetailFragmentBuilder);
        }
        mUnitManagementFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        // The top page gets the first chance; the activity closes or pops only when that page
        // returns false.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    /**
     * 关闭当前页面
     */
    public void closeCurrentPage() {
        FragmentManager fm = getSupportFragmentManager();
        // For example, with one entry the activity finishes; with three entries
        // super.onBackPressed pops back to the second.
        if (fm.getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base handling, the result is also handed to the tracked top page.
        callOnActivityResult(requestCode, resultCode, data);
    }

    /* 实现UnitManagementContainerView的方法 */

    @Override
    public void setCurrentFragment(UnitManagementBaseView currentFragment) {
        // Held weakly so the activity doesn't keep a removed page alive; once that page is
        // collected, callbacks simply stop reaching it.
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // No page has registered yet.
        if (mCurrentFragmentWeakRef == null) return;
        UnitManagementBaseView fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 给系统返回键一次处理事件的机会
     */
    private boolean callOnBackPressed() {
        // Returns false when no page registered, when the page was collected, or when it declines
        // the press.
        if (mCurrentFragmentWeakRef != null) {
            UnitManagementBaseView mFragment = mCurrentFragmentWeakRef.get();
            if (mFragment != null) {
                if (mFragment.onBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void pageBack() {
        // Goes straight to closeCurrentPage, so the top page's own back hook is not consulted.
        closeCurrentPage();
    }

    /**
     * 获取工具栏。创建Fragment时，获取该对象，给{@link UnitManagementContainerView}设置各种信息。
     *
     * @return UnitManagementTitleBarView
     */
    @Override
    public UnitManagementTitleBarView getUnitManagementToolBarView() {
        return mToolBarManager;
    }

    /**
     * 结束单元管理模块
     */
    @Override
    public void exitUnitManagementModule() {
        // Leaves the module by starting MainActivity; this activity isn't finished here.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int step) {
        // The step count is passed to AppApplication unchanged.
        AppApplication.goBackPage(step);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showUnitManagementListPage(Context context, T fragment) {
        // Both show methods forward to the static starters, so pages and outside callers build the
        // same Intent.
        return startUnitManagementListPage(context, fragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showUnitManagementDetailPage(
            Context context, T actF, String esId) {
        return startUnitManagementDetailPage(context, actF, esId);
    }

    /**
     * 携带参数来跳转到UnitManagementActivity。
     * {@link UnitManagementActivity#mPageTag} 跳转到某个页面
     */
    public static class ABuilder {
        /**
         * These keys are shared by getIntent and showFragmentUi, and a key changed on one side
         * alone would break the lookup.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        /**
         * 字符串:UnitManagement列表分页参数UnitManagementMultiListFragmentBuilder
         */
        static final String EXTRA_UnitManagementListFragmentBuilder = "EXTRA_UnitManagementListFragmentBuilder";

        /**
         * 字符串:UnitManagement详情参数
         */
        static final String EXTRA_UnitManagementDetailFragmentBuilder = "EXTRA_UnitManagementDetailFragmentBuilder";

        private Context mContext;
        private UnitManagementMultiListFragment.Builder mUnitManagementListFragmentBuilder;
        private UnitManagementDetailFragment.Builder mUnitManagementDetailFragmentBuilder;
        String mPageTag;
        private boolean mFlagActivityNewTask;

        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        /**
         * Forces FLAG_ACTIVITY_NEW_TASK even when the context is an Activity.
         */
        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Starts from the stored context and asks for no result.
         */
        void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, UnitManagementActivity.class);
            // A non-Activity context, such as the application, can start an activity only with
            // FLAG_ACTIVITY_NEW_TASK. setFlags also replaces any other flags on the Intent.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            /* 设置跳转到哪个页面 */
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // The builders travel as Parcelable extras, which is why showFragmentUi reads them
            // back with getParcelableExtra.
            intent.putExtra(EXTRA_UnitManagementListFragmentBuilder, mUnitManagementListFragmentBuilder);
            intent.putExtra(EXTRA_UnitManagementDetailFragmentBuilder, mUnitManagementDetailFragmentBuilder);

            return intent;
        }

        /**
         * Returns this so the starters can chain the setter before getIntent or displayActivity.
         */
        ABuilder setUnitManagementListFragmentBuilder(UnitManagementMultiListFragment.Builder builder) {
            mUnitManagementListFragmentBuilder = builder;
            return this;
        }

        ABuilder setUnitManagementDetailFragmentBuilder(UnitManagementDetailFragment.Builder builder) {
            mUnitManagementDetailFragmentBuilder = builder;
            return this;
        }
    }
}
