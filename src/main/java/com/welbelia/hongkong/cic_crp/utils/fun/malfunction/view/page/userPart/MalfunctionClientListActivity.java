/*
 * Opens the tenant's repair history, a MalfunctionMultiListFragment built afresh and displayed in
 * the repair activity each time its page is shown.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.MalfunctionMultiListFragment;

/**
 * 租户的报修记录列表
 */
public class MalfunctionClientListActivity extends MalfunctionActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MalfunctionClientListActivity.class);
        // Application or service contexts need the new-task flag to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        new MalfunctionMultiListFragment.Builder(this)
                .setContext(this)
                .clearFragmentStack()
                .display();
    }
}
