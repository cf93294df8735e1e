/*
 * Hosts the sample framework's fragments in one portrait activity with a toolbar. It sends back
 * presses and activity results to whichever fragment registered itself last. ABuilder puts a page
 * tag and a fragment builder into the launch intent. onCreate reads the tag, finds the toolbar and
 * ViewAnimator, and sets up the title bar manager. showFragmentUi then reads the builder back from
 * the intent and shows the first fragment on a cleared stack. Back goes to the current fragment
 * first; if the fragment does not take it, the activity finishes when one back-stack entry or none
 * is left, and otherwise pops one entry.
 */
package torsavia.project.cic_cr.fun.sample_model_framework.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.sample_model_framework.view.inter.SampleFwContainerView;
import torsavia.project.cic_cr.fun.sample_model_framework.view.inter.SampleFwTitleBarView;
import torsavia.project.cic_cr.fun.sample_model_framework.view.page.SampleFwFragment;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.lang.ref.WeakReference;

/**
 * Container Activity
 *
 * Fragment 框架构建ui的Activity
 * - ViewAnimator作为Fragment容器
 * - Toolbar ToolbarManager创建
 * - 构建初始Fragment
 *
 */
public class SampleFwActivity extends AppBaseActivity implements SampleFwContainerView {
    /**
     * The back-stack depth at or below which closeCurrentPage finishes the activity instead of
     * popping.
     */
    public static int BACKSTACKENTRYCOUNT = 1;
    /**
     * Returned by SampleFwFragmentBuilder.getContainerResID, so builders of this framework put
     * their fragments into this view.
     */
    public static int mContainerResID = R.id.container_fl_sample_fw_activity_main;

    ///////////////////////Intent数据////////////////
    private SampleFwFragmentBuilder mSampleFwFragmentBuilder;
    private String mPageTag;


    ///////////////////////被操作的View///////////////////
    public ViewAnimator mViewAnimator;

    ///////////////////////////////////ToolBar////////////
    public Toolbar mToolbar;
    /**
     * Created in AfterViews; before that, getSampleToolBarView returns null.
     */
    private SampleFwTitleBarManager mToolBarManager;

    ///////////////////////////////Current Fragment////////////////
    //用弱引用，防止内存泄漏
    private WeakReference<SampleFwBaseFragment> mCurrentFragmentWeakRef;


    /**
     * 提供一个start Activity的接口，显示fragment为SampleFwFragment
     * @param context
     */
    public static void startSampleFwFragment(Context context){
        // Launches with SampleFwFragment's tag and a new builder, so showFragmentUi reads this
        // builder back from the intent.
        new SampleFwActivity
                .ABuilder(context, SampleFwFragment.PAGE_TAG)
                .setSampleFwFragmentBuilder(new SampleFwFragment.Builder())
                .displayActivity();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //不是task根且由launcher启动时，直接结束当前Activity
        if (!isTaskRoot()) {
            // Only a launcher start (MAIN action plus LAUNCHER category) on a non-root activity is
            // dropped; any other start goes on after a warning log.
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                Log.w("test", "CrpUtils Activity is not the root.  Finishing CrpUtils Activity instead of launching.");
                finish();
                // Returning here skips setContentView and all init, so the finishing instance
                // never sets up its views.
                return;
            } else {
                Log.w("test", "CrpUtils Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }

        //1. 设置Activity布局
        setContentView(R.layout.sample_fw_activity_main);
        //2. 是否是横竖布局
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //3. data data\view\afterviews
        initData();
        // initView has to run before AfterViews, which uses mToolbar and mViewAnimator.
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /////////////////////////////Intent数据/////////////////////////
    private void initData() {
        Intent intent = getIntent();
        // Null when the intent carries no tag; showFragmentUi then falls back to a new
        // SampleFwFragment.Builder.
        mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    ///////////////////////////////初始化View//////////////////

    private void initView() {
        mToolbar = (Toolbar) this.findViewById(R.id.toolbar_sample_fw_title_bar);
        mViewAnimator = (ViewAnimator) this.findViewById(R.id.ViewAnimator_sample_fw_activity_main);
    }

    void AfterViews() {
        //ToolbarManager
        mToolBarManager = new SampleFwTitleBarManager(this, mToolbar);
        // init sets the title colour, the back icon and hides save; the empty title leaves the
        // title view visible but blank.
        mToolBarManager.init().setTitle("");

        //setup toolbar
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's back arrow takes the same path as the hardware back key, including
                // the fragment's chance to take it.
                onBackPressed();
            }
        });

        //display first fragment

        showFragmentUi();
    }

    /**
     * 切换到Fragment页面显示UI
     */
    public void showFragmentUi() {
        // Shows the ViewAnimator's child at index 1, the second child, before the fragment is
        // added.
        mViewAnimator.setDisplayedChild(1);
        if (SampleFwFragment.PAGE_TAG.equals(mPageTag)){
            // The builder is read from the intent only for SampleFwFragment's tag; for any other
            // tag, or when no builder was passed, the first-step builder below is used.
            mSampleFwFragmentBuilder = getIntent().getParcelableExtra("EXTRA_SampleFwFragmentBuilder");
        }
        if (mSampleFwFragmentBuilder == null) {
            mSampleFwFragmentBuilder = new SampleFwFragment.Builder();
        }
        // Whether it came from the intent or was just created, the builder is bound to this
        // activity before display.
        mSampleFwFragmentBuilder
                .setContext(this)//必须，用来做fragment init add transaction
                .clearFragmentStack()


                .display();
    }


    public static class ABuilder{
        /**
         * displayActivity stores the builder under this key and showFragmentUi reads the same
         * literal, so the two must stay equal.
         */
        public static final String EXTRA_SampleFwFragmentBuilder = "EXTRA_SampleFwFragmentBuilder";
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        private Context mContext;
        String mPageTag;
        /**
         * When set, or when mContext is not an Activity, the launch intent gets
         * FLAG_ACTIVITY_NEW_TASK.
         */
        private boolean mFlagActivityNewTask;

        ///////////////////////////////Intent数据//////////////////////////
        private SampleFwFragment.Builder mSampleFwFragmentBuilder;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask(){
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Activity routine
         *
         * 以Context为模板创建Activity
         */
        public void displayActivity() {
            Intent intent = new Intent(mContext, SampleFwActivity.class);
            //如果不是以Activity为模板，或者指定新栈，则需要指定到新栈
            if (mFlagActivityNewTask || !(mContext instanceof Activity)){
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // The builder goes in as a Parcelable because showFragmentUi reads it with
            // getParcelableExtra; if none was set, the extra is null.
            intent.putExtra(EXTRA_SampleFwFragmentBuilder, mSampleFwFragmentBuilder);
            mContext.startActivity(intent);
        }


        ///////////////////////////////////////////Fragment构建接口/////////////////////////////
        ////////////////////////用于构建具体功能Fragment 构建参数///////////////
        public ABuilder setSampleFwFragmentBuilder(SampleFwFragment.Builder sampleFwFragmentBuilder) {
            mSampleFwFragmentBuilder = sampleFwFragmentBuilder;
            return this;
        }

    }

    /////////////////////////////////////////Activity 事件处理//////////////////////////////////
    @Override
    public void onBackPressed() {
        //交给fragment处理Back,起主控作用
        if (callOnBackPressed()){
            // The current fragment took the back press, so no page closes.
            return;
        }
        //处理Activity UI显示
        closeCurrentPage();
    }

    ////////////////////////////////////FragmentActivity封装///////////////////////////
    public void closeCurrentPage() {
        //回退栈只剩一个Fragment时结束Activity，否则退到上一个Fragment
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
            // Example: with one entry the count 1 is not above BACKSTACKENTRYCOUNT, so the
            // activity finishes; with two, super.onBackPressed pops back to the first fragment.
            finish();
        } else {
            super.onBackPressed();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also passes every result to the last registered fragment, if it can still be reached.
        callOnActivityResult(requestCode, resultCode, data);
    }


    ///////////////////////////FragmentContainer主控实现-稍变形////////////////////////////////////////
    /////////////////////不使用Container类引用Fragment//////////////
    @Override
    public void setCurrentFragment(SampleFwBaseFragment currentFragment) {
        // Called from SampleFwBaseFragment.onAttach, so the fragment attached most recently
        // becomes the current one.
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data){
        if (mCurrentFragmentWeakRef == null) {
            return ;
        }
        // The weak reference is empty once the fragment has been collected, and the result is then
        // dropped.
        SampleFwBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment != null){

            currentFragment.onActivityResult(requestCode, resultCode, data);

        }
    }

    private boolean callOnBackPressed(){

        if (mCurrentFragmentWeakRef != null) {
            SampleFwBaseFragment currentFragment = mCurrentFragmentWeakRef.get();
            // True only when a reachable current fragment reports that it handled back.
            if (currentFragment != null && currentFragment.onBackPressed()){
                return true;
            }
        }
        return false;
    }
    ///////////////////////////FragmentContainer主控能力//////////////////////

    @Override
    public void pageBack() {
        // Lets a fragment close its page by the same rule as back: finish at the last entry,
        // otherwise pop.
        closeCurrentPage();
    }

    @Override
    public SampleFwTitleBarView getSampleToolBarView() {
        // Null until AfterViews has run.
        return mToolBarManager;
    }
}
