/*
 * An activity that shows pick-up-way fragments under a toolbar inside a ViewAnimator. onCreate may
 * finish at once for a duplicate launcher start. Otherwise it reads the page tag, finds the views,
 * sets up the toolbar and displays the fragment stack. Fragments register themselves through
 * setCurrentFragment. Back presses and activity results go first to that fragment, which is held
 * weakly. If it does not handle a back press, closeCurrentPage pops the fragment back stack, or
 * finishes the activity once the stack is at or below BACK_STACK_ENTRY_COUNT. The nested ABuilder
 * builds the intent that starts this activity and passes the page tag.
 */
package com.welbelia.fun.givingGift.pickupway.impl;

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

import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.pickupway.view.base.PickUpWayBaseFragmentBuilder;
import com.welbelia.fun.givingGift.pickupway.view.base.PickUpWayTitleBarManager;
import com.welbelia.fun.givingGift.pickupway.view.inter.PickUpWayBaseView;
import com.welbelia.fun.givingGift.pickupway.view.inter.PickUpWayContainerView;
import com.welbelia.fun.givingGift.pickupway.view.inter.PickUpWayTitleBarView;
import com.welbelia.fun.givingGift.view.base.GivingGiftBaseActivity;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;

public class PickUpWayActivity extends GivingGiftBaseActivity implements PickUpWayContainerView {

    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;

    /**
     * Held weakly, so this field alone does not keep the fragment reachable. Both forwarding
     * methods check for a null ref and a cleared ref, and do nothing in either case.
     */
    private WeakReference<PickUpWayBaseView> mCurrentFragmentWeakRef;
    private PickUpWayTitleBarManager mToolBarManager;
    private String mPageTag;
    private PickUpWayBaseFragmentBuilder mPickUpWayFragmentBuilder;
    /**
     * The threshold used by closeCurrentPage. With the value 1, a back stack of 0 or 1 entries
     * finishes the activity, and 2 or more pops one entry.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the activity is not the root of its task but was started with the launcher category
        // and the MAIN action, it finishes before the layout is set, so no second copy is stacked
        // on an existing task. Any other intent only logs and goes on.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test",
                        "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. "
                        + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }

        setContentView(R.layout.pickupway_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The order matters: afterViews uses mToolbar and mViewAnimator, which initView must
        // assign first.
        initData();
        initView();
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        Intent intent = getIntent();
        // This is null when the starter did not put EXTRA_PAGE_TAG. ABuilder always puts it,
        // though its value may be null.
        mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_pickupway_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_pickupway_activity_main);
    }

    void afterViews() {
        mToolBarManager = new PickUpWayTitleBarManager(this, mToolbar);

        mToolBarManager.init().setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation button follows the same path as the system back key, so
                // the current fragment can intercept it too.
                onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi() {
        // Selects child index 1 of the ViewAnimator, so the layout must give it at least two
        // children.
        mViewAnimator.setDisplayedChild(1);

        mPickUpWayFragmentBuilder
                .setContext(this)
                .clearFragmentStack().display();
    }


    @Override
    public void onBackPressed() {
        // Returns early only when the current fragment exists and its onBackPressed returns true.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPickUpWayListPage(Context context, T pickUpWayListFragment) {
        return null;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showPickUpWayDetailPage(Context context, T pickUpWayDetailFragment, String PickUpWayId) {
        return null;
    }

    @Override
    public PickUpWayTitleBarView getPickUpWayToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void exitPickUpWayModule() {

    }

    @Override
    public void goBackPage(int backPageCount) {

    }

    public void closeCurrentPage() {
        // With BACK_STACK_ENTRY_COUNT at 1, one entry finishes the activity. Three entries make
        // super.onBackPressed pop one, which leaves two.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Super runs first, and the result is then also handed to the registered fragment, if it
        // is still alive.
        super.onActivityResult(requestCode, resultCode, data);

        // 让当前的Fragment处理结果
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(PickUpWayBaseView currentFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }

        PickUpWayBaseView hkCommunityBaseView = mCurrentFragmentWeakRef.get();

        if (hkCommunityBaseView != null) {
            hkCommunityBaseView.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            PickUpWayBaseView hkCommunityBaseView = mCurrentFragmentWeakRef.get();
            // Returns false when the fragment has been collected, so the caller falls back to
            // closeCurrentPage.
            return hkCommunityBaseView != null && hkCommunityBaseView.onBackPressed();
        }
        return false;
    }

    /**
     * Builds the launch intent for this activity. The constructor and displayActivity are
     * package-private, so only code in this package can start it this way.
     */
    public static class ABuilder {
        static final String EXTRA_PickUpWayListFragmentBuilder = "EXTRA_PickUpWayListFragmentBuilder";
        static final String EXTRA_PickUpWayDetailFragmentBuilder = "EXTRA_PickUpWayDetailFragmentBuilder";
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        private Context mContext;
        private boolean mFlagActivityNewTask;
        String mPageTag;

        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            this.mFlagActivityNewTask = true;
            return this;
        }

        void displayActivity() {
            final Intent i = getIntent();
            mContext.startActivity(i);
        }

        private Intent getIntent() {
            final Intent i = new Intent(mContext, PickUpWayActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context such as the application. The flag is also added on request
            // through setFlagActivityNewTask.
            if (this.mFlagActivityNewTask || !(mContext instanceof Activity)) {
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // This extra is read back under the same key by initData.
            i.putExtra(EXTRA_PAGE_TAG, mPageTag);
            return i;
        }
    }
}
