/*
 * Hosts one fragment page chosen by a page tag in the launching intent. startFilter uses ABuilder
 * to put the tag and a parcelled fragment builder into the intent, then launches through
 * RxActivityResult so the caller receives the result as an Observable. onCreate reads the tag,
 * sets up the toolbar manager, and then showFragmentUi restores the builder and displays the
 * fragment. Back presses and activity results go first to the fragment that registered itself with
 * setCurrentFragment, held through a weak reference.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionTitleBarManager;
import com.welbelia.utils.fragment.FragmentBuilder;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class QueryConditionActivity extends MalfunctionBaseActivity {

    // region - Param - fragment
    public static int mContainerResID = R.id.container_fl_malfunction_activity_main;
    /**
     * Back-stack depth at or below which closing finishes the activity instead of popping; with 1,
     * only the main fragment remains, so back closes the page.
     */
    public static int BACKSTACKENTRYCOUNT = 1;
    // endregion

    /**
     * ToolBar 标题栏
     */
    public Toolbar mToolbar;

    /**
     * ViewAnimator
     */
    public ViewAnimator mViewAnimator;

    // region - Param
    // 页面标签
    private String mPageTag;
    // 主 Fragment
    private FragmentBuilder mQueryConditionFragmentBuilder;
    /**
     * Weak, so the activity does not keep a removed fragment alive; callers must allow for get()
     * returning null.
     */
    private WeakReference<MalfunctionBaseFragment> mCurrentFragmentWeakRef;
    // 标题栏管理
    private MalfunctionTitleBarManager mToolBarManager;
    // endregion


    // region - Constructor
    public QueryConditionActivity() {
    }


    /**
     * 打开筛选页面，并返回其结果
     */
    public static <T extends Activity> Observable<Result<T>> startFilter(T ctx) {
        Intent intent=new QueryConditionActivity.ABuilder(ctx, QueryCondition4FilterFragment.PAGE_TAG)
                .setQueryCondition4FilterFragmentBuilder(new QueryCondition4FilterFragment.Builder(ctx))
                .getIntent();
        return RxActivityResult.on(ctx).startIntent(intent);
    }

    public void setCurrentFragment(MalfunctionBaseFragment fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this is not the root of its task and was launched as a launcher MAIN intent, it
        // finishes instead of stacking another copy. Other non-root launches are only logged and
        // go on normally.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && intentAction != null
                    && intentAction.equals(Intent.ACTION_MAIN)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "Main Activity is not the root. "+intent.hasCategory(Intent.CATEGORY_LAUNCHER)+"  "+intent.getAction());
        }
        setContentView(R.layout.malfunction_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Data Handle
        initData();

        // UI Action
        initView();
        // Runs after initView because it needs mToolbar to be found already.
        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    // endregion

    // region - Init
    private void initData() {
        // page tag
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }
    // endregion

    // region - Init View
    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_malfunction_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_malfunction_activity_main);
    }

    void AfterViews() {
        // Toolbar Manager
        mToolBarManager = new MalfunctionTitleBarManager(this, mToolbar);
        mToolBarManager.init();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showFragmentUi();
    }

    // endregion

    // region - Show Fragment
    public void showFragmentUi() {
        // 显示 displayedChild - 主体
        mViewAnimator.setDisplayedChild(1);

        // Only the filter page tag is handled. With any other tag the builder stays null and the
        // chain below throws NullPointerException.
        if (QueryCondition4FilterFragment.PAGE_TAG.equals(mPageTag)) {
            mQueryConditionFragmentBuilder = (FragmentBuilder) (getIntent().getParcelableExtra(ABuilder.EXTRA_QueryCondition4FilterFragmentBuilder));
        }
        // The unparcelled builder has no context, so it must be given this activity before
        // display.
        mQueryConditionFragmentBuilder.setContext(this)
                .clearFragmentStack()
                .display();
    }
    // endregion

    // region - Back / Close
    // 具体返回
    @Override
    public void onBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            MalfunctionBaseFragment fragment = mCurrentFragmentWeakRef.get();
            // A fragment returning true has handled back itself, so the page is not closed.
            if (fragment != null && fragment.onBackPressed()) return;
        }
        closeCurrentPage();
    }

    @Override
    public void closeCurrentPage() {
        // For example, a count of 1 finishes the activity and a count of 2 pops one fragment
        // through the default back handling.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
    // endregion

    // 标题栏管理
    public MalfunctionTitleBarManager getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded only to a registered fragment that is still alive; otherwise the result is
        // dropped after the default handling.
        if (mCurrentFragmentWeakRef == null) return;
        MalfunctionBaseFragment fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public static class ABuilder {

        // region - Param - Intent Extra
        // Page Tag
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        // Fragment Builder
        public static final String EXTRA_QueryCondition4FilterFragmentBuilder = "EXTRA_QueryCondition4FilterFragmentBuilder";
        // endregion

        // region - Param
        // Context
        private Context mContext;
        // Page Tag
        String mPageTag;
        // Flag - Activity Out
        private boolean mFlagActivityNewTask;
        // Fragment Builder
        private QueryCondition4FilterFragment.Builder mQueryCondition4FilterFragmentBuilder;
        // endregion

        // region - Constructor
        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }
        // endregion

        /**
         * 使用 Task
         */
        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        // 通过 Activity 启动
        public void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        /**
         * The result comes back to the given activity's onActivityResult under requestCode;
         * startFilter uses RxActivityResult instead.
         */
        public void displayActivity(Activity activity, int requestCode) {
            Intent intent = getIntent();
            activity.startActivityForResult(intent, requestCode);
        }

        /**
         * 创建 Activity Intent
         */
        private Intent getIntent() {
            Intent intent = new Intent(mContext, QueryConditionActivity.class);
            // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK, so
            // the flag is forced in that case.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Unset, this extra is null and showFragmentUi fails on the filter tag, so
            // setQueryCondition4FilterFragmentBuilder must be called first.
            intent.putExtra(EXTRA_QueryCondition4FilterFragmentBuilder, mQueryCondition4FilterFragmentBuilder);
            return intent;
        }

        public ABuilder setQueryCondition4FilterFragmentBuilder(QueryCondition4FilterFragment.Builder queryCondition4FilterFragmentBuilder) {
            mQueryCondition4FilterFragmentBuilder = queryCondition4FilterFragmentBuilder;
            return this;
        }
    }

}
