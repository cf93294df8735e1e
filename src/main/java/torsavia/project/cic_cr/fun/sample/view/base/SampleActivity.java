/*
 * Hosts the Sample pages as fragments inside one Activity. Callers build the launch Intent with
 * ABuilder, which stores a page tag and a Parcelable fragment builder as extras. onCreate reads
 * the tag, binds the toolbar and view animator, then rebuilds the fragment builder from the Intent
 * and displays its fragment. The fragment on screen registers itself through setCurrentFragment,
 * and the Activity forwards back presses and activity results to it through a weak reference
 * before handling them itself.
 */
package torsavia.project.cic_cr.fun.sample.view.base;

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

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.sample.view.inter.SampleContainerView;
import torsavia.project.cic_cr.fun.sample.view.inter.SampleTitleBarView;
import torsavia.project.cic_cr.fun.sample.view.page.SampleMultiListFragment;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

// 承载 Sample 各页面 fragment 的 Activity，通过 ABuilder 启动
public class SampleActivity extends AppBaseActivity implements SampleContainerView {

    public Toolbar mToolbar;

    public ViewAnimator mViewAnimator;

    // 回退栈不多于此数量时直接关闭 Activity
    public static int BACK_STACK_ENTRY_COUNT = 1;

    private WeakReference<SampleBaseFragment> mCurrentFragmentWeakRef;

    private String mPageTag;
    private SampleFragmentBuilder mSampleFragmentBuilder;

    public static void start(Context context) {
        // Opens the multi-list page with a fresh builder.
        new ABuilder(context, SampleMultiListFragment.PAGE_TAG)
                .setSampleListFragmentBuilder(new SampleMultiListFragment.Builder())
                .displayActivity();
    }

    public static <T extends Fragment>
    Observable<Result<T>> start(Context context, T fragment) {

        Intent intent = new ABuilder(context, SampleMultiListFragment.PAGE_TAG)
                .setSampleListFragmentBuilder(new SampleMultiListFragment.Builder())
                .getIntent();

        // Builds the same Intent as start(Context) but launches it through RxActivityResult on the
        // given fragment, so the caller receives the result as an Observable.
        return RxActivityResult.on(fragment).startIntent(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //根 activity 引导：非任务根且由桌面图标启动时直接结束
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Only a launcher start (MAIN action with LAUNCHER category) finishes here, and the
            // return skips the layout and all setup; other non-root starts are only logged and
            // continue.
            if (intent.hasCategory("android.intent.category.LAUNCHER") && Intent.ACTION_MAIN.equals(action)) {
                Log.w("test", "CrpUtils Activity is not the root.  Finishing CrpUtils Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "CrpUtils Activity is not the root. "
                        + intent.hasCategory("android.intent.category.LAUNCHER")
                        + "  " + intent.getAction());
            }
        }

        setContentView(R.layout.sample_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Order matters: initData sets mPageTag and initView finds mToolbar, and AfterViews and
        // showFragmentUi read both.
        initData();
        initView();
        AfterViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initData() {

        mPageTag = this.getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);

    }

    private void initView() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar_sample_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_sample_activity_main);

    }

    void AfterViews() {
        // Must run after initView, because the manager binds its title and save views from
        // mToolbar; until then getSampleToolBarView returns null.
        mToolBarManager = new SampleTitleBarManager(this, mToolbar);
        mToolBarManager.init()
                .setTitle("");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar back arrow through the same fragment-first path as the
                // hardware back key.
                onBackPressed();
            }
        });
        showFragmentUi();

    }

    // 按 mPageTag 从 Intent 取出对应的 FragmentBuilder 并显示
    public void showFragmentUi() {
        // Shows the animator's child at index 1 before the fragment is displayed.
        mViewAnimator.setDisplayedChild(1);
        if (SampleMultiListFragment.PAGE_TAG.equals(mPageTag)){
            // The builder is read from the Intent only when the page tag equals
            // SampleMultiListFragment.PAGE_TAG.
            mSampleFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_SampleListFragmentBuilder);
        }
        // setContext(this) attaches the unparcelled builder to this Activity, and the fragment
        // stack is cleared before the new fragment is displayed.
        mSampleFragmentBuilder.setContext(this).clearFragmentStack().display();
    }


    @Override
    public void onBackPressed() {
        // The current fragment gets the first chance; if its onBackPressed returns true, the key
        // is consumed.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // With BACK_STACK_ENTRY_COUNT at 1, a stack of 0 or 1 entries closes the Activity instead
        // of popping its last entry; with 2 entries, super pops back to the first.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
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


    @Override
    public void setCurrentFragment(SampleBaseFragment fragment) {
        // Held weakly so this Activity does not keep a removed fragment alive; a cleared reference
        // turns forwarding into a no-op.
        mCurrentFragmentWeakRef = new WeakReference<SampleBaseFragment>(fragment);

    }

    /**
     * Forwards results only to the registered fragment; if none was registered or it has been
     * collected, the result is dropped here.
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        SampleBaseFragment fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            SampleBaseFragment fragment = mCurrentFragmentWeakRef.get();
            if (fragment != null && fragment.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void pageBack() {
        this.closeCurrentPage();
    }

    /**
     * Created in AfterViews; null until then.
     */
    private SampleTitleBarManager mToolBarManager;

    @Override
    public SampleTitleBarView getSampleToolBarView() {
        return mToolBarManager;
    }


    public static class ABuilder {
        String mPageTag;
        private SampleMultiListFragment.Builder mSampleListFragmentBuilder;
        private Context mContext;

        // Intent 传递参数的键
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_SampleListFragmentBuilder = "EXTRA_SampleListFragmentBuilder";

        public ABuilder(Context ctx, String PageTag) {
            this.mContext = ctx;
            this.mPageTag = PageTag;
        }

        private boolean mFlagActivityNewTask;
        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        //调用者直接用此方法访问 Sample
        public void displayActivity() {
            Intent i = getIntent();
            mContext.startActivity(i);
        }

        private Intent getIntent() {
            // A non-Activity context cannot start an Activity without FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added in that case or when requested; setFlags replaces any other flags.
            Intent i = new Intent(mContext, SampleActivity.class);
            // 是 Activity 则不加 Flag
            if (mFlagActivityNewTask ||
                    !(mContext instanceof Activity)) {
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // These two extras are what initData and showFragmentUi read back.
            i.putExtra(EXTRA_PAGE_TAG, mPageTag);

            //服务于 SampleListFragmentBuilder
            i.putExtra(EXTRA_SampleListFragmentBuilder, mSampleListFragmentBuilder);

            return i;
        }

        public ABuilder setSampleListFragmentBuilder(SampleMultiListFragment.Builder builder) {
            mSampleListFragmentBuilder = builder;
            return this;
        }


    }
}
