/*
 * Hosts the inbox message pages and opens either the multi-list or the detail page. start and
 * startDetail use ABuilder to pack a page tag and a parcelable fragment builder into the launch
 * Intent. onCreate reads the tag, finds the toolbar and ViewAnimator, and sets up the title bar.
 * showFragmentUi then reads the matching builder back from the Intent and displays its fragment.
 * Fragments register through setCurrentFragment, so back presses and activity results reach the
 * current fragment first. A back press finishes the activity once the fragment back stack is no
 * deeper than BACKSTACKENTRYCOUNT.
 */
package com.welbelia.hongkong.cic_crp.fun.inboxMsg.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgBaseFragment;
import com.welbelia.fun.inboxMsg.view.base.InboxMsgFragmentBuilder;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgContainerView;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgTitleBarView;
import com.welbelia.hongkong.cic_crp.fun.inboxMsg.R;
import com.welbelia.hongkong.cic_crp.fun.inboxMsg.view.page.InboxMsgDetailFragment;
import com.welbelia.hongkong.cic_crp.fun.inboxMsg.view.page.InboxMsgMultiListFragment;

import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.lang.ref.WeakReference;

public class InboxMsgActivity extends AppBaseActivity implements InboxMsgContainerView {

    /**
     * Back-stack depth at or below which closeCurrentPage finishes the activity instead of popping
     * a fragment; being static and not final, a change to it affects every instance.
     */
    public static int BACKSTACKENTRYCOUNT = 1;
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    private String mPageTag;
    private InboxMsgFragmentBuilder mInboxMsgFragmentBuilder;
    /**
     * Held weakly so the activity does not keep a removed fragment alive; get() can return null,
     * which both dispatch helpers check before calling the fragment.
     */
    private WeakReference<InboxMsgBaseFragment> mCurrentFragmentWeakRef;
    private InboxMsgTitleBarManager mToolBarManager;

    /**
     * The page tag chosen here decides which Intent extra showFragmentUi reads, and the list
     * builder travels inside the Intent as a parcelable.
     */
    public static void start(Context context) {
        new ABuilder(context, InboxMsgMultiListFragment.PAGE_TAG)
                .setInboxMsgListFragmentBuilder(new InboxMsgMultiListFragment.Builder())
                .displayActivity();
    }

    /**
     * Same launch path as start, but with the detail tag and a detail builder made from the given
     * bean.
     */
    public static void startDetail(Context context, InboxMsgBean bean) {
        new ABuilder(context, InboxMsgDetailFragment.PAGE_TAG)
                .setInboxMsgDetailFragmentBuilder(new InboxMsgDetailFragment.Builder(context, bean))
                .displayActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // when relaunched from the launcher while not the task root, finish instead of stacking a new instance
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            // Only a MAIN intent with the LAUNCHER category causes the early finish; any other
            // intent arriving while this is not the task root falls through and builds the page as
            // usual.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test", "CrpUtils Activity is not the root.  Finishing CrpUtils Activity instead of launching.");
                finish();
                return;
            }
            Log.w("test", "CrpUtils Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }
        // Order matters: initData fills mPageTag and initView finds mToolbar and mViewAnimator,
        // and AfterViews needs all three to build the title bar and pick the fragment.
        setContentView(R.layout.inbox_msg_activity_main);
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
        mPageTag = this.getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_inbox_msg_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_inbox_msg_activity_main);
    }

    void AfterViews() {
        mToolBarManager = new InboxMsgTitleBarManager(this, mToolbar);
        // init resets the back icon and hides the actions; an empty title keeps the title view
        // visible but blank until a page sets its own.
        mToolBarManager.init().setTitle("");
        // Taps on the navigation icon go through onBackPressed, so the current fragment gets the
        // first chance to consume them.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InboxMsgActivity.this.onBackPressed();
            }
        });
        showFragmentUi();
    }

    public void showFragmentUi() {
        //switch fragment
        mViewAnimator.setDisplayedChild(1);
        //build fragment builder
        if (InboxMsgMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mInboxMsgFragmentBuilder = this.getIntent().getParcelableExtra(ABuilder.EXTRA_InboxMsgListFragmentBuilder);
        }
        if (InboxMsgDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mInboxMsgFragmentBuilder = this.getIntent().getParcelableExtra(ABuilder.EXTRA_InboxMsgDetailFragmentBuilder);
        }
        //display
        mInboxMsgFragmentBuilder.setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {
        // The registered fragment gets first refusal; only when it returns false, or none is
        // registered or it has been collected, does the activity close a page.
        if (callOnBackPressed()) return;
        closeCurrentPage();
    }

    @Override
    public void pageBack() {

    }

    /**
     * With the default threshold of 1, a stack of 1 entry finishes the activity, while a stack of
     * 3 is popped to 2 through the framework's back handling.
     */
    public void closeCurrentPage() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the framework's own dispatch, so the registered fragment also receives
        // results for requests the activity started.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(InboxMsgBaseFragment fragment) {
        // Each call replaces the previous registration, so only the latest fragment receives back
        // presses and activity results.
        mCurrentFragmentWeakRef = new WeakReference<InboxMsgBaseFragment>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) return;
        InboxMsgBaseFragment fragment = mCurrentFragmentWeakRef.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            InboxMsgBaseFragment fragment = mCurrentFragmentWeakRef.get();
            if (fragment != null && fragment.onBackPressed()) return true;
        }
        return false;
    }

    @Override
    public InboxMsgTitleBarView getInboxMsgToolBarView() {
        return mToolBarManager;
    }

    /**
     * Collects the page tag, an optional new-task flag and a fragment builder, then launches
     * InboxMsgActivity; the setters return this for chaining, and displayActivity is the final
     * call.
     */
    public static class ABuilder {
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_InboxMsgListFragmentBuilder = "EXTRA_MalMaterialClassListFragmentBuilder";
        public static final String EXTRA_InboxMsgDetailFragmentBuilder = "EXTRA_InboxMsgDetailFragmentBuilder";
        String mPageTag;
        private Context mContext;
        private boolean mFlagActivityNewTask;
        private InboxMsgMultiListFragment.Builder mInboxMsgListFragmentBuilder;
        private InboxMsgDetailFragment.Builder mInboxMsgDetailFragmentBuilder;

        public ABuilder(Context context, String pageTag) {
            this.mContext = context;
            this.mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            this.mFlagActivityNewTask = true;
            return this;
        }

        public void displayActivity() {
            Intent intent = new Intent(mContext, InboxMsgActivity.class);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, so the flag is added automatically there;
            // setFlagActivityNewTask forces it for Activity contexts too.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Both builder extras are always written, and the one not set stays null; the page tag
            // decides which one the activity reads.
            intent.putExtra(EXTRA_InboxMsgListFragmentBuilder, mInboxMsgListFragmentBuilder);
            intent.putExtra(EXTRA_InboxMsgDetailFragmentBuilder, mInboxMsgDetailFragmentBuilder);
            mContext.startActivity(intent);
        }

        public ABuilder setInboxMsgListFragmentBuilder(InboxMsgMultiListFragment.Builder builder) {
            this.mInboxMsgListFragmentBuilder = builder;
            return this;
        }

        public ABuilder setInboxMsgDetailFragmentBuilder(InboxMsgDetailFragment.Builder builder) {
            this.mInboxMsgDetailFragmentBuilder = builder;
            return this;
        }
    }
}
