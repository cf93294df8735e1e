/*
 * Drives the cart screen step by step against scripted back-end replies: the cart page is started,
 * everything is selected and settled, the confirmation waits for the default receiver, the order
 * is committed, and the page that opens next is used to pay. The shared rule field holds the app,
 * login and fake backend, and each waitFor guards the state the next click depends on, so the
 * steps must keep this order.
 */
package torsavia.project.cic_cr.shop;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import torsavia.project.cic_cr.fun.AppRule;

/**
 * Checking out the cart: the order is made for the user's default address and paid at the
 * shop's cashier; a payment that fails is told once and the unpaid orders open.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Rule
    public AppRule rule = new AppRule();

    @Test
    public void aFailedPaymentIsToldOnceAndTheUnpaidOrdersOpen() throws Exception {
        rule.logIn("U1", "T1");
        // The only address is marked IsDefault, which is why the confirmation below is expected to
        // show its receiver "Tai Man".
        rule.backend.reply("GetShopCartInfoV3", FakeBackend.ok("[{\"ShopId\":7,\"ShopName\":\"Fruit Shop\","
                        + "\"CanOnlinePay\":true,\"CanCOD\":false,\"IsDeliverying\":true,\"ShopCartProduct\":[{\"ShopCartId\":1,"
                        + "\"ProductId\":501,\"ProductName\":\"Apple\",\"Price\":10,\"OriginalPrice\":10,\"Quantity\":1,"
                        + "\"Inventory\":9,\"OneSpecName\":\"Small\"}]}]"))
                .reply("UserShoppingAddressList", FakeBackend.ok("[{\"ShoppingAddressId\":\"1\",\"Receiver\":\"Tai Man\","
                        + "\"ReceiverPhone\":\"91234567\",\"AddressDetail\":\"26 Harbour Road\",\"IsDefault\":true}]"))
                .reply("CreateOrdersV5", FakeBackend.ok("{\"TradingNumCode\":\"T-1\",\"ActualPayment\":\"10.00\","
                        + "\"CreateTime\":\"2026-12-15T10:00:00\",\"IsLimitPayWay\":0}"))
                .reply("AlipaySignatureCheckSign", FakeBackend.ok("{\"ResultType\":1,\"orderParam\":\"partner=x\"}"));
        ECommerceActivity.startShopCart(rule.app, "Test");
        final Activity cart = rule.openStartedPage();
        // Waits until the cart list has an adapter, so the select-all and settle clicks act on the
        // loaded cart.
        AppRule.waitFor(() -> cart.findViewById(R.id.ecpandable) != null
                && ((ExpandableListView) cart.findViewById(R.id.ecpandable)).getExpandableListAdapter() != null);
        cart.findViewById(R.id.select_all_cb).performClick();
        cart.findViewById(R.id.settlement).performClick();
        // The confirmation views are looked up on the same cart Activity, not on a new page.
        AppRule.waitFor(() -> cart.findViewById(R.id.merchant_confirmation_customerName) != null
                && "Tai Man".equals(((TextView) cart.findViewById(R.id.merchant_confirmation_customerName)).getText().toString()));
        cart.findViewById(R.id.cb_order_confirm).performClick();
        cart.findViewById(R.id.commitOrder_tv_order_confirm).performClick();
        // Committing must queue a new page; peek leaves the intent queued so openStartedPage can
        // still open it.
        AppRule.waitFor(() -> shadowOf(rule.app).peekNextStartedActivity() != null);
        final Activity cashier = rule.openStartedPage();
        AppRule.waitFor(() -> cashier.findViewById(R.id.pay_btn_ec_pay) != null);
        // Taken just before paying, so the count below covers only toasts from the payment
        // attempt.
        int toastsBefore = ShadowToast.shownToastCount();
        cashier.findViewById(R.id.pay_btn_ec_pay).performClick();
        AppRule.waitFor(() -> shadowOf(rule.app).peekNextStartedActivity() != null);

        // Exactly one new toast: a repeated failure message would give toastsBefore + 2.
        assertEquals(toastsBefore + 1, ShadowToast.shownToastCount());
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the queued intent off, unlike the peek used in the waits.
        assertEquals("OrderCenterFragment", shadowOf(rule.app).getNextStartedActivity().getStringExtra("EXTRA_PAGE_TAG"));
    }
}
