/*
 * Opens the shared staff detail page for a tenant by packing a MalfunctionStaffDetailFragment
 * builder into the intent, which the parent activity shows under its page tag.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.MalfunctionStaffDetailFragment;

/**
 * 租户查看自己的报修单详情：报修 Activity 以无职位（租户）身份显示详情页。
 */
public class MalfunctionClientDetailActivity extends MalfunctionActivity {

    public static void start(Context context, String malfunctionId) {
        Intent intent = new Intent(context, MalfunctionClientDetailActivity.class);
        // Without an Activity as the context, startActivity needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(ABuilder.EXTRA_PAGE_TAG, MalfunctionStaffDetailFragment.PAGE_TAG);
        // The role passed is POSITION_TYPE_none; this is how the page differs from the staff
        // route, which passes the user's position type.
        intent.putExtra(ABuilder.EXTRA_MalMalfunctionDetailStaffFragmentBuilder,
                new MalfunctionStaffDetailFragment.Builder(context,
                        String.valueOf(MalfunctionClerk.POSITION_TYPE_none), malfunctionId, ""));
        context.startActivity(intent);
    }
}
