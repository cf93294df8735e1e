/*
 * Drives a refund request from the order centre to the refund page and checks that submitting is
 * refused until a reason is given. An order reply whose status and pay way give the row a refund
 * button is listed. The list is laid out so the button exists, and its recorded intent builds the
 * refund page. That page is submitted once empty and once with a typed reason, and the
 * SubmitRefundApply body and the toasts are checked after each.
 */
package com.welbelia.ecommerce.function.e_commerce.order;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.ShopRule;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Asking for a refund of an order on its way, from the order centre: the page wants a reason or
 * a picture, then sends the reason for the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderRefundTest {

    /**
     * A new rule per test instance keeps canned replies and recorded requests to this test.
     */
    @Rule
    public ShopRule shop = new ShopRule(true);

    @Test
    public void aRefundNeedsAReasonAndSendsItForTheOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The order's status and PayWay decide which buttons its row shows; this combination must
        // give the refund button checked below.
        shop.backend.reply("QueryOrdersV2", FakeBackend.ok("[{\"OrdersId\":88,\"OrdersNo\":\"NO-88\","
                + "\"CreateTime\":\"2024-05-01T10:00:00\",\"CurrentTime\":\"2024-05-01T10:05:00\",\"OrdersStatus\":6,"
                + "\"Shop\":{\"ShopName\":\"Fruit Shop\",\"ShopId\":7},\"Delivery\":{\"DeliveryType\":1},\"ActualPayment\":20,\"PayWay\":3,"
                + "\"ProductList\":[{\"Num\":2,\"ProductId\":501,\"ProductName\":\"Apple\",\"ProductPrice\":10,\"OriginalPrice\":10}]}]"))
                .reply("QueryWaitPayOrdersV3", FakeBackend.ok("[]"))
                .reply("SubmitRefundApply", FakeBackend.ok("\"OK\""));
        ECommerce.getInstance().displayOrderCenterInActivity(app, "SidePull");
        final ECommerceActivity orders = Robolectric.buildActivity(ECommerceActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        // The shop name appears once the order reply is bound, so the row exists before the list
        // is laid out.
        ShopRule.waitFor(() -> orders.findViewById(R.id.ShopName_tv_order_shop_productlist_cv) != null);
        // the whole order in view, down to its buttons
        RecyclerView list = orders.findViewById(R.id.rv_ec_orderlist_v2);
        // UNSPECIFIED measure and a 1080 by 4000 layout make the row lay out fully, so the refund
        // button at its bottom is found.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        TextView refundButton = list.findViewById(R.id.drawback_tv_for_receipt_order_item);
        assertEquals(app.getString(R.string.OrderDrawbackFragment1), refundButton.getText().toString());
        refundButton.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ECommerceActivity refund = Robolectric.buildActivity(ECommerceActivity.class, intent).setup().visible().get();
        // Clears toasts raised while opening the pages, so the next check sees only what the empty
        // submit produced.
        ShadowToast.reset();

        // The first submit has neither a reason nor a picture.
        refund.findViewById(R.id.toolbar_commit_evaluate).performClick();
        // Runs two simulated seconds of main-looper work, so anything the empty submit posted has
        // run before the checks.
        shadowMainLooper().idleFor(Duration.ofSeconds(2));
        assertEquals(app.getString(R.string.please_complete_info), ShadowToast.getTextOfLatestToast());
        // No request at all was sent for the incomplete form.
        assertTrue(shop.backend.requests("SubmitRefundApply").isEmpty());

        ((EditText) refund.findViewById(R.id.et_ec_order_drawback)).setText("Arrived broken");
        // With the reason filled in, the same button now sends the request.
        refund.findViewById(R.id.toolbar_commit_evaluate).performClick();
        ShopRule.waitFor(() -> !shop.backend.requests("SubmitRefundApply").isEmpty());

        String request = shop.backend.requests("SubmitRefundApply").get(0);
        // OrdersId 88 must come before Messages in the body, and Messages holds the typed reason
        // unchanged.
        assertTrue(request, request.matches("(?s).*<OrdersId>88<.*<Messages>Arrived broken<.*"));
        // The success toast follows the reply, so it is awaited separately from the request.
        ShopRule.waitFor(() -> app.getString(R.string.had_commit_order_if_success_back_to_you_balance)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.had_commit_order_if_success_back_to_you_balance), ShadowToast.getTextOfLatestToast());
    }
}
