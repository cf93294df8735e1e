/*
 * Hosts one news sign-up form page. It reads the form number, activity id, organizer email and
 * page name from the launching intent, packs them into a fragment argument bundle and swaps the
 * matching form fragment into the container. Form numbers 1 and 3 both lead to NewsForm3Fragment,
 * and 2 leads to NewsForm2Fragment. Most container-view callbacks are empty; the detail-page
 * request is the exception and starts the content activity.
 */
package com.welbelia.hongkong.cic_crp.fun.cbNews.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.welbelia.fun.cbNews.impl.view.activity.CbNewsContentActivity;
import com.welbelia.fun.cbNews.view.inter.CbNewsBaseView;
import com.welbelia.fun.cbNews.view.inter.CbNewsContainerView;
import com.welbelia.fun.cbNews.view.inter.CbNewsTitleBarView;
import com.welbelia.hongkong.cic_crp.fun.cbNews.view.page.NewsForm2Fragment;
import com.welbelia.hongkong.cic_crp.fun.cbNews.view.page.NewsForm3Fragment;

import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

public class CbNewsFormActivity extends AppBaseActivity implements CbNewsContainerView {
    /**
     * These are extra and bundle keys. NewsForm1Fragment reads the same string values, such as
     * "which_form" and "newsActivityId", as literals, so changing a value here breaks that page.
     */
    public static final String NEWS_ACTIVITY_ID = "newsActivityId";
    public static final String NEWS_WHICH_FORM = "which_form";
    public static final String NEWS_EMAIL = "email";
    public static final String NEWS_FORM_NUM = "news_form_num";
    public static final String EMAIL_CONTENT = "email_content";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(torsavia.project.cic_cr.R.layout.fragment_container);
        Intent intent = getIntent();
        // The number and id are read as long extras and narrowed to int. A missing extra gives 0,
        // which matches no case below, so no form page is added.
        int newsFormNum = (int) intent.getLongExtra(NEWS_FORM_NUM, 0);
        int newsActivityId = (int) intent.getLongExtra(NEWS_ACTIVITY_ID, 0);
        String email = intent.getStringExtra(NEWS_EMAIL);
        // The page-name key is a literal rather than a constant. It must stay equal to the
        // "NEWS_PAGER_NAME" key the form pages read.
        String newPageName = intent.getStringExtra("NEWS_PAGER_NAME");
        Bundle bundle = new Bundle();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (newsFormNum){
            case 1: {
                goToNewsFormFixedField(fragmentTransaction, bundle, newsActivityId, newsFormNum, email, newPageName);
                break;
            }
            case 2: {
                NewsForm2Fragment newsForm2Fragment = new NewsForm2Fragment();
                bundle.putString(NEWS_EMAIL, email);
                bundle.putString("NEWS_PAGER_NAME", newPageName);
                bundle.putInt(NEWS_WHICH_FORM, newsFormNum);
                bundle.putInt(NEWS_ACTIVITY_ID, newsActivityId);
                newsForm2Fragment.setArguments(bundle);
                fragmentTransaction.replace(com.welbelia.pay.R.id.container, newsForm2Fragment);
                // The page goes onto the back stack so a form can pop itself with popBackStack.
                // The hardware back key, handled below, does not use this stack.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            }
            case 3: {
                goToNewsFormFixedField(fragmentTransaction, bundle, newsActivityId, newsFormNum, email, newPageName);
                bundle.putString("NEWS_PAGER_NAME", newPageName);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole activity at once and does not pop the fragment back stack.
        finish();
    }
    /**
     * Builds the fixed-field form page. It fills the shared bundle with the form number, activity
     * id, email and page name, attaches the bundle and commits the replacement onto the back
     * stack.
     */
    private void goToNewsFormFixedField(FragmentTransaction fragmentTransaction, Bundle bundle, int newsActivityId, int newsFormNum, String email, String newPageName) {
        NewsForm3Fragment firstpager = new NewsForm3Fragment();
        bundle.putInt(NEWS_WHICH_FORM, newsFormNum);
        bundle.putInt(NEWS_ACTIVITY_ID, newsActivityId);
        bundle.putString(NEWS_EMAIL, email);
        bundle.putString("NEWS_PAGER_NAME", newPageName);
        firstpager.setArguments(bundle);
        fragmentTransaction.replace(com.welbelia.pay.R.id.container, firstpager);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void pageBack() {

    }

    @Override
    public CbNewsTitleBarView getNewsToolBarView() {
        return null;
    }

    @Override
    public void setCurrentFragment(CbNewsBaseView cbNewsBaseViewFragment) {

    }

    @Override
    public void showCbNewsDetailPage(Context context, String htmlUrl) {
        CbNewsContentActivity.start(context, htmlUrl);
    }

    @Override
    public void exitNewsModule() {

    }

    @Override
    public void goBackPage(int backIndex) {

    }
}
