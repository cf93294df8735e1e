/*
 * Shows one news item, chosen by the id passed in EXTRA_NewsId. onCreate wires the views and
 * builds a CbNewsDetailPresenter for that id. The presenter reports through the show...NaDetailUi
 * callbacks, which switch the ViewAnimator between content, loading, empty and failure. The
 * content callback fills the name, the image pager and the three action buttons from the
 * presenter's bean. A news item opened from here starts another instance of this activity, and
 * back presses go first to the registered fragment.
 */
package com.welbelia.fun.cbNews.impl.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.cbNews.impl.R;
import com.welbelia.fun.cbNews.impl.view.adapter.CbNewsContentAdapter;
import com.welbelia.fun.cbNews.impl.view.base.CbNewsTitleBarManager;
import com.welbelia.fun.cbNews.model.bean.CbNewsContentBean;
import com.welbelia.fun.cbNews.presenter.CbNewsDetailPresenter;
import com.welbelia.fun.cbNews.view.inter.CbNewsBaseView;
import com.welbelia.fun.cbNews.view.inter.CbNewsContainerView;
import com.welbelia.fun.cbNews.view.inter.CbNewsDetailView;
import com.welbelia.fun.cbNews.view.inter.CbNewsTitleBarView;
import com.welbelia.hongkong.cic_crp.fun.cbNews.view.activity.CbNewsFormActivity;
import com.welbelia.utils.resource.SysRes;

import java.lang.ref.WeakReference;

import torsavia.project.cic_cr.AppApplication;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

/**
 * One news: its name and images, and the actions it offers: registering through its form (not
 * for a notice), calling its organiser and opening its link.
 */
public class CbNewsContentActivity extends AppBaseActivity implements CbNewsContainerView, CbNewsDetailView {

    public static final String EXTRA_NewsId = "EXTRA_NewsId";

    /**
     * Follows the same new-task rule as the list page: an intent started from a non-activity
     * context needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context, String newsId) {
        Intent intent = new Intent(context, CbNewsContentActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_NewsId, newsId);
        context.startActivity(intent);
    }

    private CbNewsTitleBarManager mToolBarManager;
    private ViewAnimator mViewAnimator;
    private TextView mNameTv;
    private ViewPager mPagerVp;
    private View mRegisterBtn;
    private View mCallBtn;
    private View mLinkBtn;
    private CbNewsDetailPresenter mCbNewsDetailPresenter;
    /**
     * Weak, so a fragment that has gone away is not kept alive; onBackPressed treats a cleared
     * reference as no fragment.
     */
    private WeakReference<CbNewsBaseView> mCurrentFragmentWeakRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cb_news_content_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_news_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.viewAnimator_news_content_activity_main);
        mNameTv = (TextView) findViewById(R.id.nameTv_news_content_activity_main);
        mPagerVp = (ViewPager) findViewById(R.id.pagerVp_news_content_activity_main);
        mRegisterBtn = findViewById(R.id.registerBtn_news_content_activity_main);
        mCallBtn = findViewById(R.id.callBtn_news_content_activity_main);
        mLinkBtn = findViewById(R.id.linkBtn_news_content_activity_main);

        mToolBarManager = new CbNewsTitleBarManager(this, toolbar).init().setTitle(R.string.news);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The empty and failure texts retry the same news id the presenter was built with.
        View.OnClickListener reload = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbNewsDetailPresenter.updateNaDetail();
            }
        };
        findViewById(R.id.emptyTv_news_content_activity_main).setOnClickListener(reload);
        findViewById(R.id.failTv_news_content_activity_main).setOnClickListener(reload);

        // The id comes only from the launching intent; a missing extra gives null, and the
        // presenter receives it unchanged.
        mCbNewsDetailPresenter = new CbNewsDetailPresenter(getIntent().getStringExtra(EXTRA_NewsId));
        mCbNewsDetailPresenter.attachView(this);
        mCbNewsDetailPresenter.updateNaDetail();
    }

    @Override
    protected void onDestroy() {
        mCbNewsDetailPresenter.detachView(false);
        super.onDestroy();
    }

    @Override
    public void showNaDetailUi() {
        // The three click listeners below capture this bean, so each tap uses the news shown when
        // this method ran, even if a later reload replaces the presenter's bean.
        final CbNewsContentBean news = mCbNewsDetailPresenter.getCbNewsContentBean();
        mNameTv.setText(news.getName());
        String[] images = news.getImageStrList();
        // The adapter is given images.length as its page count together with the array, so the
        // pager has one page per image string.
        CbNewsContentAdapter adapter = new CbNewsContentAdapter(this, getSupportFragmentManager(), images.length, images);
        adapter.setAppUrl(news.getAppUrl());
        // A new adapter is set on every call, so a reload replaces the pages instead of adding to
        // them.
        mPagerVp.setAdapter(adapter);

        // The register button is hidden for a notice; its listener is still set below, but a view
        // that is gone receives no taps.
        SysRes.setVisibleOrGone(mRegisterBtn, !news.isNotice());
        mRegisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form receives the activity class id under NEWS_FORM_NUM, the activity id and
                // the organiser's e-mail under the form's constants, and the name under a literal
                // key that the form has to read with the same spelling.
                Intent intent = new Intent(CbNewsContentActivity.this, CbNewsFormActivity.class);
                intent.putExtra(CbNewsFormActivity.NEWS_FORM_NUM, news.getActivityClassId());
                intent.putExtra(CbNewsFormActivity.NEWS_ACTIVITY_ID, news.getActivityId());
                intent.putExtra(CbNewsFormActivity.NEWS_EMAIL, news.getEmail());
                intent.putExtra("NEWS_PAGER_NAME", news.getName());
                startActivity(intent);
            }
        });
        // The call button shows only when there is a telephone number; TextUtils.isEmpty treats
        // null and empty text alike.
        SysRes.setVisibleOrGone(mCallBtn, !TextUtils.isEmpty(news.getTelephone()));
        mCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(news.getTelephone());
            }
        });
        // The link button follows the bean's isHasAppUrl flag rather than a check of getAppUrl
        // itself, so the flag decides whether the tap can reach Uri.parse.
        SysRes.setVisibleOrGone(mLinkBtn, news.isHasAppUrl());
        mLinkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWebPage(Uri.parse(news.getAppUrl()));
            }
        });
        // The content child is shown only after the name, pages and buttons are filled, so the
        // user never sees a half-filled page.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingNaDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyNaDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailNaDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showCbNewsDetailPage(Context context, String targetID) {
        // Opening another news from this page starts a new instance of this activity for the
        // target id.
        start(context, targetID);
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
        // A fragment whose onBackPressed returns true keeps the page open; otherwise the
        // activity's default back behaviour runs.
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
