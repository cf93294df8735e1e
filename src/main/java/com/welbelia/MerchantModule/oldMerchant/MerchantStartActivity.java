/*
 * A short-lived launch screen for the merchant module. onCreate injects router extras, drops a
 * duplicate launcher start, and sets up the layout and title bar. It then attaches a presenter and
 * asks it for the merchant web URL. The presenter answers through one of the two GetWebUrlView
 * callbacks. On success the screen opens either the in-app merchant page or a web view, depending
 * on the URL. Both success and failure finish this activity, and onDestroy detaches the presenter.
 */
package com.welbelia.MerchantModule.oldMerchant;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.other.model.OtherServerInterface;
import com.welbelia.MerchantModule.other.model.bean.GetWebUrlResultBean;
import com.welbelia.MerchantModule.other.presenter.GetMerchantWebUrlPresenter;
import com.welbelia.MerchantModule.other.view.inter.GetWebUrlView;
import com.welbelia.MerchantModule.view.base.MerchantTitleBarManager;
import com.welbelia.basic.pub.view.newbase.AppBaseActivity;
import com.welbelia.basic.pub.view.newbase.MyWebViewActivity;
import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class MerchantStartActivity extends AppBaseActivity implements GetWebUrlView {

    /**
     * Static and mutable, so every instance shares it. closeCurrentPage finishes the activity
     * while the fragment back stack holds at most this many entries.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    public ViewAnimator mViewAnimator;
    public Toolbar mToolbar;

    private String mPageTag;

    private MerchantTitleBarManager mToolBarManager;
    private GetMerchantWebUrlPresenter mGetMerchantWebUrlPresenter;


    /**
     * Must run before mGetMerchantWebUrlPresenter.GetWebUrl() in onCreate, otherwise that call
     * hits a null field.
     */
    private void initGetMerchantWebUrlPresenter() {
        mGetMerchantWebUrlPresenter = new GetMerchantWebUrlPresenter();
        mGetMerchantWebUrlPresenter.attachView(this);
    }

    /**
     * The null check covers an activity that finished early in onCreate, where the presenter was
     * never created.
     */
    private void detachGetMerchantWebUrlPresenter() {
        if (mGetMerchantWebUrlPresenter != null) {
            mGetMerchantWebUrlPresenter.detachView(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Router-injected fields are filled here, before anything below can read them.
        ARouter.getInstance().inject(this);
        // A launcher intent delivered to a task that already has this app on top is dropped
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            // Only the exact MAIN plus LAUNCHER pair finishes the activity; any other intent is
            // logged and creation carries on.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }
        // The layout must be inflated before initView looks up the toolbar and ViewAnimator.
        setContentView(R.layout.merchant_start_activity);

        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        setRequestedOrientation(orientation);

        initData();
        initView();

        // afterViews depends on mToolbar and mViewAnimator, so it has to follow initView.
        afterViews();

        initGetMerchantWebUrlPresenter();

        // The answer comes back through showGetWebUrlSuccUi or showGetWebUrlFailUi, and both close
        // this screen.
        mGetMerchantWebUrlPresenter.GetWebUrl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        detachGetMerchantWebUrlPresenter();
    }

    private void initData() {

    }

    @Override
    public void onBackPressed() {
        closeCurrentPage();
    }

    public void closeCurrentPage() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // With the default of 1, a stack of 0 or 1 entries finishes the activity, while 2 entries
        // let the superclass pop the top one.
        if (fragmentManager.getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_merchant_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_merchant_activity_main);
    }

    void afterViews() {
        mToolBarManager = new MerchantTitleBarManager(this, mToolbar);

        // The toolbar's navigation icon goes through onBackPressed, so it follows the same close
        // rule as the hardware back key.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                MerchantStartActivity.this.onBackPressed();
            }
        });

        showFragmentUi();
    }


    public void init(final int VERSION_CODE) {
        boolean isRelease = MMKVHelper.getIsRelease();
    }

    public void showFragmentUi() {

        // Index 1 selects the second child of the ViewAnimator.
        mViewAnimator.setDisplayedChild(1);

    }


    @Override
    public void showGetWebUrlSuccUi(OtherServerInterface.GetWebUrlArg intent, GetWebUrlResultBean result) {
        if ((result.getWebUrl() != null) && result.getWebUrl().toLowerCase().startsWith("app")) {
            RouterManger.MerchantModuleAppPage.Merchant.routerNavigation();
        } else {
            MyWebViewActivity.start(MerchantStartActivity.this, result.getWebUrl());
        }

        // The activity finishes in both branches once the next screen has been started.
        finish();
    }

    @Override
    public void showGetWebUrlFailUi(OtherServerInterface.GetWebUrlArg intent) {

        finish();
    }
}
