/*
 * Single activity that hosts every page of the sample module as fragments in one container.
 * ABuilder packs a page tag and a fragment builder into an Intent. onCreate reads them back in
 * order: initData, then initView, then AfterViews, which sets up the shared toolbar and hands the
 * builder this activity so it shows the first page. Each SampleFwBaseFragment registers itself
 * through setCurrentFragment when it attaches. Back presses and activity results go first to that
 * current fragment, and closeCurrentPage decides between popping the fragment back stack and
 * finishing the activity.
 */
package com.welbelia.fun.l_register_activity.sample_model_framework.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.sample_model_framework.view.inter.SampleFwContainerView;
import com.welbelia.fun.l_register_activity.sample_model_framework.view.inter.SampleFwTitleBarView;
import com.welbelia.fun.l_register_activity.sample_model_framework.view.page.SampleFwFragment;

import java.lang.ref.WeakReference;

/**
 * 承载fragment的activity
 * <p/>
 */
public class SampleFwActivity extends AppCompatActivity
        implements SampleFwContainerView {

    /**
     * Builder that shows the first page; it comes from the Intent extra or, failing that, is a new
     * SampleFwFragment.Builder.
     */
    private SampleFwFragmentBuilder mSampleFwFragmentBuilder;

    public Toolbar mToolbar;

    /**
     * Created in AfterViews; null until then, and fragments fetch it through getSampleToolBarView.
     */
    private SampleFwTitleBarManager mToolBarManager;

    public ViewAnimator mViewAnimator;
    /**
     * 存储当前界面名称,在{@link SampleFwActivity#showFragmentUi()}进行UI显示
     */
    private String mPageTag;

    /**
     * 每个fragment都会在{@link SampleFwBaseFragment#onAttach(Activity)} 调用  setCurrentFragment(this);
     * 设置当前fragment
     */
    private WeakReference<SampleFwBaseFragment> mCurrentFragmentWeakRef;

    /**
     * Static and read by SampleFwFragmentBuilder.getContainerResID, so every module fragment is
     * placed in this container.
     */
    public static int mContainerResID=R.id.container_fl_sample_fw_activity_main;
    /**
     * back stack 数目不超过该值时，{@link #closeCurrentPage}直接结束 activity
     */
    public static int BACKSTACKENTRYCOUNT=1;


    /**
     * Starts this activity on the first-step page with a fresh SampleFwFragment.Builder; a
     * non-Activity context gets the new-task flag in displayActivity.
     */
    public static void startMaFirstStepFragment(Context context){

        new ABuilder(context, SampleFwFragment.PAGE_TAG)
                .setSampleFwFragmentBuilder(new SampleFwFragment.Builder())
                .displayActivity();
    }

    /*=================     static inner class  ==================*/

    public static class ABuilder {

        public static final String EXTRA_PAGE_TAG="EXTRA_PAGE_TAG";

        public static final String EXTRA_SampleFwFragmentBuilder= "EXTRA_SampleFwFragmentBuilder";

        private Context mContext;
        /**
         * Package-private, unlike the other fields; it travels to the activity as EXTRA_PAGE_TAG.
         */
        String mPageTag;
        private boolean mFlagActivityNewTask;
        private SampleFwFragment.Builder mSampleFwFragmentBuilder;


        public ABuilder(Context context, String pageTage){
            this.mContext=context;
            this.mPageTag=pageTage;
        }

        public ABuilder setFlagActivityNewTask(){
            mFlagActivityNewTask=true;
            return this;
        }

        public void displayActivity(){
            Intent intent=new Intent(mContext, SampleFwActivity.class);

            // 如果是applicationContext，或者setFlagActivityNewTask被调用
            // 则 activity 放到新开启的 Task 中
            if(mFlagActivityNewTask || !(mContext instanceof Activity)){
                // Android requires this flag when starting an activity from a context that is not
                // an Activity; setFlags replaces any flags already on the Intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Read back in showFragmentUi with getParcelableExtra, so the builder travels in
            // parcelled form and arrives as a new object, not the instance set here.
            intent.putExtra(EXTRA_SampleFwFragmentBuilder, mSampleFwFragmentBuilder);
            mContext.startActivity(intent);
        }

        public ABuilder setSampleFwFragmentBuilder(SampleFwFragment.Builder sampleFwFragmentBuilder){
            this.mSampleFwFragmentBuilder=sampleFwFragmentBuilder;
            return this;
        }

    }



    /** -----------   activity life cycle ------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the finish branch below runs, the method returns before setContentView, so no
        // layout or fragment is created for that duplicate launch.
        super.onCreate(savedInstanceState);

        // 不是 task 根时，若是从 LAUNCHER 以 MAIN 启动，则直接结束，避免重复启动
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final boolean isMainAction = intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    Intent.ACTION_MAIN.equals(intent.getAction());

            if (isMainAction) {

                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }

        setContentView(R.layout.sample_fw_activity_main);
        // 固定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Order matters: showFragmentUi (reached from AfterViews) needs mPageTag from initData and
        // the toolbar and ViewAnimator from initView.
        initData();
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /** -----------   activity life cycle ------------------*/


    /**
     * 获取activity 传参的数据
     */
    private void initData(){
        mPageTag=getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView(){
        mToolbar=(Toolbar)findViewById(R.id.toolbar_sample_fw_title_bar);
        mViewAnimator=(ViewAnimator) findViewById(R.id.ViewAnimator_sample_fw_activity_main);
    }


    /**
     * 初始化标题栏，之后根据 mPageTag 显示 fragment
     */
    void AfterViews(){
        mToolBarManager = new SampleFwTitleBarManager(this,mToolbar);
        // The manager must exist before showFragmentUi, because fragments call
        // getSampleToolBarView from onViewCreated and skip the toolbar reset when it is null.
        mToolBarManager.init().setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar's back arrow through the same path as the hardware back key,
                // so the current fragment gets the first chance to handle it.
                onBackPressed();
            }
        });
        showFragmentUi();
    }

    /**
     * 显示Fragment UI
     */
    public void showFragmentUi() {

        // Shows the ViewAnimator's second child (index 1).
        mViewAnimator.setDisplayedChild(1);

        if (SampleFwFragment.PAGE_TAG.equals(mPageTag) ) {

            // For any other page tag, or when no builder was passed, the first-step builder
            // below is used.
            mSampleFwFragmentBuilder = (SampleFwFragmentBuilder) getIntent().getParcelableExtra(ABuilder.EXTRA_SampleFwFragmentBuilder);
        }
        if (mSampleFwFragmentBuilder == null) {
            mSampleFwFragmentBuilder = new SampleFwFragment.Builder();
        }

        // 把 activity 交给 fragmentBuilder，清空 fragment 栈后显示 fragment
        mSampleFwFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    /**
     * <p/>
     * {@link #onBackPressed()} 与{@link #closeCurrentPage()} }需要分开，原因如下：
     * 1.{@link #closeCurrentPage()}是对actvity的控制，而{@link #onBackPressed()} 则是
     * 对模块内的多个页面{@link SampleFwBaseFragment}的某一个的控制
     * 2.{@link #onBackPressed()} 需要传递给当前子页面{@link SampleFwBaseFragment#onBackPressed()}，而
     * {@link #closeCurrentPage()}则不需要传递给子页面
     */
    @Override
    public void onBackPressed() {
        // Only when the current fragment does not consume the event does the activity close a
        // page.
        if(!callOnBackPressed()){
            closeCurrentPage();
        }
    }

    /**
     * back stack 数目不超过 {@link #BACKSTACKENTRYCOUNT} 时结束 activity，否则回退到上一页
     */
    public void closeCurrentPage() {
        // With BACKSTACKENTRYCOUNT 1: a stack of 1 (only the first page) finishes the activity,
        // while a stack of 2 goes to the else branch and pops back to the first page.
        if(getSupportFragmentManager().getBackStackEntryCount()<=BACKSTACKENTRYCOUNT) {
            finish();
        }else{
            // Calls the superclass directly so the fragment is not asked a second time; the
            // superclass pops the fragment back stack.
            super.onBackPressed();
        }
    }

    /**
     * 调用{@link #callOnActivityResult(int, int, Intent)}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * 由 fragment 自己设置当前fragment
     *
     * @param fragment
     */
    @Override
    public void setCurrentFragment(SampleFwBaseFragment fragment) {
        // The last fragment to attach wins; the weak reference lets a removed fragment be
        // collected while this activity lives.
        mCurrentFragmentWeakRef = new WeakReference<SampleFwBaseFragment>(fragment);
    }


    /**
     * 分发给当前 {@link SampleFwBaseFragment#onActivityResult(int, int, Intent)}
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a registered fragment, or once it has been collected, the result is dropped
        // silently.
        if (mCurrentFragmentWeakRef == null)
            return;
        SampleFwBaseFragment fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分发给当前 {@link SampleFwBaseFragment} 的 {@link SampleFwBaseFragment#onBackPressed()}
     *
     * @return
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            SampleFwBaseFragment fragment = mCurrentFragmentWeakRef.get();
            if (fragment != null) {
                // False both when no fragment is registered and when the fragment declines, which
                // lets onBackPressed fall through to closeCurrentPage.
                if (fragment.onBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 实现 SampleFwContainerView 接口方法
     */
    @Override
    public void pageBack() {
        // Same path as a declined back press: pops one page or finishes the activity; it does not
        // ask the current fragment.
        closeCurrentPage();
    }
    @Override
    public SampleFwTitleBarView getSampleToolBarView() {
        return mToolBarManager;
    }
}
