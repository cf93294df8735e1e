/*
 * Drives the clubhouse booking screens under Robolectric through AppRule. Each test logs in,
 * queues canned JSON answers on rule.backend by request name, and starts a page through the
 * activity's static starter. It then polls with AppRule.waitFor until the asynchronous replies
 * reach the views. The first test checks the facility list's row layout and the fragment in the
 * module container. The second goes from a booking record to the module's payment page and checks
 * which payment rows show and what the payment-token request carries. Replies are queued before
 * the page starts, so they are in place when the page's requests go out.
 */
package torsavia.project.cic_cr.fun.clubhouseBooking;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.clubhousebookingmodule.clubhousebooking.view.page.ChbFacilityFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.AppRule;
import torsavia.project.cic_cr.fun.clubhouseBooking.view.base.ClubHouseBookingActivity;
import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Clubhouse booking from the home page: the app's booking page shows the module's facility list
 * in the container the module's pages go to, each row with its picture, name and book icon; a
 * booked session is paid for from the side menu's booking records.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubhouseBookingTest {

    @Rule
    public AppRule rule = new AppRule();

    @Test
    public void theHomePagesEntryShowsTheFacilities() throws Exception {
        rule.logIn("U2", "T2");
        // Two facilities are queued, so the later wait for an item count of 2 also shows that both
        // entries of the reply were parsed.
        rule.backend.reply("GetFacilityNameListVJ", FakeBackend.ok("[{\"FacilityId\":3,\"FacilityName\":\"Tennis Court\",\"NeedBook\":true},"
                + "{\"FacilityId\":4,\"FacilityName\":\"Function Room\",\"NeedBook\":true}]"));
        ClubHouseBookingActivity.startHomePage(rule.app);
        // The page under test is the one AppRule.openStartedPage returns after startHomePage has
        // sent its intent through the application, so these two calls keep this order.
        FragmentActivity page = rule.openStartedPage();
        final RecyclerView list = page.findViewById(R.id.club_house_booking_list);
        // The adapter and its items arrive asynchronously; checking the adapter first avoids a
        // NullPointerException while the list is still empty.
        AppRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // each row, half the screen wide in height, shows its picture, its name and its book icon
        int width = page.getResources().getDisplayMetrics().widthPixels;
        // Under Robolectric nothing is laid out by itself, so the list is measured and laid out by
        // hand: full display width, and 4000 pixels tall so both rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 4000);
        String[] names = {"Tennis Court", "Function Room"};
        for (int i = 0; i < names.length; i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.facility_name);
            View picture = row.findViewById(R.id.facility_image);
            View book = row.findViewById(R.id.enable_book);
            assertEquals(names[i], name.getText().toString());
            // Row height must equal half the display width with integer division; with a width of
            // 480 pixels, for example, a row must be exactly 240 tall.
            assertEquals(width / 2, row.getHeight());
            // The picture must have a real height and sit above both the name and the book icon,
            // whose tops are at or below its bottom edge.
            assertTrue(picture.getHeight() > 0 && name.getTop() >= picture.getBottom() && book.getTop() >= picture.getBottom());
            assertTrue(name.getBottom() <= row.getHeight() && book.getBottom() <= row.getHeight());
        }

        // The module's ChbFacilityFragment must be the fragment placed in the container the
        // module's pages use.
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container_fl_chb_activity_main)
                instanceof ChbFacilityFragment);
        // The rules icon must be shown and must carry an image.
        ImageView rules = page.findViewById(R.id.integer_rule);
        assertEquals(View.VISIBLE, rules.getVisibility());
        assertNotNull(rules.getDrawable());
    }

    @Test
    public void aBookedSessionIsPaidFromTheRecords() throws Exception {
        rule.logIn("U2", "T2");
        // One record is used as both the status-list answer and the by-group answer, so the record
        // row and the payment page describe the same booking.
        String booking = "{\"BookId\":41,\"FacilityId\":3,\"FacilityName\":\"Tennis Court\",\"Status\":1,"
                + "\"ChargeMethod\":\"OnlinePay\",\"GroupId\":\"G1\",\"PayCode\":\"P-41\",\"ChargeAmount\":50,"
                + "\"UseDate\":\"2030-05-01T00:00:00\",\"UseStartTime\":\"2030-05-01T10:00:00\",\"UseEndTime\":\"2030-05-01T11:00:00\","
                + "\"BookTime\":\"2030-04-20T09:00:00\",\"CurrentTime\":\"2030-04-20T09:01:00\"}";
        // Each reply call names one request and returns the backend, so the calls chain. The
        // OrdersCode in the order answer is what the token request is later checked for.
        rule.backend.reply("GetBookStatusListVJ", FakeBackend.ok("[" + booking + "]"))
                .reply("GetBookListByGroupId", FakeBackend.ok("[" + booking + "]"))
                .reply("CreatePaymentOrder", FakeBackend.ok("{\"ResultType\":1,\"OrdersCode\":\"O-9\",\"TotalAmount\":50,\"CountdownTime\":900}"))
                .reply("GetPaymentTokenByPayway", FakeBackend.ok("{\"ResultType\":1,\"OrdersCode\":\"O-9\",\"TotalAmount\":50,\"orderParam\":\"order=O-9\"}"));
        ClubHouseBookingActivity.startRecordPage(rule.app);
        // The record page is built from the intent startRecordPage left with the application, then
        // made visible so its views can be found and clicked.
        FragmentActivity records = Robolectric.buildActivity(ClubHouseBookingActivity.class,
                shadowOf(rule.app).getNextStartedActivity()).setup().visible().get();
        final RecyclerView list = records.findViewById(R.id.rv_chb_fragment_record_list);
        AppRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        // measure(0, 0) passes UNSPECIFIED specs; the layout call then places the first row, so
        // its pay button exists to be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(0).findViewById(R.id.pay_booking_btn_chb_item_clubhouse_booking_record).performClick();
        // peekNextStartedActivity waits without removing the intent, so getNextStartedActivity
        // below still returns it.
        AppRule.waitFor(() -> shadowOf(records).peekNextStartedActivity() != null);

        Intent intent = shadowOf(records).getNextStartedActivity();
        // The payment page is the module's own ClubHouseBookingActivity, a different class from
        // the app's one imported above, hence the full name.
        FragmentActivity payment = Robolectric.buildActivity(
                com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ClubHouseBookingActivity.class, intent).setup().visible().get();
        // Waiting first for the order request and then for a non-empty payment time lets the order
        // answer reach the page before any text is read.
        AppRule.waitFor(() -> !rule.backend.requests("CreatePaymentOrder").isEmpty());
        AppRule.waitFor(() -> !"".equals(text(payment, R.id.paymentTimeTv_clubpoints_booking_fragment)));
        assertEquals("01/05/2030 Wed", text(payment, R.id.bookDateTv_clubpoints_booking_fragment));
        // The payment time must begin with 1; the message argument shows the actual text when it
        // does not.
        assertTrue(text(payment, R.id.paymentTimeTv_clubpoints_booking_fragment), text(payment, R.id.paymentTimeTv_clubpoints_booking_fragment).startsWith("1"));
        assertEquals(View.VISIBLE, payment.findViewById(R.id.Sic_ry_hk).getVisibility());
        assertEquals(View.VISIBLE, payment.findViewById(R.id.WXGlobal_ry).getVisibility());
        // WeChat Pay HK is listed once: its second row only stands in for the first when the ways are sorted
        assertEquals(View.GONE, payment.findViewById(R.id.WXGlobal_ry2).getVisibility());

        // Choosing the AlipayHK row asks for a payment token for the order created above.
        payment.findViewById(R.id.AlipayHK_ry_clubpoints_booking_fragment).performClick();
        AppRule.waitFor(() -> !rule.backend.requests("GetPaymentTokenByPayway").isEmpty());
        // the loading dialog closes when the server's answer has reached the page
        AppRule.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        String request = AppRule.sent(rule.backend.requests("GetPaymentTokenByPayway").get(0));
        // The token request must carry the order code from CreatePaymentOrder, the Payway value
        // this row sends, and T2, the token given to logIn.
        assertTrue(request, request.contains("O-9") && request.contains("\"Payway\":102") && request.contains("T2"));
        // Alipay answers unpaid: the page stays for another way, and no result is asked for.
        assertFalse(payment.isFinishing());
        assertTrue(rule.backend.requests("GetPaymentPayResult").isEmpty());
    }

    /**
     * Reads a view's text by id; it throws ClassCastException when the view is not a TextView and
     * NullPointerException when the id is absent.
     */
    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
