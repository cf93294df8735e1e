/*
 * Host activity for a malfunction's work log. start packs the malfunction id, the work-list JSON
 * and a tab position into an intent and launches it through RxActivityResult, returning an
 * Observable of the result. onCreate inflates the layout, finds the toolbar and ViewAnimator,
 * builds the title bar manager, then places WorkingListFragmentV2 in the container using those
 * extras. Fragments can register through setCurrentFragment and are held weakly, so activity
 * results and back presses can be forwarded to them.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.worker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionBaseActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionTitleBarManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionBaseView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionContainerView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionTitleBarView;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class WorkingActivity extends MalfunctionBaseActivity implements MalfunctionContainerView {
    /**
     * Its value matches the literal key that showFragmentUi reads, so the two must change
     * together.
     */
    public static final String INTERRUPT_MALFUNCTION_ID = "malFunctionId";
    public static final String ACTION_GET_WORK_LIST = "torsavia.project.cic_cr.action.get_work_list";
    private static final String TAG = "WorkingActivity";
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;
    public Context mContext;
    private WeakReference<MalfunctionBaseView> mCurrentFragmentWeakRef;
    private MalfunctionTitleBarManager mToolBarManager;


    public WorkingActivity() {
    }

    public static <T extends Fragment> Observable<Result<T>> start(Context context, T fragment, String malFuctionId, String workList, int tabPosition) {
        Intent intent = new Intent(context, WorkingActivity.class);
        intent.putExtra(INTERRUPT_MALFUNCTION_ID, malFuctionId);
        intent.putExtra("workList", workList);
        intent.putExtra("tabPosition", tabPosition);
        // The Observable comes from RxActivityResult bound to the given fragment; callers
        // subscribe to receive the Result when this activity finishes.
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.malfunction_activity_main);
        mContext = this;
        // initView must run first, because AfterViews uses mToolbar and showFragmentUi uses
        // mViewAnimator.
        initView();
        AfterViews();
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_malfunction_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_malfunction_activity_main);
    }

    void AfterViews() {
        mToolBarManager = new MalfunctionTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle(R.string.malfunction_working_log);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon acts like the back key, which here always closes the
                // activity.
                onBackPressed();
            }
        });
        showFragmentUi();
    }

    public MalfunctionTitleBarManager getToolBarManager() {
        return mToolBarManager;
    }

    public void showFragmentUi() {
        // Child index 1 of the ViewAnimator is shown; which view that is depends on the layout.
        mViewAnimator.setDisplayedChild(1);
        Intent intent = getIntent();
        String mallFuctionId = intent.getStringExtra("malFunctionId");
        String workList = intent.getStringExtra("workList");
        // A missing tabPosition extra defaults to 4.
        int tabPosition = intent.getIntExtra("tabPosition", 4);
        Fragment fragment = WorkingListFragmentV2.newInstance(mContext, mallFuctionId, workList, tabPosition);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container_fl_malfunction_activity_main, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // super pops the back-stack entry that showFragmentUi added, and finish then closes the
        // activity anyway, so one back press always leaves this screen.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Returning true marks every menu item as handled, not only home.
        return true;
    }

    @Override
    public void setCurrentFragment(MalfunctionBaseView fragment) {
        // The weak reference keeps this activity from holding the fragment alive, so get may later
        // return null, and both forwarding helpers check for that.
        mCurrentFragmentWeakRef = new WeakReference<MalfunctionBaseView>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (null == mCurrentFragmentWeakRef) {
            return;
        }
        MalfunctionBaseView curFragent = mCurrentFragmentWeakRef.get();
        if (null != curFragent) {
            curFragent.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        if (null != mCurrentFragmentWeakRef) {
            MalfunctionBaseView curFragent = mCurrentFragmentWeakRef.get();
            if (null != curFragent) {
                // Returns true only when a live registered fragment consumes the press. Otherwise
                // it returns false, including when no fragment is registered.
                if (curFragent.onBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public MalfunctionTitleBarView getMalfunctionToolBarView() {
        // Returns the same manager as getToolBarManager, which stays null until AfterViews runs in
        // onCreate.
        return mToolBarManager;
    }
}
