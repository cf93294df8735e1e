/*
 * Tests of paying an online-pay booking. openPayment scripts the records, group lookup and payment
 * order replies, taps the first record's Pay button, and builds the intent that names the pay
 * confirm page into a new booking activity. It then waits until the order was requested and its
 * time left is shown. The first test checks the requests sent. The wallet test also registers the
 * payment SDK and a fake gateway, turns the wallet on in ChbPaymentModule, and follows its notice
 * dialog to the SDK's cashier activity; the wallet flag lives on a singleton, so finally turns it
 * off again.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalia.base.PrisaliaActivity;
import com.prisalia.sicpaysdk.PrisaliaSDK;
import com.prisalia.sicpaysdk.httpinterface.account.FakeGateway;

import com.welbelia.clubhousebookingmodule.ChbRule;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.billpayment.ChbPaymentModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ClubHouseBookingActivity;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.page.ClubPointsBookingPayConfirmFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Paying a booking that is paid online, from the booking records: the booking's group is fetched
 * and the payment page opens, which has the server make the payment order for the booking's code;
 * its prepay wallet opens the payment SDK's cashier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChbPaymentTest {

    @Rule
    public ChbRule clubhouse = new ChbRule();

    /**
     * The booking's Pay of the booking records opens its payment page.
     */
    private ClubHouseBookingActivity openPayment() throws Exception {
        // An online-paid record whose Pay button the test expects to be visible; GroupId G1 and
        // PayCode P-41 are what the group lookup and the order request are checked to carry.
        String booking = "{\"BookId\":41,\"FacilityId\":3,\"FacilityName\":\"Tennis Court\",\"Status\":1,"
                + "\"ChargeMethod\":\"OnlinePay\",\"GroupId\":\"G1\",\"PayCode\":\"P-41\",\"ChargeAmount\":50,"
                + "\"UseDate\":\"2030-05-01T00:00:00\",\"UseStartTime\":\"2030-05-01T10:00:00\",\"UseEndTime\":\"2030-05-01T11:00:00\","
                + "\"BookTime\":\"2030-04-20T09:00:00\",\"CurrentTime\":\"2030-04-20T09:01:00\"}";
        // The same booking answers both the records list and the group lookup; the order reply's
        // code O-9 is what the cashier later shows.
        clubhouse.backend.reply("GetBookStatusListVJ", FakeBackend.ok("[" + booking + "]"))
                .reply("GetBookListByGroupId", FakeBackend.ok("[" + booking + "]"))
                .reply("CreatePaymentOrder", FakeBackend.ok("{\"ResultType\":1,\"OrdersCode\":\"O-9\",\"TotalAmount\":50}"));
        ClubHouseBookingActivity.startRecordPage(clubhouse.app);
        ClubHouseBookingActivity records = Robolectric.buildActivity(ClubHouseBookingActivity.class,
                shadowOf(clubhouse.app).getNextStartedActivity()).setup().visible().get();
        final RecyclerView list = records.findViewById(R.id.rv_chb_fragment_record_list);
        ChbRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        // The RecyclerView is measured and laid out, 4000 pixels high, so that getChildAt(0)
        // exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View pay = list.getChildAt(0).findViewById(R.id.pay_booking_btn_chb_item_clubhouse_booking_record);
        assertEquals(View.VISIBLE, pay.getVisibility());

        pay.performClick();
        // The Pay tap fetches the group first, so the payment page starts asynchronously; peek
        // waits without consuming the intent, and the get below takes it.
        ChbRule.waitFor(() -> shadowOf(records).peekNextStartedActivity() != null);
        Intent payment = shadowOf(records).getNextStartedActivity();
        // The payment page is the same activity class, and its page-tag extra selects the pay
        // confirm fragment.
        assertEquals(ClubPointsBookingPayConfirmFragment.PAGE_TAG, payment.getStringExtra(ClubHouseBookingActivity.ABuilder.EXTRA_PAGE_TAG));
        ClubHouseBookingActivity page = Robolectric.buildActivity(ClubHouseBookingActivity.class, payment).setup().visible().get();
        ChbRule.waitFor(() -> !clubhouse.backend.requests("CreatePaymentOrder").isEmpty());
        // the order in: its time left shows, and the ways to pay take a tap from then on
        final TextView timeLeft = page.findViewById(R.id.paymentTimeTv_clubpoints_booking_fragment);
        ChbRule.waitFor(() -> timeLeft.length() > 0);
        return page;
    }

    @Test
    public void anOnlineBookingOpensItsPaymentOrder() throws Exception {
        openPayment();

        String request = ChbRule.sent(clubhouse.backend.requests("GetBookListByGroupId").get(0));
        assertTrue(request, request.contains("G1"));
        request = ChbRule.sent(clubhouse.backend.requests("CreatePaymentOrder").get(0));
        // The order is made for the booking's PayCode, on behalf of the logged-in user.
        assertTrue(request, request.contains("P-41") && request.contains(ChbRule.USER_TOKEN));
    }

    /**
     * The prepay wallet of the payment page: the server hands out the payment token, and the
     * payment SDK's cashier opens with the ways to pay that its gateway lists for the order.
     */
    @Test
    public void theWalletOpensTheCashierWithTheGatewaysWaysToPay() throws Exception {
        // The token reply carries order O-9 and token TK-1, the same values the gateway's answer
        // below uses.
        clubhouse.backend.reply("GetPaymentTokenByPayway", FakeBackend.ok("{\"ResultType\":1,\"OrdersCode\":\"O-9\",\"TotalAmount\":50,"
                + "\"merchant_no\":\"M-88\",\"terminal_no\":\"T-7\",\"child_merchant_no\":\"\",\"token_id\":\"TK-1\",\"bank_code\":\"\"}"));
        // the payment SDK as the app's start registers it, the wallet as the clubhouse offers it
        PrisaliaSDK.registerRuntimeEnvironment(clubhouse.app, PrisaliaSDK.PRISALIA_PRODUCT_ENVIRONMENT);
        ChbPaymentModule.getInstance().setSicHKEnable(true);
        // try-with-resources closes the fake gateway even when an assertion fails, and finally
        // restores the wallet flag on the shared module.
        try (FakeGateway gateway = new FakeGateway(clubhouse.app)) {
            // Answers the SDK's payments query with the token, the order and two payment entries;
            // the cashier's list is expected to hold a header plus one row and one separator per
            // entry.
            gateway.answer("appSDK/queryPayments.do", "<tokenId>TK-1</tokenId><order><OrderNo>O-9</OrderNo>"
                    + "<ConvertAmount>50</ConvertAmount><payCurrencyType>HKD</payCurrencyType></order>"
                    + "<payments><BusiCode>B00107</BusiCode></payments><payments><BusiCode>B00109</BusiCode></payments>");
            final ClubHouseBookingActivity payment = openPayment();

            // Tapping the wallet first shows a notice dialog; the cashier starts only after its
            // confirm button is pressed.
            payment.findViewById(R.id.Sic_ry_hk).performClick();
            ChbRule.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.ConfirmBtn_payment_dialog_sic_notice) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.ConfirmBtn_payment_dialog_sic_notice).performClick();
            // A one-element array lets the lambda keep the intent it polled, since a lambda can
            // capture only effectively final locals.
            final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
            // Each poll takes the next intent started for a result, and polling stops at the one
            // aimed at the SDK's cashier class, passing over any others.
            ChbRule.waitFor(() -> (started[0] = shadowOf(payment).getNextStartedActivityForResult()) != null
                    && PrisaliaActivity.class.getName().equals(started[0].intent.getComponent().getClassName()));

            assertTrue(ChbRule.sent(clubhouse.backend.requests("GetPaymentTokenByPayway").get(0)).contains("WalletHK"));
            // The SDK's query to the gateway carries the token the back-end issued for the wallet.
            assertEquals("TK-1", FakeGateway.element(gateway.requests("appSDK/queryPayments.do").get(0).packet, "token_id"));
            // The cashier is built from the captured intent, so it shows the order as the module
            // passed it.
            PrisaliaActivity cashier = Robolectric.buildActivity(PrisaliaActivity.class, started[0].intent).setup().get();
            TextView orderNo = cashier.findViewById(com.prisalia.R.id.prisalia_order_no);
            assertEquals("O-9", orderNo.getText().toString());
            // The order number sits in a header two levels inside the list of ways to pay, so its
            // grandparent is that list.
            ListView ways = (ListView) orderNo.getParent().getParent();
            // header, line, WeChat, line, Alipay, line
            assertEquals(6, ways.getAdapter().getCount());
        } finally {
            ChbPaymentModule.getInstance().setSicHKEnable(false);
        }
    }
}
