/*
 * Drives the prepay cashier end to end under Robolectric against FakeGateway, which records each
 * request and answers from canned XML. Each test registers the SDK on a plain host activity,
 * scripts the gateway's answers, then starts the flow. It then waits on the main looper until an
 * activity start, a toast or a text appears, since the gateway calls run off the main thread. The
 * cashier, payment result and wallet callback pages are built from the captured intents and
 * checked for the values the gateway supplied. The failure paths check that a toast appears and
 * that no cashier is started.
 */
package com.prisalia.sicpaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.prisalia.R;
import com.prisalia.base.PrisaliaActivity;
import com.prisalia.sicpaysdk.PayScan.PayWechatScanFragment;
import com.prisalia.sicpaysdk.httpinterface.account.FakeGateway;
import com.prisalia.sicpaysdk.thridpay.cpay.CPayCallbackActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The prepay cashier as the prepay page starts it (PrisaliaCenter.startPrisalia with a PRE_PAY
 * request): the SDK asks the gateway for the order's payment methods and opens its cashier with
 * them; paying goes back to the gateway, which never reports the order paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrisaliaCashierTest {

    /**
     * Gateway body for queryPayments: a new token, the order, and three method entries, which the
     * cashier presents as two.
     */
    private static final String PAYMENTS = "<tokenId>TK-2</tokenId>"
            + "<order><OrderNo>P-1001</OrderNo><ProductName>Clubhouse booking</ProductName>"
            + "<ConvertAmount>120.5</ConvertAmount><payCurrencyType>HKD</payCurrencyType><PayStatus>0</PayStatus></order>"
            + "<payments><BusiCode>B00105</BusiCode></payments>"
            + "<payments><BusiCode>B00108</BusiCode></payments>"
            + "<payments><BusiCode>B00107</BusiCode></payments>";

    private Activity mHost;
    private FakeGateway mGateway;

    @Before
    public void setUp() throws Exception {
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered before FakeGateway is built, so the gateway's server URL is set after the
        // SDK's environment.
        PrisaliaSDK.registerRuntimeEnvironment(mHost, PrisaliaSDK.PRISALIA_PRODUCT_ENVIRONMENT);
        mGateway = new FakeGateway(mHost);
    }

    @After
    public void tearDown() {
        // Closes the gateway so the next test starts with a fresh one.
        mGateway.close();
    }

    /**
     * The request the prepay page sends; merchant_no shows up as the agencyId form field, while
     * token_id and busi_code go inside the packet.
     */
    private static JSONObject prepayRequest() throws Exception {
        JSONObject request = new JSONObject();
        request.put("busi_code", "PRE_PAY");
        request.put("merchant_no", "M-88");
        request.put("terminal_no", "T-7");
        request.put("child_merchant_no", "");
        request.put("token_id", "TK-1");
        request.put("access_type", "2");
        request.put("bank_code", "");
        return request;
    }

    /**
     * Idles the main looper on each pass so callbacks posted from the SDK's worker threads run,
     * then polls; 1500 passes of 20 ms give about 30 seconds before failing.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private ShadowActivity.IntentForResult startCashier() throws Exception {
        PrisaliaCenter.startPrisalia(mHost, prepayRequest(), "Clubhouse");
        final ShadowActivity host = shadowOf(mHost);
        // peek leaves the start queued, so the next line can still take it.
        waitFor(() -> host.peekNextStartedActivityForResult() != null);
        return host.getNextStartedActivityForResult();
    }

    @Test
    public void prepayOpensCashierWithGatewayPaymentMethods() throws Exception {
        mGateway.answer("appSDK/queryPayments.do", PAYMENTS);

        ShadowActivity.IntentForResult started = startCashier();

        FakeGateway.Request query = mGateway.requests("appSDK/queryPayments.do").get(0);
        // tranCode 100005 marks the payments query; agencyId comes from merchant_no.
        assertEquals("100005", query.form.get("tranCode"));
        assertEquals("M-88", query.form.get("agencyId"));
        assertEquals("PRE_PAY", FakeGateway.element(query.packet, "busi_code"));
        assertEquals("TK-1", FakeGateway.element(query.packet, "token_id"));

        assertEquals(PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_PAY, started.requestCode);
        Intent intent = started.intent;
        assertEquals(PrisaliaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PrisaliaCashierHomeFragment.class.getName(), intent.getStringExtra("FRAGMENT_CLASS_NAME"));
        // The cashier gets the gateway's token TK-2, not the request's TK-1.
        assertEquals("TK-2", new JSONObject(intent.getStringExtra("payRequest")).getString("token_id"));
        // debit and credit quick pay are offered as one method, in the debit card's place
        JSONArray payments = new JSONArray(intent.getStringExtra("payments"));
        assertEquals(2, payments.length());
        assertEquals("ABCQBY", payments.getJSONObject(0).getString("BankCode"));
        assertEquals("Quick card payment (debit or credit card)", payments.getJSONObject(0).getString("BusiName"));
        assertEquals("WECHAT", payments.getJSONObject(1).getString("BankCode"));

        PrisaliaActivity cashier = Robolectric.buildActivity(PrisaliaActivity.class, intent).setup().get();
        assertEquals("P-1001", ((TextView) cashier.findViewById(R.id.prisalia_order_no)).getText().toString());
        // 120.5 in HKD is shown with two decimals behind HK$.
        assertEquals("HK$ 120.50", ((TextView) cashier.findViewById(R.id.prisalia_order_payAmount)).getText().toString());
        ListView list = findList(cashier);
        // header, line, quick pay, line, WeChat, line
        assertEquals(6, list.getAdapter().getCount());
    }

    @Test
    public void payingByWechatShowsTheGatewayQrCode() throws Exception {
        mGateway.answer("appSDK/queryPayments.do", PAYMENTS)
                .answer("appSDK/paySubmit.do", "<bank_code>WECHAT</bank_code><qrCode>weixin://pay/P-1001</qrCode>");
        Intent intent = startCashier().intent;
        PrisaliaActivity cashier = Robolectric.buildActivity(PrisaliaActivity.class, intent).setup().get();
        ListView list = findList(cashier);

        // Position 4 is the WeChat row, counting header, line, quick pay, line, WeChat from 0.
        list.performItemClick(list.getChildAt(0), 4, 4);
        final ShadowActivity shadow = shadowOf(cashier);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);

        FakeGateway.Request submit = mGateway.requests("appSDK/paySubmit.do").get(0);
        assertEquals("WECHAT", FakeGateway.element(submit.packet, "bank_code"));
        // The submit goes out as APP_PAY even though the cashier was opened for PRE_PAY.
        assertEquals("APP_PAY", FakeGateway.element(submit.packet, "busi_code"));
        Intent scan = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PayWechatScanFragment.class.getName(), scan.getStringExtra("FRAGMENT_CLASS_NAME"));
        // The QR code reaches the scan page inside the JSON payinfo extra.
        assertEquals("weixin://pay/P-1001", new JSONObject(scan.getStringExtra("PRISALIA_CASHIER_PAYINFO_KEY")).getString("qrCode"));
    }

    @Test
    public void unpaidOrderLeavesTheResultInHand() throws Exception {
        mGateway.answer("appSDK/queryBill.do", "<order><OrderNo>P-1001</OrderNo><ConvertAmount>120.5</ConvertAmount>"
                + "<currencyType>HKD</currencyType><PayStatus>0</PayStatus></order>");
        // Opens the result page directly, with the prepay request as its data, so the page queries
        // the bill itself.
        Intent intent = PrisaliaActivity.intentForFragment(mHost, PrisaliaPayResultFragment.class)
                .putExtra("KEY_DATA", prepayRequest().toString());
        PrisaliaActivity result = Robolectric.buildActivity(PrisaliaActivity.class, intent).setup().get();
        final TextView tip = (TextView) result.findViewById(R.id.prisalia_pay_result_tip);
        // Waits until the bill query has answered and the tip is filled in.
        waitFor(() -> tip.getText().length() > 0);

        // The bill is looked up by the request's own token TK-1.
        assertEquals("TK-1", FakeGateway.element(mGateway.requests("appSDK/queryBill.do").get(0).packet, "token_id"));
        assertEquals("The payment result is not known yet", tip.getText().toString());
        assertEquals("HK$ 120.50", ((TextView) result.findViewById(R.id.prisalia_order_amount)).getText().toString());

        // Returning finishes the page with the still-unknown result, resp_code 03, in its result
        // intent.
        result.findViewById(R.id.return_btn).performClick();
        assertTrue(result.isFinishing());
        JSONObject payResult = new JSONObject(shadowOf(result).getResultIntent().getStringExtra("prisaliaPayResult"));
        assertEquals("03", payResult.getString("resp_code"));
    }

    @Test
    public void walletCallbackOnAFreshPageReturnsThePayResult() throws Exception {
        Intent callback = new Intent(Intent.ACTION_VIEW,
                Uri.parse("sicpaysdkcpcallback://torsavia.project.cic_cr?resp_code=00&resp_desc=OK&orderNo=P-1001&payNo=W-9&amount=120.5"));
        // Only created: the page handles the callback during creation and finishes at once.
        Activity page = Robolectric.buildActivity(CPayCallbackActivity.class, callback).create().get();

        assertTrue(page.isFinishing());
        Intent sent = null;
        // Keeps the last pay-result broadcast among all those sent.
        for (Intent broadcast : shadowOf(mHost.getApplication()).getBroadcastIntents()) {
            if (PrisaliaPayReusltUtil.PAY_RESULT_RECEIVER.equals(broadcast.getAction())) {
                sent = broadcast;
            }
        }
        assertNotNull(sent);
        JSONObject payResult = new JSONObject(sent.getStringExtra("prisaliaPayResult"));
        // The result carries 97 although the URI had resp_code=00; order_no is taken from orderNo.
        assertEquals("97", payResult.getString("resp_code"));
        assertEquals("P-1001", payResult.getString("order_no"));
    }

    @Test
    public void answerSignedWithUntrustedKeyOpensNoCashier() throws Exception {
        // Replies are signed with the app's own key, so the SDK rejects them.
        mGateway.answer("appSDK/queryPayments.do", PAYMENTS).signWithWrongKey();

        PrisaliaCenter.startPrisalia(mHost, prepayRequest(), "Clubhouse");
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("sign error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mHost).peekNextStartedActivityForResult());
    }

    @Test
    public void gatewayErrorOpensNoCashier() throws Exception {
        // No answer is scripted, so the gateway fails the query with 999999 and the SDK shows its
        // message.
        PrisaliaCenter.startPrisalia(mHost, prepayRequest(), "Clubhouse");
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("not available", ShadowToast.getTextOfLatestToast());
        // The query was still sent; only the cashier is withheld.
        assertNotNull(mGateway.requests("appSDK/queryPayments.do").get(0));
        assertNull(shadowOf(mHost).peekNextStartedActivityForResult());
    }

    /**
     * Climbs from the order number view, which sits inside the list, up to the enclosing ListView.
     */
    private static ListView findList(Activity activity) {
        android.view.View view = activity.findViewById(R.id.prisalia_order_no);
        while (!(view instanceof ListView)) {
            view = (android.view.View) view.getParent();
        }
        return (ListView) view;
    }
}
