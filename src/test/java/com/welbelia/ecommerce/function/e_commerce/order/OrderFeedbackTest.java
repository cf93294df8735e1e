package com.welbelia.ecommerce.function.e_commerce.order;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.google.gson.Gson;
import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.ShopRule;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;
import com.welbelia.ecommerce.function.e_commerce.order.fragment.OrderEvaluationFragment;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback on a finished order, opened as the order's evaluate button opens it: the feedback of
 * each product is sent for the order, a product the user says nothing about as a good review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderFeedbackTest {

    @Rule
    public ShopRule shop = new ShopRule(true);

    @Test
    public void theFeedbackIsSentForTheOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shop.backend.reply("SubmitFeedbackformOrders", FakeBackend.ok("\"OK\""));
        OrderBean order = new Gson().fromJson("{\"OrdersId\":88,\"OrdersNo\":\"NO-88\",\"OrdersStatus\":9,"
                + "\"Shop\":{\"ShopName\":\"Fruit Shop\",\"ShopId\":7},"
                + "\"ProductList\":[{\"Num\":2,\"ProductId\":501,\"ProductName\":\"Apple\",\"ProductPrice\":10,\"OriginalPrice\":10}]}",
                OrderBean.class);
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
        new OrderEvaluationFragment.Builder(orders, order).displayInActivity(orders);
        ECommerceActivity feedback = Robolectric.buildActivity(ECommerceActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().visible().get();

        feedback.findViewById(R.id.toolbar_commit_evaluate).performClick();
        ShopRule.waitFor(() -> app.getString(R.string.OrderEvaluationFragment2).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(app.getString(R.string.OrderEvaluationFragment2), ShadowToast.getTextOfLatestToast());
        String request = shop.backend.requests("SubmitFeedbackformOrders").get(0).replace("&quot;", "\"");
        assertTrue(request, request.contains("<OrdersCode>NO-88<"));
        assertTrue(request, request.contains("\"PointId\":501,") && request.contains("\"Feedback\":\"" + app.getString(R.string.good_review) + "\""));
    }
}
