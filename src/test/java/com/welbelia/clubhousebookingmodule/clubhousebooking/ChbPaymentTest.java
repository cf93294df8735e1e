package com.welbelia.clubhousebookingmodule.clubhousebooking;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welbelia.clubhousebookingmodule.ChbRule;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ClubHouseBookingActivity;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.page.ClubPointsBookingPayConfirmFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Paying a booking that is paid online, from the booking records: the booking's group is fetched
 * and the payment page opens, which has the server make the payment order for the booking's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChbPaymentTest {

    @Rule
    public ChbRule clubhouse = new ChbRule();

    @Test
    public void anOnlineBookingOpensItsPaymentOrder() throws Exception {
        String booking = "{\"BookId\":41,\"FacilityId\":3,\"FacilityName\":\"Tennis Court\",\"Status\":1,"
                + "\"ChargeMethod\":\"OnlinePay\",\"GroupId\":\"G1\",\"PayCode\":\"P-41\",\"ChargeAmount\":50,"
                + "\"UseDate\":\"2030-05-01T00:00:00\",\"UseStartTime\":\"2030-05-01T10:00:00\",\"UseEndTime\":\"2030-05-01T11:00:00\","
                + "\"BookTime\":\"2030-04-20T09:00:00\",\"CurrentTime\":\"2030-04-20T09:01:00\"}";
        clubhouse.backend.reply("GetBookStatusListVJ", FakeBackend.ok("[" + booking + "]"))
                .reply("GetBookListByGroupId", FakeBackend.ok("[" + booking + "]"))
                .reply("CreatePaymentOrder", FakeBackend.ok("{\"ResultType\":1,\"OrdersCode\":\"O-9\",\"TotalAmount\":50}"));
        ClubHouseBookingActivity.startRecordPage(clubhouse.app);
        ClubHouseBookingActivity records = Robolectric.buildActivity(ClubHouseBookingActivity.class,
                shadowOf(clubhouse.app).getNextStartedActivity()).setup().visible().get();
        final RecyclerView list = records.findViewById(R.id.rv_chb_fragment_record_list);
        ChbRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View pay = list.getChildAt(0).findViewById(R.id.pay_booking_btn_chb_item_clubhouse_booking_record);
        assertEquals(View.VISIBLE, pay.getVisibility());

        pay.performClick();
        ChbRule.waitFor(() -> shadowOf(records).peekNextStartedActivity() != null);
        Intent payment = shadowOf(records).getNextStartedActivity();
        assertEquals(ClubPointsBookingPayConfirmFragment.PAGE_TAG, payment.getStringExtra(ClubHouseBookingActivity.ABuilder.EXTRA_PAGE_TAG));
        Robolectric.buildActivity(ClubHouseBookingActivity.class, payment).setup().visible();
        ChbRule.waitFor(() -> !clubhouse.backend.requests("CreatePaymentOrder").isEmpty());
        ShadowLooper.shadowMainLooper().idle();

        String request = ChbRule.sent(clubhouse.backend.requests("GetBookListByGroupId").get(0));
        assertTrue(request, request.contains("G1"));
        request = ChbRule.sent(clubhouse.backend.requests("CreatePaymentOrder").get(0));
        assertTrue(request, request.contains("P-41") && request.contains(ChbRule.USER_TOKEN));
    }
}
