/*
 * Walks from the order centre list to the feedback page and commits it untouched, so every product
 * is sent with the default feedback. The order reply carries a status under which its row shows an
 * evaluate button. The list is laid out again on each poll until that button exists. The tap's
 * recorded intent then builds the feedback page, and the commit's request is checked after &quot;
 * entities are turned back into quotes.
 */
package com.welbelia.ecommerce.function.e_commerce.order;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

/**
 * Feedback on a finished order, opened by its evaluate button in the order centre: the feedback of
 * each product is sent for the order, a product the user says nothing about as a good review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderFeedbackTest {

    /**
     * A new rule per test instance keeps canned replies and recorded requests to this test.
     */
    @Rule
    public ShopRule shop = new ShopRule(true);

    @Test
    public void theFeedbackIsSentForTheOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The order's status here gives the row its evaluate button, and ProductId 501 is the id
        // later expected as PointId.
        shop.backend.reply("SubmitFeedbackformOrders", FakeBackend.ok("\"OK\""))
                .reply("QueryOrdersV2", FakeBackend.ok("[{\"OrdersId\":88,\"OrdersNo\":\"NO-88\",\"OrdersStatus\":9,"
                        + "\"CreateTime\":\"2024-05-01T10:00:00\",\"CurrentTime\":\"2024-05-01T10:05:00\","
                        + "\"Shop\":{\"ShopName\":\"Fruit Shop\",\"ShopId\":7},\"Delivery\":{\"DeliveryType\":1},\"ActualPayment\":20,"
                        + "\"ProductList\":[{\"Num\":2,\"ProductId\":501,\"ProductName\":\"Apple\",\"ProductPrice\":10,\"OriginalPrice\":10}]}]"))
                .reply("QueryWaitPayOrdersV3", FakeBackend.ok("[]"));
        // Opens the order centre from the "SidePull" source; only the recorded intent is produced,
        // and the next line builds the activity from it.
        ECommerce.getInstance().displayOrderCenterInActivity(app, "SidePull");
        final ECommerceActivity orders = Robolectric.buildActivity(ECommerceActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = orders.findViewById(R.id.rv_ec_orderlist_v2);
        // Layout is repeated on every poll because rows bound after the reply arrives only get
        // their buttons laid out by a new measure and layout. A single layout done before the
        // reply would find nothing.
        ShopRule.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return list.findViewById(R.id.evaluation_order_tv_succ_order_item) != null;
        });
        View evaluate = list.findViewById(R.id.evaluation_order_tv_succ_order_item);
        assertTrue(evaluate.isShown());
        evaluate.performClick();
        // The evaluate tap records an intent for the feedback page, which is built here.
        ECommerceActivity feedback = Robolectric.buildActivity(ECommerceActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();

        // Commits without touching any rating or text, so each product falls back to the
        // good_review string.
        feedback.findViewById(R.id.toolbar_commit_evaluate).performClick();
        // The OrderEvaluationFragment2 toast marks the submit reply as handled.
        ShopRule.waitFor(() -> app.getString(R.string.OrderEvaluationFragment2).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(app.getString(R.string.OrderEvaluationFragment2), ShadowToast.getTextOfLatestToast());
        // The body embeds JSON inside an XML-like envelope with quotes escaped as &quot;; turning
        // them back lets the checks look for plain JSON fragments.
        String request = shop.backend.requests("SubmitFeedbackformOrders").get(0).replace("&quot;", "\"");
        assertTrue(request, request.contains("<OrdersCode>NO-88<"));
        // PointId 501 is the product's id from the order reply, and the trailing comma stops a
        // longer id such as 5010 from matching.
        assertTrue(request, request.contains("\"PointId\":501,") && request.contains("\"Feedback\":\"" + app.getString(R.string.good_review) + "\""));
    }
}
