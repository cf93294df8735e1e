/*
 * Shows the news of every class as pages in a ViewPager. onCreate wires the views, attaches a
 * CbNewsListPresenter and asks it for the list of class ALL_CLASS_ID. The presenter answers
 * through the show...NaListUi callbacks: they flip a ViewAnimator between list, loading, empty and
 * failure, and the list callback rebuilds the adapter from the presenter's beans. Back presses go
 * first to the fragment registered through setCurrentFragment, then to the activity.
 */
package com.welbelia.fun.cbNews.impl.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.fun.cbNews.impl.R;
import com.welbelia.fun.cbNews.impl.view.adapter.CbNewsAdapter;
import com.welbelia.fun.cbNews.impl.view.base.CbNewsTitleBarManager;
import com.welbelia.fun.cbNews.model.bean.CbNewsListBean;
import com.welbelia.fun.cbNews.presenter.CbNewsListPresenter;
import com.welbelia.fun.cbNews.view.inter.CbNewsBaseView;
import com.welbelia.fun.cbNews.view.inter.CbNewsContainerView;
import com.welbelia.fun.cbNews.view.inter.CbNewsListView;
import com.welbelia.fun.cbNews.view.inter.CbNewsTitleBarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import torsavia.project.cic_cr.AppApplication;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

/**
 * The news list: one page per news, swiped through; a tap on a page opens its content.
 */
public class CbNewsActivity extends AppBaseActivity implements CbNewsContainerView, CbNewsListView {

    /**
     * The list of every class of news.
     */
    public static final long ALL_CLASS_ID = 0;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-activity context such as the application,
     * because Android will not start an activity from such a context without it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CbNewsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private CbNewsTitleBarManager mToolBarManager;
    private ViewAnimator mViewAnimator;
    private ViewPager mPagerVp;
    private CbNewsAdapter mCbNewsAdapter;
    private CbNewsListPresenter mCbNewsListPresenter;
    /**
     * Weak, so a fragment that has gone away can still be collected; onBackPressed treats a
     * cleared reference as no fragment.
     */
    private WeakReference<CbNewsBaseView> mCurrentFragmentWeakRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cb_news_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_news_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.viewAnimator_news_activity_main);
        mPagerVp = (ViewPager) findViewById(R.id.pagerVp_news_activity_main);

        mToolBarManager = new CbNewsTitleBarManager(this, toolbar).init().setTitle(R.string.news);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow goes through onBackPressed, so it gets the same fragment-first
                // handling as the back key.
                onBackPressed();
            }
        });
        // Tapping the empty or the failure text asks for the same all-class list again, which lets
        // the user retry after a failed or empty load.
        View.OnClickListener reload = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbNewsListPresenter.updateNaList(ALL_CLASS_ID);
            }
        };
        findViewById(R.id.emptyTv_news_activity_main).setOnClickListener(reload);
        findViewById(R.id.failTv_news_activity_main).setOnClickListener(reload);

        mCbNewsAdapter = new CbNewsAdapter(getSupportFragmentManager());
        mPagerVp.setAdapter(mCbNewsAdapter);

        mCbNewsListPresenter = new CbNewsListPresenter();
        // attachView runs before the first request, so the presenter already has this activity as
        // its view when updateNaList reports back.
        mCbNewsListPresenter.attachView(this);
        mCbNewsListPresenter.updateNaList(ALL_CLASS_ID);
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the activity's own teardown, so the presenter no longer
        // holds this activity as its view.
        mCbNewsListPresenter.detachView(false);
        super.onDestroy();
    }

    @Override
    public void showNaListUi() {
        // The old pages are removed first, so a reload replaces the list instead of appending to
        // it; notifyDataSetChanged then makes the pager read the adapter again.
        mCbNewsAdapter.removeAll();
        ArrayList<CbNewsListBean> newsList = mCbNewsListPresenter.getNewsListBeen();
        for (CbNewsListBean news : newsList) {
            mCbNewsAdapter.add(news.getActivityId(), news.getName(), news.getIndexImage(), news.getEmail(),
                    news.getTelephone(), news.getRegistrationStartTime(), news.getRegistrationEndTime(),
                    news.getRegistrationNum(), news.getActivityClassId(), news.isNotice());
        }
        mCbNewsAdapter.notifyDataSetChanged();
        // Child 0 is the list; the methods below use 1 for loading, 2 for empty and 3 for failure,
        // so the layout's ViewAnimator children must stay in that order.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingNaListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyNaListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailNaListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showCbNewsDetailPage(Context context, String targetID) {
        CbNewsContentActivity.start(context, targetID);
    }

    @Override
    public CbNewsTitleBarView getNewsToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void setCurrentFragment(CbNewsBaseView currentFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }

    @Override
    public void onBackPressed() {
        // A fragment whose onBackPressed returns true has handled the press and the activity
        // stays; with no registered fragment, a collected one or a false result, the default back
        // behaviour runs.
        CbNewsBaseView fragment = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void exitNewsModule() {
        AppApplication.back2MainActivity();
    }

    @Override
    public void pageBack() {
        finish();
    }

    @Override
    public void goBackPage(int backCount) {
        AppApplication.goBackPage(backCount);
    }
}
