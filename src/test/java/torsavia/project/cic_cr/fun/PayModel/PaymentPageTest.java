/*
 * Opens PaymentActivity through AppRule to check what it shows for an order, and follows a whole
 * PayPal payment starting from the meeting order's detail page. That payment goes through Pay Now,
 * the payment page, the PayPal web page and its success address, then the paid check and the
 * close. Each activity is built by hand from the intent its starter left, so the chain moves only
 * when the test opens the next page. The backend is given all four replies up front, one for each
 * request the flow makes.
 */
package torsavia.project.cic_cr.fun.PayModel;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welbelia.fun.easyMeeting.impl.view.EmActivity;

import com.welbelia.fun.easyMeeting.model.bean.SubmitApplyFormSuccBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.AppRule;
import torsavia.project.cic_cr.fun.PayModel.view.base.PaymentActivity;
import torsavia.project.cic_cr.fun.PayModel.view.page.PaypalWebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torsavia.project.cic_cr.host.FakeBackend.ok;

/**
 * The meeting order's payment page as it opens: the amount to pay and the minutes left of the 15
 * an order may be paid in, by the server's clock; paying through PayPal's page from the order.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentPageTest {

    @Rule
    public AppRule rule = new AppRule();

    /**
     * Builds an order of 88 with the given times and opens the payment page on it; only the two
     * times differ between the tests.
     */
    private Activity open(String createTime, String serverTime) throws Exception {
        SubmitApplyFormSuccBean order = new SubmitApplyFormSuccBean();
        order.setOrdersId("O1");
        order.setActualOnlinePayment(new BigDecimal("88"));
        order.setCreateTime(createTime);
        order.setCurrentServerTime(serverTime);
        PaymentActivity.start(rule.app, order);
        Activity page = rule.openStartedPage();
        // The condition is already true, so nothing is waited for; the looper is idled once, which
        // runs what the page posted as it opened.
        AppRule.waitFor(() -> true);
        return page;
    }

    @Test
    public void theAmountAndTheTimeLeftAreShown() throws Exception {
        Activity page = open("2026-01-01T10:00:00", "2026-01-01T10:05:00");

        // The amount 88 is shown with a dollar sign and two decimals.
        assertEquals("$88.00", ((TextView) page.findViewById(R.id.actual_pay_cnt_tv_payment_fragment)).getText().toString());
        // created five minutes before the server's time: ten minutes left, counting down
        String minutesLeft = ((TextView) page.findViewById(R.id.countDown_hourTv_ma_fragment_payment)).getText().toString();
        assertTrue(minutesLeft, minutesLeft.equals("10") || minutesLeft.equals("09"));
        // No dialog at all, so the time-out dialog did not show while time is left.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * The order's "Pay Now" opens the payment page; PayPal opens its page at the back-end's
     * address, and when that page ends on the gateway's success address the back-end is asked
     * whether the order is paid and the payment page closes as paid.
     */
    @Test
    public void aPaypalPaymentIsReportedAndClosesThePaymentPage() throws Exception {
        // The paid check must later carry this token.
        rule.logIn("U1", "TOKEN-U1");
        // The order detail says IsPayment false, so the order is still open to pay; all four
        // replies are set before the flow starts.
        rule.backend.reply("GetOrdersDetails", ok("{\"OrdersId\":31,\"OrderNo\":\"EM-31\",\"OrdersStatus\":1,\"IsPayment\":false,"
                + "\"MeetingRoomId\":8,\"ActualPayment\":300,\"PaymentMode\":3,\"BookingStartTime\":\"2030-03-02T14:00:00\","
                + "\"BookingEndTime\":\"2030-03-02T16:00:00\",\"CreateTime\":\"2030-03-01T13:00:00\",\"CurrentServerTime\":\"2030-03-01T13:02:00\"}"))
                .reply("ValidOrdersInfo", ok("{\"OrdersId\":\"31\",\"OrderNo\":\"EM-31\",\"ActualOnlinePayment\":300,"
                + "\"CreateTime\":\"2030-03-01T13:00:00\",\"CurrentServerTime\":\"2030-03-01T13:02:00\",\"OrdersStatus\":1}"))
                .reply("PayPalURL", ok("\"https://paypal.localhost/pay?o=EM-31\""))
                .reply("paidResult", ok("true"));
        EmActivity.startOrderDetail(rule.app, 31, 8);
        final EmActivity order = rule.openStartedPage();
        // The id comes from the meeting module's own R, not from the app's.
        final View payNow = order.findViewById(com.welbelia.fun.easyMeeting.impl.R.id.em_order_detail_pay_btn);
        // the button shows from the layout on; its listener is set with the order's details
        final TextView bookTime = order.findViewById(com.welbelia.fun.easyMeeting.impl.R.id.em_order_detail_book_date_time_tv);
        // Both conditions are needed: the button is visible before the details arrive, so the
        // booking time marks that the listener has been set.
        AppRule.waitFor(() -> bookTime.length() > 0 && payNow.getVisibility() == View.VISIBLE);
        payNow.performClick();
        // peek leaves the intent in the queue for the get call below.
        AppRule.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        final PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();

        payment.findViewById(R.id.paypalLl_ma_fragment_payment).performClick();
        final ShadowActivity.IntentForResult[] paypalStart = new ShadowActivity.IntentForResult[1];
        // Each call removes one intent started for result, so the loop skips past any that is not
        // the PayPal page. The match is kept in a one-element array because the lambda cannot
        // assign to a local variable.
        AppRule.waitFor(() -> (paypalStart[0] = shadowOf(payment).getNextStartedActivityForResult()) != null
                && PaypalWebActivity.class.getName().equals(paypalStart[0].intent.getComponent().getClassName()));
        ShadowActivity.IntentForResult started = paypalStart[0];
        // The web page gets the address from the PayPalURL reply.
        assertEquals("https://paypal.localhost/pay?o=EM-31", started.intent.getStringExtra(PaypalWebActivity.EXTRA_paypalUrl));
        PaypalWebActivity paypal = Robolectric.buildActivity(PaypalWebActivity.class, started.intent).setup().get();
        WebView web = paypal.findViewById(R.id.wv_hk_cv_o2o_webview);
        // The page's WebViewClient is called directly with a URL on the gateway's success path,
        // and the page finishes.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://pay.example/Paypal/Succ.aspx");
        assertTrue(paypal.isFinishing());
        // Results do not pass between hand-built activities, so the PayPal page's result code and
        // intent are handed to the payment page here.
        shadowOf(payment).receiveResult(started.intent, shadowOf(paypal).getResultCode(), shadowOf(paypal).getResultIntent());
        AppRule.waitFor(payment::isFinishing);

        assertTrue(payment.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        // The paid check carries both the order number and the logged-in user's token.
        String check = AppRule.sent(rule.backend.requests("paidResult").get(0));
        assertTrue(check, check.contains("EM-31") && check.contains("TOKEN-U1"));
    }
}
