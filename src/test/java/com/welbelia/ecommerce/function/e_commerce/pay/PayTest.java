/*
 * Drives the cashier. pay() builds a PayOrderBean for trade T-9 and calls Pay.pay with a listener
 * that records "paid" or "failed" in mResults. It then returns the intent that call starts.
 * Settings made through ECommerce.getConfiguration before pay() decide which cashier page tag that
 * intent carries and which payment ways the page lists. Tests build the activity, choose a way and
 * press pay. They then check the signing request, the listener's outcome and whether the paid
 * result was reported through paidResultVJ.
 */
package com.welbelia.ecommerce.function.e_commerce.pay;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.ShopRule;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.pay.bean.PayOrderBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Paying an order: Pay opens the shop's cashier for the configured payment locale, the cashier
 * offers that locale's ways, has the server sign the chosen one and hands it to the payment app;
 * a payment the app confirms is reported to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayTest {

    /**
     * A new rule per test instance keeps canned replies and recorded requests to this test.
     */
    @Rule
    public ShopRule shop = new ShopRule(true);

    /**
     * Outcomes in the order the listener reported them, so a single report shows as [paid] or
     * [failed] and a repeated one would show twice.
     */
    private final List<String> mResults = new ArrayList<>();

    private Intent pay() {
        // T-9 is the trade number every later request is checked for.
        PayOrderBean order = new PayOrderBean("Shop order", "T-9", PayOrderBean.ORDERTYPE_E_COMMERCE, 25.5, "Fruit", null);
        Pay.pay(RuntimeEnvironment.getApplication(), shop.user, order, new PayListener() {
            @Override
            public void paySuccListener() {
                mResults.add("paid");
            }

            @Override
            public void payFailListener() {
                mResults.add("failed");
            }
        }, true, false, 0, null, false, false, "Cart");
        // Pay.pay starts the cashier as an activity, so the recorded intent is returned for the
        // test to build.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anOrderThatThePaymentAppLeavesUnpaidStaysUnpaid() throws Exception {
        // With this enabled, the cashier lists a second way, which the two-child check below
        // depends on.
        ECommerce.getConfiguration().setWXHKPayEnable(true);
        // The signing reply succeeds, yet the listener still ends at failed, because handing the
        // signed order on does not complete a payment here.
        shop.backend.reply("AlipaySignatureCheckSign", FakeBackend.ok("{\"ResultType\":1,\"orderParam\":\"partner=x\"}"));
        Intent intent = pay();
        assertEquals(PayFragment.PAGE_TAG, intent.getStringExtra("EXTRA_PAGE_TAG"));
        final ECommerceActivity activity = Robolectric.buildActivity(ECommerceActivity.class, intent).setup().visible().get();
        ShopRule.waitFor(() -> activity.findViewById(R.id.payWay_rg_ec_pay) != null);

        RadioGroup payWays = activity.findViewById(R.id.payWay_rg_ec_pay);
        // No way is chosen before pay, so the first one, AlipayHK, is used; that is why the Alipay
        // signing query is the one expected.
        assertEquals(2, payWays.getChildCount());
        assertEquals("AlipayHK", ((RadioButton) payWays.getChildAt(0)).getText().toString());
        assertEquals("WeChat Pay", ((RadioButton) payWays.getChildAt(1)).getText().toString());
        activity.findViewById(R.id.pay_btn_ec_pay).performClick();
        ShopRule.waitFor(() -> !mResults.isEmpty());

        assertEquals(1, shop.backend.requests("AlipaySignatureCheckSign").size());
        assertTrue(shop.backend.requests("AlipaySignatureCheckSign").get(0).contains("T-9"));
        // Exactly one outcome, and it is the failure.
        assertEquals("[failed]", mResults.toString());
        // the caller's listener tells the user; the cashier adds no message of its own
        assertEquals(0, ShadowToast.shownToastCount());
        // Nothing is reported as paid when the outcome is a failure.
        assertTrue(shop.backend.requests("paidResultVJ").isEmpty());
    }

    @Test
    public void theMacaoLocaleOpensItsOwnCashier() {
        // Only the locale changes; the page tag alone shows the Macao cashier is chosen, with no
        // activity built.
        ECommerce.getConfiguration().setPaymentLocale(ECommerce.EcConfiguration.PAYMENT_LOCALE_Macao);

        // pay() here also records a listener, but no outcome is checked in this test.
        assertEquals(PayFragment4Macao.PAGE_TAG, pay().getStringExtra("EXTRA_PAGE_TAG"));
    }

    @Test
    public void aPaymentThatWeChatConfirmsIsReportedToTheServer() throws Exception {
        ECommerce.getConfiguration().setWXHKPayEnable(true);
        // WxPre_Pay answers the signing for the second way, and paidResultVJ answers the paid
        // report.
        shop.backend.reply("WxPre_Pay", FakeBackend.ok("{\"ResultType\":1,\"token_id\":\"tok\",\"app_id\":\"wx1\"}"))
                .reply("paidResultVJ", FakeBackend.ok("true"));
        // The controller is kept so the cashier can be paused and resumed around the success call.
        ActivityController<ECommerceActivity> cashier = Robolectric.buildActivity(ECommerceActivity.class, pay()).setup().visible();
        final ECommerceActivity activity = cashier.get();
        ShopRule.waitFor(() -> activity.findViewById(R.id.payWay_rg_ec_pay) != null);
        RadioGroup payWays = activity.findViewById(R.id.payWay_rg_ec_pay);
        ((RadioButton) payWays.getChildAt(1)).setChecked(true);
        // The second way was checked just before, so pay goes through WxPre_Pay rather than the
        // Alipay signing query.
        activity.findViewById(R.id.pay_btn_ec_pay).performClick();
        // signed, the order goes to WeChat
        final String toWeChat = activity.getString(R.string.prisalia_cashier_home_no_wx_sdk);
        ShopRule.waitFor(() -> toWeChat.equals(ShadowToast.getTextOfLatestToast()));

        // WeChat reports the payment while the cashier is behind it
        cashier.pause();
        // The success arrives while the cashier is paused; resuming next lets it act on that
        // success, and the wait checks that it did.
        Pay.getInstance().onWxPaySucc(activity);
        cashier.resume();
        ShopRule.waitFor(() -> !mResults.isEmpty());

        assertTrue(shop.backend.requests("WxPre_Pay").get(0).contains("T-9"));
        // Both the signing request and the paid report carry the same trade number, T-9.
        assertTrue(shop.backend.requests("paidResultVJ").get(0).contains("T-9"));
        assertEquals("[paid]", mResults.toString());
        // A confirmed payment closes the cashier.
        assertTrue(activity.isFinishing());
    }
}
