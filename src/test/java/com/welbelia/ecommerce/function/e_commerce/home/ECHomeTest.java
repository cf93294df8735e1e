/*
 * Opens the shop's home page logged out and checks the first shop row drawn from a
 * GetHomePageProductList reply that lists one shop with one product. The page is started through
 * the intent displayECHomeInActivity sends. The main looper is advanced past the delayed shop
 * load. The test waits for the request and the adapter, then measures and lays out the
 * RecyclerView by hand so its first child row exists. It then checks the name, the subtitle, the
 * first product's price and the empty second product place.
 */
package com.welbelia.ecommerce.function.e_commerce.home;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.ShopRule;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.home.view.base.ECHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/**
 * The shop's home page: the estate's shops with their products, as the server lists them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ECHomeTest {

    /**
     * Logged out, so the home page must list shops without a user.
     */
    @Rule
    public ShopRule shop = new ShopRule(false);

    @Test
    public void theHomePageListsTheShopsWithTheirProducts() throws Exception {
        // One shop with a single product priced 12.5 against an original price of 15.
        shop.backend.reply("GetHomePageProductList", FakeBackend.ok("[{\"ShopId\":7,\"ShopName\":\"Fruit Shop\","
                + "\"ShopIntroduct\":\"Fresh every day\",\"ShopType\":1,\"CurrentTime\":\"2024-05-01T10:00:00\","
                + "\"ProductList\":[{\"ProductId\":501,\"ProductName\":\"Apple\",\"Price\":12.5,\"OriginalPrice\":15}]}]"));
        Application app = RuntimeEnvironment.getApplication();
        // Only sends the intent through the application; the activity is built from it below.
        ECommerce.getInstance().displayECHomeInActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ECHomeActivity activity = Robolectric.buildActivity(ECHomeActivity.class, intent).setup().visible().get();
        // the shops load half a second after the page's other parts
        shadowMainLooper().idleFor(Duration.ofMillis(600));
        final RecyclerView shops = activity.findViewById(R.id.ec_home_merchant_rv);
        // The wait needs both the request sent and an adapter with more than one item.
        ShopRule.waitFor(() -> !shop.backend.requests("GetHomePageProductList").isEmpty()
                && shops.getAdapter() != null && shops.getAdapter().getItemCount() > 1);
        // A RecyclerView creates child rows only when laid out. It is measured with unspecified
        // sizes and laid out in a 1080 × 2000 frame so that getChildAt(0) exists.
        shops.measure(0, 0);
        shops.layout(0, 0, 1080, 2000);

        View row = shops.getChildAt(0);
        assertEquals("Fruit Shop", ((TextView) row.findViewById(R.id.item_ec_home_merchant_name_tv)).getText().toString());
        assertEquals("Fresh every day", ((TextView) row.findViewById(R.id.item_ec_home_merchant_sub_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_ec_home_mp1_price_ly).getVisibility());
        // Only containment of "12.5" is checked, so any currency sign or formatting around it
        // passes.
        assertTrue(((TextView) row.findViewById(R.id.item_ec_home_mp1_price_tv)).getText().toString().contains("12.5"));
        // a shop with one product leaves the other two places empty
        assertEquals(View.INVISIBLE, row.findViewById(R.id.item_ec_home_mp2_price_ly).getVisibility());
    }
}
