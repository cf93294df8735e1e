/*
 * A single container activity for the building management screens. The screen it shows is chosen
 * by a page tag and a parcelable fragment builder carried in the launching intent. The static
 * start methods build that intent through ABuilder, either starting it directly or through
 * RxActivityResult so that a fragment can observe the result as an Observable. On create, the
 * activity reads the tag, sets up the toolbar and lets the selected builder display its fragment.
 * Back presses and activity results go first to the fragment registered through
 * setCurrentFragment, which is held weakly; otherwise back closes the top fragment or the whole
 * activity.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.impl;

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

import torsavia.project.cic_cr.AppApplication;
import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.base.BaseBuildManagentFragmentBuilder;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.base.BuildManagentTitleBarManager;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter.BuildManagentBaseView;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter.BuildManagentContainerView;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter.BuildManagentTitleBarView;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.page.BuildManagentDetailFragment;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.page.BuildManagentMultiListFragment;
import torsavia.project.cic_cr.fun.main.base.MainActivity;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class BuildManagentActivity extends AppBaseActivity implements BuildManagentContainerView {

    private static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
    private String mPageTag;


    private static final String EXTRA_BuildManagentListFragmentBuilder = "EXTRA_BuildManagentListFragmentBuilder";

    /**
     * Fire-and-forget launch of the list page; no result comes back to the caller.
     */
    public static void startBuildManagentListPage(Context startContext){
        final String tag = BuildManagentMultiListFragment.PAGE_TAG;
        new ABuilder(startContext, tag)
                .setBuildManagentListFragmentBuilder(new BuildManagentMultiListFragment.Builder())
                .displayActivity();
    }

    /**
     * Builds the same intent as the plain version but starts it through RxActivityResult on the
     * given fragment. The returned Observable emits the Result when the launched activity
     * finishes.
     */
    public static <T extends Fragment> Observable<Result<T>> startBuildManagentListPage(Context startContext, T resultContext){
        final String tag = BuildManagentMultiListFragment.PAGE_TAG;
        Intent intent = new ABuilder(startContext, tag)
                .setBuildManagentListFragmentBuilder(new BuildManagentMultiListFragment.Builder())
                .getIntent();
        return RxActivityResult.on(resultContext).startIntent(intent);
    }

    private static final String EXTRA_BuildManagentDetailFragmentBuilder = "EXTRA_BuildManagentDetailFragmentBuilder";
    /**
     * The unit id is stored in the detail builder, which travels in the intent as a parcelable.
     */
    public static void startBuildManagentDetailPage(Context startContext, String unitId){
        final String tag = BuildManagentDetailFragment.PAGE_TAG;
        new ABuilder(startContext, tag)
                .setBuildManagentDetailFragmentBuilder(new BuildManagentDetailFragment.Builder(startContext, unitId))
                .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startBuildManagentDetailPage(Context startContext, T resultContext, String unitId){
        final String tag = BuildManagentDetailFragment.PAGE_TAG;
        Intent intent = new ABuilder(startContext, tag)
                .setBuildManagentDetailFragmentBuilder(new BuildManagentDetailFragment.Builder(startContext, unitId))
                .getIntent();
        return RxActivityResult.on(resultContext).startIntent(intent);
    }

    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    private BuildManagentTitleBarManager mToolBarManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher start while the task already exists would create a duplicate; close it instead.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                // Logs before finishing this duplicate; the return skips the layout and all other
                // setup.
                Log.w("test", "CrpUtils Activity is not the root.  Finishing CrpUtils Activity instead of launching.");
                finish();
                return;
            }

            // This branch covers an activity that is not the task root and was not started from
            // the launcher, for example one opened from another screen. It is only logged, and
            // setup continues normally.
            Log.w("test", "CrpUtils Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }

        setContentView(R.layout.buildmanagent_activity_main);
        // Locked to portrait once the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Order matters: the tag must be read and the views found before afterViews builds the
        // toolbar and displays the fragment.
        initData();
        initView();
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData(){
        mPageTag = getIntent().getStringExtra(EXTRA_PAGE_TAG);

    }

    private void initView(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar_buildmanagent_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_buildmanagent_activity_main);
    }

    void afterViews(){
        mToolBarManager = new BuildManagentTitleBarManager(this, mToolbar);
        mToolBarManager
                .init()
                .setTitle("");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        showFragmentUi();
    }


    private BaseBuildManagentFragmentBuilder mBuildManagentFragmentBuilder;
    public void showFragmentUi() {
        // Switches the ViewAnimator to the child at index 1, the second child, before the fragment
        // is displayed.
        mViewAnimator.setDisplayedChild(1);
        // The tag decides which of the two builder extras to read; in intents made by ABuilder
        // only the matching one is non-null. The tag must be one of these two, because the builder
        // is dereferenced below without a null check.
        if(BuildManagentMultiListFragment.PAGE_TAG.equals(mPageTag)){

            mBuildManagentFragmentBuilder = (BaseBuildManagentFragmentBuilder) getIntent().getParcelableExtra(EXTRA_BuildManagentListFragmentBuilder);

        }

        if(BuildManagentDetailFragment.PAGE_TAG.equals(mPageTag)){

            mBuildManagentFragmentBuilder = (BaseBuildManagentFragmentBuilder) getIntent().getParcelableExtra(EXTRA_BuildManagentDetailFragmentBuilder);

        }

        // The builder receives this activity as context, clears the existing fragment back stack
        // and then shows its fragment.
        mBuildManagentFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    /**
     * Collects the page tag and one fragment builder, then produces the intent for
     * BuildManagentActivity.
     */
    public static class ABuilder {
        String mPageTag;
        private Context mContext;
        private boolean mFlagActivityNewTask;


        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        /**
         * Forces a new task even when starting from an activity.
         */
        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as an
         * Application context; otherwise startActivity throws. setFlags replaces any other flags.
         * Both builder extras are always written, with the unused one as null.
         */
        private Intent getIntent(){
            Intent intent = new Intent(mContext, BuildManagentActivity.class);
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_BuildManagentListFragmentBuilder, mBuildManagentListFragmentBuilder);
            intent.putExtra(EXTRA_BuildManagentDetailFragmentBuilder, mBuildManagentDetailFragmentBuilder);
            return intent;
        }

        private BuildManagentMultiListFragment.Builder mBuildManagentListFragmentBuilder;
        ABuilder setBuildManagentListFragmentBuilder(BuildManagentMultiListFragment.Builder buildManagentListFragmentBuilder) {
            mBuildManagentListFragmentBuilder = buildManagentListFragmentBuilder;
            return this;
        }
        private BuildManagentDetailFragment.Builder mBuildManagentDetailFragmentBuilder;
        ABuilder setBuildManagentDetailFragmentBuilder(BuildManagentDetailFragment.Builder buildManagentDetailFragmentBuilder) {
            mBuildManagentDetailFragmentBuilder = buildManagentDetailFragmentBuilder;
            return this;
        }

    }

    @Override
    public void onBackPressed() {
        // The current fragment gets the first chance; a true return means it handled back itself.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }


    /**
     * With the threshold at 1, a back stack of one entry (only the first page) finishes the
     * activity. A stack of two or more entries pops the top fragment through the default back
     * handling.
     */
    public void closeCurrentPage(){
        int i = getSupportFragmentManager().getBackStackEntryCount();
        if(i <= BACK_STACK_ENTRY_COUNT){
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Public and not final, so changing it affects every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first, then the same result is forwarded to the current fragment view if it
        // is still alive.
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * Held weakly so the activity does not keep a replaced or destroyed fragment alive. Once the
     * reference is cleared, back presses fall through to closeCurrentPage and forwarded results
     * are dropped.
     */
    private WeakReference<BuildManagentBaseView> mCurrentFragmentWeakRef;

    @Override
    public void setCurrentFragment(BuildManagentBaseView buildManagentBaseView) {
        // Each call replaces the previous reference, so the last fragment to register receives
        // back presses and results.
        mCurrentFragmentWeakRef = new WeakReference<>(buildManagentBaseView);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if(mCurrentFragmentWeakRef == null) return;
        BuildManagentBaseView buildManagentBaseView = mCurrentFragmentWeakRef.get();
        if(buildManagentBaseView != null){
            buildManagentBaseView.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed(){
        if(mCurrentFragmentWeakRef != null){
            BuildManagentBaseView buildManagentBaseView = mCurrentFragmentWeakRef.get();
            if(buildManagentBaseView != null){
                if(buildManagentBaseView.onBackPressed()) return true;
            }
        }

        return false;
    }

    @Override
    public void pageBack() {
        // Takes the same path as an unhandled back press: pop a fragment or finish.
        closeCurrentPage();
    }

    @Override
    public BuildManagentTitleBarView getBuildManagentToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void exitBuildManagentModule() {
        // Delegates to MainActivity.start; this activity is not finished here.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int i) {
        AppApplication.goBackPage(i);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showBuildManagentListPage(Context context, T result) {
        // Opens a new instance of this activity on the list page. The fragment passed as result
        // receives its outcome through the Observable.
        return startBuildManagentListPage(context,result);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showBuildManagentDetailPage(Context context, T result, String objId) {
        return startBuildManagentDetailPage(context,result, objId);
    }
}
