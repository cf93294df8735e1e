/*
 * Hosts sample fragments in one portrait activity. ABuilder packs a page tag and a fragment
 * builder into the launch intent. onCreate inflates the layout, reads the tag, sets up the toolbar
 * manager and shows the fragment the tag selects. Fragments register through setCurrentFragment,
 * held only weakly, and the activity forwards back presses and activity results to the registered
 * fragment. Back navigation pops the fragment back stack until one entry is left, then finishes.
 */
package com.welbelia.fun.l_register_activity.sample.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.sample.view.inter.SampleContainerView;
import com.welbelia.fun.l_register_activity.sample.view.inter.SampleTitleBarView;
import com.welbelia.fun.l_register_activity.sample.view.page.SampleMultiListFragment;

import java.lang.ref.WeakReference;

/**
 * @des：通用容器
 */
public class SampleActivity extends CaBaseActivity implements SampleContainerView {

    /**
     * SampleFragmentBuilder returns this id, so every fragment it builds goes into this container.
     */
    public static int mContainerResID = R.id.container_fl_sample_activity_main;
    /**
     * closeCurrentPage finishes once the back stack holds this many entries or fewer. For example,
     * with 2 entries the first back pops to 1, and the next back finishes the activity.
     */
    public static int BACKSTACKENTRYCOUNT = 1;      // 代表至少还有一个fragment剩余（默认的），否则finish
    // From onCreate
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;

    // From BuilderExtras
    private String mPageTag;
    private SampleFragmentBuilder mSampleFragmentBuilder;

    // From others
    private SampleTitleBarManager mToolBarManager;

    /**
     * Weak, so the activity does not keep a fragment alive. Both forwarding methods treat a
     * cleared reference the same as no fragment.
     */
    private WeakReference<SampleBaseFragment> mCurrentFragmentWeakRef;

    /**
     * 用作builder调用
     *
     * @param context
     */
    public static void start(Context context) {
        // Launches with the multi-list page tag, the only tag for which showFragmentUi reads a
        // builder from the intent.
        new ABuilder(context, SampleMultiListFragment.PAGE_TAG)
                .setSampleListFragmentBuilder(new SampleMultiListFragment.Builder())
                .displayActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is not the task root and was started by a launcher MAIN intent, it
        // finishes rather than stacking a second copy. Other non-root launches only log and carry
        // on.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test",
                        "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w(
                    "test",
                    "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                            + "  " + intent.getAction());

        }

        // The order matters. The page tag must be read and the views found before AfterViews
        // builds the toolbar manager and showFragmentUi checks the tag.
        setContentView(R.layout.sample_activity_main);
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
        mToolbar = (Toolbar) findViewById(R.id.toolbar_sample_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_sample_activity_main);
    }

    /**
     * Starts with an empty title and routes the toolbar's navigation icon through the same back
     * handling as the hardware key.
     */
    void AfterViews() {
        mToolBarManager = new SampleTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showFragmentUi();
    }

    /**
     * 根据相应条件显示不同的fragment
     */
    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        // Only the multi-list tag loads a builder, read under the same extra key that ABuilder
        // writes.
        if (SampleMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            // 添加sample列表页面
            mSampleFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_SampleListFragmentBuilder);
        }

        mSampleFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    /**
     * 当返回键被按下时的调用
     */
    @Override
    public void onBackPressed() {
        // The current fragment gets the first chance. Only when it returns false does the activity
        // pop the stack or finish.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * ================================================================================
     * From base activity
     * ================================================================================
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs after the base handling, so the registered fragment also receives the result if it
        // is still alive.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(SampleBaseFragment sampleBaseFragment) {
        // 存储弱引用
        mCurrentFragmentWeakRef = new WeakReference<>(sampleBaseFragment);
    }

    /**
     * Returns silently when no fragment has registered yet or the weak reference has been cleared.
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // mCurrentFragmentWeakRef 可能为空
        if (mCurrentFragmentWeakRef == null)
            return;

        SampleBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment == null)
            return;

        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 将onBackPressed调用到当前的fragment
     *
     * @return boolean 是否成功response返回事件
     */
    private boolean callOnBackPressed() {
        // mCurrentFragmentWeakRef 可能为空
        if (mCurrentFragmentWeakRef != null) {
            SampleBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
            if (currentFragment != null) {
                if (currentFragment.onBackPressed()) {
                    return true;
                }
            }
        }
        // Also false when no fragment is registered, so the back press falls through to
        // closeCurrentPage.
        return false;
    }

    /**
     * ================================================================================
     * From SampleContainerView
     * ================================================================================
     */

    @Override
    public void pageBack() {
        // Same path as the back key, but without asking the fragment whether it wants to handle
        // it.
        closeCurrentPage();
    }

    @Override
    public SampleTitleBarView getSampleToolBarView() {
        // Null until AfterViews runs; SampleBaseFragment checks for null before renewing it.
        return mToolBarManager;
    }

    /**
     * ================================================================================
     * From builder extra
     * ================================================================================
     */

    /**
     * 启动的参数，包括自身参数和需要传递的参数
     */
    public static class ABuilder {
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        /**
         * displayActivity writes the builder under this key and showFragmentUi reads it back, so
         * both sides must use this constant.
         */
        public static final String EXTRA_SampleListFragmentBuilder = "EXTRA_NaDetailFragmentBuilder";
        private SampleMultiListFragment.Builder mSampleListFragmentBuilder;
        private boolean mFlagActivityNewTask;
        private Context mContext;
        String mPageTag;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Builder内调用，业务无需单独调用
         */
        public void displayActivity() {
            Intent intent = new Intent(mContext, SampleActivity.class);
            // NEW_TASK is set when the context is not an Activity, since Android requires that
            // flag to start an activity from a non-activity context. setFlagActivityNewTask can
            // also force it.
            if (mFlagActivityNewTask || !(mContext instanceof Activity))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // The fragment builder travels as an intent extra and is read back with
            // getParcelableExtra in showFragmentUi.
            intent.putExtra(EXTRA_SampleListFragmentBuilder, mSampleListFragmentBuilder);

            mContext.startActivity(intent);
        }

        public ABuilder setSampleListFragmentBuilder(SampleMultiListFragment.Builder sampleListFragmentBuilder) {
            mSampleListFragmentBuilder = sampleListFragmentBuilder;
            return this;
        }
    }

}
