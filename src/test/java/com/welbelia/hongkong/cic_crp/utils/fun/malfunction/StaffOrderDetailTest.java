/*
 * Robolectric tests of the staff side of repair orders, with RepairModuleRule logging in a
 * customer-services clerk. The tests open the order detail through the module's starter and wait
 * for the order number to show. They fetch an order directly through the data model, and they
 * confirm the add-comment page unchanged to check that the booking time comes back as given. They
 * also check that a recording that fails to load leaves the listen button enabled. Each network
 * test queues its detail reply first, then polls the main looper until the views or the fetched
 * bean appear.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionDataModel;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base.MalfunctionActivity;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.clerkPart.AddCommentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Staff open a repair order's detail (as a pushed message opens it): the page asks the server for
 * that order and shows its number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StaffOrderDetailTest {

    /**
     * Staff user S1 with the customer-services position. The last test expects S1 in the request
     * the repairer's fetch sends.
     */
    @Rule
    public RepairModuleRule repair = new RepairModuleRule(
            new TestClerk("S1", MalfunctionClerk.POSITION_TYPE_CustomerServices, null));

    @Test
    public void theDetailPageShowsTheOrder() throws Exception {
        // A detail answer for order M-1 whose number is R-001.
        repair.backend.reply("GetMalfunctionDetailVJ", FakeBackend.ok(
                "{\"MalfunctionId\":\"M-1\",\"MalfunctionNo\":\"R-001\",\"RoomNo\":\"12A\",\"Status\":1}"));
        // Opens the clerk's detail page for order id M-1. The activity is built from the Intent
        // the starter fires.
        MalfunctionModule.getInstance().startClerkMalfunctionDetailPage(RuntimeEnvironment.getApplication(), "M-1");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final Activity page = Robolectric.buildActivity(MalfunctionActivity.class, intent).setup().visible().get();
        // The null check covers the time before the detail views have been added. The wait ends
        // only once the number text reads R-001.
        RepairModuleRule.waitFor(() -> page.findViewById(R.id.malfunction_no) != null
                && "R-001".equals(((TextView) page.findViewById(R.id.malfunction_no)).getText().toString()));

        assertEquals("R-001", ((TextView) page.findViewById(R.id.malfunction_no)).getText().toString());
        String request = repair.backend.requests("GetMalfunctionDetailVJ").get(0);
        assertTrue(request, request.contains("M-1"));
    }

    @Test
    public void theRepairerFetchesAnOrderByItsId() throws Exception {
        repair.backend.reply("GetMalfunctionDetailVJ", FakeBackend.ok(
                "{\"MalfunctionId\":\"M-1\",\"MalfunctionNo\":\"R-001\",\"Status\":1}"));
        final MalfunctionBean[] fetched = new MalfunctionBean[1];
        // The error handler does nothing, so on failure fetched stays null and only waitFor
        // decides when the wait stops.
        MalfunctionDataModel.getRepairherMalfunctionObservable("M-1").subscribe(bean -> fetched[0] = bean, error -> { });
        RepairModuleRule.waitFor(() -> fetched[0] != null);

        assertEquals("R-001", fetched[0].getMalfunctionNo());
        String request = repair.backend.requests("GetMalfunctionDetailVJ").get(0);
        // The request must carry both the order id and the logged-in clerk's id S1.
        assertTrue(request, request.contains("M-1") && request.contains("S1"));
    }

    @Test
    public void aBookingOnTheHourKeepsItsMinutes() {
        // position_remark is 1, and bookDate is a time falling exactly on the hour.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCommentActivity.class)
                .putExtra("position_remark", 1).putExtra("bookDate", "2024-05-01T10:00:00");
        Activity page = Robolectric.buildActivity(AddCommentActivity.class, intent).setup().get();
        // Confirming without touching anything should hand back the booking time as given.
        page.findViewById(R.id.confirm).performClick();

        // The result's BOOKDATE_RESULT extra must equal the input string exactly, minutes and
        // seconds included.
        assertEquals("2024-05-01T10:00:00",
                shadowOf(page).getResultIntent().getStringExtra(AddCommentActivity.BOOKDATE_RESULT));
    }

    @Test
    public void aRecordingThatDoesNotLoadLeavesTheListenButtonUsable() throws Exception {
        // The order's AudioList names a recording address that will not load.
        repair.backend.reply("GetMalfunctionDetailVJ", FakeBackend.ok("{\"MalfunctionId\":\"M-1\","
                + "\"MalfunctionNo\":\"R-001\",\"Status\":1,\"AudioList\":\"http://localhost/none.amr\"}"));
        MalfunctionModule.getInstance().startClerkMalfunctionDetailPage(RuntimeEnvironment.getApplication(), "M-1");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final Activity page = Robolectric.buildActivity(MalfunctionActivity.class, intent).setup().visible().get();
        // Waits until the pager exists and has an adapter, because setCurrentItem below needs
        // pages to move to.
        RepairModuleRule.waitFor(() -> page.findViewById(R.id.pagerview_repair_request_fragment_detail_staff) != null
                && ((ViewPager) page.findViewById(R.id.pagerview_repair_request_fragment_detail_staff)).getAdapter() != null);
        ((ViewPager) page.findViewById(R.id.pagerview_repair_request_fragment_detail_staff)).setCurrentItem(1);
        // After switching to the pager's second page, waits until that page shows the order code
        // R-001.
        RepairModuleRule.waitFor(() -> page.findViewById(R.id.order_code) != null
                && "R-001".equals(((TextView) page.findViewById(R.id.order_code)).getText().toString()));
        // Tapping listen on the recording that cannot load must not leave the button disabled.
        page.findViewById(R.id.tap_to_listen).performClick();

        assertTrue(page.findViewById(R.id.tap_to_listen).isEnabled());
    }
}
