/*
 * Hosts one of four member-info pages as a fragment inside a single portrait activity, picked by a
 * page tag in the launching intent. The static start methods fill an ABuilder with the tag and the
 * matching parcelable fragment builder. They then either start the activity directly or return an
 * Observable of its result through RxActivityResult. On create the activity reads the tag, sets up
 * the toolbar through MemInfoTitleBarManager and has the chosen builder clear the fragment stack
 * and show its page. Fragments register through setCurrentFragment, and back presses and activity
 * results go to that weakly held fragment first.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.view.base;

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
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.bean.MemberCardBean;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter.MemInfoContainerView;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter.MemInfoTitleBarView;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.page.MemAuthFragment;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.page.MemInfoEditFragment;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.page.MemInfoFragment;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.page.MemInfoPwdFragment;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class MemInfoActivity extends AppBaseActivity implements MemInfoContainerView
{


    /**
     * Container id that MemInfoFragmentBuilder returns, so every page fragment is placed in this
     * layout's frame.
     */
    public static int mContainerResID = R.id.container_fl_mem_info_activity_main;
    /**
     * Back-stack threshold for closing a page: with a count of 1 (or 0) the activity finishes, and
     * with a count of 2 the top page is popped back to the previous one.
     */
    public static int BACKSTACKENTRYCOUNT = 1;
    private MemInfoFragmentBuilder mMemInfoFragmentBuilder;
    private MemInfoTitleBarManager mToolBarManager;
    /**
     * Weak so the activity does not keep a detached fragment alive; once the fragment is
     * collected, events are simply not forwarded.
     */
    private WeakReference<MemInfoBaseFragment> mCurrentFragmentWeakRef;

    public static void startMemInfoFragment(Context context)
    {
        ABuilder builder = new ABuilder(context, MemInfoFragment.PAGE_TAG)
                .setMemInfoFragmentBuilder(new MemInfoFragment.Builder());
        builder.displayActivity();
    }

    public static void startMemInfoPwdFragment(Context context)
    {
        ABuilder aBuilder = new ABuilder(context, MemInfoPwdFragment.PAGE_TAG)
                .setMemInfoPwdFragmentBuilder(new MemInfoPwdFragment.Builder());
        aBuilder.displayActivity();
    }


    /**
     * Starts the edit page without waiting; the overload below returns the activity result
     * instead.
     */
    public static void startMemInfoEditFragment(Context context, MemberCardBean memberCardBean)
    {
        ABuilder aBuilder = new ABuilder(context, MemInfoEditFragment.PAGE_TAG)
                .setMemInfoEditFragmentBuilder(new MemInfoEditFragment.Builder(context)
                        .memberCardBean(memberCardBean));
        aBuilder.displayActivity();
    }


    /**
     * Returns an Observable that emits when the launched activity returns to fromFragment, so the
     * caller can read what the edit page sent back.
     */
    public static <T extends Fragment> Observable<Result<T>> startMemInfoEditFragment(Context context, T fromFragment, MemberCardBean memberCardBean)
    {

        ABuilder aBuilder = new ABuilder(context, MemInfoEditFragment.PAGE_TAG)
                .setMemInfoEditFragmentBuilder(new MemInfoEditFragment.Builder(context)
                        .memberCardBean(memberCardBean));
        // The intent is built but not started here, so RxActivityResult can start it and capture
        // the result.
        Intent intent = aBuilder.getIntent();
        return RxActivityResult.on(fromFragment).startIntent(intent);
    }


    /**
     * Same pattern for the auth page: the caller subscribes to get the activity's result.
     */
    public static <T extends Fragment> Observable<Result<T>> startMemAuthFragment(Context context, T fromFragment)
    {

        ABuilder aBuilder = new ABuilder(context, MemAuthFragment.PAGE_TAG)
                .setMemAuthFragmentBuilder(new MemAuthFragment.Builder());
        Intent intent = aBuilder.getIntent();
        return RxActivityResult.on(fromFragment).startIntent(intent);
    }

    public ViewAnimator mViewAnimator;
    private String mPageTag;
    public Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A non-root instance started from the launcher is finished instead of shown
        if (!isTaskRoot())
        {
            Intent iGet = getIntent();
            // Only a launcher MAIN intent causes the finish; any other non-root launch is logged
            // and carries on normally.
            if (iGet.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(iGet.getAction()))
            {
                Log.w("test", "CrpUtils Activity is not the root.  Finishing CrpUtils Activity instead of launching.");
                finish();
                // Returning skips the layout and setup, so no views are touched on an activity
                // that is finishing.
                return;
            }
            Log.w("test", "CrpUtils Activity is not the root. " + iGet.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + iGet.getAction());
        }
        setContentView(R.layout.ecard_mem_info_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Order matters: initData reads the page tag and initView finds the toolbar and animator,
        // and AfterViews needs all of these.
        initData();
        initView();
        AfterViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    private void initData()
    {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView()
    {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_mem_info_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_mem_info_activity_main);
    }

    void AfterViews()
    {
        mToolBarManager = new MemInfoTitleBarManager(this, mToolbar);
        // Starts with a blank title.
        mToolBarManager.init().setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
        showFragmentUi();
    }

    public void showFragmentUi()
    {
        // Switches the ViewAnimator to its second child before the page fragment is shown.
        mViewAnimator.setDisplayedChild(1);

        // Each tag reads the builder from its own extra key. The intent must carry one of these
        // four tags and the matching builder, because the display call below dereferences the
        // builder that was read.
        if (MemInfoFragment.PAGE_TAG.equals(mPageTag))
            mMemInfoFragmentBuilder = getIntent().
                    getParcelableExtra
                            (
                                    ABuilder.EXTRA_MemInfoFragmentBuilder
                            );
        if (MemInfoPwdFragment.PAGE_TAG.equals(mPageTag))
            mMemInfoFragmentBuilder = getIntent().
                    getParcelableExtra
                            (
                                    ABuilder.EXTRA_MemInfoPwdFragmentBuilder
                            );
        if (MemInfoEditFragment.PAGE_TAG.equals(mPageTag))
            mMemInfoFragmentBuilder = getIntent().
                    getParcelableExtra
                            (
                                    ABuilder.EXTRA_MemInfoEditFragmentBuilder
                            );

        if (MemAuthFragment.PAGE_TAG.equals(mPageTag))
            mMemInfoFragmentBuilder = getIntent().
                    getParcelableExtra
                            (
                                    ABuilder.EXTRA_MemAuthFragmentBuilder
                            );
        // Binds the builder to this activity, empties any earlier fragment back stack, then shows
        // the page in the container.
        mMemInfoFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed()
    {
        // The current fragment gets the first chance; if its onBackPressed returns true, the press
        // is used up and no page is closed.
        if (callOnBackPressed()) return;
        closeCurrentPage();
    }

    public void closeCurrentPage()
    {
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACKSTACKENTRYCOUNT)
        {
            finish();
        } else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(MemInfoBaseFragment currentFragment)
    {
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }

    /**
     * Null until a fragment attaches; if the fragment has been collected, the result is dropped.
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (mCurrentFragmentWeakRef == null) return;

        MemInfoBaseFragment currentMainFragment = mCurrentFragmentWeakRef.get();

        if (currentMainFragment != null)
        {
            currentMainFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed()
    {
        if (mCurrentFragmentWeakRef != null)
        {
            MemInfoBaseFragment currentMainFragment = mCurrentFragmentWeakRef.get();
            if (currentMainFragment != null && currentMainFragment.onBackPressed())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets a fragment close itself by the same path as the back key, without calling its own
     * onBackPressed.
     */
    @Override
    public void pageBack()
    {
        closeCurrentPage();
    }

    /**
     * Returns the manager created in AfterViews; it is null if called before that point.
     */
    @Override
    public MemInfoTitleBarView getSampleToolBarView()
    {
        return mToolBarManager;
    }

    /**
     * Collects the context, the target page tag and the per-page fragment builders. Every builder
     * is put into the intent, null ones included, but the activity reads only the one whose key
     * matches the tag.
     */
    public static class ABuilder
    {
        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_MemInfoFragmentBuilder = "EXTRA_MemInfoFragmentBuilder";
        public static final String EXTRA_MemInfoPwdFragmentBuilder = "EXTRA_MemInfoPwdFragmentBuilder";
        public static final String EXTRA_MemInfoEditFragmentBuilder = "EXTRA_MemInfoEditFragmentBuilder";
        public static final String EXTRA_MemAuthFragmentBuilder = "EXTRA_MemAuthFragmentBuilder";

        private Context mContext;
        private boolean mFlagActivityNewTask;
        private MemInfoFragment.Builder
                mMemInfoFragmentBuilder;
        private MemInfoPwdFragment.Builder
                mMemInfoPwdFragmentBuilder;
        private MemAuthFragment.Builder
                mMemAuthFragmentBuilder;
        private MemInfoEditFragment.Builder
                mMemInfoEditFragmentBuilder;
        String mPageTag;

        public ABuilder setFlagActivityNewTask()
        {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK is set on request, and also whenever the context is not an
         * Activity, because Android requires it to start an activity from such a context.
         */
        public void displayActivity()
        {
            Intent intent = new Intent(mContext, MemInfoActivity.class);
            if (mFlagActivityNewTask || (!(mContext instanceof Activity)))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_MemInfoFragmentBuilder, mMemInfoFragmentBuilder);
            intent.putExtra(EXTRA_MemInfoPwdFragmentBuilder, mMemInfoPwdFragmentBuilder);
            intent.putExtra(EXTRA_MemInfoEditFragmentBuilder, mMemInfoEditFragmentBuilder);
            intent.putExtra(EXTRA_MemAuthFragmentBuilder, mMemAuthFragmentBuilder);
            mContext.startActivity(intent);
        }


        /**
         * Builds the same intent as displayActivity but returns it without starting it, for
         * callers that start it themselves.
         */
        public Intent getIntent()
        {
            Intent intent = new Intent(mContext, MemInfoActivity.class);
            if (mFlagActivityNewTask || (!(mContext instanceof Activity)))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            intent.putExtra(EXTRA_MemInfoFragmentBuilder, mMemInfoFragmentBuilder);
            intent.putExtra(EXTRA_MemInfoPwdFragmentBuilder, mMemInfoPwdFragmentBuilder);
            intent.putExtra(EXTRA_MemInfoEditFragmentBuilder, mMemInfoEditFragmentBuilder);
            intent.putExtra(EXTRA_MemAuthFragmentBuilder, mMemAuthFragmentBuilder);

            return intent;
        }

        /**
         * pageTag must equal one of the four PAGE_TAG constants for the activity to find a
         * builder.
         */
        public ABuilder(Context context, String pageTag)
        {
            mContext = context;
            mPageTag = pageTag;
        }

        //设定对应的builder
        public ABuilder setMemInfoFragmentBuilder(MemInfoFragment.Builder memInfoFragmentBuilder)
        {
            this.mMemInfoFragmentBuilder = memInfoFragmentBuilder;
            return this;
        }

        public ABuilder setMemAuthFragmentBuilder(MemAuthFragment.Builder memAuthFragmentBuilder)
        {
            this.mMemAuthFragmentBuilder = memAuthFragmentBuilder;
            return this;
        }

        public ABuilder setMemInfoEditFragmentBuilder(
                MemInfoEditFragment.Builder memInfoEditFragmentBuilder)
        {
            this.mMemInfoEditFragmentBuilder = memInfoEditFragmentBuilder;
            return this;
        }

        public ABuilder setMemInfoPwdFragmentBuilder(
                MemInfoPwdFragment.Builder memInfoPwdFragmentBuilder)
        {
            this.mMemInfoPwdFragmentBuilder = memInfoPwdFragmentBuilder;
            return this;
        }

    }
}
