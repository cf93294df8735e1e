/*
 * Hosts every gift redemption record page in one activity. The static start methods use ABuilder
 * to pack a page tag and a Parcelable fragment builder into an Intent. onCreate injects router
 * extras, and afterViews then gets a builder from either the router page name or the Intent extra
 * and displays it. The fragment on screen registers itself through setCurrentFragment, which keeps
 * it weakly. Back presses and activity results go to that fragment first. Back closes the activity
 * once the fragment back stack is down to one entry.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.gift.impl.GiftActivity;
import com.welbelia.fun.givingGift.gift.view.page.GiftRedemptRecordRedeemDetailFragment;
import com.welbelia.fun.givingGift.giftredemptrecord.view.base.GiftRedemptRecordBaseFragmentBuilder;
import com.welbelia.fun.givingGift.giftredemptrecord.view.base.GiftRedemptRecordTitleBarManager;
import com.welbelia.fun.givingGift.giftredemptrecord.view.inter.GiftRedemptRecordBaseView;
import com.welbelia.fun.givingGift.giftredemptrecord.view.inter.GiftRedemptRecordContainerView;
import com.welbelia.fun.givingGift.giftredemptrecord.view.inter.GiftRedemptRecordTitleBarView;
import com.welbelia.fun.givingGift.giftredemptrecord.view.page.GiftRedemptRecordDetail4StaffFragment;
import com.welbelia.fun.givingGift.giftredemptrecord.view.page.GiftRedemptRecordDetailFragment;
import com.welbelia.fun.givingGift.giftredemptrecord.view.page.GiftRedemptRecordMultiListFragment;
import com.welbelia.fun.givingGift.view.base.GivingGiftBaseActivity;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class GiftRedemptRecordActivity extends GivingGiftBaseActivity implements GiftRedemptRecordContainerView{

    /**
     * Threshold for closeCurrentPage: with 1 entry back finishes the activity, with 2 it pops one.
     * It is static and not final, so changing it affects every instance.
     */
    static public int BACK_STACK_ENTRY_COUNT = 1;
    /**
     * Read from EXTRA_PAGE_TAG in initData; showFragmentUi uses it to choose which Parcelable
     * builder extra to read.
     */
    private String mPageTag; //去的哪个页面
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;

    private GiftRedemptRecordTitleBarManager mToolBarManager;//工具条管理者
    private GiftRedemptRecordBaseFragmentBuilder mGiftRedemptRecordFragmentBuilder;
    /**
     * Held weakly so this activity does not keep a fragment alive; once the referent is cleared,
     * back and result forwarding do nothing.
     */
    private WeakReference<GiftRedemptRecordBaseView> mCurrentFragmentWeakRef;

/*************************导航栏跳转内部传值**************************/

    //去指定页面用
    public String mRouter_PageName;

    /**
     * Filled from PARAMETER_PageTitle by the generated injector and used only when the routed list
     * page is built.
     */
    public String pageTitle;

    //GiftRedemptRecord id跳转指定页面用
    public String giftredemptrecordId;

    //扫描二维码跳转指定页面用
    public String qrCode;
    /**************************************************************/


/*************************启动前准备**************************/
    //list
    public static void startGiftRedemptRecordListPage(Context context, String pageTitle){

        // getIntent adds FLAG_ACTIVITY_NEW_TASK when context is not an Activity, so this can be
        // called from any Context.
        ABuilder aBuilder = new ABuilder(context, GiftRedemptRecordMultiListFragment.PAGE_TAG);

        aBuilder
                .setGiftRedemptRecordListFragmentBuilder(new GiftRedemptRecordMultiListFragment.Builder(context, pageTitle))
                .displayActivity();
    }

    /**
     * Starts the same Intent through RxActivityResult on targetFragment, which returns an
     * Observable of the page's result instead of starting the activity directly.
     */
    public static <T extends Fragment> Observable<Result<T>> startGiftRedemptRecordListPage(Context context, T targetFragment, String pageTitle){

        ABuilder aBuilder = new ABuilder(context, GiftRedemptRecordMultiListFragment.PAGE_TAG);
        Intent intent = aBuilder
                .setGiftRedemptRecordListFragmentBuilder(new GiftRedemptRecordMultiListFragment.Builder(context, pageTitle))
                .getIntent();

        return RxActivityResult.on(targetFragment).startIntent(intent);
    }

    //查看指定GiftRedemptRecord - detail
    public static void startGiftRedemptRecordDetailPage(Context context, String giftredemptrecordId){

        ABuilder aBuilder = new ABuilder(context, GiftRedemptRecordDetailFragment.PAGE_TAG);

        aBuilder
                .setGiftRedemptRecordDetailFragmentBuilder(new GiftRedemptRecordDetailFragment.Builder(context, giftredemptrecordId))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startGiftRedemptRecordDetailPage(Context context, T targetFragment, String giftredemptrecordId){

        ABuilder aBuilder = new ABuilder(context, GiftRedemptRecordDetailFragment.PAGE_TAG);
        Intent intent = aBuilder
                .setGiftRedemptRecordDetailFragmentBuilder(new GiftRedemptRecordDetailFragment.Builder(context, giftredemptrecordId))
                .getIntent();

        return RxActivityResult.on(targetFragment).startIntent(intent);
    }

    //扫描二维码后进入核销确认页
    public static void startGiftRedemptRecordDetail4StaffPage(Context context, String qrCode){

        // The staff page is always built with "0" as its id plus the scanned qrCode;
        // showRouterFragmentUi uses the same "0".
        ABuilder aBuilder = new ABuilder(context, GiftRedemptRecordDetail4StaffFragment.PAGE_TAG);

        aBuilder
                .setGiftRedemptRecordDetail4StaffFragmentBuilder(new GiftRedemptRecordDetail4StaffFragment.Builder(context, "0", qrCode))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startGiftRedemptRecordDetail4StaffPage(Context context, T targetFragment, String qrCode){

        ABuilder aBuilder = new ABuilder(context, GiftRedemptRecordDetail4StaffFragment.PAGE_TAG);
        Intent intent = aBuilder
                .setGiftRedemptRecordDetail4StaffFragmentBuilder(new GiftRedemptRecordDetail4StaffFragment.Builder(context, "0", qrCode))
                .getIntent();

        return RxActivityResult.on(targetFragment).startIntent(intent);
    }
/**************************************************************/

/*************************生命周期**************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If this activity is not the root of its task and was launched as MAIN with the LAUNCHER
        // category, it finishes at once rather than adding a second copy on top. Any other
        // non-root launch is only logged and goes on.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    "android.intent.action.MAIN".equals(intentAction)) {
                Log.w("test","Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }

            Log.w("test","Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) +  "  " + intent.getAction());
        }

        setContentView(R.layout.giftredemptrecord_activity_main);

        // The orientation is locked to portrait before any page is shown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //注入路由参数
        ARouter.getInstance().inject(this);

        // These steps run after ARouter injection because afterViews tests mRouter_PageName to
        // choose between the routed path and the Intent builder path.
        initData();

        // initView must come before afterViews, which uses mToolbar and mViewAnimator, and after
        // setContentView, which findViewById depends on.
        initView();
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
/**************************************************************/

    private void initData(){
        // Null when the activity was not started through ABuilder. That case is tolerated because
        // the routed path compares this tag only with equals on a constant.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView(){
        // Handle Toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar_giftredemptrecord_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_giftredemptrecord_activity_main);
    }


    void afterViews() {
        // The manager starts with an empty title and is what getGiftRedemptRecordToolBarView
        // returns.
        mToolBarManager = new GiftRedemptRecordTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon goes through onBackPressed, so the current fragment can
                // intercept it just as it can the system back key.
                onBackPressed();
            }
        });

        //判断由哪儿跳转到GiftRedemptRecord
        if(!TextUtils.isEmpty(mRouter_PageName)){
            // A non-empty router page name takes the routed path; null or "" falls back to the
            // builder carried in the Intent.
            showRouterFragmentUi();
        }else{
            showFragmentUi();
        }
    }

/*************************Show Fragment界面**************************/
    public void showFragmentUi(){
        // Both show paths switch the ViewAnimator to its child at index 1 before displaying a
        // fragment.
        mViewAnimator.setDisplayedChild(1);

        // ABuilder.getIntent always puts all four builder extras, and only the one set by the
        // start method is non-null, so the tag chooses which one to read.
        if(GiftRedemptRecordMultiListFragment.PAGE_TAG.equals(mPageTag)){
            this.mGiftRedemptRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_GiftRedemptRecordListFragmentBuilder);
        }
        if(GiftRedemptRecordDetailFragment.PAGE_TAG.equals(mPageTag)){
            this.mGiftRedemptRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_GiftRedemptRecordDetailFragmentBuilder);
        }
        if(GiftRedemptRecordDetail4StaffFragment.PAGE_TAG.equals(mPageTag)){
            this.mGiftRedemptRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_GiftRedemptRecordDetail4StaffFragmentBuilder);
        }

        if(GiftRedemptRecordRedeemDetailFragment.PAGE_TAG.equals(mPageTag)){
            this.mGiftRedemptRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_GiftRedemptRecordRedeemDetailFragmentBuilder);
        }

        // setContext(this) binds the builder to this activity, whatever Context it was built with,
        // before clearFragmentStack and display run.
        mGiftRedemptRecordFragmentBuilder
                .setContext(this)
                .clearFragmentStack().display();
    }

    public void showRouterFragmentUi() {
        mViewAnimator.setDisplayedChild(1);

        //多种跳转形式
        if ("GiftRedemptRecordList".equals(mRouter_PageName)) {
            mGiftRedemptRecordFragmentBuilder = new GiftRedemptRecordMultiListFragment.Builder(this, pageTitle);
        }

        if ("GiftRedemptRecordDetail".equals(mRouter_PageName)) {
            mGiftRedemptRecordFragmentBuilder = new GiftRedemptRecordDetailFragment.Builder(this, giftredemptrecordId);
        }

        if ("GiftRedemptRecordDetail4Staff".equals(mRouter_PageName)) {
            mGiftRedemptRecordFragmentBuilder = new GiftRedemptRecordDetail4StaffFragment.Builder(this, "0", qrCode);
        }

        //同其他跳转方式一样
        if (GiftRedemptRecordRedeemDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mGiftRedemptRecordFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_GiftRedemptRecordRedeemDetailFragmentBuilder);
        }
        // Any other name, such as "GiftRedeemDetail", sets no builder and closes the activity.
        if (mGiftRedemptRecordFragmentBuilder == null) {
            finish();
            return;
        }

        mGiftRedemptRecordFragmentBuilder
                .setContext(this)
                .clearFragmentStack().display();
    }
/**************************************************************/

/*************************Back操作**************************/

    @Override
    public void onBackPressed() {
        //当用户点击系统的返回键时，fragment处理事件优先级最高
        if (callOnBackPressed()) {
            // The fragment consumed the event, so the page stays open.
            return;
        }

        closeCurrentPage();
    }

    public void closeCurrentPage() {
        // For example, a count of 1 finishes the activity, and a count of 3 lets
        // super.onBackPressed pop the top entry and leave 2.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, after the framework's own dispatch, to the fragment last
        // registered through setCurrentFragment.
        callOnActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void setCurrentFragment(GiftRedemptRecordBaseView fragment) {
        // Each call replaces the previous registration, so only the latest fragment gets back and
        // result events.
        mCurrentFragmentWeakRef = new WeakReference<GiftRedemptRecordBaseView>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (mCurrentFragmentWeakRef == null)
            return;

        GiftRedemptRecordBaseView fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
    }

    private boolean callOnBackPressed()
    {
        if (mCurrentFragmentWeakRef != null)
        {
            GiftRedemptRecordBaseView fragment = mCurrentFragmentWeakRef.get();
            // A true return means the fragment handled back. False, or a fragment that has been
            // collected, falls through to closeCurrentPage.
            if (fragment != null && fragment.onBackPressed())
                return true;
        }

        return false;
    }
/**
 * 跳转到指定页面之后进行传递参数的封装
 */
    public static class ABuilder {

        private Context mContext;
        /**
         * Set only by setFlagActivityNewTask; it forces FLAG_ACTIVITY_NEW_TASK even when the
         * context is an Activity.
         */
        private boolean mFlagActivityNewTask;
        /**
         * These keys are shared by getIntent, which writes the extras, and showFragmentUi, which
         * reads them, so renaming one side breaks the lookup.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        String mPageTag;
        static final String EXTRA_GiftRedemptRecordListFragmentBuilder = "EXTRA_GiftRedemptRecordListFragmentBuilder";
        static final String EXTRA_GiftRedemptRecordDetail4StaffFragmentBuilder = "EXTRA_GiftRedemptRecordDetail4StaffFragmentBuilder";
        static final String EXTRA_GiftRedemptRecordDetailFragmentBuilder = "EXTRA_GiftRedemptRecordDetailFragmentBuilder";
        static final String EXTRA_GiftRedemptRecordRedeemDetailFragmentBuilder = "EXTRA_GiftRedemptRecordRedeemDetailFragmentBuilder";

        /**
         * Each start method sets at most one of these builders; the rest stay null and are still
         * put into the Intent.
         */
        private GiftRedemptRecordMultiListFragment.Builder mGiftRedemptRecordListFragmentBuilder;
        private GiftRedemptRecordDetail4StaffFragment.Builder mGiftRedemptRecordDetail4StaffFragmentBuilder;
        private GiftRedemptRecordDetailFragment.Builder mGiftRedemptRecordDetailFragmentBuilder;
        private GiftRedemptRecordRedeemDetailFragment.Builder mGiftRedemptRecordRedeemDetailFragmentBuilder;

        ABuilder(Context context, String pageTag) {
            this.mContext =  context;
            this.mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            this.mFlagActivityNewTask = true;

            return this;
        }

        void displayActivity() {
            Intent intent = getIntent();

            // Starts from the Context given to the constructor, which may be a non-Activity
            // Context when the new-task flag is added.
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, GiftRedemptRecordActivity.class);

            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // Context. setFlags is safe to use here because no other flag has been set on this new
            // Intent.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // The builders travel as Parcelable extras and are read back with getParcelableExtra,
            // so every Builder type must be Parcelable.
            intent.putExtra(EXTRA_GiftRedemptRecordListFragmentBuilder, mGiftRedemptRecordListFragmentBuilder);
            intent.putExtra(EXTRA_GiftRedemptRecordRedeemDetailFragmentBuilder, mGiftRedemptRecordRedeemDetailFragmentBuilder);
            intent.putExtra(EXTRA_GiftRedemptRecordDetail4StaffFragmentBuilder, mGiftRedemptRecordDetail4StaffFragmentBuilder);
            intent.putExtra(EXTRA_GiftRedemptRecordDetailFragmentBuilder, mGiftRedemptRecordDetailFragmentBuilder);

            return intent;
        }

        ABuilder setGiftRedemptRecordListFragmentBuilder(GiftRedemptRecordMultiListFragment.Builder giftRedemptRecordListFragmentBuilder) {
            this.mGiftRedemptRecordListFragmentBuilder = giftRedemptRecordListFragmentBuilder;

            return this;
        }

        ABuilder setGiftRedemptRecordDetail4StaffFragmentBuilder(GiftRedemptRecordDetail4StaffFragment.Builder giftRedemptRecordDetail4StaffFragmentBuilder) {
            this.mGiftRedemptRecordDetail4StaffFragmentBuilder = giftRedemptRecordDetail4StaffFragmentBuilder;

            return this;
        }

        ABuilder setGiftRedemptRecordDetailFragmentBuilder(GiftRedemptRecordDetailFragment.Builder giftRedemptRecordDetailFragmentBuilder) {
            this.mGiftRedemptRecordDetailFragmentBuilder = giftRedemptRecordDetailFragmentBuilder;

            return this;
        }

        ABuilder setGiftRedemptRecordRedeemDetailFragmentBuilder(GiftRedemptRecordRedeemDetailFragment.Builder giftRedemptRecordRedeemDetailFragmentBuilder) {
            this.mGiftRedemptRecordRedeemDetailFragmentBuilder = giftRedemptRecordRedeemDetailFragmentBuilder;

            return this;
        }
    }


    @Override
    public void pageBack() {
        // Unlike onBackPressed, this closes or pops without first offering the event to the
        // current fragment.
        closeCurrentPage();
    }

    @Override
    public void goBackPage(int Number) {

    }

    @Override
    public GiftRedemptRecordTitleBarView getGiftRedemptRecordToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void exitGiftRedemptRecordModule() {

    }

/*************************跳转接口**************************/
    //list
    @Override
    public <T extends Fragment> Observable<Result<T>> showGiftRedemptRecordListPage(Context context, T targetFragment){
        // The list page opened through this interface always gets an empty title.
        return startGiftRedemptRecordListPage(context, targetFragment, "");
    }

    //GiftRedemptRecord Detail
    @Override
    public <T extends Fragment> Observable<Result<T>> showGiftRedemptRecordDetailPage(Context context, T targetFragment, String giftredemptrecordId){
        return startGiftRedemptRecordDetailPage(context, targetFragment, giftredemptrecordId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showGiftDetailPage(Context context, T targetFragment, String giftId){
        // Gift detail belongs to GiftActivity, so this call leaves this activity's own pages.
        return GiftActivity.startGiftDetailPage(context, targetFragment, giftId);
    }
/**************************************************************/

}
