package com.welbelia.ecommerce.function.e_commerce.order;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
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

/**
 * The order centre, opened from the side menu: its tabs, and the user's orders from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderCenterTest {

    @Rule
    public ShopRule shop = new ShopRule(true);

    @Test
    public void theAllTabListsTheUsersOrders() throws Exception {
        shop.backend.reply("QueryOrdersV2", FakeBackend.ok("[{\"OrdersId\":1,\"OrdersNo\":\"NO-77\","
                + "\"CreateTime\":\"2024-05-01T10:00:00\",\"CurrentTime\":\"2024-05-01T10:05:00\",\"OrdersStatus\":3,"
                + "\"Shop\":{\"ShopName\":\"Fruit Shop\",\"ShopId\":7},\"Delivery\":{\"DeliveryType\":1},\"ActualPayment\":20,\"PayWay\":3,"
                + "\"ProductList\":[{\"Num\":2,\"ProductId\":501,\"ProductName\":\"Apple\",\"ProductPrice\":10,\"OriginalPrice\":10}]}]"));
        shop.backend.reply("QueryWaitPayOrdersV3", FakeBackend.ok("[]"));
        ECommerce.getInstance().displayOrderCenterInActivity(RuntimeEnvironment.getApplication(), "SidePull");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final ECommerceActivity activity = Robolectric.buildActivity(ECommerceActivity.class, intent).setup().visible().get();
        ShopRule.waitFor(() -> activity.findViewById(R.id.ShopName_tv_order_shop_productlist_cv) != null);

        TabLayout tabs = activity.findViewById(R.id.tabLayout_order_center);
        assertEquals(7, tabs.getTabCount());
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        assertEquals("Refunds", tabs.getTabAt(5).getText().toString());
        assertEquals("Fruit Shop", ((TextView) activity.findViewById(R.id.ShopName_tv_order_shop_productlist_cv)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.orderId1_tv_order_item)).getText().toString().contains("NO-77"));
    }
}
