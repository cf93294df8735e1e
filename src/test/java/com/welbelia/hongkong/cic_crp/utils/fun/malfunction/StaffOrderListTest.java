/*
 * Opens the manager's order list through MalfunctionModule, fills it from one GetMalfunctionListVJ
 * answer, and clicks the first row. The detail intent that row starts is unpacked down to the
 * fragment arguments: first the page tag, then a parcelled MalfunctionStaffDetailFragment.Builder,
 * then its order id and role id.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.MalfunctionClassListActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.MalfunctionStaffDetailFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Staff handle repair orders: the order list shows the orders the server gives, and choosing one
 * opens its detail page for that order and the staff member's role.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StaffOrderListTest {

    /**
     * One order with English type and category names and empty Chinese ones. The list must show
     * its number R-001 and its room 12A.
     */
    private static final String ORDER = "{\"MalfunctionId\":\"M-1\",\"MalfunctionNo\":\"R-001\",\"RoomNo\":\"12A\","
            + "\"AddTime\":\"2024-05-01T10:00:00\",\"MClassifyChiName\":\"\","
            + "\"MTypeEngName\":\"Plumbing\",\"MCategoryEngName\":\"Leak\",\"MTypeChiName\":\"\","
            + "\"MCategoryChiName\":\"\",\"MTypeSimChiName\":\"\",\"MCategorySimChiName\":\"\"}";

    /**
     * A manager, so the role id passed on must be POSITION_TYPE_Manager.
     */
    @Rule
    public RepairModuleRule repair = new RepairModuleRule(
            new TestClerk("S1", MalfunctionClerk.POSITION_TYPE_Manager, null));

    @Test
    public void theOrderListShowsTheOrdersAndOpensTheChosenOne() throws Exception {
        repair.backend.reply("GetMalfunctionListVJ", FakeBackend.ok("[" + ORDER + "]"));
        MalfunctionModule.getInstance().startClerkMalfunctionListPage(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final Activity list = Robolectric.buildActivity(MalfunctionClassListActivity.class, intent).setup().visible().get();
        // The row views exist only once the list answer has been bound, so their presence is the
        // signal to stop waiting.
        RepairModuleRule.waitFor(() -> list.findViewById(R.id.post_code) != null);

        assertEquals("R-001", ((TextView) list.findViewById(R.id.post_code)).getText().toString());
        assertEquals("12A", ((TextView) list.findViewById(R.id.post_unit)).getText().toString());

        ListView rows = (ListView) list.findViewById(R.id.post_list_container);
        // Clicks row 0 through the ListView, so its item-click listener runs as it would for a
        // tap.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ShadowLooper.shadowMainLooper().idle();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MalfunctionActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(MalfunctionStaffDetailFragment.PAGE_TAG, detail.getStringExtra(MalfunctionActivity.ABuilder.EXTRA_PAGE_TAG));
        // The order and role travel inside a parcelled Builder. create() below rebuilds the
        // fragment so its arguments can be read.
        MalfunctionStaffDetailFragment.Builder builder =
                detail.getParcelableExtra(MalfunctionActivity.ABuilder.EXTRA_MalMalfunctionDetailStaffFragmentBuilder);
        assertNotNull(builder);
        Bundle args = builder.create().getArguments();
        assertEquals("M-1", args.getString("ARG_MalfunctionId"));
        // The role id is stored as a string, so the int constant is compared through
        // String.valueOf.
        assertEquals(String.valueOf(MalfunctionClerk.POSITION_TYPE_Manager), args.getString("ARG_RoleId"));
    }
}
