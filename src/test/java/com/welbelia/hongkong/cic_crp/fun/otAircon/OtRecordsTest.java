/*
 * Robolectric tests of the tenant's overtime air-con records page in the fully started app
 * provided by HkAppRule. One test queues a one-record answer, opens the page through its static
 * starter, waits until the list shows one row, then checks the row's number and that the request
 * carried the logged-in user. The other test calls a detached presenter's refresh directly and
 * passes as long as nothing throws.
 */
package com.welbelia.hongkong.cic_crp.fun.otAircon;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welbelia.hongkong.cic_crp.fun.HkAppRule;
import com.welbelia.hongkong.cic_crp.fun.otAircon.otWorkOrder.view.base.OtAirconActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.presenter.OtWorkOrderStatusListPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A tenant's overtime air-con application records: the records page asks the server for the
 * tenant's applications and lists them by number; a refresh once the page is gone does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OtRecordsTest {

    @Rule
    public HkAppRule hk = new HkAppRule();

    @Test
    public void theRecordsPageListsTheTenantsApplications() throws Exception {
        // One record whose number is OT-0031, with an empty timeslot array.
        hk.backend.reply("GetOTAirconRequestList", FakeBackend.ok("[{\"OTAirServiceId\":\"31\",\"OTAirNo\":\"OT-0031\","
                + "\"PropertyId\":\"P1\",\"Status\":0,\"AddTime\":\"2024-05-01T10:00:00\",\"OTAirTimeslot\":[]}]"));
        // The page is started through its own starter with "-1". The Intent it fires is then taken
        // from the shadow application, so the activity is built from exactly what the starter put
        // in it.
        OtAirconActivity.startDefectStateList(hk.app, "-1");
        Intent intent = shadowOf(hk.app).getNextStartedActivity();
        final Activity page = Robolectric.buildActivity(OtAirconActivity.class, intent).setup().visible().get();
        // Polls until the list view exists and holds one child. The null check covers the time
        // before the fragment holding the list has been added.
        HkAppRule.waitFor(() -> {
            RecyclerView list = (RecyclerView) page.findViewById(R.id.list_rv_ot_fragment_order_list);
            return list != null && list.getChildCount() == 1;
        });

        RecyclerView list = (RecyclerView) page.findViewById(R.id.list_rv_ot_fragment_order_list);
        assertEquals(1, list.getChildCount());
        assertEquals("OT-0031", ((TextView) list.getChildAt(0).findViewById(R.id.OtWorkOrderNoTv_ot_order_item_list)).getText().toString());
        // The recorded body carries &quot; entities. Turning them back into quotes lets the match
        // look for plain JSON, and UserId must be U1 from HkAppRule.USER.
        String request = hk.backend.requests("GetOTAirconRequestList").get(0).replace("&quot;", "\"");
        assertTrue(request, request.contains("\"UserId\":\"U1\""));
    }

    /**
     * The test has no assertions. It passes as long as the refresh on a presenter with no page
     * returns without throwing.
     */
    @Test
    public void aRefreshWithTheRecordsPageGoneDoesNothing() {
        // the presenter of a records page that is no longer there
        new OtWorkOrderStatusListPresenter("-1").updateRepairStateList();
    }
}
