/*
 * Runs the tenant's two-page repair form. showFragmentUi adds the first page once, and
 * onNextBtClick passes the first page's entries to the second page through a static setter instead
 * of arguments. switchFragment hides and shows the pages in one container, so each page keeps what
 * was entered.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionFragmentBuilder;

import java.util.ArrayList;

/**
 * 租户填写报修单：第一页（类型、描述、图片、录音）与第二页（房号、联系人、预约时间）在同一容器中切换。
 */
public class MalfunctionEditorActivity extends MalfunctionActivity implements PostForm1Fragment.OnNextBtClickListener {

    /**
     * Hides the page shown and shows the other one, adding it under toTag the first time.
     */
    public static void switchFragment(FragmentManager fragmentManager, Fragment from, Fragment to, String toTag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (from != null) {
            transaction.hide(from);
        }
        // A page that is already added is only shown again, because adding a fragment a second
        // time throws. So the first switch adds it under toTag and later switches reuse it.
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(MalfunctionFragmentBuilder.mContainerResID, to, toTag);
        }
        // commit runs later and not at once, so the page can only be found by its tag after the
        // transaction runs.
        transaction.commit();
    }

    @Override
    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        getMalfunctionToolBarView().setTitle(R.string.malfunction_title);
        // After recreation the fragment manager restores the first page under this tag, so the
        // page is added only when it is missing; this avoids a duplicate.
        if (getSupportFragmentManager().findFragmentByTag("postFormOneFragment") == null) {
            switchFragment(getSupportFragmentManager(), null, PostForm1Fragment.newInstance(), "postFormOneFragment");
        }
    }

    /**
     * The second page already exists: it takes the first page's latest entries.
     */
    @Override
    public void onNextBtClick(String type, String classes, String commentString,
                             ArrayList<String> picFileNames, String voiceFileName) {
        PostForm2Fragment.setDataFromPostForm1(type, classes, commentString, picFileNames, voiceFileName);
    }
}
