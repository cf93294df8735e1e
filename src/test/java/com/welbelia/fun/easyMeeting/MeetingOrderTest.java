/*
 * Opens a meeting-room order's detail page against a fake back-end and checks what it offers for a
 * given status. openOrder queues the order-detail reply, opens the page through
 * EmActivity.startOrderDetail, and waits until the status text is filled. The back-end is static
 * and lives for the whole class, so its recorded requests pile up across tests; last() always
 * reads the newest request. A pending, unpaid order shows pay, countdown and cancel buttons.
 * Paying first validates the order with the back-end and then opens the payment activity.
 * Cancelling after confirmation sends a status change.
 */
package com.welbelia.fun.easyMeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.FunModuleRule;
import com.welbelia.fun.LoggedInView;
import com.welbelia.fun.easyMeeting.impl.R;
import com.welbelia.fun.easyMeeting.impl.view.EmActivity;

import org.joda.time.DateTime;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import torsavia.project.cic_cr.fun.PayModel.view.base.PaymentActivity;
import torsavia.project.cic_cr.host.FakeBackend;

/**
 * A booked meeting room's order page: an order waiting for payment is checked with the back-end
 * before its payment page opens, and can be cancelled while the meeting is far enough off; a
 * booked and paid order offers neither.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingOrderTest {

    /**
     * Shared by every test in the class. Replies and recorded requests are not reset between
     * tests.
     */
    private static FakeBackend backend;

    /**
     * Started before the app, so the app's start points the meeting module at it.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new FakeBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /**
     * Runs before every test, since each test opens pages that need a logged-in user.
     */
    @Before
    public void logIn() {
        LoggedInView.logInToTheApp();
    }

    /**
     * Reads the newest request for the method because earlier tests' requests are still recorded.
     * It fails with an index error if none was sent.
     */
    private static String last(String method) {
        List<String> requests = backend.requests(method);
        return FunModuleRule.sent(requests.get(requests.size() - 1));
    }

    /**
     * Order 31 for room 8, made two minutes before the server's time serverNow, for a meeting five
     * days from now that may be cancelled up to a day before.
     */
    private static EmActivity openOrder(int status, boolean paid, DateTime serverNow) throws Exception {
        // Five days ahead at 14:00, with DaysBeforeCancel of 1. The meeting is therefore well past
        // the cancel deadline, so cancelling stays offered whenever the status allows it.
        DateTime meeting = DateTime.now().plusDays(5).withTime(14, 0, 0, 0);
        // All times are formatted without a zone, as the server sends them. CreateTime and
        // CurrentServerTime both derive from serverNow, so the order is always two minutes old by
        // the server's clock whatever the phone's clock says.
        backend.reply("GetOrdersDetails", FakeBackend.ok("{\"OrdersId\":31,\"OrderNo\":\"EM-31\",\"OrdersStatus\":" + status
                + ",\"IsPayment\":" + paid + ",\"MeetingRoomId\":8,\"MeetingRoomName\":\"Room A\",\"ActualPayment\":300,"
                + "\"PaymentMode\":3,\"DaysBeforeCancel\":1,\"CreateTime\":\"" + serverNow.minusMinutes(2).toString("yyyy-MM-dd'T'HH:mm:ss")
                + "\",\"CurrentServerTime\":\"" + serverNow.toString("yyyy-MM-dd'T'HH:mm:ss")
                + "\",\"BookingStartTime\":\"" + meeting.toString("yyyy-MM-dd'T'HH:mm:ss")
                + "\",\"BookingEndTime\":\"" + meeting.plusHours(2).toString("yyyy-MM-dd'T'HH:mm:ss") + "\"}"));
        Application app = RuntimeEnvironment.getApplication();
        EmActivity.startOrderDetail(app, 31, 8);
        // startOrderDetail only records the intent; building the activity from it opens the page.
        EmActivity page = Robolectric.buildActivity(EmActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView shownStatus = page.findViewById(R.id.em_order_detail_order_status_tv);
        // The status text stays empty until the detail reply is shown, which marks the page as
        // loaded.
        FunModuleRule.waitFor(() -> shownStatus.getText().length() > 0);
        return page;
    }

    @Test
    public void aPendingOrderIsCheckedBeforeItsPaymentAndCanBeCancelled() throws Exception {
        // Queued before the page opens because both are used later by clicks. The ValidOrdersInfo
        // reply must precede the pay click.
        backend.reply("ValidOrdersInfo", FakeBackend.ok("{\"OrdersId\":\"31\",\"OrderNo\":\"EM-31\",\"ActualOnlinePayment\":300,"
                + "\"CreateTime\":\"2026-03-02T13:00:00\",\"CurrentServerTime\":\"2026-03-02T13:02:00\",\"OrdersStatus\":1}"))
                .reply("OrdersStatusChange", FakeBackend.ok("\"OK\""));
        EmActivity page = openOrder(1, false, DateTime.now());

        assertEquals(View.VISIBLE, page.findViewById(R.id.em_order_detail_pay_btn).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.countDown_timeLy_em_order_detail).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.em_order_detail_cancel_btn).getVisibility());

        page.findViewById(R.id.em_order_detail_pay_btn).performClick();
        // The payment page opens only after the validation reply. peek leaves the intent for the
        // get on the next line.
        FunModuleRule.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent payment = shadowOf(page).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // The validation request must name the order and carry the user's token.
        assertTrue(last("ValidOrdersInfo"), last("ValidOrdersInfo").contains("\"OrdersId\":\"31\"") && last("ValidOrdersInfo").contains("TOKEN-U1"));

        // Cancel asks for confirmation in an AlertDialog. Only its positive button sends the
        // request.
        page.findViewById(R.id.em_order_detail_cancel_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FunModuleRule.waitFor(() -> !backend.requests("OrdersStatusChange").isEmpty());

        // The status change sent for this order carries status 2.
        assertTrue(last("OrdersStatusChange"), last("OrdersStatusChange").contains("\"OrdersStatus\":2") && last("OrdersStatusChange").contains("31"));
    }

    @Test
    public void theTimeLeftToPayGoesByTheServersClock() throws Exception {
        // the phone's clock an hour ahead of the server's
        EmActivity page = openOrder(1, false, DateTime.now().minusHours(1));

        // No dialog appears. The order is two minutes old by the server's clock but sixty-two by
        // the phone's, so a countdown taken from the phone's clock would come out an hour less
        // than the value checked below. The check accepts either of two adjacent minute values.
        assertNull(ShadowDialog.getLatestDialog());
        String minutesLeft = ((TextView) page.findViewById(R.id.countDown_hourTv_em_order_detail)).getText().toString();
        assertTrue(minutesLeft, "12".equals(minutesLeft) || "13".equals(minutesLeft));
    }

    @Test
    public void aBookedAndPaidOrderOffersNeitherPaymentNorCancelling() throws Exception {
        // Status 4 with IsPayment true. All three controls must be gone, not merely disabled.
        EmActivity page = openOrder(4, true, DateTime.now());

        assertEquals(View.GONE, page.findViewById(R.id.em_order_detail_pay_btn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.countDown_timeLy_em_order_detail).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.em_order_detail_cancel_btn).getVisibility());
    }
}
